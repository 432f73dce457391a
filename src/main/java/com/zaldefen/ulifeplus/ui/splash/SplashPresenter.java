/*
 * Routes the splash flow from platform results. logout only refreshes the session. onPlatResult
 * handles two commands: a good BS-address reply goes to handleBsAddress, and a failed one goes to
 * login with the code. A good login stores the token and opens main, and a failed one goes to
 * login with its code. handleBsAddress opens the guide on first run and otherwise tries autoLogin
 * from stored credentials.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.text.TextUtils;

import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import app.misc.CryptoUtils;
import app.misc.ErrorMessages;
import app.misc.Prefs;
import app.ui.DevicePresenter;

public class SplashPresenter extends DevicePresenter<SplashView> {
    /**
     * Set only by handleBsAddress; autoLogin refuses to log in while it is false.
     */
    boolean bsAddressReady;

    @Override
    public void onDevResult(String callId, DevResult result) {

    }

    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        if (PlatResult.PlatCmd.appGetBSAddress == cmd) {
            if (code == 0) {
                handleBsAddress(true);
            } else {
                // Shows the mapped error text first, then opens login carrying the same code.
                showShortToast(ErrorMessages.getMessage(code));
                view.openLoginWithCode(code);
            }
        } else if (PlatResult.PlatCmd.login == cmd) {
            if (code == 0) {
                dismissLoading();
                // The cast assumes every login result is a LoginResult.
                String token = ((LoginResult) result).token;
                Prefs.putString("loginToken", token);
                startActivityAndFinish(MainActivityCM.class);
            } else {
                dismissLoading();
                view.openLoginWithCode(code);
            }
        }

    }

    public void handleBsAddress(boolean result) {
        this.bsAddressReady = result;
        // Defaults to true, so an install that has never shown the guide opens it; GuideActivity
        // writes false.
        boolean isFirst= Prefs.getBoolean("IS_FIRST_DOWNLOAD_APP",true);
        if (isFirst)
        {
            view.openGuide();
        }else {
            autoLogin();
        }
    }

    public void autoLogin() {
        // Login keeps the account encrypted (with the key of SALT, its time) and the password
        // hash as it is sent, so pwd below is the account and usr the password.
        String pwdEnc = Prefs.getString(Prefs.PrefKey.ACCOUNT, "");
        String usr = Prefs.getString(Prefs.PrefKey.PASSWORD, "");
        String saltS = Prefs.getString(Prefs.PrefKey.SALT, "");
        String server = Prefs.getString(Prefs.PrefKey.SERVER, "");
        if (Prefs.getBoolean(Prefs.PrefKey.AUTO_LOGIN, false)) {
            // The BS address, account, password and salt must all be present, but the server may
            // be empty. Otherwise the login screen opens.
            if (bsAddressReady && !TextUtils.isEmpty(pwdEnc) && !TextUtils.isEmpty(usr) && !TextUtils.isEmpty(saltS)) {
                // Long.parseLong throws NumberFormatException if the stored salt is not numeric;
                // the padded salt is the decryption key.
                String pwd = CryptoUtils.safeDecrypt(pwdEnc, CryptoUtils.padLongTo16Digits(Long.parseLong(saltS)));
                dismissAll();
                // The outcome returns through the login branch of onPlatResult.
                deviceManager.loginWithPassword(pwd, usr, server, false);
            } else {
                view.openLogin();
            }
        } else {
            view.openLogin();
        }
    }

    /**
     * Called by SplashActivity to start the flow; it only asks deviceManager to refresh the
     * session.
     */
    public void logout() {
        deviceManager.refreshSession();
    }
}
