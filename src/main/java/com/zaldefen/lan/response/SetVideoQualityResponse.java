package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 切换清晰度请求返回抽象类
 */
public abstract class SetVideoQualityResponse extends BaseResponse<BaseResult> {

    private int definition;

    public SetVideoQualityResponse(LanSession session, int definition) {
        super(session, AM_CHANNEL, BaseResult.PlatCmd.setVideoQuality);
        this.definition = definition;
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
        return session.NativeAMSwitchHdBd(channel, definition);
    }

}
