/*
 * Builds a RecordSettings from a "cap16" payload and keeps it in the public result field. Most
 * fields are copied one to one, and weekdays is filled only for one repeat setting.
 */
package app.capability;

import app.device.model.RecordSettings;
import app.util.BitUtils;
import weekday.Defaults;

public class Cap16Capability extends CapabilityHandler<Cap16Payload> {
    public RecordSettings result;

    Cap16Capability() {
        super("cap16");
    }

    @Override
    void process(Cap16Payload payload) {
        if (payload != null) {
            result = new RecordSettings();

            result.schedule = payload.schedule;
            result.mode = payload.mode;

            // Only when repeatType equals Defaults.defaultValue and repeatCycle is 3 is
            // weekdayBits expanded by BitUtils.toBits with width 16. In every other case weekdays
            // stays unassigned.
            if (payload.repeatType == Defaults.defaultValue && payload.repeatCycle == 3) {
                result.weekdays = BitUtils.toBits(payload.weekdayBits, 16);
            }

            result.names = payload.names;
            result.startHour = payload.startHour;
            result.endHour = payload.endHour;
            result.channels = payload.channels;
            result.preRecordSec = payload.preRecordSec;
            result.postRecordSec = payload.postRecordSec;
        }
    }
}
