/*
 * Callback through which the online presenter delivers the cleaned, sorted network list.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

import java.util.List;

import app.device.model.DevWifiInfo;

interface OnlineConfigView {

    void showWifiList(List<DevWifiInfo> wifiInfos);
}
