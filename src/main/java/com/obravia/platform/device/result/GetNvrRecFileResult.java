/*
 * Turns a recorder's file-list JSON reply into an NvrRecFile model. parserJson does nothing when
 * responseCode is nonzero. Otherwise it decodes the flat Response with Gson, copies its four
 * counters, and turns each FileResponse entry into a RecFileInfo. Start and end times are rebuilt
 * from the m_-prefixed TimeResponse fields. The nested Response, FileResponse and TimeResponse
 * types serve only as Gson targets for this mapping.
 */
package com.obravia.platform.device.result;

import java.util.ArrayList;
import java.util.List;

import app.device.model.NvrRecFile;
import app.device.model.RecFileInfo;

public class GetNvrRecFileResult extends DevResult {
    protected NvrRecFile recFile;

    public GetNvrRecFileResult(int errCode, int pcSessionId, int devId, String jsonData) {
        super(errCode, DevCmd.getNvrRecFile, pcSessionId, devId, jsonData);
    }

    public NvrRecFile getNvrRecFile() {
        return recFile;
    }

    @Override
    protected void parserJson(String jsonData) {
        // With a nonzero responseCode nothing is built and recFile is not assigned, so
        // getNvrRecFile returns whatever the field already held.
        if (responseCode != 0) {
            return;
        }
        Response response = gson.fromJson(jsonData, Response.class);
        recFile = new NvrRecFile();
        recFile.size = response.size;
        recFile.length = response.length;
        recFile.times = response.times;
        recFile.curTime = response.curTime;
        // files is always a new list, so a reply with no files array gives an empty list rather
        // than null.
        recFile.files = new ArrayList<>();
        for (int i = 0; (response.files != null && i < response.files.size()); i++) {
            FileResponse f = response.files.get(i);
            RecFileInfo info = new RecFileInfo();
            info.deviceId = f.deviceId;
            info.length = f.length;
            info.frames = f.frames;
            info.channel = f.channel;
            info.recordType = f.recordType;
            info.fileName = f.fileName;

            // TimeInfo is an inner class of RecFileInfo, so each instance has to be created
            // through the owning info object.
            info.startTime = info.new TimeInfo();
            info.startTime.microsecond = f.startTime.m_microsecond;
            info.startTime.year = f.startTime.m_year;
            info.startTime.month = f.startTime.m_month;
            info.startTime.day = f.startTime.m_day;
            info.startTime.hour = f.startTime.m_hour;
            info.startTime.minute = f.startTime.m_minute;
            info.startTime.second = f.startTime.m_second;

            info.endTime = info.new TimeInfo();
            info.endTime.microsecond = f.endTime.m_microsecond;
            info.endTime.year = f.endTime.m_year;
            info.endTime.month = f.endTime.m_month;
            info.endTime.day = f.endTime.m_day;
            info.endTime.hour = f.endTime.m_hour;
            info.endTime.minute = f.endTime.m_minute;
            info.endTime.second = f.endTime.m_second;

            recFile.files.add(info);
        }
    }

    /**
     * Field names mirror the JSON keys. Gson leaves a missing numeric key at 0 and a missing files
     * array at null, which the loop condition checks before reading its size.
     */
    class Response {
        public int size;
        public int length;
        public int times;
        public int curTime;
        public List<FileResponse> files;
    }

    class FileResponse {
        public int deviceId;
        public int length;
        public int frames;
        public int channel;
        public int recordType;
        public String fileName;
        public TimeResponse startTime;
        public TimeResponse endTime;
    }

    class TimeResponse {
        public int m_microsecond;
        public int m_year;
        public int m_month;
        public int m_day;
        public int m_hour;
        public int m_minute;
        public int m_second;
    }
}
