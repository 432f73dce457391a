/*
 * Closes the audio stream through NativeAMCloseAudioStream; it is built with AM_CHANNEL and
 * reports only the native result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 关闭音频流请求返回抽象类
 */
public abstract class StopAudioResponse extends BaseResultResponse {

    public StopAudioResponse(LanSession session) {
        super(session, AM_CHANNEL, BaseResult.PlatCmd.stopAudio);
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeAMCloseAudioStream(channel);
    }

}
