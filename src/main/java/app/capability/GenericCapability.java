/*
 * Fallback handler for codes without a dedicated class; process stores nothing.
 */
package app.capability;

public class GenericCapability extends CapabilityHandler<GenericPayload> {

    public GenericCapability(String capCode) { super(capCode); }

    @Override
    void process(GenericPayload payload) {

    }
}
