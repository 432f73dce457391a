/*
 * Sends the recording switch request for a channel through the native session, carrying a status
 * fixed when the object is built.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 录像开关请求返回抽象类
 */
public abstract class SysReqRecordResponse extends BaseResultResponse {

    /**
     * Set once by the constructor and passed unchanged to NativeSysReqRecord on each request.
     */
    private int status;

    public SysReqRecordResponse(LanSession session, int status) {
        super(session, BaseResult.PlatCmd.sysReqRecord);
        this.status = status;
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeSysReqRecord(channel, status);
    }

}
