/*
 * Callback the presenter uses after the server confirms a code send.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

interface ForgetPwdView {
    void sendVerifyCode();
}
