/*
 * Wires Add4GActivity to its layout. Each required view is looked up by id, cast to the field's
 * type and stored on the activity. Clicks on the back image and the step button go to the
 * activity's onClick through a debouncing listener. unbind reverses this once, nulling the fields
 * and removing the listeners.
 */
package com.zaldefen.ulifeplus.ui.devadd.a4g;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;


public class Add4GActivity_ViewBinding implements Unbinder {
  private Add4GActivity target;

  private View backImgView;

  private View stepLinkView;

  public Add4GActivity_ViewBinding(final Add4GActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    // Kept so unbind can remove the click listener. The step button has no activity field, so
    // stepLinkView is its only reference here.
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.ivAdd4g = Utils.findRequiredViewAsType(source, R.id.iv_add4g, "field 'ivAdd4g'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_step_link, "method 'onClick'");
    stepLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    Add4GActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.textTitle = null;
    target.ivAdd4g = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    stepLinkView.setOnClickListener(null);
    stepLinkView = null;
  }
}
