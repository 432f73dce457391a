/*
 * Wires AddAPActivity to its layout. The title, button, GIF and four step views are looked up by
 * id as required views of their field types and stored on the activity. Clicks on the button go to
 * the activity's onClick through a debouncing listener. unbind may run only once, and it nulls
 * every bound field and removes the click listener.
 */
package com.zaldefen.ulifeplus.ui.devadd.addAP;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.ant.liao.GifView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.BindStatusView;


public class AddAPActivity_ViewBinding implements Unbinder {
  private AddAPActivity target;

  private View qrAddView;

  public AddAPActivity_ViewBinding(final AddAPActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // The button is found once and used for both the field and the listener. The description
    // string names both uses, so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.btn_qr_add, "field 'mBtnQrAdd' and method 'onClick'");
    target.mBtnQrAdd = Utils.castView(view, R.id.btn_qr_add, "field 'mBtnQrAdd'", Button.class);
    // Kept so unbind can remove the listener after the activity's field has been nulled.
    qrAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAddQrGif = Utils.findRequiredViewAsType(source, R.id.add_qr_gif, "field 'mAddQrGif'", GifView.class);
    target.mBsvWifiStep1 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_1, "field 'mBsvWifiStep1'", BindStatusView.class);
    target.mBsvWifiStep1_1 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_1_1, "field 'mBsvWifiStep1_1'", BindStatusView.class);
    target.mBsvWifiStep2 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_2, "field 'mBsvWifiStep2'", BindStatusView.class);
    target.mBsvWifiStep3 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_3, "field 'mBsvWifiStep3'", BindStatusView.class);
  }

  @Override
  public void unbind() {
    AddAPActivity target = this.target;
    // Because target is nulled first, any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mBtnQrAdd = null;
    target.mAddQrGif = null;
    target.mBsvWifiStep1 = null;
    target.mBsvWifiStep1_1 = null;
    target.mBsvWifiStep2 = null;
    target.mBsvWifiStep3 = null;

    qrAddView.setOnClickListener(null);
    qrAddView = null;
  }
}
