package com.zaldefen.ulifeplus.ui.devadd.addlan;

/**
 * 添加设备（局域网）视图接口
 */

interface AddLanView {

    /**
     * 展示正在连接提示
     */
    void showConnecting();

    /**
     * 展示待命状态
     */
    void showStepOnePending();

    /**
     * 展示失败提示
     */
    void showFailure();

    /**
     * 展示连接成功
     */
    void showConnectSuccess();

    /**
     * 展示等待 AP 连接提示
     */
    void showWaitingForAp();

    /**
     * 重置视图状态
     */
    void resetViews();
}
