/*
 * Reads the battery level from a device reply into level; the other constructor values go straight
 * to the superclass.
 */
package app.device.json;

import com.obravia.platform.device.result.GetBatteryLevelResult;
import com.obravia.platform.device.ulife.response.GetBatteryLevelResponse;

public class BatteryLevelParser extends GetBatteryLevelResult{

    public BatteryLevelParser(int sessionId, int hasLevel, int netState,String  status) {
        super(sessionId,hasLevel,netState,status);
    }

    @Override
    protected void parserJson(String json) {
        final GetBatteryLevelResponse res =  gson.fromJson(json,GetBatteryLevelResponse.class);
        // A missing Body or DeviceParam leaves level as the superclass left it.
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final GetBatteryLevelResponse.Param deviceParam = res.Body.DeviceParam;
            this.level = deviceParam.battery_level;
        }
    }
}
