/*
 * Butter Knife binding for AddLanActivity. The constructor copies six views from the inflated
 * layout into the activity's fields and sends clicks on btn_qr_add to its onClick; unbind undoes
 * both. Each lookup fails while binding if the id is missing from the layout or has the wrong
 * type.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ant.liao.GifView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.BindStatusView;

public class AddLanActivity_ViewBinding implements Unbinder {
  private AddLanActivity target;

  private View sourceView;

  public AddLanActivity_ViewBinding(AddLanActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mAddQrGif = Utils.findRequiredViewAsType(source, R.id.add_qr_gif, "field 'mAddQrGif'", GifView.class);
    target.mBsvWifiStep1 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_1, "field 'mBsvWifiStep1'", BindStatusView.class);
    target.mBsvWifiStep1_1 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_1_1, "field 'mBsvWifiStep1_1'", BindStatusView.class);
    target.mBsvWifiStep2 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_2, "field 'mBsvWifiStep2'", BindStatusView.class);
    target.mBsvWifiStep3 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_3, "field 'mBsvWifiStep3'", BindStatusView.class);
    sourceView = Utils.findRequiredView(source, R.id.btn_qr_add, "method 'onClick'");
    // DebouncingOnClickListener drops repeat clicks that come in quick succession before it calls
    // the activity's onClick.
    sourceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddLanActivity target = this.target;
    // A second unbind throws because the first one clears target; the view fields and the click
    // listener are then nulled so the binding no longer holds the activity's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mAddQrGif = null;
    target.mBsvWifiStep1 = null;
    target.mBsvWifiStep1_1 = null;
    target.mBsvWifiStep2 = null;
    target.mBsvWifiStep3 = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
