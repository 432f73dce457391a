/*
 * Releases only the session's AM channel; doResquest ignores its channel argument and always
 * returns 0.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 释放短命令通道请求返回抽象类
 */
public abstract class ReleaseAmChannelResponse extends ReleaseResponse {

    public ReleaseAmChannelResponse(LanSession session) {
        super(session, BaseResult.PlatCmd.releaseAmChannel);
    }

    @Override
    protected int doResquest(int channel) {
        // Returns no code, so a failed release cannot appear in the result.
        session.releaseAmChannel();
        return 0;
    }

}
