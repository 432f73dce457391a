/*
 * Circular 60-second countdown overlay. onFinishInflate builds four stacked, hidden children;
 * startCountdown shows the ring and the seconds text and starts a 100 ms tick loop on a Handler,
 * and each tick advances the ring and updates the text. When the count reaches zero, the
 * registered StatusCallback gets code 100. If no callback is set when the countdown starts, only a
 * play icon is shown and no ticks run, so the listener must be registered before startCountdown.
 * Detaching from the window removes pending ticks, which ends the loop without calling the
 * callback.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

public class DialogStatusView extends RelativeLayout {

    private CircleProgressView progressRing;
    private TextView countdownText;
    private ProgressBar loadingProgress;
    /**
     * Milliseconds left. It starts at 60000 and falls by exactly 100 per tick, so it reaches 0
     * after 600 ticks.
     */
    private int remainingMillis;
    StatusCallback statusListener;
    private ImageView playIcon;

    /**
     * Created without a Looper, this Handler binds to the looper of the thread that constructs the
     * view, so ticks run on that thread, normally the UI thread.
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                DialogStatusView.this.remainingMillis = DialogStatusView.this.remainingMillis - 100;
                // The text changes only on whole seconds, once every ten ticks; e.g. 59000 left
                // shows 59s.
                if (DialogStatusView.this.remainingMillis % 1000 == 0) {
                    countdownText.setText(DialogStatusView.this.remainingMillis / 1000 + "s");
                }
                // Maps elapsed time onto the ring's 0 to 600 range set in startCountdown: with
                // 30000 ms left, (60000 - 30000) / 60000 * 600 = 300.
                int progressPercent = (int) ((60000 - DialogStatusView.this.remainingMillis) * 1.0f / 60000.0f * 600);
                if (progressPercent != progressRing.getProgress()) {
                    progressRing.setProgress(progressPercent);
                }
                // Each tick schedules the next one only while time remains, so the loop stops by
                // itself at zero.
                if (remainingMillis == 0) {
                    tickHandler.removeMessages(100);
                    if (statusListener != null) {
                        statusListener.onCountdownFinished(100, 0);
                    }
                } else {
                    tickHandler.sendEmptyMessageDelayed(100, 100L);
                }
            }
        }
    };

    public DialogStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown() {
        if (statusListener != null) {
            loadingProgress.setVisibility(INVISIBLE);
            // Dropping pending ticks first means a restart begins a fresh 60s count instead of
            // running two loops at once.
            tickHandler.removeMessages(100);
            progressRing.setMax(600);
            progressRing.setProgress(0);
            progressRing.setVisibility(VISIBLE);
            countdownText.setVisibility(VISIBLE);
            remainingMillis = 60000;
            countdownText.setText("60s");
            tickHandler.sendEmptyMessageDelayed(100, 100L);
        } else {
            playIcon.setVisibility(VISIBLE);
            loadingProgress.setVisibility(INVISIBLE);
        }
        setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconParams =new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // All four children are stacked in the center.
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playIcon = new ImageView(getContext());
        playIcon.setLayoutParams(iconParams);
        playIcon.setImageResource(R.drawable.ic_play_speak_start);
        addView(playIcon);
        progressRing = new CircleProgressView(getContext());
        RelativeLayout.LayoutParams ringParams = new RelativeLayout.LayoutParams(240, 240);
        ringParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressRing.setLayoutParams(ringParams);
        addView(this.progressRing);
        loadingProgress = new ProgressBar(getContext());
        RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.loadingProgress.setLayoutParams(spinnerParams);
        addView(this.loadingProgress);
        countdownText = new TextView(getContext());
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.countdownText.setLayoutParams(textParams);
        countdownText.setTextColor(getResources().getColor(R.color.white));
        countdownText.setTextSize(20.0f);
        addView(countdownText);
        playIcon.setVisibility(INVISIBLE);
        loadingProgress.setVisibility(INVISIBLE);
        countdownText.setVisibility(INVISIBLE);
        progressRing.setVisibility(INVISIBLE);
        // The whole view stays hidden until startCountdown makes it visible.
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        tickHandler.removeMessages(100);
        super.onDetachedFromWindow();
    }

    public void setOnTalkStatusListener(StatusCallback status) {
        this.statusListener = status;
    }

    public interface StatusCallback {
        void onCountdownFinished(int code, int arg);
    }
}
