/*
 * Reads the SD card sizes from a flat JSON reply when responseCode is 0, after running the
 * superclass parse.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.GetDevSdInfoResult;

public class TutkGetDevSdInfoResult extends GetDevSdInfoResult {
    public TutkGetDevSdInfoResult(int sessionId, int resultCode, int flag, String jsonResult) {
        super(sessionId, resultCode, flag, jsonResult);
    }

    @Override
    protected void parserJson(String jsonResult) {
        super.parserJson(jsonResult);
        if (responseCode == 0) {
            Response response = gson.fromJson(jsonResult, Response.class);
            totalSize = response.total_size;
            freeSize = response.free_size;
            usedSize = response.used_size;
        }
    }

    class Response {
        public int result;
        /**
         * Sizes are read as long, so values beyond 2147483647 fit. Nothing checks that used plus
         * free equals total.
         */
        public long total_size;
        public long used_size;
        public long free_size;
    }
}
