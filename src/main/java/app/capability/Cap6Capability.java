/*
 * Handler for code "cap6"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap6Capability extends CapabilityHandler<Cap6Payload> {
    Cap6Capability() {
        super("cap6");
    }

    @Override
    void process(Cap6Payload payload) {

    }
}
