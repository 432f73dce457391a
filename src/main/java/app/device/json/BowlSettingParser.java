/*
 * Reads the bowl setting from a device reply into an on/off flag and a time value.
 */
package app.device.json;

import com.obravia.platform.device.result.GetBowlSettingResult;
import com.obravia.platform.device.ulife.response.GetBowlSettingResponse;

public class BowlSettingParser extends GetBowlSettingResult{

    public BowlSettingParser(int sessionId, int reCode, String errorMsg){
        super(0,sessionId,reCode,errorMsg);
    }


    @Override
    protected void parserJson(String json) {
        final GetBowlSettingResponse res =  gson.fromJson(json,GetBowlSettingResponse.class);
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final GetBowlSettingResponse.Param deviceParam = res.Body.DeviceParam;
            // Only a value of exactly 1 counts as open; 0, 2 or any other value gives false.
            this.isOpen = deviceParam.bowl_setting == 1 ? true :false;
            // time_setting is copied as sent, with no range check.
            this.time = deviceParam.time_setting;
        }

    }
}
