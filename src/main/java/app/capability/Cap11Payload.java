/*
 * Gson model for "cap11"; JSON keys a, b, d and c carry the sensor id, the unit flag and the two
 * thresholds.
 */
package app.capability;

import com.google.gson.annotations.SerializedName;

class Cap11Payload extends CapabilityPayload {
    @SerializedName("a")
    public int sensorId;
    @SerializedName("b")
    public int unit; // 0: 摄氏度 / 1: 华氏度
    @SerializedName("d")
    public double rawD; // 低温报警阈值
    @SerializedName("c")
    public double rawC; // 高温报警阈值

}
