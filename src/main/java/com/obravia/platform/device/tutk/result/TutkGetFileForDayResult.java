/*
 * Reads the per-day file listing from a JSON reply into a new FileForDay after the superclass
 * parse. The listing arrives as one pipe-separated string, and each piece becomes a DayFileEntry
 * built as an inner object of that FileForDay.
 */
package com.obravia.platform.device.tutk.result;

import android.text.TextUtils;

import com.obravia.platform.device.result.GetFileForDayResult;

import java.util.ArrayList;

import app.device.model.FileForDay;

public class TutkGetFileForDayResult extends GetFileForDayResult {

    public TutkGetFileForDayResult(int sessionId, int resultCode, int flag, String jsonResult) {
        super(sessionId, resultCode, flag, jsonResult);
    }

    @Override
    protected void parserJson(String jsonResult) {
        super.parserJson(jsonResult);
        // Only a null or empty string skips parsing. responseCode is not checked, so an error
        // reply that has a body is still parsed.
        if (!TextUtils.isEmpty(jsonResult)) {
            Response response = gson.fromJson(jsonResult, Response.class);
            forDay = new FileForDay();
            forDay.fileStatus = response.result;
            forDay.totalNum = response.total_num;
            forDay.currNo = response.curr_no;
            forDay.dayFile = new ArrayList<>();
            if (!TextUtils.isEmpty(response.day_file_list)) {
                // The pipe is escaped because split takes a regex. "a|b|" gives two entries
                // because trailing empty pieces are dropped, while a leading pipe yields an empty
                // first entry.
                String[] fileList = response.day_file_list.split("\\|");
                for (int i = 0; fileList != null && i < fileList.length; i++) {
                    FileForDay.DayFileEntry tmpFile = forDay.new DayFileEntry(fileList[i]);
                    forDay.dayFile.add(tmpFile);
                }
            }
        }
    }

    class Response {
        public int result;
        public int total_num;
        public int curr_no;
        public String day_file_list;
    }
}
