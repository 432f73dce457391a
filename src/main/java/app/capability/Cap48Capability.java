/*
 * Handler for code "cap48"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap48Capability extends CapabilityHandler<Cap48Payload> {
    Cap48Capability() {
        super("cap48");
    }

    @Override
    void process(Cap48Payload payload) {

    }

}
