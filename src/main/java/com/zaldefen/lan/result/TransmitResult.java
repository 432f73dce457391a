package com.zaldefen.lan.result;

/**
 * Result of a transmit: the device's reply text, valid when the code is SUCCESS.
 */
public class TransmitResult extends BaseResult {
    public final String data;

    public TransmitResult(int responseCode, String data) {
        super(PlatCmd.transmit, responseCode);
        this.data = data;
    }
}
