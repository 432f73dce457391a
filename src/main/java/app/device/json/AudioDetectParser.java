/*
 * Reads the audio detection settings from a device reply: the switch goes into aSwitch and the
 * sensitivity into level, both copied unchanged.
 */
package app.device.json;

import com.obravia.platform.device.result.GetAudioDetectResult;
import com.obravia.platform.device.ulife.response.GetAudioDetectResponse;

public class AudioDetectParser extends GetAudioDetectResult{

    public AudioDetectParser(int sessionId, int resultCode, String errorMsg){
        super(sessionId,resultCode,errorMsg);
    }
    @Override
    protected void parserJson(String json) {
        final GetAudioDetectResponse res =  gson.fromJson(json,GetAudioDetectResponse.class);
        // If any level of the reply is missing, aSwitch and level keep whatever the superclass
        // set.
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final GetAudioDetectResponse.Param deviceParam = res.Body.DeviceParam;
            aSwitch = deviceParam.un_switch;
            level = deviceParam.un_sensitivity;
        }
    }
}
