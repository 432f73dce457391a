/*
 * Gson model for "cap7-1": key a lists items, each with an integer under key a.
 */
package app.capability;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class Cap7Payload1 extends CapabilityPayload {
    @SerializedName("a")
    List<Cap7Item> items;
    public static class Cap7Item {
        @SerializedName("a")
        int value;
    }
}
