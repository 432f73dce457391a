package widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

/**
 * A short notice in a small dialog; the caller dismisses it.
 */
public class TipDialog {

    public static Dialog show(Context context, String text) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_tip_shared);
        ((TextView) dialog.findViewById(R.id.tv_tip)).setText(text);
        dialog.show();
        return dialog;
    }
}
