/*
 * Handler for code "cap17"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap17Capability extends CapabilityHandler<Cap17Payload> {
    Cap17Capability() {
        super("cap17");
    }

    @Override
    void process(Cap17Payload payload) {

    }
}
