/*
 * Starts two-way talk through NativeStartSpeak and reports only the native result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 开启双向语音请求返回抽象类
 */
public abstract class StartSpeakResponse extends BaseResultResponse {

    public StartSpeakResponse(LanSession session) {
        super(session, BaseResult.PlatCmd.startSpeak);
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeStartSpeak(channel);
    }

}
