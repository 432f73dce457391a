/*
 * Reads a channel PIR-detect reply from JSON into the inherited sensitivity, delay, on/off,
 * channel and alarm-ring fields. A missing response, Body or DeviceParam leaves all of those
 * fields as they were.
 */
package app.device.json;

import com.obravia.platform.device.result.GetChannelPirDetectResult;
import com.obravia.platform.device.ulife.response.GetChannelPirDetectResponse;

public class ChannelPirDetectParser extends GetChannelPirDetectResult {

    /**
     * Passes 0 as the first superclass argument; callers supply only sn, what and msg.
     */
    public ChannelPirDetectParser(int sn, int what, String msg) {
        super(0, sn, what, msg);
    }
    
    @Override
    protected void parserJson(String json) {
        GetChannelPirDetectResponse response = gson.fromJson(json, GetChannelPirDetectResponse.class);
        // The do/while(false) lets each null check break out before any field is written.
        do {
            if (response == null) {
                break;
            }
            if (response.Body == null) {
                break;
            }
            GetChannelPirDetectResponse.Param param = response.Body.DeviceParam;
            if (param == null) {
                break;
            }
            sensitivity = param.un_sensitivity;
            delay = param.un_delay;
            onOff = param.un_switch;
            channel = param.channel;
            alarmRing = param.un_alarm_ring;
        } while (false);
    }
}
