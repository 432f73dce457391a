/*
 * Attaches the activity's fields to views found by id in the inflated layout, wires click
 * handlers, and undoes all of it in unbind. Each lookup is required, so a missing id fails
 * construction instead of leaving a null field. The password field and the button both route
 * clicks to onViewClicked through debouncing listeners. Their views are kept so unbind can remove
 * those listeners.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;


public class OfflineConfigActivity_ViewBinding implements Unbinder {
  private OfflineConfigActivity target;

  /**
   * Held only so unbind can detach the click listener set on the password field.
   */
  private View pswView;

  private View btnView;

  public OfflineConfigActivity_ViewBinding(final OfflineConfigActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mOfflineEditSsid = Utils.findRequiredViewAsType(source, R.id.offline_edit_ssid, "field 'mOfflineEditSsid'", EditText.class);
    target.mLlOfflineSsid = Utils.findRequiredViewAsType(source, R.id.ll_offline_ssid, "field 'mLlOfflineSsid'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.offline_edit_psw, "field 'mOfflineEditPsw' and method 'onViewClicked'");
    target.mOfflineEditPsw = Utils.castView(view, R.id.offline_edit_psw, "field 'mOfflineEditPsw'", EditText.class);
    pswView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before calling
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlOfflineEditPsw = Utils.findRequiredViewAsType(source, R.id.ll_offline_edit_psw, "field 'mLlOfflineEditPsw'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_offline, "field 'mBtnOffline' and method 'onViewClicked'");
    target.mBtnOffline = Utils.castView(view, R.id.btn_offline, "field 'mBtnOffline'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOffline5G = Utils.findRequiredViewAsType(source, R.id.txt_offline_5g, "field 'mTvOffline5G'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineConfigActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mOfflineEditSsid = null;
    target.mLlOfflineSsid = null;
    target.mOfflineEditPsw = null;
    target.mLlOfflineEditPsw = null;
    target.mBtnOffline = null;
    target.mTvOffline5G = null;

    // Removing the listeners stops the views from holding the activity, which each listener
    // captures as target.
    pswView.setOnClickListener(null);
    pswView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
