package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 录像开关请求返回抽象类
 */
public abstract class SysReqRecordResponse extends BaseResponse<BaseResult> {

    private int status;

    public SysReqRecordResponse(LanSession session, int status) {
        super(session, BaseResult.PlatCmd.sysReqRecord);
        this.status = status;
    }

    @Override
    protected BaseResult getFailedData(int resultCode) {
        return new BaseResult(cmd, resultCode);
    }

    @Override
    protected BaseResult getSuccessData(int resultCode) {
        return new BaseResult(cmd, resultCode);
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeSysReqRecord(channel, status);
    }

}
