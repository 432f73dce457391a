package com.zaldefen.ulifeplus.ui.cloud.pay;

/**
 * Same screen with no overridden behaviour; the class that CloudPackageActivity's starter starts.
 */
public class CloudPackageActivityCM extends CloudPackageActivity {
}
