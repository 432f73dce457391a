/*
 * Callbacks SignUpPresenter uses to drive the verify-code button and report errors.
 */
package com.zaldefen.ulifeplus.ui.signup;

interface SignUpView {

    void startCountdown();

    boolean onSignUpError(int resultCode);

    void setGetVerifyCodeEnabled(boolean enabled);

}
