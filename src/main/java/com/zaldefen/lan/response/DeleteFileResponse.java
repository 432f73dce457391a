/*
 * Asks the device to delete one record file through NativeDeleteFile and reports only the native
 * result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * @功能 删除指定视频（文件）请求返回抽象类
 */
public abstract class DeleteFileResponse extends BaseResultResponse {

    /**
     * The file name on the device, as FileDay.fileName supplies it.
     */
    private String path;

    public DeleteFileResponse(LanSession session, String path) {
        super(session, BaseResult.PlatCmd.deleteFile);
        this.path = path;
    }

    @Override
    protected int doResquest(int channel) {
        return session.NativeDeleteFile(channel, path);
    }

}
