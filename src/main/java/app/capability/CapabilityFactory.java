/*
 * Maps a capability code string to a handler and a payload class, and parses the JSON with Gson
 * into that payload. It then runs the handler's process on the payload and returns the handler.
 * Callers read the parsed result from the handler's public fields, such as items, measurement or
 * result, which is why process must run before the return. Codes with a dedicated class get their
 * own payload type. Several suffixed codes share GenericCapability and GenericPayload, which keep
 * the code string they were given.
 */
package app.capability;

import com.google.gson.Gson;

public class CapabilityFactory {
    /**
     * Returns null for any code not listed in the switch, and json is then never parsed. A null
     * capCode makes the String switch throw NullPointerException. Malformed JSON makes Gson throw
     * JsonSyntaxException before process runs, so no handler is returned.
     */
    public static CapabilityHandler create(String capCode, String json) {
        CapabilityHandler cap = null;
        CapabilityPayload data = null;
        // A new Gson is made on each call, so no parser is shared between calls. Gson reads each
        // payload class's @SerializedName keys.
        Gson gson = new Gson();

        // Each case must pair a handler with the payload class its process expects. The call below
        // goes through raw types, so a mismatched pair compiles but throws ClassCastException when
        // process runs.
        switch (capCode) {
            case "cap2":
                cap = new Cap2Capability();
                data = gson.fromJson(json, Cap2Payload.class);
                break;

            case "cap6":
                cap = new Cap6Capability();
                data = gson.fromJson(json, Cap6Payload.class);
                break;

            // Codes without a dedicated class use GenericCapability, given the code string itself,
            // so adding such a code here needs no new class.
            case "cap6-1":
                cap = new GenericCapability("cap6-1");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap7":
                cap = new Cap7Capability();
                data = gson.fromJson(json, Cap7Payload.class);
                break;

            // "cap7-1" uses the handler that turns the payload list into Cap7Entry objects; plain
            // "cap7" gets a handler that keeps nothing.
            case "cap7-1":
                cap = new Cap7Capability1();
                data = gson.fromJson(json, Cap7Payload1.class);
                break;

            case "cap10":
                cap = new Cap10Capability();
                data = gson.fromJson(json, Cap10Payload.class);
                break;

            case "cap10-1":
                cap = new Cap10Capability1();
                data = gson.fromJson(json, Cap10Payload1.class);
                break;

            // For "cap11" the handler fills measurement with TempInfo limits in both scales.
            case "cap11":
                cap = new Cap11Capability();
                data = gson.fromJson(json, Cap11Payload.class);
                break;

            case "cap11-1":
                cap = new Cap11Capability1();
                data = gson.fromJson(json, Cap11Payload1.class);
                break;

            case "cap11-xx":
                cap = new GenericCapability("cap11-xx");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap12":
                cap = new Cap12Capability();
                data = gson.fromJson(json, Cap12Payload.class);
                break;

            case "cap13":
                cap = new Cap13Capability();
                data = gson.fromJson(json, Cap13Payload.class);
                break;

            case "cap14":
                cap = new Cap14Capability();
                data = gson.fromJson(json, Cap14Payload.class);
                break;

            // "cap14-1" maps to the deprecated handler that builds a DevWifiInfo list; "cap14"
            // maps to one that keeps nothing.
            case "cap14-1":
                cap = new Cap14Capability1();
                data = gson.fromJson(json, Cap14Payload1.class);
                break;


            // For "cap16" the handler builds a RecordSettings and expands the weekday bits only
            // for one repeat setting.
            case "cap16":
                cap = new Cap16Capability();
                data = gson.fromJson(json, Cap16Payload.class);
                break;

            case "cap16-1":
                cap = new GenericCapability("cap16-1");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap17":
                cap = new Cap17Capability();
                data = gson.fromJson(json, Cap17Payload.class);
                break;

            case "cap19":
                cap = new Cap19Capability();
                data = gson.fromJson(json, Cap19Payload.class);
                break;

            case "cap19-1":
                cap = new GenericCapability("cap19-1");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap20":
                cap = new Cap20Capability();
                data = gson.fromJson(json, Cap20Payload.class);
                break;

            case "cap23":
                cap = new Cap23Capability();
                data = gson.fromJson(json, Cap23Payload.class);
                break;

            case "cap24":
                cap = new Cap24Capability();
                data = gson.fromJson(json, Cap24Payload.class);
                break;

            case "cap25":
                cap = new Cap25Capability();
                data = gson.fromJson(json, Cap25Payload.class);
                break;

            case "cap29":
                cap = new Cap29Capability();
                data = gson.fromJson(json, Cap29Payload.class);
                break;

            case "cap32":
                cap = new Cap32Capability();
                data = gson.fromJson(json, Cap32Payload.class);
                break;

            case "cap35":
                cap = new Cap35Capability();
                data = gson.fromJson(json, Cap35Payload.class);
                break;

            case "cap37":
                cap = new Cap37Capability();
                data = gson.fromJson(json, Cap37Payload.class);
                break;

            case "cap39":
                cap = new Cap39Capability();
                data = gson.fromJson(json, Cap39Capability.Cap39Item.class);
                break;

            case "cap39-1":
                cap = new GenericCapability("cap39-1");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap40":
                cap = new Cap40Capability();
                data = gson.fromJson(json, Cap40Payload.class);
                break;

            case "cap41":
                cap = new Cap41Capability();
                data = gson.fromJson(json, Cap41Payload.class);
                break;

            case "cap43":
                cap = new Cap43Capability();
                data = gson.fromJson(json, Cap43Payload.class);
                break;

            case "cap43-1":
                cap = new Cap43Capability1();
                data = gson.fromJson(json, Cap43Payload1.class);
                break;

            case "cap45":
                cap = new Cap45Capability();
                data = gson.fromJson(json, Cap45Payload.class);
                break;

            case "cap47":
                cap = new Cap47Capability();
                data = gson.fromJson(json, Cap47Payload.class);
                break;
            case "cap48":
                cap = new Cap48Capability();
                data = gson.fromJson(json, Cap48Payload.class);
                break;

            // For "cap50" the handler copies groups of points into PointList objects.
            case "cap50":
                cap = new Cap50Capability();
                data = gson.fromJson(json, Cap50Payload.class);
                break;

            case "cap50-1":
                cap = new GenericCapability("cap50-1");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap51":
                cap = new Cap51Capability();
                data = gson.fromJson(json, Cap51Payload.class);
                break;

            case "cap52":
                cap = new Cap52Capability();
                data = gson.fromJson(json, Cap52Payload.class);
                break;

            case "cap53":
                cap = new Cap53Capability();
                data = gson.fromJson(json, Cap53Payload.class);
                break;

            case "cap54":
                cap = new Cap54Capability();
                data = gson.fromJson(json, Cap54Payload.class);
                break;

            case "cap60":
                cap = new Cap60Capability();
                data = gson.fromJson(json, Cap60Payload.class);
                break;

            case "cap63":
                cap = new Cap63Capability();
                data = gson.fromJson(json, Cap63Payload.class);
                break;

            // For "cap65" the handler keeps the parsed value list itself.
            case "cap65":
                cap = new Cap65Capability();
                data = gson.fromJson(json, Cap65Payload.class);
                break;

            // The codes from here to the end of the switch take payload classes nested inside
            // their handler classes, so each name is qualified through the handler.
            case "cap66":
                cap = new Cap66Capability();
                data = gson.fromJson(json, Cap66Capability.Cap66Item.class);
                break;

            case "cap68":
                cap = new Cap68Capability();
                data = gson.fromJson(json, Cap68Capability.Cap68Item.class);
                break;

            case "cap69":
                cap = new Cap69Capability();
                data = gson.fromJson(json, Cap69Capability.Cap69Item.class);
                break;

            case "cap70":
                cap = new Cap70Capability();
                data = gson.fromJson(json, Cap70Capability.Cap70Item.class);
                break;
        }

        // process runs only when a code matched. data may still be null, because Gson returns null
        // for a null or empty json string, and every handler that builds a result checks for that.
        if (cap != null) {
            cap.process(data);
        }
        // The returned handler carries its result in its own public fields; null means the code
        // was not recognised.
        return cap;
    }

}
