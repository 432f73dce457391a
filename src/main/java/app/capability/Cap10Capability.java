/*
 * Handler for code "cap10"; process receives the parsed payload and stores nothing.
 */
package app.capability;

public class Cap10Capability extends CapabilityHandler<Cap10Payload> {
    Cap10Capability() {
        super("cap10");
    }

    @Override
    void process(Cap10Payload payload) {

    }
}
