/*
 * Selects the alarm ring by index through NativeSetDefaultAlarmRing and reports only the native
 * result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 设置报警音乐请求返回抽象类
 */
public abstract class SetDefaultAlarmRingResponse extends BaseResultResponse {

    /**
     * Passed through unchecked to the native call.
     */
    private int index;

    public SetDefaultAlarmRingResponse(LanSession session, int index) {
        super(session, BaseResult.PlatCmd.setDefaultAlarmRing);
        this.index = index;
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeSetDefaultAlarmRing(channel, index);
    }

}
