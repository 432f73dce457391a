/*
 * Turns a "cap2" payload's item list into Cap2Entry objects and keeps them in the public items
 * field. Each item's value is copied in order.
 */
package app.capability;

import app.model.Cap2Entry;

import java.util.ArrayList;
import java.util.List;

public class Cap2Capability extends CapabilityHandler<Cap2Payload> {
    public Cap2Capability() {
        super("cap2");
    }

    public List<Cap2Entry> items;

    @Override
    void process(Cap2Payload payload) {
        if (payload != null) {
            items = new ArrayList<>();
            // A null payload list gives an empty items list, while a null payload leaves items
            // null.
            for (int i = 0; payload.items != null && i < payload.items.size(); i++) {
                Cap2Entry entry = new Cap2Entry();
                entry.value = payload.items.get(i).value;

                items.add(entry);
            }
        }
    }
}
