/*
 * Reads the phone's current Wi-Fi connection. For a network not flagged as 5G, it stores the SSID,
 * BSSID, local IP and MAC in the shared AddDeviceInfo object and then shows the SSID. submitWifi
 * validates the entered SSID and password and records them in the same object, together with the
 * device id and the setting-Wi-Fi add type. It then asks the view to open QR scanning. Device and
 * platform results are ignored.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;

import app.ui.DevicePresenter;

import app.misc.NetUtils;
import app.misc.WifiHelper;

public class OfflineConfigPresenter extends DevicePresenter<OfflineConfigView> {

    @Override
    public void onNetworkChanged(int networkType) {
        super.onNetworkChanged(networkType);
        refreshWifiInfo();
    }


    public void refreshWifiInfo() {
        WifiHelper wifiHelper = new WifiHelper(activity);
        WifiInfo wifiInfo = wifiHelper.updateConnectionInfo();
        // With no connection info the view is left as it was.
        if (wifiInfo != null) {
            String ssid = NetUtils.trimSsid(wifiHelper.updateConnectionInfo().getSSID());
            // Parsed as (name contains "5G") or NetUtils.is5G. The match is case-sensitive, so
            // "Home_5G" takes this branch but "home_5g" relies on is5G alone.
            if (!TextUtils.isEmpty(ssid) && ssid.contains("5G") || NetUtils.is5G(activity)) {
                view.showSsid(null, true);
            } else {
                // Android's placeholder for an unreadable SSID leaves AddDeviceInfo untouched and
                // disables the form.
                if (TextUtils.equals(ssid, "<unknown ssid>")) {
                    view.showSsid(null, false);
                    return;
                }
                AddDeviceInfo.getInfo().ssid = ssid;
                AddDeviceInfo.getInfo().bssid = wifiHelper.getBssid();
                AddDeviceInfo.getInfo().localIp = wifiHelper.getIpAddress();
                AddDeviceInfo.getInfo().phoneMac = wifiHelper.getMacAddress();
                view.showSsid(ssid, false);
            }
        }

    }


    public void submitWifi(String ssid, String wifiPsw) {

        // The SSID is checked first, so with both fields empty only the SSID message is shown.
        if (TextUtils.isEmpty(ssid)) {
            showShortToast(activity.getString(R.string.ssid_empty));
        } else if (TextUtils.isEmpty(wifiPsw)) {
            showShortToast(activity.getString(R.string.psw_is_empty));
        } else {
            AddDeviceInfo.getInfo().addType = AddDeviceInfo.TYPE_SETTING_WIFI;
            AddDeviceInfo.getInfo().ssid = ssid;
            AddDeviceInfo.getInfo().wifiPsw = wifiPsw;
            AddDeviceInfo.getInfo().devUid = deviceId;
            WifiHelper wifiHelper = new WifiHelper(activity);
            WifiInfo wifiInfo = wifiHelper.updateConnectionInfo();
            // Without connection info, the BSSID, IP and MAC keep whatever refreshWifiInfo stored
            // earlier.
            if (null != wifiInfo) {
                AddDeviceInfo.getInfo().bssid = wifiHelper.getBssid();
                AddDeviceInfo.getInfo().localIp = wifiHelper.getIpAddress();
                AddDeviceInfo.getInfo().phoneMac = wifiHelper.getMacAddress();
            }
            view.openQrScan();
        }
    }

    @Override
    public void onDevResult(String devUid, DevResult result) {

    }

    @Override
    public void onPlatResult(PlatResult result) {

    }
}
