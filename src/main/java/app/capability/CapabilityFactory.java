package app.capability;

import com.google.gson.Gson;

/**
 * Maps a capability code to its handler and feeds that handler the parsed JSON.
 */
public class CapabilityFactory {
    /**
     * Returns null for an unrecognised code, without parsing. Codes match exactly and
     * case-sensitively; a null code throws NullPointerException from the string switch.
     */
    public static CapabilityHandler create(String capCode, String json) {
        CapabilityHandler cap = null;
        CapabilityPayload data = null;
        // Gson returns null for null or empty json, so process can receive null; malformed JSON
        // throws JsonSyntaxException before any handler runs.
        Gson gson = new Gson();

        // Each case must pair a handler with exactly its own payload class. process is called
        // through raw types, so a mismatch fails only at runtime with ClassCastException.
        switch (capCode) {
            // The string each handler passes to its constructor repeats the case label; keep both
            // in step when adding a code.
            case "cap2":
                cap = new Cap2Capability();
                data = gson.fromJson(json, Cap2Payload.class);
                break;

            case "cap6":
                cap = new GenericCapability("cap6");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            // Suffixed variants without their own class share GenericCapability, which receives
            // the code string.
            case "cap6-1":
                cap = new GenericCapability("cap6-1");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap7":
                cap = new GenericCapability("cap7");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap7-1":
                cap = new Cap7Capability1();
                data = gson.fromJson(json, Cap7Payload1.class);
                break;

            case "cap10":
                cap = new GenericCapability("cap10");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap10-1":
                cap = new GenericCapability("cap10-1");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap11":
                cap = new Cap11Capability();
                data = gson.fromJson(json, Cap11Payload.class);
                break;

            case "cap11-1":
                cap = new GenericCapability("cap11-1");
                data = gson.fromJson(json, GenericPayload.class);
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
                cap = new GenericCapability("cap13");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap14":
                cap = new GenericCapability("cap14");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap14-1":
                cap = new Cap14Capability1();
                data = gson.fromJson(json, Cap14Payload1.class);
                break;


            case "cap16":
                cap = new Cap16Capability();
                data = gson.fromJson(json, Cap16Payload.class);
                break;

            case "cap16-1":
                cap = new GenericCapability("cap16-1");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap17":
                cap = new GenericCapability("cap17");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap19":
                cap = new GenericCapability("cap19");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap19-1":
                cap = new GenericCapability("cap19-1");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap20":
                cap = new GenericCapability("cap20");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap23":
                cap = new GenericCapability("cap23");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap24":
                cap = new GenericCapability("cap24");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap25":
                cap = new GenericCapability("cap25");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap29":
                cap = new GenericCapability("cap29");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap32":
                cap = new GenericCapability("cap32");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap35":
                cap = new GenericCapability("cap35");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap37":
                cap = new GenericCapability("cap37");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            // Payload classes nested in their handler are named through the handler class.
            case "cap39":
                cap = new GenericCapability("cap39");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap39-1":
                cap = new GenericCapability("cap39-1");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap40":
                cap = new GenericCapability("cap40");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap41":
                cap = new GenericCapability("cap41");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap43":
                cap = new GenericCapability("cap43");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap43-1":
                cap = new GenericCapability("cap43-1");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap45":
                cap = new GenericCapability("cap45");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap47":
                cap = new GenericCapability("cap47");
                data = gson.fromJson(json, GenericPayload.class);
                break;
            case "cap48":
                cap = new GenericCapability("cap48");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap50":
                cap = new Cap50Capability();
                data = gson.fromJson(json, Cap50Payload.class);
                break;

            case "cap50-1":
                cap = new GenericCapability("cap50-1");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap51":
                cap = new GenericCapability("cap51");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap52":
                cap = new GenericCapability("cap52");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap53":
                cap = new GenericCapability("cap53");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap54":
                cap = new GenericCapability("cap54");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap60":
                cap = new GenericCapability("cap60");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap63":
                cap = new GenericCapability("cap63");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap65":
                cap = new Cap65Capability();
                data = gson.fromJson(json, Cap65Payload.class);
                break;

            case "cap66":
                cap = new GenericCapability("cap66");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap68":
                cap = new GenericCapability("cap68");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap69":
                cap = new GenericCapability("cap69");
                data = gson.fromJson(json, GenericPayload.class);
                break;

            case "cap70":
                cap = new GenericCapability("cap70");
                data = gson.fromJson(json, GenericPayload.class);
                break;
        }

        // process runs once, synchronously, before the handler is returned, so callers can read
        // its public result fields at once.
        if (cap != null) {
            cap.process(data);
        }
        // The handler is returned raw-typed; callers cast to the concrete class to reach its
        // results.
        return cap;
    }

}
