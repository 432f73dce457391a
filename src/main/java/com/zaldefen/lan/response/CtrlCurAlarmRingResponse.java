/*
 * Sends an alarm-ring index to NativeCtrlCurAlarmRing; the result holds only the command and the
 * native result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 当前报警音乐暂停和播放请求返回抽象类
 */
public abstract class CtrlCurAlarmRingResponse extends BaseResultResponse {

    /**
     * Passed through unchecked; the native side decides which values are valid.
     */
    private int index;

    public CtrlCurAlarmRingResponse(LanSession session, int index) {
        super(session, BaseResult.PlatCmd.ctrlCurAlarmRing);
        this.index = index;
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeCtrlCurAlarmRing(channel, index);
    }

}
