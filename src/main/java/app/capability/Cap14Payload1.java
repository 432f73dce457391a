/*
 * Deprecated Gson model for "cap14-1": key a holds a list of items, each keyed a for name and b
 * for count.
 */
package app.capability;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Deprecated
class Cap14Payload1 extends CapabilityPayload {

    @SerializedName("a")
    public List<Cap14Item> items;


    public class Cap14Item {
        @SerializedName("b")
        public int count; // 信号强度
        @SerializedName("a")
        public String name; // WiFi名
    }
}
