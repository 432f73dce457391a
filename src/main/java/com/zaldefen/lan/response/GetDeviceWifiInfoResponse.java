/*
 * Fetches the list of Wi-Fi networks the device can see. doResquest hands a fresh list to
 * NativeGetWifiList and stores it in wifiList only when the call returns 0. Both the success and
 * the failure result wrap whatever wifiList holds at that moment.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.WifiInfo;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetDeviceWifiInfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能 获取设备可见wifi列表请求返回抽象类
 */
public abstract class GetDeviceWifiInfoResponse extends BaseResponse<GetDeviceWifiInfoResult> {

    /**
     * Stays null until a request returns 0.
     */
    protected List<WifiInfo> wifiList;

    public GetDeviceWifiInfoResponse(LanSession session) {
        super(session, BaseResult.PlatCmd.getDeviceWifiInfo);
    }

    /**
     * On failure, wifiList is null, or it still holds the list from an earlier successful run of
     * this same object.
     */
    @Override
    protected GetDeviceWifiInfoResult getFailedData(int resultCode) {
        return new GetDeviceWifiInfoResult(cmd, resultCode, wifiList);
    }

    @Override
    protected GetDeviceWifiInfoResult getSuccessData(int resultCode) {
        return new GetDeviceWifiInfoResult(cmd, resultCode, wifiList);
    }

    @Override
    protected int doResquest(int channel) {
        // The native call adds one WifiInfo per network to the list passed in.
        List<WifiInfo> list = new ArrayList<WifiInfo>();
        // A new list on each call keeps entries from a failed call out of wifiList.
        int result = session.NativeGetWifiList(channel, list);
        if (result == 0) {
            wifiList = list;
        }
        return result;
    }

}
