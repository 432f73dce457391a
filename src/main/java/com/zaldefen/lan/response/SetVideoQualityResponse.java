/*
 * Switches the stream definition through NativeAMSwitchHdBd and reports only the native result
 * code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 切换清晰度请求返回抽象类
 */
public abstract class SetVideoQualityResponse extends BaseResultResponse {

    private int definition;

    public SetVideoQualityResponse(LanSession session, int definition) {
        // Built with the AM_CHANNEL type, to match the AM-channel native call it makes.
        super(session, AM_CHANNEL, BaseResult.PlatCmd.setVideoQuality);
        this.definition = definition;
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeAMSwitchHdBd(channel, definition);
    }

}
