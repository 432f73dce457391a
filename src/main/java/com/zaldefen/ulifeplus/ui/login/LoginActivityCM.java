package com.zaldefen.ulifeplus.ui.login;

/**
 * Started by Splash, the guide and the account screens. It adds nothing to LoginActivity.
 */
public class LoginActivityCM extends LoginActivity {
}
