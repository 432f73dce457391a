/*
 * Reads a sub-device report: the parent device id, and one Empty object per reported sub-device,
 * but only when the constructor's code is 0.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.QuerySubDevReportResponse;

import app.model.Empty;

import java.util.ArrayList;
import java.util.List;

public class QuerySubDevReportResult extends PlatResult {

    public String deviceId;
    /**
     * Null when the code is non-zero, Body is missing, or SubDevList is absent or empty. Nothing
     * from an entry is copied into its Empty, so only the count carries over; for example, three
     * entries give a list of size 3.
     */
    public List<Empty> subDevList;

    public QuerySubDevReportResult(int eventType, int code, String json) {
        super(PlatCmd.querySubDevReport, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        QuerySubDevReportResponse response = null;
        response = gson.fromJson(json, QuerySubDevReportResponse.class);
        if (responseCode != 0 || response == null) {
            return;
        }

        if (response.Body != null) {
            deviceId = response.Body.DeviceId;
            List<QuerySubDevReportResponse.SubDevInfo> list = response.Body.SubDevList;
            if (list != null && list.size() > 0) {
                subDevList = new ArrayList<Empty>();
                for (QuerySubDevReportResponse.SubDevInfo info : response.Body.SubDevList) {
                    Empty subDev = new Empty();
                    int chanNum = info.ChanNum;
                    subDevList.add(subDev);
                }
            }
        }

    }
}
