/*
 * Binds MineSettingActivity's back image, title and modify-password item by id. Clicks on the back
 * image and the item go through debounced listeners to onViewClicked. unbind clears the activity's
 * fields, detaches both listeners and throws if it is called a second time.
 */
package com.zaldefen.ulifeplus.ui.psw.modify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemView;

import butterknife.internal.Utils;

public class MineSettingActivity_ViewBinding implements Unbinder {
  private MineSettingActivity target;

  private View backImgView;

  private View modifyPswView;

  /**
   * The target parameter is final because both anonymous listeners capture it. A missing view, or
   * one of the wrong type, makes Utils throw, and the quoted strings name the failing field in
   * that error.
   */
  public MineSettingActivity_ViewBinding(final MineSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.minesetting_miv_modifypsw, "field 'minesettingMivModifypsw' and method 'onViewClicked'");
    target.minesettingMivModifypsw = Utils.castView(view, R.id.minesetting_miv_modifypsw, "field 'minesettingMivModifypsw'", ItemView.class);
    modifyPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes a second unbind throw instead of nulling the fields twice.
    MineSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.textTitle = null;
    target.minesettingMivModifypsw = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // captured target.
    backImgView.setOnClickListener(null);
    backImgView = null;
    modifyPswView.setOnClickListener(null);
    modifyPswView = null;
  }
}
