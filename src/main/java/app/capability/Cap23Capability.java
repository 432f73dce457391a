/*
 * Handler for code "cap23"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap23Capability extends CapabilityHandler<Cap23Payload> {
    Cap23Capability() {
        super("cap23");
    }

    @Override
    void process(Cap23Payload payload) {

    }
}
