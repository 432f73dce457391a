package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * A request whose result is only its command and result code, on success as on failure.
 */
public abstract class BaseResultResponse extends BaseResponse<BaseResult> {

    public BaseResultResponse(LanSession session, BaseResult.PlatCmd cmd) {
        super(session, cmd);
    }

    public BaseResultResponse(LanSession session, int channelType, BaseResult.PlatCmd cmd) {
        super(session, channelType, cmd);
    }

    @Override
    protected BaseResult getFailedData(int resultCode) {
        return new BaseResult(cmd, resultCode);
    }

    @Override
    protected BaseResult getSuccessData(int resultCode) {
        return new BaseResult(cmd, resultCode);
    }
}
