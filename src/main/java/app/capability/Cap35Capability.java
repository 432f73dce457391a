/*
 * Handler for code "cap35"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap35Capability extends CapabilityHandler<Cap35Payload> {
    Cap35Capability() {
        super("cap35");
    }

    @Override
    void process(Cap35Payload payload) {

    }
}
