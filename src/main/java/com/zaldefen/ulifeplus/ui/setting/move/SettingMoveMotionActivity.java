/*
 * Shows and edits a device's motion-detection settings: an on/off switch, a sensitivity level, a
 * set of selectable items and a preview image. initData asks the presenter to load the current
 * settings, which come back through showMotionSettings and showPreview. Any edit by the user
 * reveals the save text. Saving passes the three current control values to the presenter's
 * sendSettings, and the presenter answers through setSaveHidden. Back navigation compares the
 * controls with the presenter's confirmed values and offers to save when they differ.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.MoveMotionSelectView;
import com.zaldefen.ulifeplus.views.SettingItemView;

import java.io.File;

import app.misc.AppUtils;

import app.ui.BaseActivity;

import com.bumptech.glide.Glide;

import com.bumptech.glide.signature.StringSignature;

/**
 * Move Motion setting page
 */
public class SettingMoveMotionActivity extends BaseActivity<SettingMoveMotionPresenter>
        implements SettingMoveMotionView, SettingItemView.OnSettingCheckedListener,
        MotionLevelView.OnMotionLevelChangedListener,
        MoveMotionSelectView.OnViewItemSelectedChangedListener {

    /**
     * Filled from the layout by SettingMoveMotionActivity_ViewBinding and set back to null by its
     * unbind, so these fields are only usable between binding and unbind.
     */
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.mlv_move)
    MotionLevelView mMlvMove;
    @BindView(R.id.mmsv_select_view)
    MoveMotionSelectView mMmsvSelectView;
    @BindView(R.id.btn_select_all)
    Button mBtnSelectAll;
    @BindView(R.id.siv_move_switch)
    SettingItemView mSivMoveSwitch;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.iv_selected_view)
    ImageView mIvSelectedView;
    @BindView(R.id.tv_move_description)
    TextView mTvMoveDescription;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        // Layout whose views the binding class looks up by id; every bound id must exist in it
        // with a matching view type.
        return R.layout.activity_setting_move_motion;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // init views
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.setting_move_motion);
        // The right-hand text acts as the save action, so it is shown from the start and the right
        // image is hidden.
        mRightText.setText(R.string.save);
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);

        // load settings from device
        presenter.loadSettings();

        // set listeners
        mSivMoveSwitch.setOnCheckedChangeListener(this);
        mMlvMove.setOnMotionLevelChangedListener(this);
        mMmsvSelectView.setOnViewItemSelectedChangedListener(this);

        mTvMoveDescription.setVisibility(View.VISIBLE);
        // The description is HTML ending in an img tag whose src is a bare number, because the
        // ImageGetter below passes each src to Integer.parseInt and uses the result as a drawable
        // resource id; a non-numeric src would throw NumberFormatException.
        String src = getResources().getString(R.string.move_description) + "<img src='2131231127'>";

        // Html.fromHtml calls the ImageGetter once for each img tag and takes no TagHandler here,
        // so only the drawable bounds set below decide how the image is sized inside the text.
        mTvMoveDescription.setText(Html.fromHtml(src, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String s) {
                int id = Integer.parseInt(s);//Drawable res
                Drawable drawable = ContextCompat.getDrawable(SettingMoveMotionActivity.this, id);
                // Example: a drawable with an intrinsic size of 90 by 60 gets bounds of 60 by 40.
                // Integer division rounds down, so a width of 100 becomes 66.
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                // shown at two thirds of its intrinsic size
                drawable.setBounds(0, 0, width * 2 / 3, height * 2 / 3);
                return drawable;
            }
        }, null));

    }

    /**
     * start this activity
     *
     * @param activity activity
     * @param deviceId device id
     */
    public static void start(Activity activity, String deviceId) {
        // Launches the screen from the given activity and passes the device id as an extra under
        // the EXTRA_DEVICE_ID key.
        Intent intent = new Intent(activity, SettingMoveMotionActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * If the switch, level and item states all match what the presenter holds, the default back
     * handling runs. If they differ, builds with the is_voxx flag finish without asking and
     * without saving. Other builds show a confirm dialog: its first listener saves and its second
     * finishes. Saving does not close the screen here, because the presenter calls
     * finishAfterDelay only after the device confirms the save.
     */
    @Override
    public void onBackPressed() {
        boolean[] viewItemSelectedStatus = mMmsvSelectView.getViewItemSelectedStatus();
        if (presenter.isSettingChanged(mSivMoveSwitch.isSwitchChecked(),
                mMlvMove.getLevel(), viewItemSelectedStatus)) {
            if (getResources().getBoolean(R.bool.is_voxx)) {
                finish();
            } else {
                AppUtils.showConfirmDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSettings();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One handler serves the three clickable views, and the binding class routes their clicks
     * here.
     */
    @OnClick({R.id.back_img, R.id.btn_select_all, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img: // back
                // Back goes through onBackPressed so that the unsaved-change check also applies to
                // the toolbar arrow.
                onBackPressed();
                break;
            case R.id.btn_select_all: //select all
                mRightText.setVisibility(View.VISIBLE);
                // Toggles the selection: when every item is already selected all are cleared,
                // otherwise all are selected.
                mMmsvSelectView.setSelectAll(!mMmsvSelectView.isAllSelected());
                break;
            case R.id.right_text: // save
                saveSettings();
                break;
        }
    }

    private void saveSettings() {
        // The three control values go to the presenter. The presenter holds them as pending and
        // treats them as saved only after the device reports success.
        boolean[] viewItemSelectedStatus = mMmsvSelectView.getViewItemSelectedStatus();
        presenter.sendSettings(mSivMoveSwitch.isSwitchChecked(),
                mMlvMove.getLevel(), viewItemSelectedStatus);
    }

    @Override
    public void showPreview(String previewPath) {
        // timeStr stays empty when the file is missing. Otherwise it changes each time the preview
        // file is rewritten, so the signature gets a new value.
        String timeStr = "";
        // Glide caches by path together with signature. A rewritten file at the same path gets a
        // new timestamp, so it is reloaded instead of served from the cache.
        File file = new File(previewPath);
        if (file.exists()) {
            timeStr += file.lastModified();
        }
        // The same drawable serves as the placeholder while loading and as the error image when
        // loading fails, and crossFade(300) fades the result in over 300 ms.
        Glide.with(this).load(previewPath)
                .placeholder(R.drawable.ic_fg_device_item)
                .signature(new StringSignature(timeStr))
                .crossFade(300)
                .error(R.drawable.ic_fg_device_item).into(mIvSelectedView);
        // FIT_XY stretches the image to fill the view on both axes without keeping its aspect
        // ratio.
        mIvSelectedView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void setSaveHidden(boolean flag) {
        // The presenter passes true after a successful save and false after a failed one.
        mRightText.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showMotionSettings(boolean open, int level, boolean[] enableWeekdays) {
        // The presenter sends its confirmed values here after loading and again after a failed
        // save, so the controls return to the last state the device accepted.
        mSivMoveSwitch.setChecked(open);
        mMlvMove.setLevel(level);
        mMmsvSelectView.setSelectedItems(enableWeekdays);
    }


    @Override
    public void onSelectionChanged() {
        // Every edit reveals the save text, even one that returns to the stored values; only
        // onBackPressed compares actual values.
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemCheckedChanged(SettingItemView view, boolean checked) {
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLevelChanged(View view, int level) {
        mRightText.setVisibility(View.VISIBLE);
    }

}
