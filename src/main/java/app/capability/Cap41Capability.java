/*
 * Handler for code "cap41"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap41Capability extends CapabilityHandler<Cap41Payload> {
    Cap41Capability() {
        super("cap41");
    }

    @Override
    void process(Cap41Payload payload) {

    }
}
