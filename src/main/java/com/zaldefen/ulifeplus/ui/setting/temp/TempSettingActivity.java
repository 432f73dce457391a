/*
 * Shows and edits a device's temperature alarm settings: the unit (Celsius or Fahrenheit), an
 * upper and a lower limit, and an alarm switch for each limit. The presenter pushes data in
 * through showTempInfo, setTempList, selectTempIndex, showTitle and showTempLimits, and the
 * activity sends user changes back through updatePickerData, convertUnit, isSettingsChanged and
 * saveTempSettings. mTvUpperLimit and mTvLowerLimit hold the working values being edited, while
 * the two "current" text views show the values outside edit mode. Whether mPickerLayout is shown
 * acts as the edit-mode flag: setEditMode sets it, and the back and right-text handlers read it.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.RadioGroup;
import com.suke.widget.SwitchButton;

import java.util.List;

import app.ui.BaseActivity;
import app.device.model.TempInfo;
import app.misc.AppUtils;

public class TempSettingActivity extends BaseActivity<TempSettingPresenter> implements TempSettingView {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.radioGroup_unit)
    RadioGroup mRadioGroupUnit;
    @BindView(R.id.tv_upper_limit)
    TextView mTvUpperLimit;
    @BindView(R.id.switch_button_upper_limit)
    SwitchButton mSwitchButtonUpperLimit;
    @BindView(R.id.tv_lower_limit)
    TextView mTvLowerLimit;
    @BindView(R.id.switch_button_lower_limit)
    SwitchButton mSwitchButtonLowerLimit;
    @BindView(R.id.tv_set_temp_tip)
    TextView mTvSetTempTip;
    @BindView(R.id.wheelPicker)
    WheelPicker mWheelPicker;
    @BindView(R.id.pickerLayout)
    LinearLayout mPickerLayout;
    @BindView(R.id.radioBtn_upperLimit)
    RadioButton mRadioBtnUpperLimit;
    @BindView(R.id.radioBtn_lowerLimit)
    RadioButton mRadioBtnLowerLimit;
    @BindView(R.id.radioGroup_tempLimitSet)
    RadioGroup mRadioGroupTempLimitSet;
    @BindView(R.id.tv_currentUpperLimit)
    TextView mTvCurrentUpperLimit;
    @BindView(R.id.tv_currentLowerLimit)
    TextView mTvCurrentLowerLimit;


    @BindView(R.id.ll_currentTemp)
    LinearLayout mLlCurrentTemp;
    @BindView(R.id.radioBtn_temp_c)
    RadioButton mRadioBtnTempC;
    @BindView(R.id.radioBtn_temp_f)
    RadioButton mRadioBtnTempF;
    @BindView(R.id.ll_upperLimit)
    LinearLayout mLlUpperLimit;
    @BindView(R.id.ll_lowerLimit)
    LinearLayout mLlLowerLimit;
    @BindView(R.id.ll_tempSet)
    LinearLayout mLlTempSet;

    /**
     * The device id goes into the "EXTRA_DEVICE_ID" extra, and the intent targets
     * TempSettingActivityCM rather than this class.
     */
    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, TempSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Starts in view mode, so mPickerLayout is INVISIBLE and back presses are not treated as
        // leaving an edit.
        setEditMode(false);
        mRightText.setVisibility(View.VISIBLE);
        mTextTitle.setText(getString(R.string.temp_setting_page_title));
        mRightText.setText(getString(R.string.edit));

        presenter.loadTempInfo();

        // A wheel selection replaces only the limit picked in mRadioGroupTempLimitSet and keeps
        // the other from its text view. For example, with the lower-limit button checked, picking
        // item X gives upper = current mTvUpperLimit text and lower = X.
        mWheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                boolean isSetUpper = mRadioGroupTempLimitSet.getCheckedRadioButtonId() == R.id.radioBtn_upperLimit;

                String currentUpperLimit = isSetUpper ? (String) data : AppUtils.getTrimmedText(mTvUpperLimit);
                String currentLowerLimit = isSetUpper ? AppUtils.getTrimmedText(mTvLowerLimit) : (String) data;

                showTempLimits(currentUpperLimit, currentLowerLimit);
            }
        });

        presenter.showTempInfo();
    }


    @Override
    public void showTempInfo(TempInfo info) {

        boolean isTempC = info.tempType == 0; // 摄氏度还是华氏度
        String tempUnit = getString(isTempC ? R.string.temp_setting_centigrade : R.string.temp_setting_degrees_F);

        // Each limit is shown as the number joined to the unit string, and the edit fields copy
        // that text. This means the working limits carry the unit suffix as well.
        mTvCurrentUpperLimit.setText((isTempC ? info.maxTempC : info.maxTempF) + tempUnit);
        mTvCurrentLowerLimit.setText((isTempC ? info.minTempC : info.minTempF) + tempUnit);

        mTvUpperLimit.setText(mTvCurrentUpperLimit.getText());
        mTvLowerLimit.setText(mTvCurrentLowerLimit.getText());

        // The alarmSwitch value 3 turns both switches on, 1 turns on only the upper one, and 2
        // turns on only the lower one. Any other value leaves both off.
        mSwitchButtonUpperLimit.setChecked(info.alarmSwitch == 3 || info.alarmSwitch == 1);
        mSwitchButtonLowerLimit.setChecked(info.alarmSwitch == 3 || info.alarmSwitch == 2);


        // The listeners are removed before the programmatic check() calls so those calls do not
        // trigger convertUnit or updatePickerData. They are attached again below.
        mRadioGroupUnit.setOnCheckedChangeListener(null);
        mRadioGroupTempLimitSet.setOnCheckedChangeListener(null);
        mRadioGroupUnit.check(isTempC ? R.id.radioBtn_temp_c : R.id.radioBtn_temp_f);
        // Each load resets the limit selection to upper, so the picker built next always starts on
        // the upper limit.
        mRadioGroupTempLimitSet.check(R.id.radioBtn_upperLimit);

        boolean isCheckUpper = mRadioGroupTempLimitSet.getCheckedRadioButtonId() == R.id.radioBtn_upperLimit;
        String currentUpperLimit = AppUtils.getTrimmedText(isCheckUpper ? mTvUpperLimit : mTvLowerLimit);
        // The picker is rebuilt once by hand here, because the listeners were detached while the
        // groups were set.
        presenter.updatePickerData(mRadioGroupUnit.getCheckedRadioButtonId(), mRadioGroupTempLimitSet.getCheckedRadioButtonId(), currentUpperLimit);

        mRadioGroupUnit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
                // convertUnit runs first, so updatePickerData reads the limit text as it stands
                // after conversion, using the newly checked unit id.
                presenter.convertUnit(radioButtonId, AppUtils.getTrimmedText(mTvUpperLimit), AppUtils.getTrimmedText(mTvLowerLimit));
                presenter.updatePickerData(radioButtonId, mRadioGroupTempLimitSet.getCheckedRadioButtonId(), AppUtils.getTrimmedText(mRadioGroupTempLimitSet.getCheckedRadioButtonId() == R.id.radioBtn_upperLimit ? mTvUpperLimit : mTvLowerLimit));
            }
        });

        // Switching between the upper and lower limit only rebuilds the picker around that limit's
        // current text. No values change.
        mRadioGroupTempLimitSet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
                presenter.updatePickerData(mRadioGroupUnit.getCheckedRadioButtonId(), radioButtonId, AppUtils.getTrimmedText(mRadioGroupTempLimitSet.getCheckedRadioButtonId() == R.id.radioBtn_upperLimit ? mTvUpperLimit : mTvLowerLimit));
            }
        });
    }

    @Override
    public void showTempLimits(String upper, String lower) {
        mTvUpperLimit.setText(upper);
        mTvLowerLimit.setText(lower);
    }

    @Override
    public String getLowerTempLimit() {
        return AppUtils.getTrimmedText(mTvLowerLimit);
    }

    @Override
    public String getUpperTempLimit() {
        return AppUtils.getTrimmedText(mTvUpperLimit);
    }

    @Override
    public void showTitle(String tip) {
        mTvSetTempTip.setText(tip);
    }

    @Override
    public void setTempList(List<String> items) {
        // The wheel wraps around only for lists of seven or more items. A six-item list, for
        // example, stops at both ends.
        mWheelPicker.setCyclic(items.size() >= 7);
        mWheelPicker.setData(items);
        mWheelPicker.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectTempIndex(int position) {
        mWheelPicker.setSelectedItemPosition(position);
    }

    @Override
    public void onBackPressed() {
        // isShown() is true only in edit mode, because setEditMode hides the picker layout
        // otherwise.
        if (mPickerLayout.isShown()) {
            if (hasChanges()) {
                AppUtils.showConfirmDialog(this, getString(R.string.save_dialog_title),
                        v -> {
                            setEditMode(false);
                            setCurrentLimits(AppUtils.getTrimmedText(mTvUpperLimit), AppUtils.getTrimmedText(mTvLowerLimit));
                            saveSettings();
                        },
                        v -> {
                            // On dismiss, edits are dropped by leaving edit mode and reloading the
                            // stored settings.
                            setEditMode(false);
                            presenter.loadTempInfo();
                        });
            } else {
                setEditMode(false);
                presenter.loadTempInfo();
            }
        } else {
            // Outside edit mode, back behaves normally.
            super.onBackPressed();
        }
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.ll_upperLimit, R.id.ll_lowerLimit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                // The right text toggles between modes. When leaving edit mode, setCurrentLimits
                // reads the edit fields before saveSettings, and setEditMode does not touch those
                // fields, so this order is harmless.
                if (mPickerLayout.isShown()) {
                    setEditMode(false);
                    setCurrentLimits(AppUtils.getTrimmedText(mTvUpperLimit), AppUtils.getTrimmedText(mTvLowerLimit));
                    saveSettings();
                } else {
                    setEditMode(true);
                }
                break;
            case R.id.ll_upperLimit:
                // Tapping a limit row checks its radio button, which fires the limit group's
                // listener and rebuilds the picker for that limit.
                mRadioBtnUpperLimit.setChecked(true);
                break;
            case R.id.ll_lowerLimit:
                mRadioBtnLowerLimit.setChecked(true);
                break;

        }

    }

    public void setEditMode(boolean isEditable) {
        mRightText.setText(getString(isEditable ? R.string.save : R.string.edit));

        mLlCurrentTemp.setVisibility(isEditable ? View.GONE : View.VISIBLE);

        mLlTempSet.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        // The picker uses INVISIBLE rather than GONE, so it keeps its layout space while its
        // visibility still serves as the edit-mode flag.
        mPickerLayout.setVisibility(isEditable ? View.VISIBLE : View.INVISIBLE);
    }

    protected boolean hasChanges() {
        // The presenter compares all five edited values against what it holds: unit, both
        // switches, and both limits.
        return presenter.isSettingsChanged(mRadioGroupUnit.getCheckedRadioButtonId(), mSwitchButtonUpperLimit.isChecked(),
                mSwitchButtonLowerLimit.isChecked(), AppUtils.getTrimmedText(mTvUpperLimit), AppUtils.getTrimmedText(mTvLowerLimit));
    }

    protected void saveSettings() {
        int radionButtonId = mRadioGroupUnit.getCheckedRadioButtonId();

        boolean isUpperLimitAlarm = mSwitchButtonUpperLimit.isChecked();
        boolean isLowerLimitAlarm = mSwitchButtonLowerLimit.isChecked();
        String upperLimit = AppUtils.getTrimmedText(mTvUpperLimit);
        String lowerLimit = AppUtils.getTrimmedText(mTvLowerLimit);

        // The unit is passed as a radio button id, and the limits as the trimmed text of the edit
        // fields, suffix included.
        presenter.saveTempSettings(radionButtonId, isUpperLimitAlarm, isLowerLimitAlarm, upperLimit, lowerLimit);
    }

    /**
     * Updates only the view-mode labels. The edit fields and the presenter are untouched.
     */
    public void setCurrentLimits(String upperLimit, String lowerLimit) {
        mTvCurrentUpperLimit.setText(upperLimit);
        mTvCurrentLowerLimit.setText(lowerLimit);

    }


}
