/*
 * Handler for code "cap51"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap51Capability extends CapabilityHandler<Cap51Payload> {
    Cap51Capability() {
        super("cap51");
    }

    @Override
    void process(Cap51Payload payload) {

    }
}
