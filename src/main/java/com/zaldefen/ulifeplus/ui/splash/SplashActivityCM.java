/*
 * Adds nothing to SplashActivity; it inherits the whole launch flow unchanged.
 */
package com.zaldefen.ulifeplus.ui.splash;

public class SplashActivityCM extends SplashActivity {
}
