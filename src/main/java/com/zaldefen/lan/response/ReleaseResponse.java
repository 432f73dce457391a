package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 释放会话请求返回抽象类
 */
public abstract class ReleaseResponse extends BaseResultResponse {

    public ReleaseResponse(LanSession session) {
        this(session, BaseResult.PlatCmd.release);
    }

    /** For the releases of one channel, which report their own command. */
    protected ReleaseResponse(LanSession session, BaseResult.PlatCmd cmd) {
        super(session, NO_CHANNEL, cmd);
    }

    @Override
    protected int doResquest(int channel) {
        // Same order as LanConnection.releaseSyn: PM channel, AM channel, then the session.
        session.releasePmChannel();
        session.releaseAmChannel();
        session.releaseSession();
        return 0;
    }

}
