/*
 * Reads a flat JSON alarm reply into a new DevAlarmInfo holding the alarm type, picture URL,
 * humiture value and channel. Parsing happens only when responseCode is 0, and this override does
 * not call super.parserJson.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.GetAlarmResult;

import app.device.model.DevAlarmInfo;

public class TutkGetAlarmResult extends GetAlarmResult {
    public TutkGetAlarmResult(int sessionId, int resultCode, int flag, String jsonResult) {
        super(sessionId, resultCode, flag, jsonResult);
    }

    @Override
    protected void parserJson(String jsonResult) {
        if (responseCode == 0) {
            Response response = gson.fromJson(jsonResult, Response.class);
            alarmInfo = new DevAlarmInfo();
            alarmInfo.alarmType = response.alarm_type;
            alarmInfo.picUrl = response.pic_url;
            alarmInfo.humitureValue = response.humiture_value;
            // The flag field on DevAlarmInfo carries the reply's channel number, not the flag
            // passed to the constructor.
            alarmInfo.flag = response.channel;
        }
    }

    class Response {
        public int alarm_type;
        public String pic_url;
        public double humiture_value;
        public int channel;
    }
}
