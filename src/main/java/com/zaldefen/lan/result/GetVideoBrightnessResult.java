/*
 * Pairs a command's result code with the video brightness value the device reported.
 */
package com.zaldefen.lan.result;

public class GetVideoBrightnessResult extends BaseResult {
    public final int brightness;

    public GetVideoBrightnessResult(PlatCmd cmd, int responseCode, int brightness) {
        super(cmd, responseCode);
        this.brightness = brightness;
    }
}
