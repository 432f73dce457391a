/*
 * Lets the user edit a light schedule made of a start time, an end time, a set of repeat days and
 * an on/off switch, with the presenter holding the values and this screen drawing them. The
 * presenter calls showTimeInfo to fill the switch, times and day list, and showTimeOptions to fill
 * the hour and minute wheels. Tapping the turn-on or turn-off row opens the inline wheel panel,
 * and its confirm button writes the picked time back through saveTime. Times can also come back
 * from TimePickerActivity through onActivityResult. Leaving with unsaved changes asks whether to
 * save first.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.setting.light.timesetting.TimePickerActivity;
import com.suke.widget.SwitchButton;

import java.util.List;

import app.ui.BaseActivity;
import logging.Logger;
import app.misc.AppUtils;

public class SettingLightActivity extends BaseActivity<SettingLightPresenter> implements SettingLightView {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;
    @BindView(R.id.tv_turn_on_left)
    TextView mTvTurnOnLeft;
    @BindView(R.id.iv_turn_on_right)
    ImageView mIvTurnOnRight;
    @BindView(R.id.tv_turn_on_right)
    TextView mTvTurnOnRight;
    @BindView(R.id.btn_turn_on)
    RelativeLayout mBtnTurnOn;
    @BindView(R.id.tv_turn_off_left)
    TextView mTvTurnOffLeft;
    @BindView(R.id.iv_turn_off_right)
    ImageView mIvTurnOffRight;
    @BindView(R.id.tv_turn_off_right)
    TextView mTvTurnOffRight;
    @BindView(R.id.btn_turn_off)
    RelativeLayout mBtnTurnOff;
    @BindView(R.id.tv_repeat)
    TextView mTvRepeat;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.wheelView_hour)
    WheelPicker mWheelViewHour;
    @BindView(R.id.wheelView_minute)
    WheelPicker mWheelViewMinute;
    @BindView(R.id.lighyt_setting_ll_time_pick)
    LinearLayout ll_time_pick;
    @BindView(R.id.lighyt_setting_time_kind)
    TextView tv_time_kind;

    /**
     * Text colours for enabled and disabled rows; they are read from resources in initData, which
     * must run before setControlsEnabled uses them.
     */
    int colorOn;
    int colorOff;

   /**
    * Last picked wheel values; saveTime formats them, and the turn-on and turn-off buttons seed
    * them from the displayed time.
    */
   private int hour = 0,minute=0;
    /**
     * Chooses which time the wheel panel edits: true for the start (turn-on) time, false for the
     * end time.
     */
    private boolean isTurnOn=false;


    /**
     * Greys out the time and repeat rows and disables their clicks when on is false; the switch
     * itself is left active so it can turn them back on.
     */
    private void setControlsEnabled(boolean on) {
        int textColor = on ? colorOn : colorOff;

        mTvTurnOnLeft.setTextColor(textColor);
        mTvTurnOnRight.setTextColor(textColor);
        mTvTurnOffLeft.setTextColor(textColor);
        mTvTurnOffRight.setTextColor(textColor);
        mTvRepeat.setTextColor(textColor);

        mTvTurnOnRight.setEnabled(on);
        mTvTurnOffRight.setEnabled(on);
        mBtnTurnOn.setEnabled(on);
        mBtnTurnOff.setEnabled(on);
        mRecyclerView.setEnabled(on);

    }

    /**
     * Launches the SettingLightActivityCM subclass rather than this class, passing the device id
     * under EXTRA_DEVICE_ID, which handleIntent here does not read.
     */
    public static void start(Activity context, String deviceId) {
        Intent intent = new Intent(context, SettingLightActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }



    private void saveTime() {
        // Zero-pads both fields, e.g. hour 7 and minute 5 give "07:05", the same shape the turn-on
        // and turn-off buttons later split on the colon.
        String time = String.format("%02d:%02d", hour, minute);
        // The presenter and the row text get the same value, so the row keeps showing what the
        // presenter holds.
        if (isTurnOn) {
            presenter.setStartTime(time);
            mTvTurnOnRight.setText(time);
        } else {
            presenter.setEndTime(time);
            mTvTurnOffRight.setText(time);
        }



    }

    /**
     * Created in showTimeInfo, so onDayToggled needs that call to have happened first.
     */
    LightDayAdapter adapter;

    @Override
    public void onDayToggled(boolean isAll, int index) {
        // A select-all change redraws every day; a single toggle redraws only the day at index.
        if (isAll) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(index);
        }
    }


    @Override
    public void showTimeOptions(List<String> hours, List<String> minutes, int pickedHour, int pickedMinute) {
        Logger.trace("lm1212", "setDataToView: ");
        mWheelViewHour.setData(hours);
        mWheelViewMinute.setData(minutes);
        Logger.trace("lm1212", "setDataToView: hourPosition =====> " + pickedHour);
        Logger.trace("lm1212", "setDataToView: minutePosition =====> " + pickedMinute);
        // The selected positions are the same numbers onWheelSelected later stores as hour and
        // minute, so list index and time value are treated as one.
        mWheelViewHour.setSelectedItemPosition(pickedHour);
        mWheelViewMinute.setSelectedItemPosition(pickedMinute);
    }

    @Override
    public void showTimeInfo(boolean enabled, String startTime, String endTime, List<Boolean> checkedDays) {
        Logger.log("initView", "viewEnable=" + enabled);
        Logger.trace("lm1212", "initView: ");
        mSwitchButton.setChecked(!enabled);     // 灯光状态与开关状态是相反的

        // Both times must be non-empty to replace the row text; otherwise the layout's own text
        // stays and is what gets pushed to the presenter below.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            mTvTurnOnRight.setText(startTime);
            mTvTurnOffRight.setText(endTime);
        }

        //触摸开关
        mSwitchButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Any touch marks the presenter enabled, and returning false lets the switch still
                // handle the touch and toggle.
                presenter.setEnabled(true);
                return false;
            }
        });

        //点击开关
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Acts only when presenter.isEnabled() is true, which the touch listener above
                // sets on any touch of the switch.
                if (!presenter.isEnabled()) return;
                Logger.log("onCheckedChanged", "isChecked=" + isChecked);
                // The checked state is passed inverted both to the rows and to
                // presenter.selectAllDays.
                setControlsEnabled(!isChecked);
                presenter.selectAllDays(!isChecked);
            }
        });

        //循环列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Days are laid out in one horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_vertical_shape));
        // The adapter draws the presenter's checkedDays list using the presenter's locale.
        adapter = new LightDayAdapter(this,
                R.layout.layout_light_recyclerview_item,
                checkedDays,
                presenter.getLocale());
        adapter.setOnDayClickListener(new LightDayAdapter.OnDayClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
                // Day taps count only while the switch is unchecked, matching the rows that
                // setControlsEnabled leaves enabled.
                if (!mSwitchButton.isChecked()) {
                    presenter.toggleDay(position);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Seeds the presenter with whatever the rows now show, either the times passed in or the
        // layout's own text.
        presenter.setStartTime(AppUtils.textOf(mTvTurnOnRight));
        presenter.setEndTime(AppUtils.textOf(mTvTurnOffRight));
        setControlsEnabled(enabled);
        Logger.trace("lm1212", "initView: 0000000000000000000");
    }

    @Override
    protected void handleIntent(Intent intent) {
        Log.e("lm1212", "getIntentExtras: ");
    }

    @Override
    protected int getLayoutId() {
        Log.e("lm1212", "getLayoutId: ");
        return R.layout.activity_setting_light;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Logger.trace("lm1212", "initEventAndData: ");
        colorOn = getResources().getColor(R.color.textColor);
        colorOff = getResources().getColor(R.color.textHintColor);
        mTextTitle.setText(getString(R.string.light_setting_page_title));
        mRightText.setText(getString(R.string.save));
        presenter.cancelRequest();
        Logger.trace("lm1212", "initEventAndData: 0000000000000000");

        // Each wheel shows five rows with a black selected item.
        mWheelViewHour.setVisibleItemCount(5);
        mWheelViewHour.setSelectedItemTextColor(0xFF000000);
        // Converts 17dp to pixels with rounding, e.g. density 1.5 gives 25.5 + 0.5 = 26 px.
        mWheelViewHour.setItemTextSize((int) (17 * getResources().getDisplayMetrics().density + 0.5F));
        mWheelViewHour.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int position) {

            }

            @Override
            public void onWheelScrollStateChanged(int position) {

            }

            @Override
            public void onWheelSelected(int position) {
                // The wheel position is stored as the hour itself, e.g. position 8 means hour 8,
                // and is mirrored to the presenter.
                hour = position;
                presenter.setPickedHour(hour);
            }

        });
        mWheelViewMinute.setVisibleItemCount(5);
        mWheelViewMinute.setSelectedItemTextColor(0xFF000000);
        mWheelViewMinute.setItemTextSize((int) (17 * getResources().getDisplayMetrics().density + 0.5F));
        mWheelViewMinute.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int position) {

            }

            @Override
            public void onWheelScrollStateChanged(int position) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Likewise the position is taken as the minute.
                minute = position;
                presenter.setPickedMinute(minute);
            }

        });
        Logger.trace("lm1212", "initEventAndData: 11111111111111111111");

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as that of a cancelled picker, leaves both times unchanged.
        if (resultCode == 102) {
            String time = data.getStringExtra("time");
            switch (requestCode) {
                case 100:
                    presenter.setStartTime(time);
                    mTvTurnOnRight.setText(time);
                    break;
                case 101:
                    presenter.setEndTime(time);
                    mTvTurnOffRight.setText(time);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Asks only when the presenter reports edits; the first listener saves and the second
        // closes without saving.
        if (presenter.hasChanges()) {
            AppUtils.showConfirmDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.saveLightTime();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding runs after super.onCreate; ButterKnife finds SettingLightActivity_ViewBinding
        // even for the SettingLightActivityCM subclass by searching up the class chain.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * All listed ids reach this method through the debounced listeners installed by the generated
     * binding.
     */
    @OnClick({R.id.back_img, R.id.right_text, R.id.btn_turn_on, R.id.btn_turn_off,
            R.id.lighyt_setting__cancel, R.id.lighyt_setting__sure, R.id.tv_turn_on_right, R.id.tv_turn_off_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                presenter.saveLightTime();
                // Hidden after saving and shown again by any action that opens a time editor.
                mRightText.setVisibility(View.GONE);
                break;
            case R.id.btn_turn_on:
                mRightText.setVisibility(View.VISIBLE);
                isTurnOn = true;
                tv_time_kind.setText("开启时间");
                ll_time_pick.setVisibility(View.VISIBLE);
                // The row text must be digits around a colon, e.g. "06:45" gives hour 6 and minute
                // 45; other text throws NumberFormatException here.
                String onName = mTvTurnOnRight.getText().toString().trim();
                hour = Integer.parseInt(onName.split(":")[0]);
                minute = Integer.parseInt(onName.split(":")[1]);

                // The row's time is given to the presenter before loadData, so the presenter holds
                // it when it loads.
                presenter.setPickedHour(hour);
                presenter.setPickedMinute(minute);

                presenter.loadData();
                break;
            case R.id.btn_turn_off:
                mRightText.setVisibility(View.VISIBLE);
                // Same steps as the turn-on case, but for the end time.
                isTurnOn = false;
                tv_time_kind.setText("关闭时间");
                ll_time_pick.setVisibility(View.VISIBLE);

                String offName = mTvTurnOffRight.getText().toString().trim();
                hour = Integer.parseInt(offName.split(":")[0]);
                minute = Integer.parseInt(offName.split(":")[1]);

                presenter.setPickedHour(hour);
                presenter.setPickedMinute(minute);
                presenter.loadData();

                break;
            case R.id.tv_turn_on_right:
            case R.id.tv_turn_off_right:
                // The picker screen returns result 102 with the "time" it shows: request 100 is the
                // start time, 101 the end time (see onActivityResult).
                mRightText.setVisibility(View.VISIBLE);
                Intent intent = new Intent(this, TimePickerActivity.class);
                intent.putExtra("time", ((TextView) view).getText().toString().trim());
                startActivityForResult(intent, view.getId() == R.id.tv_turn_on_right ? 100 : 101);
                break;
            case R.id.lighyt_setting__cancel:
                // Hides the panel without calling saveTime, although the wheel listeners may
                // already have passed new values to the presenter.
                ll_time_pick.setVisibility(View.GONE);
                break;
            case R.id.lighyt_setting__sure:
                // Writes hour and minute to whichever time isTurnOn selects, then hides the panel.
                saveTime( );
                ll_time_pick.setVisibility(View.GONE);
                break;

        }
    }
}
