/*
 * Sends the shutdown request for a channel through the native session. The channel is the call's
 * only argument, and the native code is returned as is.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 关机请求返回抽象类
 */
public abstract class SysReqShutdownResponse extends BaseResultResponse {

    public SysReqShutdownResponse(LanSession session) {
        super(session, BaseResult.PlatCmd.sysReqShutdown);
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeSysReqShutdown(channel);
    }

}
