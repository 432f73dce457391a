package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 释放会话请求返回抽象类
 */
public abstract class ReleaseResponse extends BaseResponse<BaseResult> {

    public ReleaseResponse(LanSession session) {
        super(session, NO_CHANNEL, BaseResult.PlatCmd.release);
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
        // Same order as LanConnection.releaseSyn: PM channel, AM channel, then the session.
        session.releasePmChannel();
        session.releaseAmChannel();
        session.releaseSession();
        return 0;
    }

}
