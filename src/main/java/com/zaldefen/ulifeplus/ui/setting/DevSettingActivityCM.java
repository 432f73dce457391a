/*
 * Same settings screen, except that the four voice-assistant flags on the passed capability record
 * are cleared before the base access logic runs, so the third-party access row stays hidden.
 */
package com.zaldefen.ulifeplus.ui.setting;

import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;

public class DevSettingActivityCM extends DevSettingActivity {
    @Override
    protected void updateAccessItems(Device cur, DevCap devCap) {
        if (devCap != null) {
            devCap.isSupportAlexaSkills = false;
            devCap.isSupportEhco = false;
            devCap.isSupportShow = false;
            devCap.isSupportGoogleHome = false;

        }
        super.updateAccessItems(cur, devCap);
    }
}
