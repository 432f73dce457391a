/*
 * Callbacks DeletePresenter uses to update the account deletion screen.
 */
package com.zaldefen.ulifeplus.ui.account;

interface DeleteAccountView {
    void onVerifyCodeSent(int verifyType);

    void updateResendButton(boolean resend);

    void showError(int opt);
    void onAccountDeleted();
}
