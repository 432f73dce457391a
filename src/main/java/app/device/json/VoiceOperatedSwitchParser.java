/*
 * Reads the voice-operated switch setting from a JSON reply into voiceOperatedSwitch, following
 * the same response, Body, DeviceParam path as the other parsers.
 */
package app.device.json;

import com.obravia.platform.device.result.GetVoiceOperatedSwitchResult;

public class VoiceOperatedSwitchParser extends GetVoiceOperatedSwitchResult {

    public VoiceOperatedSwitchParser(int sn, int what, String msg) {
        super(0, sn, what, msg);
    }

    @Override
    protected void parserJson(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A null at any level exits early, leaving voiceOperatedSwitch at its previous value.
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
            voiceOperatedSwitch = param.voice_operated_switch;
        } while (false);
    }
}
