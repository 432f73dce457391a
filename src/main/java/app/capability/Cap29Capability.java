/*
 * Handler for code "cap29"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap29Capability extends CapabilityHandler<Cap29Payload> {
    Cap29Capability() {
        super("cap29");
    }

    @Override
    void process(Cap29Payload payload) {

    }
}
