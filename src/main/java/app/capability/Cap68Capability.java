/*
 * Handler for code "cap68" whose payload type is an inner class here; process stores nothing.
 */
package app.capability;

public class Cap68Capability extends CapabilityHandler<Cap68Capability.Cap68Item> {
    public Cap68Capability() {
        super("cap68");
    }

    @Override
    void process(Cap68Item payload) {

    }

    public class Cap68Item extends CapabilityPayload {

    }
}
