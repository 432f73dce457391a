/*
 * Turns the battery-level switch on or off through NativeSetElectricitySwitch and reports only the
 * native result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 设置电量开关请求返回抽象类
 */
public abstract class SetElectricitySwitchResponse extends BaseResultResponse {

    /**
     * Passed through unchecked, such as SwitchStatus.value() gives.
     */
    private int status;

    public SetElectricitySwitchResponse(LanSession session, int status) {
        super(session, BaseResult.PlatCmd.setElectricitySwitch);
        this.status = status;
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeSetElectricitySwitch(channel, status);
    }

}
