/*
 * Deprecated handler for code "cap43-1"; process receives its payload and stores nothing.
 */
package app.capability;

@Deprecated
public class Cap43Capability1 extends CapabilityHandler<Cap43Payload1> {
    Cap43Capability1() {
        super("cap43-1");
    }

    @Override
    void process(Cap43Payload1 payload) {

    }
}
