/*
 * Sends an SSID and password to the device through NativeSetWifiNew and reports only the native
 * result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 设置wifi请求返回抽象类
 */
public abstract class SetWifiNewResponse extends BaseResultResponse {

    /**
     * Both strings pass to the native call unchanged.
     */
    private String ssid;
    private String password;

    public SetWifiNewResponse(LanSession session, String ssid, String password) {
        super(session, BaseResult.PlatCmd.setWifiNew);
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeSetWifiNew(channel, ssid, password);
    }

}
