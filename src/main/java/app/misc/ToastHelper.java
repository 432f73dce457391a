package app.misc;

import android.content.Context;

/**
 * Toast with an icon beside the text.
 */
public class ToastHelper {

    public static void showIconToast(Context context, int icon, String tips, int paddingRes) {
        ToastUtils.showIconToast(context, icon, tips, paddingRes);
    }
}
