/*
 * Passes a raw command string to the device through the native session and wraps the text that the
 * native call left in the carrier into a TransmitResult. The carrier is created with the object
 * and shared by the request and both result builders, so each result reads whatever the last
 * request wrote there.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.DataCarrier;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.TransmitResult;

/**
 * @功能 透传命令请求返回抽象类
 */
public abstract class TransmitResponse extends BaseResponse<TransmitResult> {

    private String command;
    /**
     * One carrier per response object, reused on every request rather than made per call.
     */
    private DataCarrier carrier = new DataCarrier();

    public TransmitResponse(LanSession session, String command) {
        super(session, BaseResult.PlatCmd.transmit);
        this.command = command;
    }

    @Override
    protected TransmitResult getFailedData(int resultCode) {
        // Failed and successful results are built the same way, and only the code tells them
        // apart.
        return new TransmitResult(resultCode, carrier.strData);
    }

    @Override
    protected TransmitResult getSuccessData(int resultCode) {
        return new TransmitResult(resultCode, carrier.strData);
    }

    @Override
    protected int doResquest(int channel) {
        // The native side writes the device's reply into the carrier.
        return session.NativeTransmit(channel, command, carrier);
    }

}
