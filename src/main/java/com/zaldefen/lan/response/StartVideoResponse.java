/*
 * Opens the video stream through NativeAMOpenVideoStream; it is built with AM_CHANNEL and reports
 * only the native result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 打开视频流请求返回抽象类
 */
public abstract class StartVideoResponse extends BaseResultResponse {

    public StartVideoResponse(LanSession session) {
        super(session, AM_CHANNEL, BaseResult.PlatCmd.startVideo);
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeAMOpenVideoStream(channel);
    }

}
