/*
 * Reads the stream password from a device reply into streamPsw.
 */
package app.device.json;

import com.obravia.platform.device.result.GetStreamPswResult;
import com.obravia.platform.device.ulife.response.GetStreamPswResponse;

public class StreamPswParser extends GetStreamPswResult{

    public StreamPswParser(int sessionId, int subId, int reCode, String errorMsg){
        super(sessionId, subId,reCode,errorMsg);
    }

    @Override
    protected void parserJson(String json) {
        final GetStreamPswResponse res =  gson.fromJson(json,GetStreamPswResponse.class);
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final GetStreamPswResponse.Param deviceParam = res.Body.DeviceParam;
            // passwd is stored as sent, with no length or format check. A missing Body or
            // DeviceParam leaves streamPsw unchanged.
            this.streamPsw = deviceParam.passwd;
        }

    }
}
