/*
 * Serializable handler for code "cap40"; process receives its payload and stores nothing.
 */
package app.capability;

import java.io.Serializable;

public class Cap40Capability extends CapabilityHandler<Cap40Payload> implements Serializable {
    Cap40Capability() {
        super("cap40");
    }

    @Override
    void process(Cap40Payload payload) {

    }

}
