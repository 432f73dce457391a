/*
 * Handler for code "cap69" whose payload type is an inner class here; process stores nothing.
 */
package app.capability;

public class Cap69Capability extends CapabilityHandler<Cap69Capability.Cap69Item> {
    public Cap69Capability() {
        super("cap69");
    }

    @Override
    void process(Cap69Item payload) {

    }

    public class Cap69Item extends CapabilityPayload {

    }
}
