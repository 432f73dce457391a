/*
 * Connects TimePickerActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id, casts it to the field's type and stores it in the
 * activity. It also wires the left and right texts to onViewClicked through debouncing listeners.
 * ButterKnife's required lookups throw if an id is missing from the layout. unbind undoes all of
 * this once; a second call throws.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;
import com.wx.wheelview.widget.WheelView;


public class TimePickerActivity_ViewBinding implements Unbinder {
    private TimePickerActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View leftTextView;

    private View rightTextView;


    public TimePickerActivity_ViewBinding(final TimePickerActivity target, View source) {
        this.target = target;

        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);

        View mLeftTextView = Utils.findRequiredView(source, R.id.left_text, "field 'mLeftText' and method 'onViewClicked'");

        target.mLeftText = Utils.castView(mLeftTextView, R.id.left_text, "field 'mLeftText'", TextView.class);
        this.leftTextView = mLeftTextView;
        // DebouncingOnClickListener drops rapid repeat clicks before passing the click to the
        // activity.
        mLeftTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        View mRightTextView = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");

        target.mRightText = Utils.castView(mRightTextView, R.id.right_text, "field 'mRightText'", TextView.class);
        this.rightTextView = mRightTextView;
        mRightTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mWheelViewHour = Utils.findRequiredViewAsType(source, R.id.wheelView_hour, "field 'mWheelViewHour'", WheelView.class);
        target.mWheelViewMinute = Utils.findRequiredViewAsType(source, R.id.wheelView_minute, "field 'mWheelViewMinute'", WheelView.class);
    }


    @Override
    public void unbind() {
        TimePickerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind hits the check above and throws.
        this.target = null;


        target.mBackImg = null;
        target.mLeftText = null;
        target.mTextTitle = null;
        target.mRightText = null;
        target.mWheelViewHour = null;
        target.mWheelViewMinute = null;

        // Removing the listeners drops their references to the activity.
        this.leftTextView.setOnClickListener(null);
        this.leftTextView = null;
        this.rightTextView.setOnClickListener(null);
        this.rightTextView = null;
    }
}
