/*
 * Builds one day's list of timed events from a DevCmd.getRecDayEventList reply. parserJson decodes
 * a flat Response and copies result and total_num. It then turns each day_event_list entry into a
 * NumericPair that holds the start and end times as decimal strings and the event type as tag. Any
 * exception during decoding is logged and printed rather than passed on.
 */
package com.obravia.platform.device.result;

import java.util.ArrayList;
import java.util.List;

import app.device.model.NumericPair;

import logging.Logger;

public class GetRecDayEventListResult extends DevResult {
    public int result;
    public int totalNum;
    public List<NumericPair> stInfo;

    public GetRecDayEventListResult(int errCode, int pcSessionId, int devId, String jsonData) {
        super(errCode, DevCmd.getRecDayEventList, pcSessionId, devId, jsonData);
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
            // stInfo is created before the null check on day_event_list, so a reply with no list
            // gives an empty stInfo; a null reply leaves it as it was.
            stInfo = new ArrayList<>();
            if (response.day_event_list == null) {
                return;
            }

            for (int i = 0; (response.day_event_list != null && i < response.day_event_list.size()); i++) {
                NumericPair info = new NumericPair();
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
