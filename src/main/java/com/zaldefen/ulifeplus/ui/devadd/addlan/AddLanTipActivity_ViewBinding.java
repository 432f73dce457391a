/*
 * Wires AddLanTipActivity's views from a source view. The constructor looks up text_title and
 * btn_add_lan, stores them in the activity's fields, and attaches a click listener that forwards
 * to the activity's onClick. unbind reverses this and may run only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;


public class AddLanTipActivity_ViewBinding implements Unbinder {
  private AddLanTipActivity target;

  private View btnAddLanView;

  public AddLanTipActivity_ViewBinding(final AddLanTipActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_lan, "field 'mBtnAddLan' and method 'onClick'");
    target.mBtnAddLan = Utils.castView(view, R.id.btn_add_lan, "field 'mBtnAddLan'", Button.class);
    btnAddLanView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession and passes the rest
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddLanTipActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mBtnAddLan = null;

    // The kept view reference is needed here to detach the anonymous listener, which captures
    // target.
    btnAddLanView.setOnClickListener(null);
    btnAddLanView = null;
  }
}
