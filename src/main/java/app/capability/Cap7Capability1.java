/*
 * Rebuilds a "cap7-1" payload's item list as Cap7Entry objects in the public items field. Each
 * value is copied in order.
 */
package app.capability;

import app.model.Cap7Entry;

import java.util.ArrayList;
import java.util.List;

public class Cap7Capability1 extends CapabilityHandler<Cap7Payload1> {
    Cap7Capability1() {
        super("cap7-1");
    }

    public List<Cap7Entry> items;

    @Override
    void process(Cap7Payload1 payload) {
        if (payload != null) {
            items = new ArrayList<>();

            // A null payload list yields an empty items list, while a null payload leaves items
            // null.
            for (int i = 0; payload.items != null && i < payload.items.size(); i++) {
                Cap7Payload1.Cap7Item item = payload.items.get(i);

                Cap7Entry entry = new Cap7Entry();
                entry.value = item.value;

                items.add(entry);
            }
        }
    }
}
