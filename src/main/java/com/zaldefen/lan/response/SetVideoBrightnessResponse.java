/*
 * Sets the video brightness through NativeSetVideoBrightness and reports only the native result
 * code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 设置亮度请求返回抽象类
 */
public abstract class SetVideoBrightnessResponse extends BaseResultResponse {

    /**
     * Passed through unchecked; GetVideoBrightnessResponse reads back the same value.
     */
    private int brightness;

    public SetVideoBrightnessResponse(LanSession session, int brightness) {
        super(session, BaseResult.PlatCmd.setVideoBrightness);
        this.brightness = brightness;
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeSetVideoBrightness(channel, brightness);
    }

}
