/*
 * Connects TimeSettingActivity's fields and click handler to views in a layout, in the form
 * ButterKnife generates. The constructor looks up each view by id and assigns it to the activity's
 * field. The back image and reset button also get a debouncing listener that forwards to
 * onViewClicked, and those two views are kept so unbind can detach their listeners. unbind clears
 * everything and may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;


public class TimeSettingActivity_ViewBinding implements Unbinder {
  private TimeSettingActivity target;

  private View viewBackImg;

  private View viewBtnTimeResetting;

  public TimeSettingActivity_ViewBinding(final TimeSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so a layout missing any of these
    // ids fails at bind time instead of leaving null fields.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_time_resetting, "field 'btnTimeResetting' and method 'onViewClicked'");
    target.btnTimeResetting = Utils.castView(view, R.id.btn_time_resetting, "field 'btnTimeResetting'", Button.class);
    viewBtnTimeResetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimeSettingActivity target = this.target;
    // A second unbind call fails here, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.textTitle = null;
    target.btnTimeResetting = null;

    // The listeners are removed so these views no longer hold a reference back to the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewBtnTimeResetting.setOnClickListener(null);
    viewBtnTimeResetting = null;
  }
}
