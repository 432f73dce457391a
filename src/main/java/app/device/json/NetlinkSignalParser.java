/*
 * Reads the network link signal strength from a device reply into level. subId is passed through
 * to the superclass with the other constructor values.
 */
package app.device.json;

import com.obravia.platform.device.result.GetNetlinkSignalResult;
import com.obravia.platform.device.ulife.response.GetNetlinkSignalResponse;

public class NetlinkSignalParser extends GetNetlinkSignalResult{

    public NetlinkSignalParser(int sessionId, int subId, int resultCode, String errorMsg){
        super(sessionId, subId,resultCode,errorMsg);
    }

    @Override
    protected void parserJson(String json) {
        final GetNetlinkSignalResponse res =  gson.fromJson(json,GetNetlinkSignalResponse.class);
        // Without a Body or DeviceParam, level is left as the superclass set it.
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final GetNetlinkSignalResponse.Param deviceParam = res.Body.DeviceParam;
            this.level = deviceParam.netlink_signal;
        }
    }
}
