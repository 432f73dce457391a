/*
 * Validates forgot-password input and turns it into two server calls through deviceManager:
 * sending a verification code, and resetting the password with that code. Both entry points
 * classify the account with the same ordered checks. A mainland mobile number, or any other input
 * of at most 16 characters when enabled, goes out as type 3; an email goes out as type 2; rejected
 * input gets a toast. Code requests are throttled to one per two seconds. Results return through
 * onPlatResult, which either calls the view's sendVerifyCode or goes to the login screen after a
 * reset.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;

import logging.Logger;
import app.misc.ErrorMessages;
import app.misc.RegexUtils;
import app.platform.session.ServerManager;
import app.ui.DevicePresenter;

public class ForgetPwdPresenter extends DevicePresenter<ForgetPwdView> {

    /**
     * Time of the last allowed code request in epoch ms; starting at 0 lets the first request
     * through.
     */
    private long lastRequestTime = 0;
    private boolean isRequestAllowed() {
        // Only a gap over 2000 ms passes, and it restarts the window. For example, after a request
        // at t, a tap at t+1500 is refused and one at t+2001 is allowed. Refused taps do not move
        // the window.
        if(System.currentTimeMillis() - lastRequestTime > 2000L){
            lastRequestTime = System.currentTimeMillis();
            return true;
        }
        return  false;
    }


    /**
     * 发送验证码
     */
    public boolean sendVerifyCode(String telOrEmail, String region) {
        boolean result = false;
        if (TextUtils.isEmpty(telOrEmail)) {
            showShortToast(activity.getString(R.string.sign_up_input_phone_number_or_email));
        } else {
            // Order matters here. The phone pattern and the fallback branch apply only when
            // splashEnabled is true, and the email test sits between them, so with splashEnabled
            // false only email is accepted.
            if (UlifeplusApp.instance.splashEnabled && RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", telOrEmail)) {//中国大陆手机号
                result = requestSendVerifyCode(3, telOrEmail, 2, region);
            } else if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", telOrEmail)) {//邮箱
                if (telOrEmail.length() >= 4 && telOrEmail.length() <= 81) {//4<=x<=81;邮箱长度
                    result = requestSendVerifyCode(2, telOrEmail, 2, region);
                } else {
                    showShortToast(activity.getString(R.string.username_format_error_tip));
                    Logger.log("ForgetPwdPresenter", "sendVerifyCode >>> ! " + activity.getString(R.string.username_format_error_tip));
                }
            } else if (UlifeplusApp.instance.splashEnabled &&
                    ServerManager.environment != 102 &&
                    telOrEmail.length() <= 16) {//其他手机号
                // Fallback: when enabled and environment is not 102, any other input of up to 16
                // characters is sent as a phone account, for example +441234567890 (13
                // characters).
                result =  requestSendVerifyCode(3, telOrEmail, 2, region);
            } else {//错误
                showShortToast(activity.getString(R.string.username_format_error_tip));
                Logger.log("ForgetPwdPresenter", "sendVerifyCode >>> !! " + activity.getString(R.string.username_format_error_tip));

            }
        }
        // False on any rejection or throttled tap; otherwise whatever deviceManager.getVerifyCode
        // returned.
        return result;
    }

    /**
     * 发送验证码
     */
    private boolean requestSendVerifyCode(int registerType, String account, int type, String region) {
        boolean result = false;
        // Only code requests pass through the throttle; password resets go straight to
        // deviceManager.
        if(isRequestAllowed()){
            result = deviceManager.getVerifyCode(registerType, account, type, region);
        }

        return  result;
    }

    @Override
    public void onPlatResult(PlatResult result) {
        // Loading is dismissed for every platform result, including commands this presenter does
        // not handle.
        dismissLoading();
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        if (PlatResult.PlatCmd.getVerifyCode == cmd) {//发送验证码
            if (code == 0) {  //true-验证码发送成功
                // Success hands control back to the activity, which starts the countdown.
                view.sendVerifyCode();
            } else {
                showShortToast(ErrorMessages.getMessage(code));

            }
        } else if (PlatResult.PlatCmd.modifyPasswordByVerify == cmd) {
            if (code == 0) {  //true-重置成功
                //返回登录页
                showShortToast(activity.getString(R.string.forget_pwd_reset_success));
                startActivityAndFinish(LoginActivityCM.class);
            } else {
                showShortToast(ErrorMessages.getMessage(code));
            }
        }

    }

    /**
     * 通过验证码重置密码
     */
    public boolean resetPasswordByVerify(String telOrEmail, String verifyCode, String pwd, String inputPwdAgainStr) {
        boolean result = false;

        // Uses the same account classification as sendVerifyCode, but passwords are checked only
        // inside an accepted branch, so an account error is reported before any password error.
        // verifyCode is passed on unchecked.
        if (TextUtils.isEmpty(telOrEmail)) {
            showShortToast(activity.getString(R.string.sign_up_input_phone_number_or_email));
        } else if(UlifeplusApp.instance.splashEnabled && RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", telOrEmail)){//手机号
            if (validatePasswords(pwd, inputPwdAgainStr)) {
                result = requestPasswordReset(3, telOrEmail, pwd, verifyCode);
            }
        } else if(RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", telOrEmail)){//邮箱
            if (telOrEmail.length() >= 4 && telOrEmail.length() <= 81) {//4<=x<=81;邮箱长度
                if (validatePasswords(pwd, inputPwdAgainStr)) {
                    result = requestPasswordReset(2, telOrEmail, pwd, verifyCode);
                }
            } else{
                showShortToast(activity.getString(R.string.username_format_error_tip));
                Logger.log("ForgetPwdPresenter", "modifyPasswordByVerify >>> ! " + activity.getString(R.string.username_format_error_tip));

            }
        } else if(UlifeplusApp.instance.splashEnabled && ServerManager.environment != 102 && telOrEmail.length() <= 16) {//其他手机号
            if (validatePasswords(pwd, inputPwdAgainStr)) {
                result = requestPasswordReset(3, telOrEmail, pwd, verifyCode);
            }
        } else{
            showShortToast(activity.getString(R.string.username_format_error_tip));
            Logger.log("ForgetPwdPresenter", "modifyPasswordByVerify >>> !! " + activity.getString(R.string.username_format_error_tip));

        }

        return result;
    }

    private boolean validatePasswords(String pwd, String inputPwdAgainStr) {
        boolean result = false;

        // Rejects a password made only of lowercase letters, only uppercase letters or only
        // digits, and any password that is not 8 to 16 ASCII letters and digits. abcdefgh and
        // Abc1234 (7 characters) fail; abc12345 passes.
        if (RegexUtils.matches("^([a-z]+|[A-Z]+|[0-9]+)$", pwd) || !RegexUtils.matches("^[A-Za-z0-9]{8,16}$", pwd)) {
            showShortToast(activity.getString(R.string.password_format_error_tip));
        } else if (!pwd.equals(inputPwdAgainStr)) {
            showShortToast(activity.getString(R.string.sign_up_input_password_again_error_tip));
        } else{
            result = true;
        }

        return result;
    }

    private boolean requestPasswordReset(int registerType, String account, String pwd, String verifyCode) {
        dismissAll();
        return deviceManager.modifyPasswordByVerify(registerType, account, pwd, verifyCode, true);
    }

    @Override
    public void onDevResult(String cmd, DevResult result) {

    }


}
