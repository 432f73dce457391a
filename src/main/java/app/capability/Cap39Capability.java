/*
 * Serializable handler for code "cap39" whose payload type is an inner class here; process stores
 * nothing.
 */
package app.capability;

import java.io.Serializable;

public class Cap39Capability extends CapabilityHandler<Cap39Capability.Cap39Item> implements Serializable {
    public Cap39Capability() {
        super("cap39");
    }

    class Cap39Item extends CapabilityPayload {

    }

    @Override
    void process(Cap39Item payload) {

    }


}
