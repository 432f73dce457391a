/*
 * Lets SplashPresenter send SplashActivity to login, with or without an error code, or to the
 * guide.
 */
package com.zaldefen.ulifeplus.ui.splash;

interface SplashView  {
    void openLogin();
    void openLoginWithCode(int code);

    void openGuide();
}
