/*
 * Builds an overlay that shows either a loading spinner, a start icon, or a 50-second countdown
 * with a progress ring, all stacked in the centre. Its child views are created in onFinishInflate,
 * so hide, showLoading and startCountdown require the view to have been inflated from layout. The
 * countdown is a chain of message-100 handler ticks every 100 ms; it updates the text once per
 * second and the ring on every tick, and it reports onStatusChanged(100, 0) when time runs out.
 * forceGone blocks every state change and every visibility change. The tick chain is paused on
 * detach and resumed on reattach.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

public class TalkSendStatusView extends RelativeLayout {

    public interface OnTalkStatusListener {

        void onStatusChanged(int what, int arg);
    }

    private ImageView backgroundImage;

    private ImageView startIcon;

    private RoundProgressBar progressRing;

    private ProgressBar loadingBar;

    private TextView countdownText;

    /**
     * Countdown time left in ms, starting at 50000 and falling by 100 per tick, so it hits exactly
     * 0 and the zero check below terminates.
     */
    private int remainingMillis;

    OnTalkStatusListener listener;

    boolean forceGone;

    /**
     * Records whether a tick was pending at detach, so onAttachedToWindow can resume the countdown
     * where it stopped.
     */
    private boolean tickingWhenDetached;

    private Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                remainingMillis = remainingMillis - 100;
                // Only whole seconds update the label, so the text changes every tenth tick.
                if (remainingMillis % 1000 == 0) {
                    countdownText.setText((remainingMillis / 1000) + "s");
                }
                //计算环形进度在总时间所占的比例
                int realProgress = (int) ((50000 - remainingMillis) * 1f / 50000 * 500);
                if (realProgress != progressRing.getProgress()) {
                    progressRing.setProgress(realProgress);
                }
                if (remainingMillis == 0) {
                    timerHandler.removeMessages(100);
                    if (listener != null) {
                        listener.onStatusChanged(100, 0);
                    }
                } else {
                    // Each tick schedules the next one; the chain continues until time runs out or
                    // hide or detach removes the pending message.
                    timerHandler.sendEmptyMessageDelayed(100, 100);
                }
            }
        }
    };

    public TalkSendStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 隐藏这个View
     */
    public void hide() {
        if (forceGone) {
            return;
        }
        startIcon.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        countdownText.setVisibility(View.INVISIBLE);
        progressRing.setVisibility(View.INVISIBLE);
        setVisibility(View.INVISIBLE);
        // 终止下timerHandler
        timerHandler.removeMessages(100);
    }

    /**
     * 显示转圈圈loading
     */
    public void showLoading() {
        if (forceGone) {
            return;
        }
        startIcon.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.INVISIBLE);
        progressRing.setVisibility(View.INVISIBLE);
        setVisibility(View.VISIBLE);
    }


    /**
     * 显示50s倒计时，如果未设置listener则只显示start
     */
    public void startCountdown() {
        if (forceGone) {
            return;
        }
        // The countdown runs only when someone can be told it finished; without a listener, just
        // the start icon is shown.
        if (listener != null) {
            loadingBar.setVisibility(View.INVISIBLE);
            // Clears any pending tick first, so restarting cannot leave two chains running, which
            // would count down twice as fast.
            timerHandler.removeMessages(100);
            progressRing.setMax(500);
            progressRing.setProgress(0);
            progressRing.setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.VISIBLE);
            remainingMillis = 50000;
            countdownText.setText("50s");
            timerHandler.sendEmptyMessageDelayed(100, 100);
        } else {
            startIcon.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.INVISIBLE);
        }
        setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children are added in drawing order, so the background sits underneath the icon, ring,
        // spinner and text that follow.
        backgroundImage = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        backgroundImage.setLayoutParams(layoutParams);
        backgroundImage.setImageResource(R.drawable.ic_play_speak_bg);
        addView(backgroundImage);

        startIcon = new ImageView(getContext());
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(CENTER_IN_PARENT);
        startIcon.setLayoutParams(layoutParams3);
        startIcon.setImageResource(R.drawable.ic_play_speak_start);
        addView(startIcon);

        progressRing = new RoundProgressBar(getContext());
        LayoutParams layoutParamsring = new LayoutParams(
                (int) (getResources().getDimension(R.dimen.w_130px)),
                (int) (getResources().getDimension(R.dimen.w_130px)));
        layoutParamsring.addRule(CENTER_IN_PARENT);
        progressRing.setLayoutParams(layoutParamsring);
        addView(progressRing);

        loadingBar = new ProgressBar(getContext());
        LayoutParams layoutParams2 = new LayoutParams((LayoutParams.WRAP_CONTENT), (LayoutParams.WRAP_CONTENT));
        layoutParams2.addRule(CENTER_IN_PARENT);
        loadingBar.setLayoutParams(layoutParams2);
        addView(loadingBar);

        countdownText = new TextView(getContext());
        LayoutParams layoutParams4 = new LayoutParams((LayoutParams.WRAP_CONTENT), (LayoutParams.WRAP_CONTENT));
        layoutParams4.addRule(CENTER_IN_PARENT);
        countdownText.setLayoutParams(layoutParams4);
        countdownText.setTextColor(getResources().getColor(R.color.white));
        addView(countdownText);

        // Everything starts hidden until one of the show methods is called.
        startIcon.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        countdownText.setVisibility(View.INVISIBLE);
        progressRing.setVisibility(View.INVISIBLE);
        setVisibility(View.INVISIBLE);
    }

    public void setForceGone(boolean forceGone) {
        this.forceGone = forceGone;
        if (forceGone) {
            // Calls the superclass directly because the overridden setVisibility ignores calls
            // while forceGone is set; clearing the flag does not restore visibility.
            super.setVisibility(View.GONE);
        }
    }

    public void setOnTalkStatusListener(OnTalkStatusListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Checks for a pending tick before removing it, so no message is handled while the view is
        // off screen.
        tickingWhenDetached = timerHandler.hasMessages(100);
        timerHandler.removeMessages(100);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tickingWhenDetached) {
            tickingWhenDetached = false;
            // remainingMillis is preserved, so the countdown continues from the value it had at
            // detach.
            timerHandler.sendEmptyMessageDelayed(100, 100);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Makes forceGone win over every caller, including the show and hide methods in this
        // class.
        if (forceGone) {
            return;
        }
        super.setVisibility(visibility);
    }
}
