/*
 * Releases only the session's PM channel; doResquest ignores its channel argument and always
 * returns 0.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 释放长命令通道请求返回抽象类
 */
public abstract class ReleasePmChannelResponse extends ReleaseResponse {

    public ReleasePmChannelResponse(LanSession session) {
        super(session, BaseResult.PlatCmd.releasePmChannel);
    }

    @Override
    protected int doResquest(int channel) {
        // Returns no code, so a failed release cannot appear in the result.
        session.releasePmChannel();
        return 0;
    }

}
