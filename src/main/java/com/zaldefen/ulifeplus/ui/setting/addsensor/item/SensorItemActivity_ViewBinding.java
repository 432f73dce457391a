/*
 * Binds SensorItemActivity's annotated fields to views found under the given root and routes
 * btn_add clicks to onClick through a DebouncingOnClickListener, which ignores clicks that follow
 * too quickly. Each lookup throws if its id is missing or the view has the wrong type. unbind
 * clears every field and the click listener, and it may be called only once.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class SensorItemActivity_ViewBinding implements Unbinder {
  private SensorItemActivity target;

  private View btnAddView;

  public SensorItemActivity_ViewBinding(SensorItemActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif_show, "field 'ivGif'", ImageView.class);
    // The description names both the field and the method, so the error for a missing button
    // mentions both.
    View view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    // The button is kept so that unbind can remove its listener later.
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SensorItemActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.ivGif = null;
    target.btnAdd = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.llThree = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
