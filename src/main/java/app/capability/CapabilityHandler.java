/*
 * Abstract base typing each handler by its payload; CapabilityFactory calls process once per
 * handler.
 */
package app.capability;

public abstract class CapabilityHandler<T extends CapabilityPayload> {
    public CapabilityHandler(String capCode) {

    }

    abstract void process(T payload);
}
