/*
 * Cancels a record download through NativeStopDownloadVideo and reports only the native result
 * code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.DownloadInfo;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 取消下载请求返回抽象类
 */
public abstract class StopDownloadResponse extends BaseResultResponse {

    /**
     * Names the same file and path as the StartDownLoadResponse it cancels.
     */
    private DownloadInfo info;

    public StopDownloadResponse(LanSession session, DownloadInfo info) {
        super(session, BaseResult.PlatCmd.stopDownload);
        this.info = info;
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeStopDownloadVideo(channel, info);
    }

}
