/*
 * Small Wi-Fi helpers: strip the quotes Android puts around an SSID, test whether the current
 * connection is in the 5 GHz band, and reduce a scan list to one entry per visible name.
 */
package app.misc;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi names and bands.
 */
public class NetUtils {

    /**
     * Drops the quotes Android puts around an SSID ("home" to home).
     */
    public static String formatSsid(String ssid) {
        // Both ends must be quotes and the length at least 2, so a lone quote character comes back
        // unchanged; null passes through.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String trimSsid(String ssid) {
        return formatSsid(ssid);
    }

    /**
     * Whether the phone is on a 5 GHz Wi-Fi network.
     */
    public static boolean is5GWifi(Context context) {
        // getFrequency is in MHz, and the open bounds 4900 to 5900 take in the 5 GHz channels. A
        // 2412 MHz network gives false, as do a missing Wi-Fi manager and missing connection info.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info != null && info.getFrequency() > 4900 && info.getFrequency() < 5900;
    }

    public static boolean is5G(Context context) {
        return is5GWifi(context);
    }

    /**
     * Scan results without hidden networks, one per SSID (the strongest).
     */
    public static List<ScanResult> filterScanResults(List<ScanResult> scanResults) {
        // Order follows the first sighting of each SSID, and a stronger later entry replaces the
        // earlier one in its slot. level is in dBm, so -40 beats -70. The inner lookup is linear,
        // so the whole filter is quadratic in list size.
        List<ScanResult> filtered = new ArrayList<>();
        if (scanResults == null) {
            return filtered;
        }
        for (ScanResult result : scanResults) {
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            int index = -1;
            for (int i = 0; i < filtered.size(); i++) {
                if (filtered.get(i).SSID.equals(result.SSID)) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                filtered.add(result);
            } else if (result.level > filtered.get(index).level) {
                filtered.set(index, result);
            }
        }
        return filtered;
    }
}
