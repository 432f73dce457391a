// Stand-in for the vendor LAN-scan library's callback interface (android.goscam.net, shipped
// with the native zaldefen-lanscan library, not served by any registry).
package android.goscam.net;

/**
 * Told of each camera that announces itself on the LAN while a scan runs.
 */
public interface LanScanCallback {

    /**
     * @param uid        device id from the announcement
     * @param ip         the camera's address
     * @param timeoffset milliseconds since the scan started
     * @param tag        the camera's bind mode from the announcement
     */
    void onLanScanCallback(String uid, String ip, long timeoffset, int tag);
}
