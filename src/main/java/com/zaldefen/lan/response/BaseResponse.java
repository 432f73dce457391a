/*
 * Runs one device request as a Runnable. run gets a channel of the type chosen at construction
 * from the session, calls the subclass's doResquest with it, turns the returned code into a
 * success or failure result, and hands that result to onResponseResult. Subclasses supply the
 * native call and the result objects, and equality depends only on command and session.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.BaseResult.PlatCmd;
import com.zaldefen.lan.result.BaseResult.ResultCode;

/**
 * @功能 请求回包生成抽象类(T需要继承BaseResult)
 */
public abstract class BaseResponse<T extends BaseResult> implements Runnable {

    /**
     * 短命令
     */
    public static final int AM_CHANNEL = 100;

    /**
     * 长命令
     */
    public static final int PM_CHANNEL = 101;

    /**
     * 不需要通道
     */
    public static final int NO_CHANNEL = 102;

    /**
     * Set by checkPmChannel or checkAmChannel before doResquest; it stays -1 for NO_CHANNEL
     * requests.
     */
    private int channel = -1;
    private int channelType = PM_CHANNEL;

    protected LanSession session;
    protected PlatCmd cmd;

    /**
     * Defaults to the long-command channel.
     */
    public BaseResponse(LanSession session, PlatCmd cmd) {
        this(session, PM_CHANNEL, cmd);
    }

    public BaseResponse(LanSession session, int channelType, PlatCmd cmd) {
        this.session = session;
        this.channelType = channelType;
        this.cmd = cmd;
    }

    public PlatCmd getPlatCmd() {
        return this.cmd;
    }

    public int getChannelType() {
        return channelType;
    }

    /**
     * 执行请求
     *
     * @param channel 通道
     * @return 结果码
     */
    protected abstract int doResquest(int channel);

    /**
     * @param resultCode 结果码
     * @return T 返回回包对象
     */
    protected abstract T getSuccessData(int resultCode);

    /**
     * @param resultCode 结果码
     * @return T 返回失败回包对象
     */
    protected abstract T getFailedData(int resultCode);

    /**
     * 结果回调
     */
    public abstract void onResponseResult(T result);

    /**
     * 请求结果
     */
    @Override
    public void run() {
        T result;
        // When no channel can be obtained, doResquest is skipped and the result carries
        // INVALID_CHANNEL.
        if (checkChannel()) {
            // Only a code equal to ResultCode.SUCCESS counts as success; every other code goes to
            // getFailedData.
            int resultCode = doResquest(channel);
            //判定结果
            if (resultCode == ResultCode.SUCCESS) {
                //发送成功
                result = getSuccessData(resultCode);
            } else {
                result = getFailedData(resultCode);
            }
        } else {
            result = getFailedData(ResultCode.INVALID_CHANNEL);
        }

        // Called exactly once per run, on the thread executing run.
        onResponseResult(result);
    }

    /**
     * @return 检查长命令通道
     */
    protected boolean checkPmChannel() {
        channel = session.checkPmChannel();
        return channel >= 0;
    }

    /**
     * @return 检查短命令通道
     */
    protected boolean checkAmChannel() {
        channel = session.checkAmChannel();
        return channel >= 0;
    }

    /**
     * @return 自动检查通道
     */
    protected boolean checkChannel() {
        if (PM_CHANNEL == channelType) {
            return checkPmChannel();
        } else if (AM_CHANNEL == channelType) {
            return checkAmChannel();
        } else {
            // NO_CHANNEL passes without touching the session; any other unknown type fails, so run
            // reports INVALID_CHANNEL.
            return NO_CHANNEL == channelType;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        BaseResponse other = (BaseResponse) obj;
        // cmd is compared by identity and session with equals, so two same-class requests for the
        // same command on the same session are equal whatever their other state.
        if (cmd != other.cmd)
            return false;
        if (session == null) {
            if (other.session != null)
                return false;
        } else if (!session.equals(other.session))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the same two fields equals uses, keeping both consistent:
        // 31*(31+hash(cmd))+hash(session), with null counted as 0.
        result = prime * result + ((cmd == null) ? 0 : cmd.hashCode());
        result = prime * result + ((session == null) ? 0 : session.hashCode());
        return result;
    }

}
