/*
 * Empty subclass that ConfigWifiSelect.start launches as the chooser screen.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi;

public class ConfigWifiSelectCM extends ConfigWifiSelect {
}
