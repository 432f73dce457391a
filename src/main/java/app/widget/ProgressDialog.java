/*
 * Dialog that cannot be cancelled, showing a progress bar, a percent text and a retry button, all
 * looked up in dialog_progress when it is built. Callers push progress with updateProgress and
 * hook the retry button with setOnRetryClickListener.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

/**
 * Progress of a firmware update with a percent figure and a retry button.
 */
public class ProgressDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView percentText;
    private final View retryButton;

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_progress);
        // Neither the back key nor a touch outside closes it, so the caller must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        progressBar = findViewById(R.id.pb_progress);
        percentText = findViewById(R.id.tv_progress);
        retryButton = findViewById(R.id.btn_retry);
    }

    public void updateProgress(int progress, int max) {
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        // The percent is an integer rounded down: 3 of 7 gives 300 / 7 = 42%. A max of 0 shows
        // "0%" instead of dividing by zero.
        percentText.setText(max == 0 ? "0%" : progress * 100 / max + "%");
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }
}
