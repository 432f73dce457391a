/*
 * Reads the door camera status from a device reply into camStatus.
 */
package app.device.json;

import com.obravia.platform.device.result.CheckDoorCamStatusResult;
import com.obravia.platform.device.ulife.response.CheckDoorCamStatusResponse;

public class DoorCamStatusParser extends CheckDoorCamStatusResult{

    public DoorCamStatusParser(int sessionId, int resultCode, String curCmd) {
        super(sessionId, resultCode, curCmd);
    }

    @Override
    protected void parserJson(String json) {
        final CheckDoorCamStatusResponse res =  gson.fromJson(json,CheckDoorCamStatusResponse.class);
        // camera_status is copied as sent. When the reply lacks a Body or DeviceParam, camStatus
        // keeps the value the superclass gave it.
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final CheckDoorCamStatusResponse.Param deviceParam = res.Body.DeviceParam;
            camStatus = deviceParam.camera_status;
        }
    }
}
