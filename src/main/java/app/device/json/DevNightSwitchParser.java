/*
 * Reads the night-switch reply into the inherited auto and dayNight fields, copying both values as
 * given. A null response, Body or DeviceParam leaves both fields as they were.
 */
package app.device.json;

import com.obravia.platform.device.result.GetDevNightSwitchResult;
import com.obravia.platform.device.ulife.response.GetDevNightSwitchResponse;

public class DevNightSwitchParser extends GetDevNightSwitchResult {

    public DevNightSwitchParser(int resultCode, int sn, String msg) {
        super(resultCode, sn, msg);
    }

    @Override
    protected void parserJson(String json) {
        GetDevNightSwitchResponse response = gson.fromJson(json, GetDevNightSwitchResponse.class);
        do {
            if (response == null) {
                break;
            }
            if (response.Body == null) {
                break;
            }
            GetDevNightSwitchResponse.Param param = response.Body.DeviceParam;
            if (param == null) {
                break;
            }
            // Both fields are set together, so after a successful parse they always come from the
            // same reply.
            auto = param.un_auto;
            dayNight = param.un_day_night;
        } while (false);
    }
}
