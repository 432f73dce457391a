/*
 * Handler for code "cap24"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap24Capability extends CapabilityHandler<Cap24Payload> {
    Cap24Capability() {
        super("cap24");
    }

    @Override
    void process(Cap24Payload payload) {

    }
}
