/*
 * Handler for code "cap43"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap43Capability extends CapabilityHandler<Cap43Payload> {
    Cap43Capability() {
        super("cap43");
    }

    @Override
    void process(Cap43Payload payload) {

    }
}
