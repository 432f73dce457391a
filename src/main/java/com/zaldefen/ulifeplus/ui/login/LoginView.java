/*
 * Calls the login presenter makes on its screen to read options, show state and report errors.
 */
package com.zaldefen.ulifeplus.ui.login;

interface LoginView {

    void setAutoLogin(boolean autoLogin);

    void setAccountName(String account);

    boolean isRememberPassword();

    void setLoading(boolean loading);

    void saveCredential(String pwdKey);

    boolean handleErrorCode(int errCode);
}
