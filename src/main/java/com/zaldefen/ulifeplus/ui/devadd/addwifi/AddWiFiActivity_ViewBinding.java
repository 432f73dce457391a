/*
 * Connects the add screen's fields and its click handler to views in an inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it.
 * unbind later clears those fields and detaches the click listener.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ant.liao.GifView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.BindStatusView;

public class AddWiFiActivity_ViewBinding implements Unbinder {
  private AddWiFiActivity target;

  /**
   * Kept so unbind can remove the click listener from the add button.
   */
  private View sourceView;

  public AddWiFiActivity_ViewBinding(final AddWiFiActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mAddQrGif = Utils.findRequiredViewAsType(source, R.id.add_qr_gif, "field 'mAddQrGif'", GifView.class);
    // The button is looked up once and then cast, because it serves both a field and the onClick
    // method.
    view = Utils.findRequiredView(source, R.id.btn_qr_add, "field 'mBtnQrAdd' and method 'onClick'");
    target.mBtnQrAdd = Utils.castView(view, R.id.btn_qr_add, "field 'mBtnQrAdd'", Button.class);
    sourceView = view;
    // ButterKnife's debouncing listener drops a click that follows another too quickly. Accepted
    // clicks go to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBsvWifiStep1 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_1, "field 'mBsvWifiStep1'", BindStatusView.class);
    target.mBsvWifiStep1_1 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_1_1, "field 'mBsvWifiStep1_1'", BindStatusView.class);
    target.mBsvWifiStep2 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_2, "field 'mBsvWifiStep2'", BindStatusView.class);
    target.mBsvWifiStep3 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_3, "field 'mBsvWifiStep3'", BindStatusView.class);
    target.mTvQrStatus = Utils.findRequiredViewAsType(source, R.id.tv_qr_status, "field 'mTvQrStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    AddWiFiActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mAddQrGif = null;
    target.mBtnQrAdd = null;
    target.mBsvWifiStep1 = null;
    target.mBsvWifiStep1_1 = null;
    target.mBsvWifiStep2 = null;
    target.mBsvWifiStep3 = null;
    target.mTvQrStatus = null;

    // Removing the listener drops the anonymous class's reference to the activity along with the
    // field references.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
