/*
 * Keeps a "cap65" payload's untyped value list in the public values field, sharing that same list
 * object rather than copying it.
 */
package app.capability;

import java.util.List;

public class Cap65Capability extends CapabilityHandler<Cap65Payload> {
    Cap65Capability() {
        super("cap65");
    }

    public List<Object> values;

    @Override
    void process(Cap65Payload payload) {
        if (payload != null) {
            values = payload.values;
        }
    }
}
