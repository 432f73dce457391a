package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 开启双向语音请求返回抽象类
 */
public abstract class StartSpeakResponse extends BaseResponse<BaseResult> {

    public StartSpeakResponse(LanSession session) {
        super(session, BaseResult.PlatCmd.startSpeak);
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
        return session.NativeStartSpeak(channel);
    }

}
