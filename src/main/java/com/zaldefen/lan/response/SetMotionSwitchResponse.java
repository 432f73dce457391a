/*
 * Sets the motion-detection switch and its sensitivity through NativeSetMotionSwitch and reports
 * only the native result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 设置运动检测开关请求返回抽象类
 */
public abstract class SetMotionSwitchResponse extends BaseResultResponse {

    private int open;
    /**
     * A code such as Level.value() gives; open and sensitivity are both passed through unchecked.
     */
    private int sensitivity;

    public SetMotionSwitchResponse(LanSession session, int open, int sensitivity) {
        super(session, BaseResult.PlatCmd.setMotionSwitch);
        this.open = open;
        this.sensitivity = sensitivity;
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeSetMotionSwitch(channel, open, sensitivity);
    }

}
