/*
 * Screen where the user picks one of three night modes for a device: on, automatic or off. The
 * three ItemViews work as a radio group, and the right-hand picture marks the chosen mode. On
 * start the presenter fetches the device state and pushes it back through setNightState. A tap
 * selects a mode locally and asks the presenter to save it. Leaving the screen returns the
 * selection to the caller as two boolean extras.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

import app.ui.BaseActivity;

public class SettingNightActivity extends BaseActivity<SettingNightPresenter> implements SettingNightView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.item_night_switch)
    ItemView mItemNightSwitch;
    @BindView(R.id.item_night_auto)
    ItemView mItemNightAuto;
    @BindView(R.id.item_night_off)
    ItemView mItemNightOff;
    @BindView(R.id.right_text)
    TextView mRightText;


    /**
     * Starts SettingNightActivityCM for a result with request code 102 and passes the device id
     * under EXTRA_DEVICE_ID. The result comes back to the given activity under that request code.
     */
    public static void launch(Activity activity, String deviceId){
        Intent intent = new Intent(activity, SettingNightActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivityForResult(intent, 102);
    }

    @Override
    public void setNightState(boolean isOn, boolean isAutoNight) {
        mItemNightAuto.setRightPicSelected(isAutoNight);
        mItemNightOff.setRightPicSelected(!isOn && !isAutoNight);
        mItemNightSwitch.setRightPicSelected(isOn);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.setting_night);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        // The reply reaches setNightState through the presenter's onDevResult.
        presenter.requestNightStatus();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onBackPressed() {
        // Both extras read the items' current pictures. Once a failed save's reply has arrived,
        // they hold the state the presenter restored, not the one the user tapped.
        Intent intent = new Intent();
        intent.putExtra("NightSwitch", mItemNightSwitch.isRightPicSelected());
        intent.putExtra("NightAuto", mItemNightAuto.isRightPicSelected());
        setResult(0, intent);
        super.onBackPressed();
    }

    @OnClick({R.id.item_night_switch, R.id.item_night_auto, R.id.item_night_off, R.id.back_img})
    public void onClick(View view) {
        // Each mode case first clears the other two items. It then selects and saves its own item
        // only if that item was not already selected, so tapping the current mode sends nothing.
        // Example: with on selected, tapping auto clears on and off, selects auto and calls
        // saveNightMode(false, true).
        switch (view.getId()) {
            case R.id.back_img:

                // Builds the same result as onBackPressed, because finish() does not go through
                // onBackPressed.
                Intent intent = new Intent();
                intent.putExtra("NightSwitch", mItemNightSwitch.isRightPicSelected());
                intent.putExtra("NightAuto", mItemNightAuto.isRightPicSelected());
                setResult(0, intent);

                finish();
                break;
            case R.id.item_night_auto:
                mItemNightSwitch.setRightPicSelected(false);
                mItemNightOff.setRightPicSelected(false);
                if (!mItemNightAuto.isRightPicSelected()) {
                    mItemNightAuto.setRightPicSelected(true);
                    presenter.saveNightMode(false, true);
                }
                break;

            case R.id.item_night_off:
                mItemNightAuto.setRightPicSelected(false);
                mItemNightSwitch.setRightPicSelected(false);
                if (!mItemNightOff.isRightPicSelected()) {
                    mItemNightOff.setRightPicSelected(true);
                    presenter.saveNightMode(false, false);
                }


                break;
            case R.id.item_night_switch:
                mItemNightAuto.setRightPicSelected(false);
                mItemNightOff.setRightPicSelected(false);
                if (!mItemNightSwitch.isRightPicSelected()) {
                    mItemNightSwitch.setRightPicSelected(true);
                    presenter.saveNightMode(true, false);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_night;
    }
}
