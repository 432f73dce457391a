/*
 * Opens the audio stream through NativeAMOpenAudioStream; it is built with AM_CHANNEL and reports
 * only the native result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 打开音频流请求返回抽象类
 */
public abstract class StartAudioResponse extends BaseResultResponse {

    public StartAudioResponse(LanSession session) {
        super(session, AM_CHANNEL, BaseResult.PlatCmd.startAudio);
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeAMOpenAudioStream(channel);
    }

}
