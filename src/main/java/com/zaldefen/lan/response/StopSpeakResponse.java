/*
 * Ends two-way talk through NativeStopSpeak and reports only the native result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 关闭双向语音请求返回抽象类
 */
public abstract class StopSpeakResponse extends BaseResultResponse {

    public StopSpeakResponse(LanSession session) {
        super(session, BaseResult.PlatCmd.stopSpeak);
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeStopSpeak(channel);
    }

}
