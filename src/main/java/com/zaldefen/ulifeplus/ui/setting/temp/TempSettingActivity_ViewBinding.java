/*
 * Connects TempSettingActivity's annotated fields and click handler to its inflated layout. The
 * constructor finds each required view in source, casts it to the field's type, and stores it on
 * the activity. The back image, the right text and the two limit rows also get a debouncing click
 * listener that forwards to onViewClicked. Those four views are kept in fields so unbind can
 * detach their listeners. unbind then clears every field, and a second call fails.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.RadioGroup;
import com.suke.widget.SwitchButton;


public class TempSettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private TempSettingActivity target;

  /**
   * This and the next three view fields exist only so unbind can remove the click listeners set in
   * the constructor.
   */
  private View viewBackImg;

  private View viewRightText;

  private View viewUpperLimit;

  private View viewLowerLimit;

  public TempSettingActivity_ViewBinding(final TempSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // Rapid repeated taps are filtered by the debouncing listener before onViewClicked runs, and
    // the same applies to the other three clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the type cast for views that have no click
    // handler.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRadioGroupUnit = Utils.findRequiredViewAsType(source, R.id.radioGroup_unit, "field 'mRadioGroupUnit'", RadioGroup.class);
    target.mTvUpperLimit = Utils.findRequiredViewAsType(source, R.id.tv_upper_limit, "field 'mTvUpperLimit'", TextView.class);
    target.mSwitchButtonUpperLimit = Utils.findRequiredViewAsType(source, R.id.switch_button_upper_limit, "field 'mSwitchButtonUpperLimit'", SwitchButton.class);
    target.mTvLowerLimit = Utils.findRequiredViewAsType(source, R.id.tv_lower_limit, "field 'mTvLowerLimit'", TextView.class);
    target.mSwitchButtonLowerLimit = Utils.findRequiredViewAsType(source, R.id.switch_button_lower_limit, "field 'mSwitchButtonLowerLimit'", SwitchButton.class);
    target.mTvSetTempTip = Utils.findRequiredViewAsType(source, R.id.tv_set_temp_tip, "field 'mTvSetTempTip'", TextView.class);
    target.mWheelPicker = Utils.findRequiredViewAsType(source, R.id.wheelPicker, "field 'mWheelPicker'", WheelPicker.class);
    target.mPickerLayout = Utils.findRequiredViewAsType(source, R.id.pickerLayout, "field 'mPickerLayout'", LinearLayout.class);
    target.mRadioBtnUpperLimit = Utils.findRequiredViewAsType(source, R.id.radioBtn_upperLimit, "field 'mRadioBtnUpperLimit'", RadioButton.class);
    target.mRadioBtnLowerLimit = Utils.findRequiredViewAsType(source, R.id.radioBtn_lowerLimit, "field 'mRadioBtnLowerLimit'", RadioButton.class);
    target.mRadioGroupTempLimitSet = Utils.findRequiredViewAsType(source, R.id.radioGroup_tempLimitSet, "field 'mRadioGroupTempLimitSet'", RadioGroup.class);
    target.mTvCurrentUpperLimit = Utils.findRequiredViewAsType(source, R.id.tv_currentUpperLimit, "field 'mTvCurrentUpperLimit'", TextView.class);
    target.mTvCurrentLowerLimit = Utils.findRequiredViewAsType(source, R.id.tv_currentLowerLimit, "field 'mTvCurrentLowerLimit'", TextView.class);
    target.mLlCurrentTemp = Utils.findRequiredViewAsType(source, R.id.ll_currentTemp, "field 'mLlCurrentTemp'", LinearLayout.class);
    target.mRadioBtnTempC = Utils.findRequiredViewAsType(source, R.id.radioBtn_temp_c, "field 'mRadioBtnTempC'", RadioButton.class);
    target.mRadioBtnTempF = Utils.findRequiredViewAsType(source, R.id.radioBtn_temp_f, "field 'mRadioBtnTempF'", RadioButton.class);
    // The limit rows are bound like the header views: stored on the activity and made clickable,
    // with the view kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_upperLimit, "field 'mLlUpperLimit' and method 'onViewClicked'");
    target.mLlUpperLimit = Utils.castView(view, R.id.ll_upperLimit, "field 'mLlUpperLimit'", LinearLayout.class);
    viewUpperLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lowerLimit, "field 'mLlLowerLimit' and method 'onViewClicked'");
    target.mLlLowerLimit = Utils.castView(view, R.id.ll_lowerLimit, "field 'mLlLowerLimit'", LinearLayout.class);
    viewLowerLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlTempSet = Utils.findRequiredViewAsType(source, R.id.ll_tempSet, "field 'mLlTempSet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TempSettingActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer refers to the activity
    // even if a later step fails.
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightText = null;
    target.mRadioGroupUnit = null;
    target.mTvUpperLimit = null;
    target.mSwitchButtonUpperLimit = null;
    target.mTvLowerLimit = null;
    target.mSwitchButtonLowerLimit = null;
    target.mTvSetTempTip = null;
    target.mWheelPicker = null;
    target.mPickerLayout = null;
    target.mRadioBtnUpperLimit = null;
    target.mRadioBtnLowerLimit = null;
    target.mRadioGroupTempLimitSet = null;
    target.mTvCurrentUpperLimit = null;
    target.mTvCurrentLowerLimit = null;
    target.mLlCurrentTemp = null;
    target.mRadioBtnTempC = null;
    target.mRadioBtnTempF = null;
    target.mLlUpperLimit = null;
    target.mLlLowerLimit = null;
    target.mLlTempSet = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewUpperLimit.setOnClickListener(null);
    viewUpperLimit = null;
    viewLowerLimit.setOnClickListener(null);
    viewLowerLimit = null;
  }
}
