/*
 * Binds AddQrScanActivity's annotated fields to views under the given root and wires two views to
 * its onClick. The constructor fills every field and keeps the two clickable views, so unbind can
 * later detach their listeners. unbind nulls all fields and may run only once for each binding.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ant.liao.GifView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.BindStatusView;

public class AddQrScanActivity_ViewBinding implements Unbinder {
  private AddQrScanActivity target;

  private View btnQrAddView;
  private View txtWifiSetView;

  public AddQrScanActivity_ViewBinding(AddQrScanActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mAddQrGif = Utils.findRequiredViewAsType(source, R.id.add_qr_gif, "field 'mAddQrGif'", GifView.class);
    View view;
    // findRequiredView fails with the quoted description if the id is absent. The view is kept in
    // btnQrAddView so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_qr_add, "field 'mBtnQrAdd' and method 'onClick'");
    target.mBtnQrAdd = Utils.castView(view, R.id.btn_qr_add, "field 'mBtnQrAdd'", Button.class);
    btnQrAddView = view;
    // The listener is debounced, so a quick double tap reaches onClick only once. Both views call
    // the same method, which tells them apart by view id.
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
    view = Utils.findRequiredView(source, R.id.txt_wifi_set, "field 'mTxtWifiSet' and method 'onClick'");
    target.mTxtWifiSet = Utils.castView(view, R.id.txt_wifi_set, "field 'mTxtWifiSet'", TextView.class);
    txtWifiSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvQrStatus = Utils.findRequiredViewAsType(source, R.id.tv_qr_status, "field 'mTvQrStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    AddQrScanActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running again over fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mAddQrGif = null;
    target.mBtnQrAdd = null;
    target.mBsvWifiStep1 = null;
    target.mBsvWifiStep1_1 = null;
    target.mBsvWifiStep2 = null;
    target.mBsvWifiStep3 = null;
    target.mTxtWifiSet = null;
    target.mTvQrStatus = null;

    // The listeners are detached so that the views no longer hold the anonymous listeners, which
    // refer back to the activity.
    btnQrAddView.setOnClickListener(null);
    btnQrAddView = null;
    txtWifiSetView.setOnClickListener(null);
    txtWifiSetView = null;
  }
}
