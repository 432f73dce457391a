// Stand-in for the vendor smart-config library's configuration (android.goscam.smartconn, shipped
// with the native iotsmart library, not served by any registry).
package android.goscam.smartconn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the phone sends to a camera waiting for Wi-Fi: the network, its password, and who asks.
 * build() encodes the fields into the payload the sender repeats.
 */
public class SmartConfig {
    public String usr;
    public String matchUid;
    public String ssid;
    public String pwd;
    public String bssid;
    public String phoneMac;
    public int localIp;

    /** the encoded configuration; null until build() */
    String payload;

    public void build() {
        try {
            JSONObject json = new JSONObject();
            json.put("usr", usr);
            json.put("uid", matchUid);
            json.put("ssid", ssid);
            json.put("pwd", pwd);
            json.put("bssid", bssid);
            json.put("mac", phoneMac);
            json.put("ip", localIp);
            payload = json.toString();
        } catch (JSONException e) {
            payload = null;
        }
    }
}
