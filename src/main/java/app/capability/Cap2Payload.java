/*
 * Gson model for "cap2": key a holds a list of items, each with an integer under key a.
 */
package app.capability;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class Cap2Payload extends CapabilityPayload {
    @SerializedName("a")
    public List<Cap2Item> items;

    public static class Cap2Item {
        @SerializedName("a")
        public int value;
    }
}
