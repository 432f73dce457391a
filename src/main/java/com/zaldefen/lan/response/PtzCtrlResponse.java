/*
 * Sends one pan/tilt command code through NativeSetPTZ and reports only the native result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 云台控制请求返回抽象类
 */
public abstract class PtzCtrlResponse extends BaseResultResponse {

    /**
     * An int code such as PtzCmd.value() gives; it is passed through unchecked.
     */
    private int command;

    public PtzCtrlResponse(LanSession session, int command) {
        super(session, BaseResult.PlatCmd.ptzCtrl);
        this.command = command;
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeSetPTZ(channel, command);
    }

}
