/*
 * Converts a device capability result into a DevCap for the given uid. The result's capability
 * type code decides which capability class the payload is cast to, and so which parseDevCap
 * overload runs. The code and the payload's real class must agree, or the cast throws.
 */
package app.misc;

import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.zaldefen.ulifeplus.entity.DevCap;

import app.device.model.DevCapabilityA;
import app.device.model.DevCapabilityB;
import app.device.model.DevCapability;

public class DevCapParser {
    public static DevCap parseCapability(String uid, GetDevCapabilityResult result) {
        DevCap devCap = null;
        if (result.getCapabilityType() == 101) {
            DevCapabilityA devCapabilityA = (DevCapabilityA) result.getDevCapability();
            devCap = new DevCap().parseDevCap(uid, devCapabilityA);
        } else if (result.getCapabilityType() == 102) {
            DevCapabilityB devCapabilityB = (DevCapabilityB) result.getDevCapability();
            devCap = new DevCap().parseDevCap(uid, devCapabilityB);
        } else if (result.getCapabilityType() == 103) {
            DevCapability devCapability = (DevCapability) result.getDevCapability();
            devCap = new DevCap().parseDevCap(uid, devCapability);
        }
        // An unrecognised type code leaves devCap null, so the caller gets null.
        return devCap;
    }
}
