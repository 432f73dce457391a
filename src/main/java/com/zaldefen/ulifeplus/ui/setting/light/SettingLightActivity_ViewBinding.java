/*
 * Wires SettingLightActivity's annotated views. The constructor looks up each id in the given root
 * view, casts it into the activity's field and, for clickable ids, installs a debounced listener
 * that forwards to onViewClicked. The eight clickable views are also kept in fields here so unbind
 * can detach their listeners. unbind may run only once; it clears every field it set on the
 * activity and every listener it installed.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zaldefen.ulifeplus.R;
import com.suke.widget.SwitchButton;


public class SettingLightActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the marker that bindings are gone.
     */
    private SettingLightActivity target;

    /**
     * Held only so unbind can remove the click listener from each view.
     */
    private View backImgView;
    private View rightTextView;
    /**
     * turnOnView and turnOffView hold the btn_turn_on and btn_turn_off rows, while turnOnTimeView
     * and turnOffTimeView hold the tv_turn_on_right and tv_turn_off_right texts.
     */
    private View turnOnView;
    private View turnOffView;
    private View turnOnTimeView;
    private View turnOffTimeView;
    private View sureView;
    private View cancelView;

    /**
     * Each lookup throws IllegalStateException naming the field or method if the id is missing
     * from source, and castView throws if the view is of another type, so the layout must contain
     * all these ids.
     */
    public SettingLightActivity_ViewBinding(final SettingLightActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error raised when the view cannot be found or
        // cast.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backImgView = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has run
        // the re-enable it posts after the previous click, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one step.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
        target.mTvTurnOnLeft = Utils.findRequiredViewAsType(source, R.id.tv_turn_on_left, "field 'mTvTurnOnLeft'", TextView.class);
        target.mIvTurnOnRight = Utils.findRequiredViewAsType(source, R.id.iv_turn_on_right, "field 'mIvTurnOnRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_turn_on_right, "field 'mTvTurnOnRight' and method 'onViewClicked'");
        target.mTvTurnOnRight = Utils.castView(view, R.id.tv_turn_on_right, "field 'mTvTurnOnRight'", TextView.class);
        turnOnTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_turn_on, "field 'mBtnTurnOn' and method 'onViewClicked'");
        target.mBtnTurnOn = Utils.castView(view, R.id.btn_turn_on, "field 'mBtnTurnOn'", RelativeLayout.class);
        turnOnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTurnOffLeft = Utils.findRequiredViewAsType(source, R.id.tv_turn_off_left, "field 'mTvTurnOffLeft'", TextView.class);
        target.mIvTurnOffRight = Utils.findRequiredViewAsType(source, R.id.iv_turn_off_right, "field 'mIvTurnOffRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_turn_off_right, "field 'mTvTurnOffRight' and method 'onViewClicked'");
        target.mTvTurnOffRight = Utils.castView(view, R.id.tv_turn_off_right, "field 'mTvTurnOffRight'", TextView.class);
        turnOffTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_turn_off, "field 'mBtnTurnOff' and method 'onViewClicked'");
        target.mBtnTurnOff = Utils.castView(view, R.id.btn_turn_off, "field 'mBtnTurnOff'", RelativeLayout.class);
        turnOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'mTvRepeat'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mWheelViewHour = Utils.findRequiredViewAsType(source, R.id.wheelView_hour, "field 'mWheelViewHour'", WheelPicker.class);
        target.mWheelViewMinute = Utils.findRequiredViewAsType(source, R.id.wheelView_minute, "field 'mWheelViewMinute'", WheelPicker.class);
        target.ll_time_pick = Utils.findRequiredViewAsType(source, R.id.lighyt_setting_ll_time_pick, "field 'll_time_pick'", LinearLayout.class);
        target.tv_time_kind = Utils.findRequiredViewAsType(source, R.id.lighyt_setting_time_kind, "field 'tv_time_kind'", TextView.class);
        // The cancel and confirm buttons of the wheel panel are bound only for clicks and get no
        // activity field.
        view = Utils.findRequiredView(source, R.id.lighyt_setting__cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lighyt_setting__sure, "method 'onViewClicked'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call finds target null and throws instead of failing on the already nulled view
        // fields.
        SettingLightActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each activity field set by the constructor so the activity no longer refers to the
        // views.
        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightText = null;
        target.mSwitchButton = null;
        target.mTvTurnOnLeft = null;
        target.mIvTurnOnRight = null;
        target.mTvTurnOnRight = null;
        target.mBtnTurnOn = null;
        target.mTvTurnOffLeft = null;
        target.mIvTurnOffRight = null;
        target.mTvTurnOffRight = null;
        target.mBtnTurnOff = null;
        target.mTvRepeat = null;
        target.mRecyclerView = null;
        target.mWheelViewHour = null;
        target.mWheelViewMinute = null;
        target.ll_time_pick = null;
        target.tv_time_kind = null;

        // Listeners are removed because each one holds the activity through target; left in place,
        // they would keep it reachable from the views.
        backImgView.setOnClickListener(null);
        backImgView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        turnOnView.setOnClickListener(null);
        turnOnView = null;
        turnOffView.setOnClickListener(null);
        turnOffView = null;
        turnOnTimeView.setOnClickListener(null);
        turnOnTimeView = null;
        turnOffTimeView.setOnClickListener(null);
        turnOffTimeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
