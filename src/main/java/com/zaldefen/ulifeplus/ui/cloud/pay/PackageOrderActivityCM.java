package com.zaldefen.ulifeplus.ui.cloud.pay;

/**
 * Same screen with no overridden behaviour; the class that PackageOrderActivity's starter starts.
 */
public class PackageOrderActivityCM extends PackageOrderActivity {
}
