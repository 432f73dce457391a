/*
 * Reads the tlight time from a JSON reply into tLightTime, following the same response, Body,
 * DeviceParam path as the other parsers.
 */
package app.device.json;

import com.obravia.platform.device.result.GetTlightTimeResult;

public class TlightTimeParser extends GetTlightTimeResult {

    public TlightTimeParser(int sn, int what, String msg) {
        super(0, sn, what, msg);
    }

    @Override
    protected void parserJson(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A null at any level exits early, leaving tLightTime at its previous value.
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
            tLightTime = param.tlight_time;
        } while (false);
    }
}
