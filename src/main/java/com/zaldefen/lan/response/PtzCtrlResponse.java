package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 云台控制请求返回抽象类
 */
public abstract class PtzCtrlResponse extends BaseResponse<BaseResult> {

    private int command;

    public PtzCtrlResponse(LanSession session, int command) {
        super(session, BaseResult.PlatCmd.ptzCtrl);
        this.command = command;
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
        return session.NativeSetPTZ(channel, command);
    }

}
