/*
 * Validates sign-up input and talks to the platform for the sign-up screen. sendVerifyCode and
 * signUp classify the account the same way, in order: an 11-digit number starting with 1 when
 * splashEnabled is set; then an email address of 4 to 63 characters; then any other account of at
 * most 16 characters when splashEnabled is set and the environment is not 102. Anything else is
 * rejected with a toast. Valid requests go to deviceManager. onPlatResult turns the replies into a
 * countdown or toast, or after registration into stored preferences and a switch to
 * LoginActivityCM.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;

import logging.Logger;
import app.misc.AppUtils;
import app.misc.CryptoUtils;
import app.misc.ErrorMessages;
import app.misc.Prefs;
import app.misc.RegexUtils;
import app.platform.session.ServerManager;
import app.ui.DevicePresenter;

public class SignUpPresenter extends DevicePresenter<SignUpView> {

    /**
     * Starting at zero lets the first request through.
     */
    private long lastSendTime = 0;
    /**
     * Set by signUpRequest and read when the registration reply arrives, so it holds the account
     * actually submitted.
     */
    String account;

    /**
     * 获取验证码再次获取时间限制在2000ms内。
     */
    private boolean isSendAllowed() {
        // Example: a send at 10 000 ms sets lastSendTime. A tap at 11 500 ms (a gap of 1 500) is
        // refused and leaves lastSendTime unchanged, while a tap at 12 001 ms is allowed.
        if (System.currentTimeMillis() - lastSendTime > 2 * 1000) {
            lastSendTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    private boolean validatePassword(String password, String passwordAgain) {
        // The mismatch check comes first, so a mismatched pair gets only that toast even if the
        // format is also wrong.
        if (!password.equals(passwordAgain)) {
            showShortToast(activity.getString(R.string.sign_up_input_password_again_error_tip));
            return false;
        } else {
            // Rejects passwords made only of lowercase letters, only of uppercase letters or only
            // of digits, and any that are not 8 to 16 ASCII letters and digits. "abcdefgh" and
            // "12345678" fail, "abc12345" passes, and "abc_1234" fails the second pattern.
            if (RegexUtils.matches("^([a-z]+|[A-Z]+|[0-9]+)$", password)
                    || !RegexUtils.matches("^[A-Za-z0-9]{8,16}$", password)) {
                showShortToast(activity.getString(R.string.password_format_error_tip));
                return false;
            }
        }
        return true;
    }

    /**
     * A throttled call returns false without a toast. Otherwise the button is disabled until onPlatResult
     * reports a failure or the countdown finishes.
     */
    private boolean sendCode(int type, String account, int provider, String countryCode) {
        if (!isSendAllowed()) {
            return false;
        }
        view.setGetVerifyCodeEnabled(false);
        return deviceManager.getVerifyCode(type, account, provider, countryCode);
    }

    private boolean signUpRequest(int type, String account, String password, String phone, String email, String verifyCode, String countryCode) {
        dismissAll();
        this.account = account;
        return deviceManager.registerAccount(type, account, password, phone, email, verifyCode, countryCode, true);
    }

    public boolean sendVerifyCode(String account, String countryCode) {

        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(account)) {
            showShortToast(activity.getString(R.string.sign_up_input_phone_number_or_email));
            return false;
        }

        // 中国大陆 - 手机号
        if (UlifeplusApp.instance.splashEnabled
                && RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) {

            // The phone pattern needs exactly 11 digits: a three-character prefix starting with 1,
            // then eight digits. Phone accounts are sent with type 3, and this branch is skipped
            // unless splashEnabled is set.
            return sendCode(3, account, 1, countryCode);

            // 判断邮箱
        } else if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {

            // The bounds are inclusive: 4 and 63 characters pass, 64 fails.
            if (account.length() < 4 || account.length() > 63) {
                showShortToast(activity.getString(R.string.account_format_error_tip));
                Logger.info("SignUpPresenter", "sendVerifyCode >>> ! " + activity.getString(R.string.account_format_error_tip));
                return false;
            }

            // Email accounts use type 2, and every branch passes provider 1.
            return sendCode(2, account, 1, countryCode);

        } else if (UlifeplusApp.instance.splashEnabled
                && ServerManager.environment != 102
                && account.length() <= 16) {

            // An account that matched neither pattern and has at most 16 characters is sent as
            // type 3, like a phone number. This needs splashEnabled set and an environment other
            // than 102.
            return sendCode(3, account, 1, countryCode);

        } else {
            showShortToast(activity.getString(R.string.account_format_error_tip));
            Logger.info("SignUpPresenter", "sendVerifyCode >>> !! " + activity.getString(R.string.account_format_error_tip));
            return false;
        }
    }

    /**
     * Applies the same account classification as sendVerifyCode, then checks the password. The
     * type 3 branches submit the account as the phone with an empty email, and the email branch
     * does the reverse.
     */
    public boolean signUp(String account, String verification, String password, String passwordAgain, String countryCode) {
        // 中国大陆 - 手机号
        if (UlifeplusApp.instance.splashEnabled
                && RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) {
            if (validatePassword(password, passwordAgain)) {
                return signUpRequest(3, account, password, account, "", verification, countryCode);
            }
        } else if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {
            if (account.length() < 4 || account.length() > 63) {
                showShortToast(activity.getString(R.string.account_format_error_tip));
                Logger.info("SignUpPresenter", "signUp >>> ! " + activity.getString(R.string.account_format_error_tip));
                return false;
            }
            if (validatePassword(password, passwordAgain)) {
                return signUpRequest(2, account, password, "", account, verification, countryCode);
            }
        } else if (UlifeplusApp.instance.splashEnabled
                && ServerManager.environment != 102
                && account.length() <= 16) {
            if (validatePassword(password, passwordAgain)) {
                return signUpRequest(3, account, password, account, "", verification, countryCode);
            }
        } else {
            showShortToast(activity.getString(R.string.account_format_error_tip));
            Logger.info("SignUpPresenter", "signUp >>> !! " + activity.getString(R.string.account_format_error_tip));
        }
        // Reached after a failed password check, whose toast validatePassword has already shown,
        // or after a rejected account.
        return false;
    }


    @Override
    public void onPlatResult(PlatResult res) {

        // Loading is dismissed for every platform reply, whatever the command or code.
        dismissLoading();

        PlatResult.PlatCmd cmd = res.getPlatCmd();
        int rc = res.getResponseCode();

        if (PlatResult.PlatCmd.getVerifyCode == cmd) {
            if (rc == 0) {
                // On success the view starts its 60-second countdown, and the button stays
                // disabled from sendCode.
                view.startCountdown();
            } else {
                // On failure the button is re-enabled, the mapped error message is shown and the
                // view is told the code.
                view.setGetVerifyCodeEnabled(true);
                showShortToast(ErrorMessages.getMessage(rc));
                view.onSignUpError(rc);
            }

        } else if (PlatResult.PlatCmd.regist == cmd) {
            if (rc == 0) {
                showShortToast(activity.getString(R.string.sign_up_sign_up_success));
                long registTime = System.currentTimeMillis();
                // The key comes from the registration time, and TIME stores that same timestamp,
                // where the login screen reads it to show the new account. Changing one without the
                // other breaks the pairing.
                String deCodeKey = CryptoUtils.padLongTo16Digits(registTime);
                Prefs.putString(Prefs.PrefKey.ACCOUNT, CryptoUtils.safeEncrypt(account, deCodeKey));
                // No password is stored and auto-login is turned off. REGISTERED is set true
                // before this screen switches to LoginActivityCM and finishes.
                Prefs.putString(Prefs.PrefKey.PASSWORD, "");
                Prefs.putString(Prefs.PrefKey.TIME, String.valueOf(registTime));
                Prefs.putBoolean(Prefs.PrefKey.AUTO_LOGIN, false);
                Prefs.putBoolean(Prefs.PrefKey.REGISTERED, true);
                startActivityAndFinish(LoginActivityCM.class);
            } else {
                showShortToast(ErrorMessages.getMessage(rc));
                view.onSignUpError(rc);
            }
        }
    }

    /**
     * Returns the tip prefix followed by each title as a clickable span, with the connector only
     * between titles. With two titles the result is prefix, title one, connector, title two. When
     * userType is not 20, each entry is lowercased in place in the caller's array. listeners must
     * have at least as many entries as array.
     */
    public SpannableStringBuilder buildAgreementText(String[] array, View.OnClickListener[] listeners) {

        SpannableStringBuilder style = new SpannableStringBuilder();
        String prefix = activity.getResources().getString(R.string.sign_up_agreements_tip);
        String connector = activity.getResources().getString(R.string.and);
        style.append(prefix);
        for (int i = 0; i < array.length; i++) {

            if (UlifeplusApp.userType != 20) {
                // toLowerCase without a locale argument uses the device's default locale.
                array[i] = array[i].toLowerCase();
            }

            style.append(AppUtils.createClickableSpan(activity, array[i], listeners[i]));
            // 如果不是最后一个
            if (i < array.length - 1) {
                style.append(connector);
            }
        }

        return style;
    }

    @Override
    public void onDevResult(String sn, DevResult res) {

    }
}
