/*
 * Has no parameters; it calls NativeDevTakePhoto on the given channel and wraps the native result
 * code in a BaseResult.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 拍照请求返回抽象类
 */
public abstract class DevTakePhotoResponse extends BaseResultResponse {

    public DevTakePhotoResponse(LanSession session) {
        super(session, BaseResult.PlatCmd.devTakePhoto);
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeDevTakePhoto(channel);
    }

}
