package ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

import java.util.Locale;

/**
 * The controls a video view shows over its picture: the play state (loading, a Play button when
 * stopped, Retry after a failure), the camera-off panel, signal and temperature, the record
 * timer and a Stop button. Setters may be called from any thread; the views change on the
 * handler's thread. The buttons call the abstract on...() methods.
 */
public abstract class ViewCallback {

    private final Context context;
    private final Handler handler;

    private final ProgressBar loadingView;
    private final Button playButton;
    private final Button retryButton;
    private final LinearLayout switchPanel;
    private final Button switchButton;
    private final TextView infoText;
    private final TextView recordText;
    private final Button stopButton;

    private String signalText = "";
    private String temperatureText = "";
    private int controlsVisibility = View.VISIBLE;
    private long recordStartMs;
    private boolean recording;

    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                long seconds = (System.currentTimeMillis() - recordStartMs) / 1000;
                recordText.setText(context.getString(R.string.media_record_time,
                        String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60)));
                handler.postDelayed(this, 1000);
            }
        }
    };

    public ViewCallback(Context context, RelativeLayout parent, Handler handler) {
        this.context = context;
        this.handler = handler;

        loadingView = new ProgressBar(context);
        playButton = button(R.string.media_play);
        retryButton = button(R.string.media_retry);
        stopButton = button(R.string.media_stop);
        switchButton = button(R.string.media_turn_on);

        TextView switchText = new TextView(context);
        switchText.setText(R.string.media_camera_off);
        switchText.setTextColor(Color.WHITE);
        switchPanel = new LinearLayout(context);
        switchPanel.setOrientation(LinearLayout.VERTICAL);
        switchPanel.setGravity(Gravity.CENTER);
        switchPanel.addView(switchText);
        switchPanel.addView(switchButton);

        infoText = new TextView(context);
        infoText.setTextColor(Color.WHITE);
        recordText = new TextView(context);
        recordText.setTextColor(Color.RED);

        parent.addView(loadingView, centered());
        parent.addView(playButton, centered());
        parent.addView(retryButton, centered());
        parent.addView(switchPanel, centered());
        parent.addView(infoText, corner(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT));
        parent.addView(recordText, corner(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT));
        parent.addView(stopButton, corner(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT));

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClick();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStopClick();
            }
        });
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResume();
            }
        });

        showStatus(23);
        switchPanel.setVisibility(View.GONE);
        recordText.setVisibility(View.GONE);
    }

    /** The Play button was pressed. */
    public abstract void onPlayClick();

    /** The Stop button was pressed. */
    public abstract void onStopClick();

    /** The camera-off panel's Turn on button was pressed. */
    public abstract void onResume();

    /** The Retry button was pressed. */
    public abstract void onRetry();

    /** 20 starting and 21 stream open show loading, 22 playing shows the picture alone, 23 stopped
     * shows Play, 24 failed shows Retry. */
    public void setStatus(final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showStatus(status);
            }
        });
    }

    public void setSignalLevel(final int level) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                signalText = context.getString(R.string.media_signal, level);
                showInfo();
            }
        });
    }

    /** The temperature text, in red when it is outside the alarm range. */
    public void setTemperature(final String text, final boolean alarm) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                temperatureText = text;
                infoText.setTextColor(alarm ? Color.RED : Color.WHITE);
                showInfo();
            }
        });
    }

    /** Off shows the camera-off panel with its Turn on button. */
    public void setSwitchOn(boolean on) {
        setSwitchState(on, false);
    }

    /** Off shows the camera-off panel; a shared device (not the user's own) cannot turn it on. */
    public void setSwitchState(final boolean on, final boolean shared) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                switchPanel.setVisibility(on ? View.GONE : View.VISIBLE);
                switchButton.setVisibility(shared ? View.GONE : View.VISIBLE);
            }
        });
    }

    /** The size in dp of the centre controls; VideoPlayView passes 30 in portrait and 60 in
     * landscape. */
    public void setFps(final int size) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
                loadingView.getLayoutParams().width = px;
                loadingView.getLayoutParams().height = px;
                loadingView.requestLayout();
                playButton.setMinHeight(px);
                retryButton.setMinHeight(px);
            }
        });
    }

    /** Recording shows a timer from the seconds given, counting each second; false hides it. */
    public void setRecordTime(final long seconds, final boolean on) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(recordTick);
                recording = on;
                recordText.setVisibility(on ? View.VISIBLE : View.GONE);
                if (on) {
                    recordStartMs = System.currentTimeMillis() - seconds * 1000;
                    recordTick.run();
                }
            }
        });
    }

    /** The visibility (View.VISIBLE, INVISIBLE or GONE) of the view's own control bar. */
    public void setScreenType(final int visibility) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                controlsVisibility = visibility;
                stopButton.setVisibility(visibility);
            }
        });
    }

    /** Shows or hides the control bar, within the visibility set by setScreenType. */
    public void setControlsVisible(final boolean visible) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopButton.setVisibility(visible ? controlsVisibility : View.GONE);
            }
        });
    }

    /** Clears signal, temperature and the record timer. */
    public void clearDisplay() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                signalText = "";
                temperatureText = "";
                showInfo();
                handler.removeCallbacks(recordTick);
                recording = false;
                recordText.setVisibility(View.GONE);
            }
        });
    }

    /** Back to the stopped state. */
    public void resetView() {
        setStatus(23);
    }

    private void showStatus(int status) {
        loadingView.setVisibility(status == 20 || status == 21 ? View.VISIBLE : View.GONE);
        playButton.setVisibility(status == 23 ? View.VISIBLE : View.GONE);
        retryButton.setVisibility(status == 24 ? View.VISIBLE : View.GONE);
    }

    private void showInfo() {
        String text = signalText;
        if (temperatureText.length() > 0) {
            text = text.length() > 0 ? text + "  " + temperatureText : temperatureText;
        }
        infoText.setText(text);
    }

    private Button button(int textId) {
        Button button = new Button(context);
        button.setText(textId);
        return button;
    }

    private static RelativeLayout.LayoutParams centered() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;
    }

    private static RelativeLayout.LayoutParams corner(int vertical, int horizontal) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(vertical);
        lp.addRule(horizontal);
        return lp;
    }
}
