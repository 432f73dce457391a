/*
 * Handler for code "cap25"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap25Capability extends CapabilityHandler<Cap25Payload> {
    Cap25Capability() {
        super("cap25");
    }

    @Override
    void process(Cap25Payload payload) {

    }
}
