/*
 * Asks the native session to close the video stream on the channel it is given, tagging the
 * request as stopVideo and returning the native code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 关闭视频流请求返回抽象类
 */
public abstract class StopVideoResponse extends BaseResultResponse {

    public StopVideoResponse(LanSession session) {
        // Unlike the other requests here, this passes AM_CHANNEL to the base constructor along
        // with the command.
        super(session, AM_CHANNEL, BaseResult.PlatCmd.stopVideo);
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeAMCloseVideoStream(channel);
    }

}
