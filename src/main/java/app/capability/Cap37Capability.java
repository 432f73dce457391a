/*
 * Handler for code "cap37"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap37Capability extends CapabilityHandler<Cap37Payload> {
    Cap37Capability() {
        super("cap37");
    }

    @Override
    void process(Cap37Payload payload) {

    }
}
