package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 打开视频流请求返回抽象类
 */
public abstract class StartVideoResponse extends BaseResponse<BaseResult> {

    public StartVideoResponse(LanSession session) {
        super(session, AM_CHANNEL, BaseResult.PlatCmd.startVideo);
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
        return session.NativeAMOpenVideoStream(channel);
    }

}
