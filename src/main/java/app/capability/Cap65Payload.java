/*
 * Gson model for "cap65", whose key a holds a list of untyped values.
 */
package app.capability;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Cap65Payload extends CapabilityPayload {
    @SerializedName("a")
    public List<Object> values;
}
