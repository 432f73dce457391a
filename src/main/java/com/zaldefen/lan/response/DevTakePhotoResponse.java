package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 拍照请求返回抽象类
 */
public abstract class DevTakePhotoResponse extends BaseResponse<BaseResult> {

    public DevTakePhotoResponse(LanSession session) {
        super(session, BaseResult.PlatCmd.devTakePhoto);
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
        return session.NativeDevTakePhoto(channel);
    }

}
