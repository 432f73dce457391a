/*
 * Handler for code "cap52"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap52Capability extends CapabilityHandler<Cap52Payload> {
    Cap52Capability() {
        super("cap52");
    }

    @Override
    void process(Cap52Payload payload) {

    }
}
