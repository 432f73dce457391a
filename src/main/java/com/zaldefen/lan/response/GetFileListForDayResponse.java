/*
 * Fetches the record files of one day. doResquest passes date, fileType and a fresh list to
 * NativeGetVideoListForDay and stores the list in files only when the call returns 0. Both the
 * success and the failure result wrap whatever files holds.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.FileDay;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetFileListForDayResult;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能 获取某天录像文件列表请求返回抽象类
 */
public abstract class GetFileListForDayResponse extends BaseResponse<GetFileListForDayResult> {

    /**
     * date and fileType go to the native call unchanged; no format or range check is made here.
     */
    private String date;
    private int fileType;

    /**
     * Stays null until a request returns 0.
     */
    protected List<FileDay> files;

    public GetFileListForDayResponse(LanSession session, String date, int fileType) {
        super(session, BaseResult.PlatCmd.getFileListForDay);
        this.date = date;
        this.fileType = fileType;
    }

    @Override
    protected GetFileListForDayResult getFailedData(int resultCode) {
        // files is still null here unless an earlier run of this object succeeded.
        return new GetFileListForDayResult(cmd, resultCode, files);
    }

    @Override
    protected GetFileListForDayResult getSuccessData(int resultCode) {
        return new GetFileListForDayResult(cmd, resultCode, files);
    }

    @Override
    protected int doResquest(int channel) {
        // The native call fills this list with one FileDay per record. It replaces files only on a
        // 0 return, so a failed call never leaves a partial list behind.
        List<FileDay> list = new ArrayList<FileDay>();
        int result = session.NativeGetVideoListForDay(channel, date, fileType, list);
        if (result == 0) {
            files = list;
        }
        return result;
    }

}
