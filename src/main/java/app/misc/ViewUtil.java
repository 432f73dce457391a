/*
 * Returns the screen width in pixels from the resources' display metrics.
 */
package app.misc;

import android.content.Context;

/**
 * Screen measures.
 */
public class ViewUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
