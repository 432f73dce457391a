package com.obravia.platform.api.result;

/**
 * Pushed by the platform, unasked, when the account password has changed; only the code is read.
 */
public class ModifyPWDNotifyResult extends PlatResult {

    public ModifyPWDNotifyResult(int eventType, int code, String json) {
        super(PlatCmd.modifyPWDNotify, eventType, code, json);
    }
}
