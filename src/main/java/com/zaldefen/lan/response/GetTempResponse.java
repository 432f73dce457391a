/*
 * Reads the temperature state through NativeGetTemp into a new Temp object and keeps it in temp
 * only when the call returns 0. Both result builders wrap that field.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.Temp;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetTempResult;

/**
 * @功能 获取温度状态请求返回抽象类
 */
public abstract class GetTempResponse extends BaseResponse<GetTempResult> {

    /**
     * Stays null until a request returns 0.
     */
    protected Temp temp;

    public GetTempResponse(LanSession session) {
        super(session, BaseResult.PlatCmd.getTemp);
    }

    @Override
    protected GetTempResult getFailedData(int resultCode) {
        // On failure, temp is null unless an earlier run of this object succeeded.
        return new GetTempResult(cmd, resultCode, temp);
    }

    @Override
    protected GetTempResult getSuccessData(int resultCode) {
        return new GetTempResult(cmd, resultCode, temp);
    }

    @Override
    protected int doResquest(int channel) {
        // A new object on each call keeps the values of a failed read out of temp.
        Temp out = new Temp();
        int result = session.NativeGetTemp(channel, out);
        if (result == 0) {
            temp = out;
        }
        return result;
    }

}
