/*
 * Handler for code "cap11-1"; process receives its payload and stores nothing.
 */
package app.capability;

public class Cap11Capability1 extends CapabilityHandler<Cap11Payload1> {
    Cap11Capability1() {
        super("cap11-1");
    }

    @Override
    void process(Cap11Payload1 payload) {

    }
}
