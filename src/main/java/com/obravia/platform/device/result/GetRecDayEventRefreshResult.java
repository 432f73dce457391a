/*
 * Parses a DevCmd.getRecDayEventRefresh reply with the same layout and steps as the day event
 * list: result and total_num are copied, and each day_event_list entry becomes a NumericPair.
 * Exceptions during decoding are caught, logged and printed, so a bad reply leaves only the fields
 * assigned before the failure.
 */
package com.obravia.platform.device.result;

import java.util.ArrayList;
import java.util.List;

import app.device.model.NumericPair;

import logging.Logger;

public class GetRecDayEventRefreshResult extends DevResult {
    public int result;
    public int totalNum;
    public List<NumericPair> stInfo;

    public GetRecDayEventRefreshResult(int errCode, int pcSessionId, int devId, String jsonData) {

        super(errCode, DevCmd.getRecDayEventRefresh, pcSessionId, devId, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        try {
            Response response = gson.fromJson(jsonData, Response.class);
            if (response == null) {
                return;
            }
            result = response.result;
            totalNum = response.total_num;
            stInfo = new ArrayList<>();
            if (response.day_event_list == null) {
                return;
            }

            for (int i = 0; (response.day_event_list != null && i < response.day_event_list.size()); i++) {
                NumericPair info = new NumericPair();
                // String concatenation turns each int into its decimal text, so start_time 3600
                // and end_time 7200 give first "3600" and second "7200", while type is kept as a
                // number in tag.
                info.first = "" + response.day_event_list.get(i).start_time;
                info.second = "" + response.day_event_list.get(i).end_time;
                info.tag = response.day_event_list.get(i).type;
                stInfo.add(info);
            }
        } catch (Exception e) {
            Logger.log("GetRecDayEventListResult", e.getMessage());
            e.printStackTrace();
        }
    }

    static class Response {
        public int result;
        public int total_num;

        public List<Data> day_event_list;

        public static class Data {
            public int start_time;
            public int end_time;
            public int type;
        }
    }
}
