/*
 * A seek bar that snaps to three levels: 0, 50 and 100. The bar is added in onFinishInflate. When
 * the user lifts the thumb, the progress is rounded to a level, the bar moves to it, and the
 * listener is told only if the level changed. setLevel moves the bar from code and needs the bar
 * to exist already.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.zaldefen.ulifeplus.R;

public class MotionLevelView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Last snapped level. A drag always leaves 0, 50 or 100, but setLevel stores whatever it is
     * given.
     */
    private int level = 0;

    public SeekBar seekBar;

    private OnMotionLevelChangedListener levelChangedListener;

    public MotionLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public int getLevel() {
        return level;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(View.inflate(getContext(), R.layout.layout_motion_view, null));
        seekBar = this.findViewById(R.id.sb_sen);
        // A range of 0 to 100 lets the level values map directly onto progress.
        seekBar.setMax(100);
        seekBar.setProgress(level);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Below 25 snaps to 0, 25 to 74 snaps to 50, and 75 or more snaps to 100. Example:
        // releasing at 60 while the level is 50 snaps to 50 with no callback, and releasing at 80
        // reports 100.
        int progress = seekBar.getProgress();
        int oldLevel = level;
        if (progress < 25) {
            setLevel(0);
            if (oldLevel != 0 && levelChangedListener != null) {
                levelChangedListener.onLevelChanged(this, 0);
            }
        } else if (progress >= 25 && progress < 75) {
            setLevel(50);
            if (oldLevel != 50 && levelChangedListener != null) {
                levelChangedListener.onLevelChanged(this, 50);
            }
        } else if (progress >= 75) {
            setLevel(100);
            if (oldLevel != 100 && levelChangedListener != null) {
                levelChangedListener.onLevelChanged(this, 100);
            }
        }
    }

    public void setLevel(int level) {
        this.level = level;
        // The bar listener is detached while the progress is set, so this change does not come
        // back through the bar callbacks. It is reattached afterward.
        this.seekBar.setOnSeekBarChangeListener(null);
        this.seekBar.setProgress(level);
        this.seekBar.setOnSeekBarChangeListener(this);
    }


    public void setOnMotionLevelChangedListener(OnMotionLevelChangedListener levelChangedListener) {
        this.levelChangedListener = levelChangedListener;
    }


    public interface OnMotionLevelChangedListener {
        void onLevelChanged(View view, int level);
    }

}
