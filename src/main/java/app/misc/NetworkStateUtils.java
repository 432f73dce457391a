/*
 * Reports the type of the active network from ConnectivityManager, or -1 when there is none or it
 * is not connected; getNetworkState makes the same call.
 */
package app.misc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Type of the active network: ConnectivityManager.TYPE_MOBILE (0), TYPE_WIFI (1), ..., or -1 when
 * there is none.
 */
public class NetworkStateUtils {

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none and gives -1.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    public static int getNetworkState(Context context) {
        return getNetworkType(context);
    }
}
