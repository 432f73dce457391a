/*
 * Starts downloading a record file through NativeStartDownloadVideo and reports only the native
 * result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.DownloadInfo;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 开启下载流请求返回抽象类
 */
public abstract class StartDownLoadResponse extends BaseResultResponse {

    /**
     * Holds the device file name and the local save path; it is kept by reference, not copied.
     */
    private DownloadInfo info;

    public StartDownLoadResponse(LanSession session, DownloadInfo info) {
        super(session, BaseResult.PlatCmd.startDownload);
        this.info = info;
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeStartDownloadVideo(channel, info);
    }

}
