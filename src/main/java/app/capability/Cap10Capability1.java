/*
 * Deprecated handler for code "cap10-1"; process receives its payload and stores nothing.
 */
package app.capability;

@Deprecated
public class Cap10Capability1 extends CapabilityHandler<Cap10Payload1> {
    Cap10Capability1() {
        super("cap10-1");
    }

    @Override
    void process(Cap10Payload1 payload) {

    }
}
