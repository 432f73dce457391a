/*
 * Display contract for a device-info screen: switch state, name, id, setting rows, messages,
 * status, Wi-Fi quality, capabilities, progress, error codes and type text.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import com.zaldefen.ulifeplus.entity.DevCap;

interface DevInfoView {
    void setSwitchState(boolean isOpen);

    void showDevName(String name);

    void showDevId(String id);

    void showSettings(int itemId, String name, String value);

    void showMessage(String message);

    void showStatus(int state);

    void showWifi(String quality, String value);

    void showDevCap(String cap, DevCap devCap);

    void showProgress(int state);

    void showErrorCode(int errcode);

    void showDevType(String info);
}
