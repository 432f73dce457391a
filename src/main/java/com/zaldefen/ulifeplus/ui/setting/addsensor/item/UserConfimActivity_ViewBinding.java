/*
 * Binds tvToast from the given root and sends clicks on both btn_yes and btn_no to the one onclick
 * method, which tells them apart by view id; DebouncingOnClickListener ignores clicks that follow
 * too quickly.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class UserConfimActivity_ViewBinding implements Unbinder {
  private UserConfimActivity target;

  private View yesButtonView;
	
  private View noButtonView;

  public UserConfimActivity_ViewBinding(UserConfimActivity target, View source) {
    this.target = target;

    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onclick'");
    // Both buttons are kept so that unbind can detach their listeners.
    yesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The same local variable is reused for the second button once the first button's listener is
    // set.
    view = Utils.findRequiredView(source, R.id.btn_no, "method 'onclick'");
    noButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserConfimActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToast = null;

    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
    noButtonView.setOnClickListener(null);
    noButtonView = null;
  }
}
