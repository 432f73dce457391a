/*
 * Sends the given date and time strings to the device through NativeCalibrationTime; the result
 * carries only the command and the native result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 校对时间请求返回抽象类
 */
public abstract class CalibrationTimeResponse extends BaseResultResponse {

    private String date;
    private String time;

    public CalibrationTimeResponse(LanSession session, String date, String time) {
        super(session, BaseResult.PlatCmd.calibrationTime);
        this.date = date;
        this.time = time;
    }

    /**
     * Passes date and time through unchanged; no format check is made here.
     */
    @Override
    protected int doResquest(int channel) {
        return session.NativeCalibrationTime(channel, date, time);
    }

}
