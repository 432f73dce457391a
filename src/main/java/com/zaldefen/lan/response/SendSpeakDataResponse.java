/*
 * Sends one chunk of talk-back audio to the device through NativeSendSpeakData and reports only
 * the native result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 发送对讲数据请求返回抽象类
 */
public abstract class SendSpeakDataResponse extends BaseResultResponse {

    private byte[] data;
    /**
     * dataLen is passed separately, so it may cover only the start of data. The array is kept by
     * reference, so changes made before the request runs are what get sent.
     */
    private int dataLen;

    public SendSpeakDataResponse(LanSession session, byte[] data, int dataLen) {
        super(session, BaseResult.PlatCmd.sendSpeakData);
        this.data = data;
        this.dataLen = dataLen;
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeSendSpeakData(channel, data, dataLen);
    }

}
