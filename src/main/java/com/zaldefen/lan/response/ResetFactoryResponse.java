/*
 * Sends the factory-reset command through NativeResetFactory on the given channel and reports only
 * the native result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 恢复出厂设置请求返回抽象类
 */
public abstract class ResetFactoryResponse extends BaseResultResponse {

    public ResetFactoryResponse(LanSession session) {
        super(session, BaseResult.PlatCmd.resetFactory);
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeResetFactory(channel);
    }

}
