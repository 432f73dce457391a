/*
 * Callbacks through which AddAPPresenter drives the hotspot add screen: scanning, timeout, unbind
 * prompt, messages, and online and bind results.
 */
package com.zaldefen.ulifeplus.ui.devadd.addAP;

interface AddApView {
    void onDeviceOnline();

    /**
     * 设备绑定成功
     */
    void onDeviceBound();

    void onBindResult(boolean isBound);

    void onNeedUnbind();

    void onScanTimeout();

    void showMessage(String message);

    /**
     * 展示正在扫描界面
     */
    void showScanning();
}
