/*
 * Shows and edits a device's sound-detection switch and sensitivity level. initData sets up the
 * toolbar and the description text, registers the activity as listener on the switch and level
 * widgets, then asks the presenter to load the settings. The presenter answers through showSwitch
 * and showLevel. Any change by the user makes the Save text visible again, and the presenter hides
 * it after a successful save. Leaving the screen compares the widgets with the presenter's last
 * confirmed values, then either exits or offers to save.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.SettingItemView;

import app.misc.AppUtils;
import app.ui.BaseActivity;

/**
 * 语音设置页面
 */
public class SettingSoundMotionActivity extends BaseActivity<SettingSoundMotionPresenter> implements SettingSoundMotionView, SettingItemView.OnSettingCheckedListener, MotionLevelView.OnMotionLevelChangedListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.siv_sound_switch)
    SettingItemView mSivSoundSwitch;
    @BindView(R.id.mlv_sound)
    MotionLevelView mMlvSound;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.tv_sound_description)
    TextView mSoundDescriptionText;//声音检测描述

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_sound;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    /**
     * Launches this screen for one device, passing its id under the key EXTRA_DEVICE_ID;
     * handleIntent in this class leaves the intent untouched.
     */
    public static void start(Activity activity, String gosId) {
        Intent intent = new Intent(activity, SettingSoundMotionActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", gosId);
        activity.startActivity(intent);
    }

    @Override
    public void showSwitch(boolean isChecked) {
        mSivSoundSwitch.setChecked(isChecked);
    }

    @Override
    public void showLevel(int level) {
        mMlvSound.setLevel(level);
    }

    @Override
    public void onItemCheckedChanged(SettingItemView itemView, boolean isChecked) {
        // A toggle re-shows Save, because setSaveHidden(true) may have hidden it after an earlier
        // successful save.
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLevelChanged(View view, int level) {
        // A level move makes Save visible again, just as a switch change does.
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.setting_audio_motion);
        mRightText.setText(R.string.save);
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mSivSoundSwitch.setOnCheckedChangeListener(this);
        mMlvSound.setOnMotionLevelChangedListener(this);

        mSoundDescriptionText.setVisibility(View.VISIBLE);
        // the inline image source is a drawable resource id, resolved by the ImageGetter below
        String str = getResources().getString(R.string.sound_description) + "<img src='2131231259'>";
        // The ImageGetter turns each img source into a drawable id with Integer.parseInt and
        // bounds the drawable to two thirds of its intrinsic size, rounded down by integer
        // division; for example, a 48x48 drawable becomes 32x32.
        mSoundDescriptionText.setText(Html.fromHtml(str, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable d = ContextCompat.getDrawable(SettingSoundMotionActivity.this, id);
                d.setBounds(0, 0, d.getIntrinsicWidth() * 2 / 3, d.getIntrinsicHeight() * 2 / 3);
                return d;
            }
        }, null));
        // Loading runs after the widgets and listeners are configured, and the result reaches the
        // widgets through showSwitch and showLevel.
        presenter.loadSettings();
    }

    @Override
    public void onBackPressed() {
        // Compares the switch and level on screen with the values last read from or saved to the
        // device. When is_voxx is set, unsaved changes are dropped without asking.
        if (presenter.isChanged(mSivSoundSwitch.isSwitchChecked(), mMlvSound.getLevel())) {
            if (getResources().getBoolean(R.bool.is_voxx)){
                finish();
            }else {
                // Otherwise a confirm dialog offers two choices. Saving does not finish the screen
                // here, since the presenter's success path calls finishAfterDelay. Discarding
                // finishes at once.
                AppUtils.showConfirmDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveSettings();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        } else {
            super.onBackPressed();
        }

    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveSettings();
                break;
        }
    }

    private void saveSettings() {
        // Sends the current state of the widgets, and the presenter holds it as pending until the
        // device confirms it.
        presenter.sendSettings(mSivSoundSwitch.isSwitchChecked(), mMlvSound.getLevel());
    }

    @Override
    public void setSaveHidden(boolean isHidden) {
        // The presenter hides Save after a successful save and shows it again after a failed one.
        mRightText.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }
}
