/*
 * Empty subclass that the launch helper starts; all behaviour comes from OnlineConfigActivity.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

public class OnlineConfigActivityCM extends OnlineConfigActivity {
}
