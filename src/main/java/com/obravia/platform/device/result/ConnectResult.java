/*
 * Carries a device connection status report: the constructor keeps the status code and the
 * ConnType returned by ConnType.fromValue for the platform number, and the getters and setter
 * expose them.
 */
package com.obravia.platform.device.result;

import weekday.ConnType;

public class ConnectResult extends DevResult {

    private int conStatus;

    private ConnType connType;


    /**
     * @param devChn     设备通道
     * @param status     状态，2为正在连接，3为连接成功，4为发送密码结果，5为获取媒体信息结果，6为连接状态异常
     * @param requestId  请求id
     * @param platform   平台：0，内网，1，P2P，8，公网，9,APP_P2P
     * @param payloadStr 报文
     */
    public ConnectResult(int devChn, int status, int requestId, int platform, String payloadStr) {
        super(devChn, DevCmd.connect, status, requestId, payloadStr);
        this.conStatus = status;
        this.connType = ConnType.fromValue(platform);
    }

    public ConnType getConnType() {
        return connType;
    }

    public int getConnectStatus() {
        return conStatus;
    }

    /**
     * Changes only conStatus; the status already passed to the superclass constructor stays as it
     * was.
     */
    public void setConnectStatus(int connectStatus) {
        this.conStatus = connectStatus;
    }


    /**
     * The body is empty, so this result reads nothing from the payload.
     */
    @Override
    public void parserJson(String payload) {

    }
}
