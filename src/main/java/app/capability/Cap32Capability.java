/*
 * Handler for code "cap32"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap32Capability extends CapabilityHandler<Cap32Payload> {
    Cap32Capability() {
        super("cap32");
    }

    @Override
    void process(Cap32Payload payload) {

    }
}
