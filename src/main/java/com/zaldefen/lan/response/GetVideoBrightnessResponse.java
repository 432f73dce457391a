/*
 * Reads the video brightness. The native getter returns the value itself, and doResquest maps it
 * onto the usual code: 0 for success, or the negative error code. Both result builders wrap the
 * stored brightness.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetVideoBrightnessResult;

/**
 * @功能 获取亮度请求返回抽象类
 */
public abstract class GetVideoBrightnessResponse extends BaseResponse<GetVideoBrightnessResult> {

    /**
     * Starts at 0, so a failed first request reports brightness 0, and a failed later request
     * reports the last good value.
     */
    protected int brightness;

    public GetVideoBrightnessResponse(LanSession session) {
        super(session, BaseResult.PlatCmd.getVideoBrightness);
    }

    @Override
    protected GetVideoBrightnessResult getFailedData(int resultCode) {
        return new GetVideoBrightnessResult(cmd, resultCode, brightness);
    }

    @Override
    protected GetVideoBrightnessResult getSuccessData(int resultCode) {
        return new GetVideoBrightnessResult(cmd, resultCode, brightness);
    }

    @Override
    protected int doResquest(int channel) {
        // The native getter has no out-object: it returns the brightness itself, or a negative
        // error code.
        int value = session.NativeGetVideoBrightness(channel);
        // For example, -3 is returned as the error and brightness stays unchanged; 40 is stored
        // and 0 is returned.
        if (value < 0) {
            return value;
        }
        brightness = value;
        return 0;
    }

}
