/*
 * Handler for code "cap66" whose payload type is an inner class here; process stores nothing.
 */
package app.capability;

public class Cap66Capability extends CapabilityHandler<Cap66Capability.Cap66Item> {
    Cap66Capability() {
        super("cap66");
    }

    public class Cap66Item extends CapabilityPayload {

    }

    @Override
    void process(Cap66Item payload) {

    }


}
