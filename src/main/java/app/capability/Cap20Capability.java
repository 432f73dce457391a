/*
 * Deprecated handler for code "cap20"; process receives its payload and stores nothing.
 */
package app.capability;

@Deprecated
public class Cap20Capability extends CapabilityHandler<Cap20Payload> {
    Cap20Capability() {
        super("cap20");
    }

    @Override
    void process(Cap20Payload payload) {

    }
}
