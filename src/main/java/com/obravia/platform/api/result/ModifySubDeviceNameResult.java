package com.obravia.platform.api.result;

/**
 * Reply to ModifyChanNameRequest; only the code is read.
 */
public class ModifySubDeviceNameResult extends PlatResult {

    public ModifySubDeviceNameResult(int eventType, int code, String json) {
        super(PlatCmd.modifySubDeviceName, eventType, code, json);
    }
}
