/*
 * Reads the tlight status from a JSON reply into tLightStatus, following the same response, Body,
 * DeviceParam path as the other parsers.
 */
package app.device.json;

import com.obravia.platform.device.result.GetTlightStatusResult;

public class TlightStatusParser extends GetTlightStatusResult {

    public TlightStatusParser(int sn, int what, String msg) {
        super(0, sn, what, msg);
    }

    @Override
    protected void parserJson(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A null at any level exits early, leaving tLightStatus at its previous value.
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
            tLightStatus = param.tlight_status;
        } while (false);
    }
}
