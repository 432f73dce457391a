/*
 * Lets the user set a device's sound-and-light alarm: a sound switch, a light mode chosen from
 * three options, and an alarm duration from 5 to 60 seconds. One bottom popup with a wheel picker
 * serves both the light choice and the duration choice. currentPicker records which choice the
 * popup is showing, so a wheel selection updates the right index and row. The presenter fills the
 * screen through showAlarm and saves through sendAlarm. The activity converts between wheel
 * indices and device codes in both directions.
 */
package com.zaldefen.ulifeplus.ui.setting.soundlight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

import java.util.ArrayList;
import java.util.List;

import app.misc.AppUtils;
import app.ui.BaseActivity;

/**
 * 灯光闪烁报警
 */
public class SoundLightActivity extends BaseActivity<SoundLightPresenter> implements SoundLightView, ItemView.OnItemCheckedListener {


    @BindView(R.id.siv_sound)
    ItemView mItemSound;
    @BindView(R.id.siv_light)
    ItemView mItemLight;
    @BindView(R.id.siv_time)
    ItemView mItemTime;
    @BindView(R.id.text_title)
    TextView mTxTitle;
    @BindView(R.id.right_text)
    TextView mTxRight;

    /**
     * The picker views and the popup are built once in initPicker and reused for both choices.
     */
    private WheelPicker wheelPicker;
    private TextView titleText;
    private PopupWindow popup;

    /**
     * This is 0 until the first showPicker call, then 1 for light and 2 for duration.
     */
    private int currentPicker;

    /**
     * An index into lightOptions: 0 is twinkle, 1 is light, and 2 is guan_bi.
     */
    private int lightIndex;
    private List<String> lightOptions;

    /**
     * An index into timeOptions, where index i means (i + 1) * 5 seconds.
     */
    private int timeIndex;
    private List<String> timeOptions;

    public static void start(Activity activity, String gosId) {
        Intent intent = new Intent(activity, SoundLightActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", gosId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_light;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTxTitle.setText(R.string.sound_light_alarm);
        mTxRight.setText(R.string.save);
        initPicker();
        // initPicker must run before loadAlarm, because showAlarm reads lightOptions and
        // timeOptions.
        presenter.loadAlarm();
    }

    private void initPicker() {
        lightOptions = new ArrayList<>();
        lightOptions.add(getString(R.string.twinkle));
        lightOptions.add(getString(R.string.light));
        lightOptions.add(getString(R.string.guan_bi));

        timeOptions = new ArrayList<>();
        // This builds twelve entries, 5 to 60 in steps of 5, each followed by the seconds string.
        for (int i = 5; i <= 60; i = i + 5) {
            timeOptions.add(i + getString(R.string.cloud_save_video_second));
        }

        View contentView = View.inflate(this, R.layout.layout_country_changed, null);
        // The reused layout's cancel and confirm buttons are hidden, so a choice takes effect as
        // soon as the wheel reports a selection.
        contentView.findViewById(R.id.login_selectCountry_cancel).setVisibility(View.INVISIBLE);
        contentView.findViewById(R.id.login_selectCountry_sure).setVisibility(View.INVISIBLE);
        titleText = contentView.findViewById(R.id.tv_middle_title);
        wheelPicker = contentView.findViewById(R.id.login_wheelpicker);
        wheelPicker.setSelectedItemTextColor(Color.BLACK);
        // Converts 50 dp to pixels with rounding; for example, density 2.0 gives (int)(100 + 0.5)
        // = 100.
        int mItemTypeFaceSize = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
        wheelPicker.setIndicatorSize(mItemTypeFaceSize);

        wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int position) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Only onWheelSelected forwards the position; the other two are ignored.
                onPickerChanged(position);
            }

            @Override
            public void onWheelScrollStateChanged(int position) {
            }
        });

        popup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popup.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    private void saveAlarm() {
        // Maps the wheel index to the device light code: 0 sends 2, 1 sends 1, and 2 sends 0. For
        // the duration, index 3 sends 20.
        int switchLight = 0;
        if (lightIndex == 0) {
            switchLight = 2;
        } else if (lightIndex == 1) {
            switchLight = 1;
        }
        int time = (timeIndex + 1) * 5;
        presenter.sendAlarm(mItemSound.isChecked(), switchLight, time);
    }

    private void onPickerChanged(int index) {
        if (currentPicker == 1) {
            lightIndex = index;
            mItemLight.setRightText(lightOptions.get(index));
        } else {
            timeIndex = index;
            mItemTime.setRightText(timeOptions.get(index));
        }
    }

    @Override
    public void onBackPressed() {
        // Builds the same codes as saveAlarm, so isChanged compares like with like against the
        // presenter's confirmed values.
        int light = 0;
        if (lightIndex == 0) {
            light = 2;
        } else if (lightIndex == 1) {
            light = 1;
        }
        int time = (timeIndex + 1) * 5;
        if (presenter.isChanged(mItemSound.isChecked(), light, time)) {
            // The dialog offers saving, after which the presenter finishes the screen on success,
            // or discarding and finishing.
            AppUtils.showConfirmDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveAlarm();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.siv_light, R.id.siv_time, R.id.back_img, R.id.right_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.siv_light:
                showPicker(1);
                break;
            case R.id.siv_time:
                showPicker(2);
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveAlarm();
                break;
        }
    }

    private void showPicker(int type) {
        // Tapping either row while the popup is open only closes the popup, so the rows act as a
        // toggle.
        if (popup.isShowing()) {
            popup.dismiss();
            return;
        }
        // The data and position are reset only when the picker type changes, so reopening the same
        // picker keeps the wheel where the user left it.
        if (currentPicker != type) {
            titleText.setText(type == 1 ? R.string.light_alarm : R.string.sound_light_time_alarm_setting);
            wheelPicker.setData(type == 1 ? lightOptions : timeOptions);
            wheelPicker.setSelectedItemPosition(type == 1 ? lightIndex : timeIndex);
        }
        currentPicker = type;
        // The popup is shown at the bottom of the view with id fl.
        popup.showAtLocation((View) findViewById(R.id.fl), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onItemCheckedChanged(ItemView itemView, boolean isChecked) {

    }

    @Override
    public void showAlarm(boolean isSuccess, boolean isChecked, int light, int time) {
        mItemSound.setChecked(isChecked);
        int switchLight = 0;
        // This inverts saveAlarm's mapping: device code 0 gives index 2, 1 gives index 1, and any
        // other code gives index 0.
        if (light == 0) {
            switchLight = 2;
        } else if (light == 1) {
            switchLight = 1;
        }
        lightIndex = switchLight;
        // Integer division picks the duration row, clamped at 0. For example, 20 and 23 both give
        // index 3, while 0 and 4 both give index 0.
        timeIndex = time / 5 - 1 >= 0 ? time / 5 - 1 : 0;
        mItemLight.setRightText(lightOptions.get(lightIndex));
        mItemTime.setRightText(timeOptions.get(timeIndex));
    }
}
