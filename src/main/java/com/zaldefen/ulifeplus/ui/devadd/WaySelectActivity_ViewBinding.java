/*
 * Binds WaySelectActivity's views and routes taps on its four method rows to its onClick. Each row
 * is looked up as a required view, cast to RelativeLayout for its field, and kept in a private
 * field so unbind can later detach its listener. The back image and title are only bound to
 * fields. unbind nulls the fields, removes the four listeners and drops the stored views.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;


public class WaySelectActivity_ViewBinding implements Unbinder {
  private WaySelectActivity target;

  /**
   * Kept apart from the activity's field so the listener can still be removed in unbind after that
   * field has been nulled.
   */
  private View wifiView;

  private View qrView;

  private View apView;

  private View netView;

  public WaySelectActivity_ViewBinding(final WaySelectActivity target, View source) {
    this.target = target;

    View view;
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // The lookup message names both the field and onClick, because this one view serves both.
    view = Utils.findRequiredView(source, R.id.rl_wifi, "field 'mRlWifi' and method 'onClick'");
    target.mRlWifi = Utils.castView(view, R.id.rl_wifi, "field 'mRlWifi'", RelativeLayout.class);
    wifiView = view;
    // Clicks arrive through DebouncingOnClickListener's doClick, which passes the clicked row to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qr, "field 'mRlQr' and method 'onClick'");
    target.mRlQr = Utils.castView(view, R.id.rl_qr, "field 'mRlQr'", RelativeLayout.class);
    qrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ap, "field 'mRlAp' and method 'onClick'");
    target.mRlAp = Utils.castView(view, R.id.rl_ap, "field 'mRlAp'", RelativeLayout.class);
    apView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_net, "field 'mRlNet' and method 'onClick'");
    target.mRlNet = Utils.castView(view, R.id.rl_net, "field 'mRlNet'", RelativeLayout.class);
    netView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaySelectActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRlWifi = null;
    target.mRlQr = null;
    target.mRlAp = null;
    target.mRlNet = null;

    // Detaching the listeners stops later taps from calling onClick on an unbound activity.
    wifiView.setOnClickListener(null);
    wifiView = null;
    qrView.setOnClickListener(null);
    qrView = null;
    apView.setOnClickListener(null);
    apView = null;
    netView.setOnClickListener(null);
    netView = null;
  }
}
