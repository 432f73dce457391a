/*
 * Reads motion detection settings from a device reply into a RecordSettings object, copying each
 * reply field onto one RecordSettings field as it comes.
 */
package app.device.json;

import app.device.model.RecordSettings;
import app.util.BitUtils;
import com.obravia.platform.device.result.GetMotionDetectResult;
import com.obravia.platform.device.ulife.response.GetMotionDetectResponse;
import weekday.Defaults;

public class MotionDetectParser extends GetMotionDetectResult{

    public MotionDetectParser(int sessionId, int resultCode, String errorMsg){
        super(sessionId,resultCode,errorMsg);
    }


    @Override
    protected void parserJson(String json) {
        final GetMotionDetectResponse res =  gson.fromJson(json,GetMotionDetectResponse.class);
        if(res != null && res.Body != null && res.Body.DeviceParam != null){
            final GetMotionDetectResponse.Param deviceParam = res.Body.DeviceParam;
            RecordSettings info = new RecordSettings();
            this.info = info;
            info.schedule = deviceParam.c_switch;
            info.mode = deviceParam.c_sensitivity;
            final int mode = deviceParam.un_mode;
            final int submode = deviceParam.un_submode;
            // weekdays is filled only when un_mode equals Defaults.defaultValue and un_submode is
            // 3. With submode 2, for example, weekdays keeps the RecordSettings default.
            if (mode == Defaults.defaultValue && submode == 3) {
                // un_enable is expanded by BitUtils.toBits with a count of 16.
                info.weekdays = BitUtils.toBits(deviceParam.un_enable, 16);
            }
            // rect_y feeds preRecordSec and rect_x feeds postRecordSec; below, un_width and
            // un_height become startHour and endHour.
            info.preRecordSec = deviceParam.rect_y;
            info.postRecordSec = deviceParam.rect_x;
            info.names = deviceParam.custom_time_period;
            info.channels = deviceParam.un_enable_str;
            info.startHour = deviceParam.un_width;
            info.endHour = deviceParam.un_height;
        }
    }
}
