/*
 * Deprecated handler for code "cap63"; process receives its payload and stores nothing.
 */
package app.capability;

@Deprecated
public class Cap63Capability extends CapabilityHandler<Cap63Payload> {
    Cap63Capability() {
        super("cap63");
    }

    @Override
    void process(Cap63Payload payload) {

    }
}
