/*
 * Reads a light on/off schedule from a device reply into a MotionDetectParam, reusing that class's
 * fields: the on hour and minute go in x and y, and the off hour and minute go in width and
 * height.
 */
package app.device.json;

import app.device.model.MotionDetectParam;
import app.util.BitUtils;
import com.obravia.platform.device.result.GetLightTimeInfoResult;
import com.obravia.platform.device.ulife.response.GetLightTimeInfoResponse;

public class LightTimeInfoParser extends GetLightTimeInfoResult{

    public LightTimeInfoParser(int sessionId, int resultCode, String errorMsg){
        super(sessionId, resultCode,errorMsg);
    }
    @Override
    protected void parserJson(String json) {
        GetLightTimeInfoResponse res = gson.fromJson(json, GetLightTimeInfoResponse.class);

        if (res != null && res.Body != null && res.Body.DeviceParam != null) {
            GetLightTimeInfoResponse.Param deviceParam = res.Body.DeviceParam;
            MotionDetectParam timeInfo = new MotionDetectParam();
            this.timeInfo = timeInfo;
            timeInfo.x = deviceParam.un_on_hour;
            timeInfo.y = deviceParam.un_on_min;
            timeInfo.width = deviceParam.un_off_hour;
            timeInfo.height = deviceParam.un_off_min;
            // The weekday switch value is expanded by BitUtils.toBits with a count of 7, and the
            // result is kept in gridEnabled.
            timeInfo.gridEnabled = BitUtils.toBits(deviceParam.un_wday_switch, 7);
        }
    }
}
