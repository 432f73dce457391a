/*
 * Wraps WifiManager and caches one WifiInfo snapshot. updateConnectionInfo must be called first,
 * and again to refresh, because the getters only read that cached snapshot.
 */
package app.misc;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiHelper {

    private WifiManager wifiManager = null;

    private WifiInfo wifiInfo = null;

    public WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * get BSSID
     *
     * @return bssid or "NULL"
     */
    public String getBssid() {
        // Before any update the getters return placeholders: "NULL" for strings and 0 for the IP.
        if (wifiInfo == null)
            return "NULL";

        return wifiInfo.getBSSID();
    }

    /**
     * get IP
     */
    public int getIpAddress() {
        if (wifiInfo == null)
            return 0;

        return wifiInfo.getIpAddress();
    }

    /**
     * get MAC
     */
    public String getMacAddress() {
        if (wifiInfo == null)
            return "NULL";

        return wifiInfo.getMacAddress();
    }

    public WifiInfo updateConnectionInfo() {
        // Replaces the cached snapshot on every call.
        wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo;
    }

}
