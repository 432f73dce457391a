/*
 * Copies a "cap12" payload's time and offset into a DevTimeInfo kept in the public measurement
 * field; a null payload leaves measurement unset.
 */
package app.capability;

import app.device.model.DevTimeInfo;

public class Cap12Capability extends CapabilityHandler<Cap12Payload> {
    public DevTimeInfo measurement;

    Cap12Capability() {
        super("cap12");
    }

    @Override
    void process(Cap12Payload payload) {
        if (payload != null) {
            measurement = new DevTimeInfo();
            measurement.appTimeSec = payload.x;
            measurement.timeZone = payload.y;
        }
    }
}
