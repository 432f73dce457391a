package app.capability;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Recording schedule for "cap16". Keys "a" to "k" follow the order in which Cap16Capability reads
 * the fields; the device's own key letters for this capability are not documented in the code.
 */
class Cap16Payload extends CapabilityPayload {
    @SerializedName("a")
    public int schedule;
    @SerializedName("b")
    public int mode;
    @SerializedName("c")
    public int repeatType;
    @SerializedName("d")
    public int repeatCycle;
    @SerializedName("e")
    public int weekdayBits;
    @SerializedName("f")
    public List<String> names;
    @SerializedName("g")
    public int startHour;
    @SerializedName("h")
    public int endHour;
    @SerializedName("i")
    public List<Integer> channels;
    @SerializedName("j")
    public int preRecordSec;
    @SerializedName("k")
    public int postRecordSec;
}
