/*
 * Builds toasts whose view is a plain TextView styled with the app's resources instead of the
 * system layout, and each call makes a new Toast and shows it at once. The variants differ in text
 * source, colors, background, icon and gravity.
 */
package app.misc;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldefen.ulifeplus.R;

public class ToastUtils {

    /**
     * duration goes straight to Toast, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToast(Context context,
                                 CharSequence text, int duration) {
        Toast toast = new Toast(context);
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(context.getResources().getColor(android.R.color.white));
        // The text size comes from a pixel dimension, so COMPLEX_UNIT_PX keeps it from being
        // scaled a second time.
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_28px));
        t.setGravity(Gravity.CENTER);
        t.setBackgroundResource(R.drawable.toast_bg_shape);
        toast.setView(t);
        toast.setDuration(duration);
        toast.show();
    }

    public static void showIconToast(Context context,
                                     int icon, String tips, int paddingRes) {
        // Always shown long, and without the text color, size or background that the other
        // variants set.
        Toast toast = new Toast(context);
        TextView t = new TextView(context);
        t.setText(tips);
        // The icon sits to the left of the text at its intrinsic size, separated from it by the
        // paddingRes dimension in pixels.
        t.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(icon), null, null, null);
        t.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(paddingRes));
        t.setGravity(Gravity.CENTER);
        toast.setView(t);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showGravityToast(Context context,
                                        CharSequence text, int duration, int gravity) {
        Toast toast = new Toast(context);
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(context.getResources().getColor(android.R.color.white));
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_28px));
        t.setGravity(Gravity.CENTER);
        // This second color call overrides the white set above, so the text shows in the accent
        // color.
        t.setTextColor(context.getResources().getColor(R.color.colorAccent));
        t.setBackgroundResource(R.drawable.toast_bg_shape_s);
        toast.setView(t);
        // The offsets are 0, so the toast sits exactly at the given gravity.
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }

    public static void showResToast(Context context,
                                    int textRes, int duration) {
        Toast toast = new Toast(context);
        TextView t = new TextView(context);
        t.setText(textRes);
        t.setTextColor(context.getResources().getColor(android.R.color.white));
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_28px));
        t.setGravity(Gravity.CENTER);
        t.setBackgroundResource(R.drawable.toast_bg_shape);
        toast.setView(t);
        toast.setDuration(duration);
        toast.show();
    }

}
