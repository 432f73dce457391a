/*
 * Empty subclass that the launch helper starts; all behaviour comes from OfflineConfigActivity.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig;

public class OfflineConfigActivityCM extends OfflineConfigActivity {
}
