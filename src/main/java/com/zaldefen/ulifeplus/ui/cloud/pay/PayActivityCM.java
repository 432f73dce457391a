package com.zaldefen.ulifeplus.ui.cloud.pay;

/**
 * Same screen with no overridden behaviour; the class that PayActivity's starters starts.
 */
public class PayActivityCM extends PayActivity {
}
