/*
 * Gson model for "cap12", mapping JSON keys a and b to two integers.
 */
package app.capability;

import com.google.gson.annotations.SerializedName;

class Cap12Payload extends CapabilityPayload {
    @SerializedName("a")
    public int x; // Linux时元，单位秒
    @SerializedName("b")
    public int y; // 时区偏移，单位秒
}
