/*
 * Screen for saving part of a recording: the user edits a file name, sees the start time, and
 * picks a length on minute and second wheels in a bottom popup. The presenter holds the state.
 * launch passes values in intent extras and the cloud play info through Prefs, handleIntent gives
 * the intent to the presenter, and initData fills the views and asks the presenter for wheel data,
 * which returns through setWheelData and setSecondWheelData. Picking a minute makes the presenter
 * reload the seconds. The save button sends the trimmed name to saveVideo.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.misc.AppUtils;
import app.misc.Prefs;
import app.ui.BaseActivity;
import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zaldefen.ulifeplus.R;

import java.util.List;

import logging.Logger;

public class SaveVideoActivity extends BaseActivity<SaveVideoPresenter> implements SaveVideoView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_save_name_tip)
    TextView mTvSaveNameTip;
    @BindView(R.id.et_save_name)
    EditText mEtSaveName;
    @BindView(R.id.tv_save_startTime)
    TextView mTvSaveStartTime;
    @BindView(R.id.tv_save_continueTime)
    TextView mTvSaveContinueTime;

    @BindView(R.id.rl_save_continueTimeRooter)
    RelativeLayout mRlSaveContinueTimeRooter;
    PopupWindow popupWindow;
    WheelPicker minutePicker;
    WheelPicker secondPicker;


    public static void launch(Activity from, String uuid, int channel, int backPlayMode, long indicateTime,
                              long cameraEventStartTime, long cameraEventEndTime, String playInfo, boolean isSupportRecord) {
        // The intent targets SaveVideoActivityCM, so the extras are read by that class's
        // presenter.
        Intent intent = new Intent(from, SaveVideoActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", uuid);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        intent.putExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", backPlayMode);
        intent.putExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", indicateTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", cameraEventStartTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", cameraEventEndTime);
        intent.putExtra("isSupportRecord", isSupportRecord);
        Logger.info("SaveVideoActivity", "playInfo=" + playInfo);
        // A null or empty playInfo removes the stored key, so a value left from an earlier launch
        // does not stay in Prefs.
        if (!TextUtils.isEmpty(playInfo)) {
            Prefs.putString("EXTRA_CLOUD_PLAY_INFO", playInfo);
        } else {
            Prefs.remove("EXTRA_CLOUD_PLAY_INFO");
        }
        from.startActivity(intent);
    }

    @Override
    public void setTimeText(String text) {
        // Each new length also rebuilds the file name from the presenter, replacing any name the
        // user has typed.
        mTvSaveContinueTime.setText(text);
        setSaveName(presenter.buildSaveFileName());

    }

    @Override
    public void setSecondWheelData(List<String> secondList, int position) {
        // The wheel wraps around only with at least 7 entries; a list of 5 seconds scrolls with
        // fixed ends.
        secondPicker.setCyclic(secondList.size() >= 7);
        secondPicker.setData(secondList);
        secondPicker.setSelectedItemPosition(position);
    }

    @Override
    protected void handleIntent(Intent intent) {
        presenter.setExtraInfo(intent);
    }

    /**
     * Must run before any wheel data arrives, because the picker fields stay null until here;
     * initData calls it before loadDefaultWheelViewData.
     */
    private void initPopupWindow() {
        View inflate = View.inflate(this, R.layout.layout_pop_save_video, null);
        WheelPicker minutePicker = inflate.findViewById(R.id.wheelView_minute);
        WheelPicker secondPicker = inflate.findViewById(R.id.wheelView_second);
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty but non-null background is needed for outside touches to dismiss the popup on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Keeps the screen awake while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getString(R.string.save));
        // 设置initial值
        mEtSaveName.setText(presenter.buildSaveFileName());
        // Puts the cursor after the generated name so the user can edit it at once.
        mEtSaveName.setSelection(mEtSaveName.getText().length());
        mTvSaveStartTime.setText(presenter.formatIndicateTime());

        initPopupWindow();

        presenter.loadDefaultWheelViewData();
        // A disabled row delivers no clicks, so without keepIndicateTime the length popup cannot
        // be opened.
        if(!presenter.keepIndicateTime) {
            mRlSaveContinueTimeRooter.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Presenter tasks are cancelled before the activity finishes.
        presenter.cancelTasks();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 回退到正常模式
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_save_video;
    }


    public void setSaveName(String saveName) {
        mEtSaveName.setText(saveName);
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.rl_save_continueTimeRooter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                presenter.saveVideo(AppUtils.getTrimmedText(mEtSaveName));
                break;
            case R.id.rl_save_continueTimeRooter:
                // The same row both opens and closes the popup, which is shown at the bottom of
                // the view with id ll.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation((View) findViewById(R.id.ll), Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    @Override
    public void setWheelData(List<String> minuteList, List<String> secondList, int minutePosition, int secondPosition) {
        Logger.info("SaveVideoActivity",
                "setDataToView >>> minuteList.size()=" + minuteList.size()
                        + " >>> secondList.size()=" + secondList.size());

        Logger.info("SaveVideoActivity",
                "setDataToView >>> minutePosition=" + minutePosition
                        + " >>> secondPosition=" + secondPosition);

        // Same rule as setSecondWheelData: fewer than 7 entries means no wrap-around.
        minutePicker.setCyclic(minuteList.size() >= 7);
        secondPicker.setCyclic(secondList.size() >= 7);

        minutePicker.setData(minuteList);
        secondPicker.setData(secondList);
        minutePicker.setSelectedItemPosition(minutePosition);
        secondPicker.setSelectedItemPosition(secondPosition);

        // Listeners are attached on every call, replacing those from earlier calls.
        minutePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                Logger.info("SaveVideoActivity", "mWheelViewMinute >>> onItemSelected >>> position=" + position + " >>> Object=" + data);
                // The cast holds because the wheels are filled from List<String>; after storing
                // the minute, the presenter is asked to reload the second wheel.
                presenter.setSelectedMinute((String) data);
                presenter.reloadSecondWheelViewData();
            }
        });
        secondPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                Logger.info("SaveVideoActivity", "mWheelViewSecond >>> onItemSelected >>> position=" + position + " >>> Object=" + data);
                presenter.setSelectedSecond((String) data);
            }
        });

    }
}
