/*
 * Adds nothing to GuideActivity; it is the class SplashActivity.openGuide launches.
 */
package com.zaldefen.ulifeplus.ui.splash;

public class GuideActivityCM extends GuideActivity {
}
