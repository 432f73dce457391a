/*
 * Connects WifiSelectActivity's annotated fields and click handlers to its layout. The constructor
 * looks up each view by id and stores it in the matching field, and it sends clicks on four views
 * to the activity's single onClick, where the view id selects the action. unbind reverses all of
 * this and may be called only once per instance.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;


public class WifiSelectActivity_ViewBinding implements Unbinder {
  private WifiSelectActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners; the remember-password row
   * has no field on the activity, so viewRemPsw is its only reference.
   */
  private View viewTvWifiChange;

  private View viewBtnStepNotice;

  private View viewEyePsw;

  private View viewRemPsw;

  public WifiSelectActivity_ViewBinding(final WifiSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, so a missing view fails here rather
    // than later as a null field.
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", EditText.class);
    // The description names both the field and the method, so a lookup failure says which binding
    // needed the view.
    view = Utils.findRequiredView(source, R.id.tv_wifi_change, "field 'mTvWifiSsid' and method 'onClick'");
    target.mTvWifiSsid = Utils.castView(view, R.id.tv_wifi_change, "field 'mTvWifiSsid'", TextView.class);
    viewTvWifiChange = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which hands
    // the view to the activity's onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlSsid = Utils.findRequiredViewAsType(source, R.id.ll_ssid, "field 'mLlSsid'", LinearLayout.class);
    target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
    target.mLlPsw = Utils.findRequiredViewAsType(source, R.id.ll_psw, "field 'mLlPsw'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_step_notice, "field 'mBtnStepNotice' and method 'onClick'");
    target.mBtnStepNotice = Utils.castView(view, R.id.btn_step_notice, "field 'mBtnStepNotice'", Button.class);
    viewBtnStepNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxt5gWifiTip = Utils.findRequiredViewAsType(source, R.id.txt_5g_wifi_tip, "field 'mTxt5gWifiTip'", TextView.class);
    target.mLlWifiTip = Utils.findRequiredViewAsType(source, R.id.ll_wifi_tip, "field 'mLlWifiTip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.eye_psw, "field 'mEyePsw' and method 'onClick'");
    target.mEyePsw = Utils.castView(view, R.id.eye_psw, "field 'mEyePsw'", ImageView.class);
    viewEyePsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCheckBoxRempsw = Utils.findRequiredViewAsType(source, R.id.check_box_rempsw, "field 'mCheckBoxRempsw'", CheckBox.class);
    // Only a listener is attached here; the row itself is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.wifi_selecte_rem_psw, "method 'onClick'");
    viewRemPsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WifiSelectActivity target = this.target;
    // A second unbind throws, because target is cleared just below after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and then the listeners removes the references between the view tree and
    // the activity.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mEtWifiSsid = null;
    target.mTvWifiSsid = null;
    target.mLlSsid = null;
    target.mEtWifiPsw = null;
    target.mLlPsw = null;
    target.mBtnStepNotice = null;
    target.mTxt5gWifiTip = null;
    target.mLlWifiTip = null;
    target.mEyePsw = null;
    target.mCheckBoxRempsw = null;

    viewTvWifiChange.setOnClickListener(null);
    viewTvWifiChange = null;
    viewBtnStepNotice.setOnClickListener(null);
    viewBtnStepNotice = null;
    viewEyePsw.setOnClickListener(null);
    viewEyePsw = null;
    viewRemPsw.setOnClickListener(null);
    viewRemPsw = null;
  }
}
