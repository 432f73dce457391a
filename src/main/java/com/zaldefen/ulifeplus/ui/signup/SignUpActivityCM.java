/*
 * An empty subclass that inherits all sign-up behavior from SignUpActivity unchanged.
 */
package com.zaldefen.ulifeplus.ui.signup;

public class SignUpActivityCM extends SignUpActivity {
}
