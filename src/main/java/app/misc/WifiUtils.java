package app.misc;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

/**
 * The phone's Wi-Fi: which network it is on, and joining one.
 */
public class WifiUtils {
    private final WifiManager wifiManager;

    public WifiUtils(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /**
     * SSID of the network the phone is on, without quotes; null when not on Wi-Fi.
     */
    public static String getConnectedSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || info.getNetworkId() == -1) {
            return null;
        }
        String ssid = NetUtils.formatSsid(info.getSSID());
        return WifiManager.UNKNOWN_SSID.equals(info.getSSID()) || "<unknown ssid>".equals(ssid) ? null : ssid;
    }

    public static String getCurrentSsid(Context context) {
        return getConnectedSsid(context);
    }

    /**
     * The saved configuration for an SSID, or null.
     */
    public static WifiConfiguration lookupNetwork(Context context, String ssid) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configs = wifiManager == null ? null : wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            if (TextUtils.equals(NetUtils.formatSsid(config.SSID), ssid)) {
                return config;
            }
        }
        return null;
    }

    /**
     * Joins a network, using its saved configuration when given, else a new one (open when the
     * password is empty, WPA otherwise).
     */
    public boolean connect(String ssid, String password, WifiConfiguration saved) {
        int networkId;
        if (saved != null) {
            networkId = saved.networkId;
        } else {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + ssid + "\"";
            if (TextUtils.isEmpty(password)) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            }
            networkId = wifiManager.addNetwork(config);
        }
        if (networkId == -1) {
            return false;
        }
        wifiManager.disconnect();
        boolean enabled = wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
        return enabled;
    }
}
