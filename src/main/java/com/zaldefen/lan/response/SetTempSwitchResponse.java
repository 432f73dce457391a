/*
 * Sets the temperature alarm switch, the unit and the upper and lower bands through
 * NativeSetTempSwitch, and reports only the native result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 设置温度状态请求返回抽象类
 */
public abstract class SetTempSwitchResponse extends BaseResultResponse {

    private int type;
    private int open;
    /**
     * The bands are kept as strings and sent without any parsing or range check.
     */
    private String upperBand;
    private String lowerBand;

    public SetTempSwitchResponse(LanSession session, int type, int open, String upperBand, String lowerBand) {
        super(session, BaseResult.PlatCmd.setTempSwitch);
        this.type = type;
        this.open = open;
        this.upperBand = upperBand;
        this.lowerBand = lowerBand;
    }

    @Override
    protected int doResquest(int channel) {
        // The native call takes open before type, the reverse of the constructor's order; keep
        // this order when editing.
        return session.NativeSetTempSwitch(channel, open, type, upperBand, lowerBand);
    }

}
