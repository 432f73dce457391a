/*
 * Empty subclass that DevInfoActivity.launch starts; it adds no behaviour.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

public class DevInfoActivityCM extends DevInfoActivity {
}
