/*
 * Validates a typed account and password, sends the login through the device manager and reacts to
 * the platform's replies. doLogin keeps the credentials in fields because the reply arrives later
 * in onPlatResult. When the server address is not yet known, the login is deferred: a flag is set,
 * the session is refreshed, and the address reply sends the stored credentials. A successful login
 * stores the token and the encrypted account and password, and clearLoginState later decrypts the
 * account with a key rebuilt from the stored time.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.text.TextUtils;

import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import app.ui.DevicePresenter;
import app.data.PlatformModule;
import logging.Logger;
import app.misc.AppUtils;
import app.misc.CryptoUtils;
import app.misc.ErrorMessages;
import app.misc.Prefs;
import app.misc.Prefs.PrefKey;
import app.misc.RegexUtils;
import app.platform.session.ServerManager;

public class LoginPresenter extends DevicePresenter<LoginView> {

    /**
     * Credentials of the last doLogin call, read again in onPlatResult to save them or to send a
     * deferred login.
     */
    private String mAccount;
    private String mPassword;
    private String mSessionKey;
    /**
     * Set when a login waits for the server address; only a successful address reply clears it.
     */
    boolean mPendingAutoLogin;

    /**
     * Rejects passwords made only of lowercase letters, only of uppercase letters or only of
     * digits, and anything that is not 8 to 16 letters or digits: "abcdefgh" fails and "abc12345"
     * passes. A failure shows its own toast, so callers only return false.
     */
    private boolean checkPasswordFormat(String pwd) {
        boolean invalid = RegexUtils.matches("^([a-z]+|[A-Z]+|[0-9]+)$", pwd);
        if (invalid || !RegexUtils.matches("^[A-Za-z0-9]{8,16}$", pwd)) {
            showShortToast(activity.getString(R.string.password_format_error_tip));
            return false;
        }
        return true;
    }

    /**
     * Returns the result of whichever call it started: the login itself or the session refresh.
     */
    private boolean doLogin(String account, String password, String sessionKey) {
        dismissAll();
        mAccount = account;
        mPassword = password;
        mSessionKey = sessionKey;
        if (PlatformModule.bsAddressReady) {
            return deviceManager.loginWithPassword(account, password, sessionKey, true);
        }
        // The login is sent once the server address has been fetched
        mPendingAutoLogin = true;
        return deviceManager.refreshSession();
    }

    public void saveLoginInfo(String account, String password, boolean rememberPass, String sessionKey) {
        // The current time, padded to 16 digits, is the account's encryption key; TIME is stored
        // so that clearLoginState can rebuild the same key.
        long ts = System.currentTimeMillis();
        String key = CryptoUtils.padLongTo16Digits(ts);
        // An empty account or password is not written, while the session key, the time and the
        // remember flag are always written.
        if (!TextUtils.isEmpty(account)) {
            Prefs.putString(PrefKey.ACCOUNT, CryptoUtils.safeEncrypt(account, key));
        }
        if (!TextUtils.isEmpty(password)) {
            Prefs.putString(PrefKey.PASSWORD, PlatformModule.encryptPassword(password));
        }
        Prefs.putString(PrefKey.SESSION_KEY, sessionKey);
        Prefs.putString(PrefKey.TIME, String.valueOf(ts));
        Prefs.putBoolean(PrefKey.REMEMBER_PASSWORD, rememberPass);
    }

    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int errCode = result.getResponseCode();
        if (PlatResult.PlatCmd.login == cmd) {
            dismissLoading();
            // On success the token is stored, the credentials kept by doLogin are saved with the
            // view's remember choice, and the main screen replaces this one.
            if (errCode == 0) {
                String token = ((LoginResult) result).token;
                Prefs.putString("loginToken", token);
                saveLoginInfo(mAccount, mPassword, view.isRememberPassword(), mSessionKey);
                startActivityAndFinish(MainActivityCM.class);
            } else {
                showShortToast(ErrorMessages.getMessage(errCode));
                view.handleErrorCode(errCode);
                // Error -111 also starts a new session refresh.
                if (-111 == errCode) {
                    deviceManager.refreshSession();
                }
            }
        } else if (PlatResult.PlatCmd.appGetBSAddress == cmd) {
            // A successful address reply sends the deferred login only if both account and
            // password are set. On failure the flag stays set, so a later successful reply still
            // sends the login.
            if (errCode == 0) {
                if (mPendingAutoLogin) {
                    if (!TextUtils.isEmpty(mAccount) && !TextUtils.isEmpty(mPassword)) {
                        deviceManager.loginWithPassword(mAccount, mPassword, mSessionKey, true);
                    }
                }
                mPendingAutoLogin = false;
            } else {
                dismissLoading();
                showShortToast(ErrorMessages.getMessage(errCode));
                view.handleErrorCode(errCode);
            }
        }
    }

    /**
     * Maps the area to a server type, stores both, and refreshes the session for the new
     * environment; no login is sent unless one is already pending.
     */
    public void setServerArea(int area) {
        ServerManager.environment = AppUtils.getServerType(area);
        Prefs.putInt("SP_SERVER_TYPE_N", ServerManager.environment);
        Prefs.putInt("SP_SERVER_AREA_N", area);
        deviceManager.refreshSession();
    }

    /**
     * Decrypts the stored account with the key rebuilt from the stored time and hands it to the
     * view. It then marks the user as logged out and resets the view, and it always returns false.
     */
    public boolean clearLoginState() {
        String account = Prefs.getString(PrefKey.ACCOUNT, "");
        Prefs.getString(PrefKey.PASSWORD, "");
        String timeStr = Prefs.getString(PrefKey.TIME, "");
        Prefs.putBoolean(PrefKey.REMEMBER_PASSWORD, false);
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(timeStr)) {
            long time = Long.parseLong(timeStr);
            String key = CryptoUtils.padLongTo16Digits(time);
            String decryptedAccount = CryptoUtils.safeDecrypt(account, key);
            view.saveCredential(decryptedAccount);
        }
        Prefs.putBoolean(PrefKey.LOGGED_OUT, true);
        view.setAccountName(null);
        view.setAutoLogin(false);
        view.setLoading(false);
        return false;
    }

    public boolean validateAndLogin(String account, String password, String sessionKey) {
        // Three account formats are tried in order: an 11-digit number starting with 1 (only when
        // splashEnabled); an e-mail address of 4 to 81 characters; and, when splashEnabled is set
        // and the environment is not 102, any other account of at most 16 characters. Each format
        // is followed by the same password check, and true comes only from doLogin.
        boolean elmAccount = UlifeplusApp.instance.splashEnabled ? RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account) : false;
        boolean emailAccount = RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account);
        if (elmAccount) {
            boolean pwdOk = checkPasswordFormat(password);
            if (pwdOk) {
                return doLogin(account, password, sessionKey);
            }
        } else if (emailAccount) {
            if (account.length() < 4 || account.length() > 81) {
                showShortToast(activity.getString(R.string.username_format_error_tip));
                Logger.log("LoginPresenter", "login >>> ! " + activity.getString(R.string.username_format_error_tip));
            } else {
                boolean pwdOk = checkPasswordFormat(password);
                if (pwdOk) {
                    return doLogin(account, password, sessionKey);
                }
            }
        } else if (UlifeplusApp.instance.splashEnabled && (ServerManager.environment != 102) && (account.length() <= 16)) {
            boolean pwdOk = checkPasswordFormat(password);
            if (pwdOk) {
                return doLogin(account, password, sessionKey);
            }
        } else {
            showShortToast(activity.getString(R.string.username_format_error_tip));
            Logger.log("LoginPresenter", "login >>> !! " + activity.getString(R.string.username_format_error_tip));
        }
        return false;
    }

    /**
     * Device results are not used on this screen.
     */
    @Override
    public void onDevResult(String uuid, DevResult result) {
    }
}
