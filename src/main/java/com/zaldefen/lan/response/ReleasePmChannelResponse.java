package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 释放长命令通道请求返回抽象类
 */
public abstract class ReleasePmChannelResponse extends BaseResponse<BaseResult> {

    public ReleasePmChannelResponse(LanSession session) {
        super(session, NO_CHANNEL, BaseResult.PlatCmd.releasePmChannel);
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
        session.releasePmChannel();
        return 0;
    }

}
