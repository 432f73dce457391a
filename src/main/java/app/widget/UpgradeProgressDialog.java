/*
 * Shows upgrade progress in a dialog that neither back nor an outside touch can dismiss. The
 * caller pushes progress and max through setProgress and decides what the single button does.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

/**
 * Progress of a device upgrade with a percent figure and one button.
 */
public class UpgradeProgressDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView percentText;
    private final View button;

    public UpgradeProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_upgrade_progress);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        progressBar = findViewById(R.id.pb_progress);
        percentText = findViewById(R.id.tv_progress);
        button = findViewById(R.id.btn_upgrade_close);
    }

    public void setProgress(int progress, int max) {
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        // Integer division gives a whole percent: for example, 37 of 150 gives 3700 / 150 = 24%. A
        // max of 0 shows 0% instead of dividing by zero.
        percentText.setText(max == 0 ? "0%" : progress * 100 / max + "%");
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
