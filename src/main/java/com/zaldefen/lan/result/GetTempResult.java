/*
 * Pairs a command's result code with the temperature reading it returned.
 */
package com.zaldefen.lan.result;

import com.zaldefen.lan.entity.Temp;

public class GetTempResult extends BaseResult {
    public final Temp temp;

    public GetTempResult(PlatCmd cmd, int responseCode, Temp temp) {
        super(cmd, responseCode);
        this.temp = temp;
    }
}
