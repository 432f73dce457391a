/*
 * Deprecated "cap14-1" handler that rebuilds the payload's items, in order, as DevWifiInfo objects
 * in the public items field.
 */
package app.capability;

import app.device.model.DevWifiInfo;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class Cap14Capability1 extends CapabilityHandler<Cap14Payload1> {
    Cap14Capability1() {
        super("cap14-1");
    }

    public List<DevWifiInfo> items;

    @Override
    void process(Cap14Payload1 payload) {
        if (payload != null) {
            items = new ArrayList<>();

            // A null payload list yields an empty items list; items stays null only when the
            // payload itself is null.
            for (int i = 0; payload.items != null && i < payload.items.size(); i++) {
                Cap14Payload1.Cap14Item item = payload.items.get(i);

                DevWifiInfo obj = new DevWifiInfo();
                obj.ssid = item.name;
                obj.signal = item.count;

                items.add(obj);
            }
        }
    }
}
