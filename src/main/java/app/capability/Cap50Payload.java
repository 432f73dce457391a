/*
 * Gson model for "cap50": key a lists the groups. Each group has a count under a and points under
 * b, and each point has x under a and y under b.
 */
package app.capability;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class Cap50Payload extends CapabilityPayload {
    @SerializedName("a")
    public List<Cap50Group> groups;

    public static class Cap50Group {
        @SerializedName("a")
        public int count;
        @SerializedName("b")
        public List<Cap50Point> points;
    }

    public static class Cap50Point {
        @SerializedName("a")
        public int x;
        @SerializedName("b")
        public int y;
    }
}
