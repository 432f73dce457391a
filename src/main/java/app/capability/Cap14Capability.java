/*
 * Handler for code "cap14"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap14Capability extends CapabilityHandler<Cap14Payload> {
    Cap14Capability() {
        super("cap14");
    }

    @Override
    void process(Cap14Payload payload) {

    }
}
