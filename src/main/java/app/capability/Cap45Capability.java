/*
 * Handler for code "cap45"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap45Capability extends CapabilityHandler<Cap45Payload> {
    Cap45Capability() {
        super("cap45");
    }

    @Override
    void process(Cap45Payload payload) {

    }
}
