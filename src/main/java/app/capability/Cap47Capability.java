/*
 * Handler for code "cap47"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap47Capability extends CapabilityHandler<Cap47Payload> {
    Cap47Capability() {
        super("cap47");
    }

    @Override
    void process(Cap47Payload payload) {

    }
}
