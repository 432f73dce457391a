/*
 * Binds UpdateActivity's two text views and two buttons from an inflated view tree and sends both
 * button clicks to onViewClicked. The two button views are kept so unbind() can detach their
 * listeners and then null every bound field. After that the binding can't be used again.
 */
package com.zaldefen.ulifeplus.ui.update;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;

import butterknife.internal.Utils;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  private View updateButtonView;
  private View nextTimeButtonView;

  public UpdateActivity_ViewBinding(UpdateActivity target, View t) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.mTvVersionName = Utils.findRequiredViewAsType(t, R.id.tv_versionName, "field 'mTvVersionName'", TextView.class);
    target.mTvUpdateContent = Utils.findRequiredViewAsType(t, R.id.tv_updateContent, "field 'mTvUpdateContent'", TextView.class);
    View btnUpdateView2131296336 = Utils.findRequiredView(t, R.id.btn_update, "field 'mBtnUpdate' and method 'onViewClicked'");
    target.mBtnUpdate = Utils.castView(btnUpdateView2131296336, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
    updateButtonView = btnUpdateView2131296336;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    btnUpdateView2131296336.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View btnNextTimeView2131296339 = Utils.findRequiredView(t, R.id.btn_nextTime, "field 'mBtnNextTime' and method 'onViewClicked'");
    target.mBtnNextTime = Utils.castView(btnNextTimeView2131296339, R.id.btn_nextTime, "field 'mBtnNextTime'", Button.class);
    nextTimeButtonView = btnNextTimeView2131296339;
    btnNextTimeView2131296339.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersionName = null;
    target.mTvUpdateContent = null;
    target.mBtnUpdate = null;
    target.mBtnNextTime = null;

    // Removing the listeners drops their hold on the activity, which they reach through target.
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
    nextTimeButtonView.setOnClickListener(null);
    nextTimeButtonView = null;
  }
}
