package com.zaldefen.ulifeplus.ui.forgetpwd;

/**
 * Started from the login screen. It adds nothing to ForgetPwdActivity.
 */
public class ForgetPwdActivityCM extends ForgetPwdActivity {
}
