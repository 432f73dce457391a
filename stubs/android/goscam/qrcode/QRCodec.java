// Stand-in for the vendor QR codec library (android.goscam.qrcode.QRCodec over the native
// zaldefen-qrc library, not served by any registry). It builds the text that the QR code shown
// to a camera carries: a JSON object {"ver":1,"uid":..,"ssid":..,"pwd":..} that a camera
// (stand-in) reads to join that Wi-Fi.
package android.goscam.qrcode;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodec {
    private static boolean validApp;

    /**
     * The library serves only an app that identifies itself; texts are built only after this check.
     */
    public static boolean checkValidApp(Context context) {
        validApp = context != null && !TextUtils.isEmpty(context.getPackageName());
        return validApp;
    }

    /**
     * Text of the version-1 smart-config QR code for the camera uid and the Wi-Fi it should join;
     * null before checkValidApp passed.
     */
    public static String getSmartCfgQRTextV1(String uid, String ssid, String pwd) {
        if (!validApp) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("ver", 1);
            json.put("uid", uid == null ? "" : uid);
            json.put("ssid", ssid == null ? "" : ssid);
            json.put("pwd", pwd == null ? "" : pwd);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
