/*
 * Handler for code "cap53"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap53Capability extends CapabilityHandler<Cap53Payload> {
    Cap53Capability() {
        super("cap53");
    }

    @Override
    void process(Cap53Payload payload) {

    }
}
