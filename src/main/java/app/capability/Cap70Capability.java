/*
 * Handler for code "cap70" whose payload type is an inner class here; process stores nothing.
 */
package app.capability;

public class Cap70Capability extends CapabilityHandler<Cap70Capability.Cap70Item> {
    public Cap70Capability() {
        super("cap70");
    }

    @Override
    void process(Cap70Item payload) {

    }

    public class Cap70Item extends CapabilityPayload {

    }

}
