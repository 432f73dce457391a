/*
 * Callbacks the scan presenter makes on the main looper to show scan and bind progress.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

interface AddQrView {

    void showScanStart();

    void showBindStart();

    void showBindFailedTip();//显示连接失败提示

    void onBindResult(boolean result, int step);

    /**
     * 设备上报结果
     */
    void reportDevice();


    void onScanTimeout(int step);

}
