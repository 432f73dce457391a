/*
 * Shows a short bottom toast whose view is a fixed-size, centered TextView styled from app colour
 * and dimension resources.
 */
package app.ui.toast;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldefen.ulifeplus.R;

public class ToastUtils {
    /**
     * Call this on a Looper thread, usually the main one, because Toast requires it.
     */
    public static void showToast(Context context, String message){
        Toast toast = new Toast(context);
        TextView textView = new TextView(context);
        textView.setWidth(320);
        textView.setHeight(60);
        textView.setText(message);
        textView.setTextColor(context.getResources().getColor(R.color.mainButtonNormalColor));
        // Uses pixel units because getDimensionPixelSize already returns pixels, so the size is
        // not scaled twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_32px));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(context.getResources().getColor(R.color.mine_background));
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }
}
