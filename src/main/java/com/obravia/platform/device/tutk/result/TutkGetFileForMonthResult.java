/*
 * Reads the per-month event listing from a JSON reply into a new FileForMonth after the superclass
 * parse. It splits the pipe-separated monthevent_list into MonthFileEntry objects tied to that
 * FileForMonth.
 */
package com.obravia.platform.device.tutk.result;

import android.text.TextUtils;

import com.obravia.platform.device.result.GetFileForMonthResult;

import java.util.ArrayList;
import java.util.List;

import app.device.model.FileForMonth;

public class TutkGetFileForMonthResult extends GetFileForMonthResult {

    public TutkGetFileForMonthResult(int sessionId, int resultCode, int flag, String jsonResult) {
        super(sessionId, resultCode, flag, jsonResult);
    }

    @Override
    protected void parserJson(String jsonResult) {
        super.parserJson(jsonResult);
        // There is no responseCode check here; an empty reply is read as a default Response.
        // fileForMoth is rebuilt on each
        // parse, with an empty mothFile when monthevent_list is null or empty.
        Response response = gson.fromJson(jsonResult, Response.class);
        if (response == null) {
            response = new Response();
        }
        fileForMoth = new FileForMonth();
        // With the substitute Response, fileStatus, totalNum and currNo all become 0.
        fileForMoth.fileStatus = response.result;
        fileForMoth.totalNum = response.total_num;
        fileForMoth.currNo = response.curr_no;
        fileForMoth.mothFile = new ArrayList<>();
        if (!TextUtils.isEmpty(response.monthevent_list)) {
            // split takes a regex, so the pipe is escaped. "3|7|" gives two entries because
            // trailing empty pieces are dropped, but "|3" gives an empty first piece that still
            // becomes an entry.
            String[] fileList = response.monthevent_list.split("\\|");
            for (int i = 0; fileList != null && i < fileList.length; i++) {
                // Each entry is created through fileForMoth.new, so it is bound to the same
                // FileForMonth that holds the list.
                FileForMonth.MonthFileEntry tmpFile = fileForMoth.new MonthFileEntry(fileList[i]);
                fileForMoth.mothFile.add(tmpFile);
            }
        }
    }

    class Response {
        public int result;
        public int total_num;
        public int curr_no;
        public String monthevent_list;
        public List<Integer> reserved = new ArrayList<>();
    }
}
