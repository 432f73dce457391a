/*
 * Handler for code "cap7"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap7Capability extends CapabilityHandler<Cap7Payload> {
    Cap7Capability() {
        super("cap7");
    }

    @Override
    void process(Cap7Payload payload) {

    }
}
