/*
 * Sets an audio switch through NativeSetAudioSwitch and reports only the native result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 设置音频开关请求返回抽象类
 */
public abstract class SetAudioSwitchResponse extends BaseResultResponse {

    /**
     * type and status pass through unchanged; the native side decides their meaning and valid
     * values.
     */
    private int type;
    private int status;

    public SetAudioSwitchResponse(LanSession session, int type, int status) {
        super(session, BaseResult.PlatCmd.setAudioSwitch);
        this.type = type;
        this.status = status;
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeSetAudioSwitch(channel, type, status);
    }

}
