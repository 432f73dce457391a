/*
 * Builds and shows an AlertDialog from string resource ids. The two showDialog overloads differ
 * only in whether a theme id is passed to the Builder. The public show forwards to the unthemed
 * showDialog, and both showDialog overloads hand their Builder to the private show. That method
 * applies each part whose id is not -1, then calls builder.show(), so the dialog returned is
 * already on screen.
 */
package app.misc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Alert dialog from string ids. A title, message or button id of -1 leaves that part out.
 */
public class DialogHelper {

    public static AlertDialog showDialog(Context context, int titleId, int msgId, boolean cancelable,
                                         int negativeId, DialogInterface.OnClickListener negativeListener,
                                         int neutralId, DialogInterface.OnClickListener neutralListener,
                                         int positiveId, DialogInterface.OnClickListener positiveListener,
                                         int themeId) {
        // themeId goes straight to the Builder, so the dialog takes that style instead of the
        // context's default alert theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeId);
        return show(builder, titleId, msgId, cancelable, negativeId, negativeListener, neutralId, neutralListener, positiveId, positiveListener);
    }

    public static AlertDialog showDialog(Context context, int titleId, int msgId, boolean cancelable,
                                         int negativeId, DialogInterface.OnClickListener negativeListener,
                                         int neutralId, DialogInterface.OnClickListener neutralListener,
                                         int positiveId, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        return show(builder, titleId, msgId, cancelable, negativeId, negativeListener, neutralId, neutralListener, positiveId, positiveListener);
    }

    /**
     * Only forwards to the unthemed showDialog with the same arguments; the show overload that
     * takes a Builder is private, so callers of this name reach this one.
     */
    public static AlertDialog show(Context context, int titleId, int msgId, boolean cancelable,
                                   int negativeId, DialogInterface.OnClickListener negativeListener,
                                   int neutralId, DialogInterface.OnClickListener neutralListener,
                                   int positiveId, DialogInterface.OnClickListener positiveListener) {
        return showDialog(context, titleId, msgId, cancelable, negativeId, negativeListener, neutralId, neutralListener, positiveId, positiveListener);
    }

    /**
     * -1 is the marker for leaving a part out, so it must not be a real resource id. cancelable is
     * applied in every case, so passing false stops the back key from closing the dialog.
     */
    private static AlertDialog show(AlertDialog.Builder builder, int titleId, int msgId, boolean cancelable,
                                    int negativeId, DialogInterface.OnClickListener negativeListener,
                                    int neutralId, DialogInterface.OnClickListener neutralListener,
                                    int positiveId, DialogInterface.OnClickListener positiveListener) {
        if (titleId != -1) {
            builder.setTitle(titleId);
        }
        if (msgId != -1) {
            builder.setMessage(msgId);
        }
        builder.setCancelable(cancelable);
        // A button whose id is given with a null listener is still added; clicking it just closes
        // the dialog.
        if (negativeId != -1) {
            builder.setNegativeButton(negativeId, negativeListener);
        }
        if (neutralId != -1) {
            builder.setNeutralButton(neutralId, neutralListener);
        }
        if (positiveId != -1) {
            builder.setPositiveButton(positiveId, positiveListener);
        }
        // Builder.show() creates and displays the dialog in one step; callers keep the returned
        // dialog to dismiss it later.
        return builder.show();
    }
}
