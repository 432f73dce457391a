/*
 * Handler for code "cap19"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap19Capability extends CapabilityHandler<Cap19Payload> {
    Cap19Capability() {
        super("cap19");
    }

    @Override
    void process(Cap19Payload payload) {

    }
}
