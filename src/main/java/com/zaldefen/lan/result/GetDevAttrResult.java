/*
 * Pairs a command's native result code with the device attributes it returned, kept as a final
 * reference.
 */
package com.zaldefen.lan.result;

import com.zaldefen.lan.entity.DeviceAttr;

public class GetDevAttrResult extends BaseResult {
    public final DeviceAttr attr;

    public GetDevAttrResult(PlatCmd cmd, int responseCode, DeviceAttr attr) {
        super(cmd, responseCode);
        this.attr = attr;
    }
}
