/*
 * Callbacks the presenter uses to drive the add-device screen's progress and outcome.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

interface AddWiFiView {
    void showStartScan();

    void onScanTimeout(int bindStep);

    void onBindResult(boolean hasAdded, int bindStep);

    void showDevReport();

    void showStartBind();
}
