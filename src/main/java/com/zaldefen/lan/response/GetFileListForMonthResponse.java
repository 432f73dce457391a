/*
 * Fetches the days of a month that hold records. doResquest passes date and a fresh list to
 * NativeGetVideoListForMonth and stores the list in days only when the call returns 0. Both the
 * success and the failure result wrap whatever days holds.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.FileMonth;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetFileListForMonthResult;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能 获取某月有录像的日期请求返回抽象类
 */
public abstract class GetFileListForMonthResponse extends BaseResponse<GetFileListForMonthResult> {

    /**
     * Sent to the native call as given; no format check is made here.
     */
    private String date;

    /**
     * Stays null until a request returns 0.
     */
    protected List<FileMonth> days;

    public GetFileListForMonthResponse(LanSession session, String date) {
        super(session, BaseResult.PlatCmd.getFileListForMonth);
        this.date = date;
    }

    @Override
    protected GetFileListForMonthResult getFailedData(int resultCode) {
        // days is still null here unless an earlier run of this object succeeded.
        return new GetFileListForMonthResult(cmd, resultCode, days);
    }

    @Override
    protected GetFileListForMonthResult getSuccessData(int resultCode) {
        return new GetFileListForMonthResult(cmd, resultCode, days);
    }

    @Override
    protected int doResquest(int channel) {
        // Filled by the native call and published to days only on a 0 return, so a failure never
        // exposes a partly filled list.
        List<FileMonth> list = new ArrayList<FileMonth>();
        int result = session.NativeGetVideoListForMonth(channel, date, list);
        if (result == 0) {
            days = list;
        }
        return result;
    }

}
