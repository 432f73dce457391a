/*
 * Sends the LED switch request for a channel through the native session, carrying a status fixed
 * when the object is built.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 修改开关灯请求返回抽象类
 */
public abstract class SysReqLedResponse extends BaseResultResponse {

    /**
     * Set once by the constructor and passed unchanged to NativeSysReqLed on each request.
     */
    private int status;

    public SysReqLedResponse(LanSession session, int status) {
        super(session, BaseResult.PlatCmd.sysReqLed);
        this.status = status;
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeSysReqLed(channel, status);
    }

}
