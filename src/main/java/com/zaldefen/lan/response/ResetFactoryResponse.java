package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 恢复出厂设置请求返回抽象类
 */
public abstract class ResetFactoryResponse extends BaseResponse<BaseResult> {

    public ResetFactoryResponse(LanSession session) {
        super(session, BaseResult.PlatCmd.resetFactory);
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
        return session.NativeResetFactory(channel);
    }

}
