/*
 * A picker screen anchored to the bottom, with looping hour and minute wheels, that returns a time
 * string to its caller. handleIntent gives the "time" extra to the presenter. initData then
 * configures both wheels and asks for options, which come back through showTimeOptions with the
 * presenter's current hour and minute. Each wheel selection updates the presenter. Done has the
 * presenter set the result before closing, and Cancel closes without setting one.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

import logging.Logger;

public class TimePickerActivity extends BaseActivity<TimePickerPresenter> implements TimePickerView {

    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.wheelView_hour)
    WheelView mWheelViewHour;
    @BindView(R.id.wheelView_minute)
    WheelView mWheelViewMinute;
    @BindView(R.id.back_img)
    ImageView mBackImg;

    @Override
    public void showTimeOptions(List<String> hours, List<String> minutes, int hour, int minute) {
        // The data is set before the selection because the selection is an index into it. Index
        // equals value, so hour 7 selects "7 H".
        mWheelViewHour.setWheelData(hours);
        mWheelViewMinute.setWheelData(minutes);
        mWheelViewHour.setSelection(hour);
        mWheelViewMinute.setSelection(minute);
    }

    @Override
    protected void handleIntent(Intent intent) {
        String time = intent.getStringExtra("time");
        // The wheels start at this time only if this runs before initData calls loadTimeOptions. A
        // missing extra leaves them at 0:00.
        presenter.parseTime(time);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // One style object is shared by both wheels.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.holoBorderColor = getResources().getColor(R.color.dividerColor);
        style.selectedTextZoom = 1.2f;
        style.textAlpha = 0.5f;
        mRightText.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.VISIBLE);
        mBackImg.setVisibility(View.GONE);

        mTextTitle.setText(getString(R.string.light_setting_time_picker_page_title));
        mLeftText.setText(getString(R.string.config_cancel));
        mRightText.setText(getString(R.string.done));

        mWheelViewHour.setWheelAdapter(new ArrayWheelAdapter(this));
        mWheelViewHour.setSkin(WheelView.Skin.Holo);
        mWheelViewHour.setWheelSize(7);
        // Looping lets the wheel wrap from 23 to 0 and from 59 to 0.
        mWheelViewHour.setLoop(true);
        mWheelViewHour.setStyle(style);
        mWheelViewHour.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                Logger.log("TimePickerActivity", "mWheelViewHour >>> onItemSelected >>> position=" + position + " >>> Object=" + (String) o);
                // The position is stored as the hour, since option i stands for i hours.
                presenter.setHour(position);
            }
        });

        mWheelViewMinute.setWheelAdapter(new ArrayWheelAdapter(this));
        mWheelViewMinute.setSkin(WheelView.Skin.Holo);
        mWheelViewMinute.setWheelSize(7);
        mWheelViewMinute.setLoop(true);
        mWheelViewMinute.setStyle(style);
        mWheelViewMinute.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                Logger.log("TimePickerActivity", "mWheelViewMinute >>> onItemSelected >>> position=" + position + " >>> Object=" + (String) o);
                // As with hours, position i is i minutes.
                presenter.setMinute(position);
            }
        });

        presenter.loadTimeOptions();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().getAttributes();
        Window window = getWindow();
        // The window is placed at the bottom of the screen before the base onCreate runs.
        window.setGravity(Gravity.BOTTOM);
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.left_text, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_text:
                onBackPressed();
                break;
            case R.id.right_text:
                // The result is set before onBackPressed closes the screen, so the caller receives
                // it.
                presenter.saveResult();
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_light_timepicker;
    }
}
