/*
 * Handler for code "cap13"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap13Capability extends CapabilityHandler<Cap13Payload> {
    Cap13Capability() {
        super("cap13");
    }
    @Override
    void process(Cap13Payload payload) {
    }
}
