/*
 * Checks a password change locally, submits it through the device manager and then handles the
 * platform reply. On a zero response code it shows a success toast and logs out; otherwise it
 * shows the message mapped from the code. The reply arrives through onPlatResult, so
 * changePassword returns before the outcome is known.
 */
package com.zaldefen.ulifeplus.ui.psw.modify;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;

import app.ui.DevicePresenter;

import app.misc.ErrorMessages;
import app.misc.RegexUtils;

public class ModifyPswPresenter extends DevicePresenter<Object> {
    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        // Other platform commands are ignored, so loading is dismissed only for the password
        // change reply.
        if (PlatResult.PlatCmd.modifyUserPassword == cmd) {
            dismissLoading();
            if (code == 0) {
                showShortToast(activity.getString(R.string.modify_success));
                // A successful change ends the session through logout.
                deviceManager.logout(activity, false, null);
            } else {
                showShortToast(ErrorMessages.getMessage(code));
            }
        }
    }

    @Override
    public void onDevResult(String cookie, DevResult result) {
    }

    /**
     * Local-only validation: empty checks, confirmation match, and length
     * constraints (8–16 characters, no pure-case or pure-digit strings).
     */
    public boolean checkPasswordInput(String oldPsw, String newPsw, String newPswAgain) {
        // The checks run in order and stop at the first failure, showing one toast. For example,
        // "abcdefgh" fails the single-class rule, while "abc12345" passes every check.
        if (TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw)) {
            showShortToast(activity.getString(R.string.psw_is_empty));
            return false;
        }
        // The new password is non-empty at this point, so a null or different confirmation fails
        // here.
        if (!TextUtils.equals(newPsw, newPswAgain)) {
            showShortToast(activity.getString(R.string.psw_bu_yi_zhi));
            return false;
        }
        if (newPsw.length() < 8) {
            showShortToast(activity.getString(R.string.psw_is_short));
            return false;
        }
        if (newPsw.length() > 16) {
            showShortToast(activity.getString(R.string.psw_is_long));
            return false;
        }
        // Reject passwords that are all lowercase, all uppercase, or all digits.
        if (RegexUtils.matches("^([a-z]+|[A-Z]+|[0-9]+)$", newPsw)) {
            showShortToast(activity.getString(R.string.password_format_error_tip));
            return false;
        }
        // Allow only letters and digits, 8 to 16 characters.
        if (!RegexUtils.matches("^[A-Za-z0-9]{8,16}$", newPsw)) {
            showShortToast(activity.getString(R.string.password_format_error_tip));
            return false;
        }
        return true;
    }

    /**
     * Single-step password change: local validation then server update.
     */
    public void changePassword(String oldPsw, String newPsw, String newPswAgain) {
        if (checkPasswordInput(oldPsw, newPsw, newPswAgain)) {
            dismissAll();
            deviceManager.modifyUserPassword(oldPsw, newPsw, true);
        }
    }

    /**
     * Always accepts the old password; it is not checked locally.
     */
    public boolean checkOldPassword(String oldPsw) {
        // Because this returns true for every input, the activity's focus check never shows the
        // old-password toast.
        return true;
    }
}
