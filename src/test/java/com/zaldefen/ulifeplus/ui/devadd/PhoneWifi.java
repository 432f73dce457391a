/*
 * Shadows WifiManager so the app's Wi-Fi calls read and change CameraLan's world. Connection info
 * describes the network CameraLan says the phone is on, a scan lists CameraLan's networks in
 * range, and enabling a saved network with attemptConnect makes the phone join it through
 * CameraLan.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import standin.CameraLan;

/**
 * The phone's Wi-Fi radio in the stand-in world (standin.CameraLan): the networks in reach (the
 * home Wi-Fi, the hotspots of cameras waiting to be set up), the one the phone is on, and joining
 * one with WifiManager.enableNetwork. Register with {@code @Config(shadows = PhoneWifi.class)}.
 */
@Implements(WifiManager.class)
public class PhoneWifi extends ShadowWifiManager {

    @Implementation
    @Override
    protected WifiInfo getConnectionInfo() {
        CameraLan lan = CameraLan.get();
        String ssid = lan.phoneNetwork();
        // This is null for an SSID that CameraLan does not know; the BSSID and frequency below
        // then fall back.
        CameraLan.Network network = lan.network(ssid);
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadow = org.robolectric.shadow.api.Shadow.extract(info);
        shadow.setSSID(ssid);
        shadow.setBSSID(network == null ? null : network.bssid);
        // Derives a network id that stays the same for each SSID and lies in 1..1000; for example,
        // a hashCode whose remainder is -437 gives 438.
        shadow.setNetworkId(Math.abs(ssid.hashCode() % 1000) + 1);
        shadow.setFrequency(network == null ? 2437 : network.frequency);
        shadow.setMacAddress(lan.phoneMac());
        try {
            shadow.setInetAddress(InetAddress.getByName(lan.phoneIp()));
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
        return info;
    }

    @Implementation
    @Override
    protected List<ScanResult> getScanResults() {
        List<ScanResult> list = new ArrayList<>();
        for (CameraLan.Network network : CameraLan.get().inRange()) {
            // Every result reports the same level, -50. A network without a password is shown as
            // open with "[ESS]", and any other network as WPA2.
            list.add(ShadowScanResult.newInstance(network.ssid, network.bssid,
                    network.password == null ? "[ESS]" : "[WPA2-PSK-CCMP][ESS]", -50, network.frequency));
        }
        return list;
    }

    @Implementation
    @Override
    protected boolean enableNetwork(int netId, boolean attemptConnect) {
        // Calls the parent first, so the shadow's own record of enabled networks is kept and its
        // answer is returned unchanged.
        boolean enabled = super.enableNetwork(netId, attemptConnect);
        WifiConfiguration config = getWifiConfiguration(netId);
        // The phone joins only when the parent enabled the network, a connect was asked for, and a
        // saved configuration exists for the id.
        if (enabled && attemptConnect && config != null) {
            CameraLan.get().phoneJoin(unquote(config.SSID), unquote(config.preSharedKey));
        }
        return enabled;
    }

    private static String unquote(String s) {
        // WifiConfiguration holds the SSID and key in double quotes, so "\"HomeNet\"" becomes
        // HomeNet. Null, a string shorter than two characters, or a string without quotes on both
        // ends is returned as it is.
        return s != null && s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }
}
