/*
 * Connection check that succeeds once a short-command channel exists: doResquest makes no device
 * call and returns 0 for any channel run passes it, and both outcomes wrap the code in a plain
 * BaseResult.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 连接设备状态返回抽象类
 */
public abstract class ConnectResponse extends BaseResponse<BaseResult> {

    public ConnectResponse(LanSession session) {
        super(session, AM_CHANNEL, BaseResult.PlatCmd.connect);
    }

    @Override
    protected BaseResult getFailedData(int resultCode) {
        return new BaseResult(cmd, resultCode);
    }

    @Override
    protected BaseResult getSuccessData(int resultCode) {
        return new BaseResult(cmd, resultCode);
    }

    @Override
    protected int doResquest(int channel) {
        return channel >= 0 ? 0 : -1;
    }

}
