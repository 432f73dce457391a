/*
 * Callbacks the offline presenter uses to fill the SSID form and move on to QR scanning.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig;

interface OfflineConfigView {

    void showSsid(String ssid,boolean is5G);

    void openQrScan();
}
