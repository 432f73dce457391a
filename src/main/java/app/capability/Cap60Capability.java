/*
 * Handler for code "cap60"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap60Capability extends CapabilityHandler<Cap60Payload> {
    Cap60Capability() {
        super("cap60");
    }

    @Override
    void process(Cap60Payload payload) {

    }

}
