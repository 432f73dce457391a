/*
 * Reads the tlight switch from a JSON reply into tLightSwitch, following the same response, Body,
 * DeviceParam path as the other parsers.
 */
package app.device.json;

import com.obravia.platform.device.result.GetTlightSwitchResult;

public class TlightSwitchParser extends GetTlightSwitchResult {

    public TlightSwitchParser(int sn, int what, String msg) {
        super(0, sn, what, msg);
    }

    @Override
    protected void parserJson(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A null at any level exits early, leaving tLightSwitch at its previous value.
        do {
            if (response == null) {
                break;
            }
            if (response.Body == null) {
                break;
            }
            Response.Param param = response.Body.DeviceParam;
            if (param == null) {
                break;
            }
            tLightSwitch = param.tlight_switch;
        } while (false);
    }
}
