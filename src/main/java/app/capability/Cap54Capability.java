/*
 * Handler for code "cap54"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap54Capability extends CapabilityHandler<Cap54Payload> {
    public Cap54Capability() {
        super("cap54");
    }

    @Override
    void process(Cap54Payload payload) {

    }


}
