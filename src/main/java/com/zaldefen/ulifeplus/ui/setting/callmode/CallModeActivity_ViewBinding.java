/*
 * Binds the call-mode screen's title and radio group to the activity's fields. It routes
 * back-image clicks through a debouncing listener to onViewClicked, and unbind clears these links
 * once.
 */
package com.zaldefen.ulifeplus.ui.setting.callmode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.RadioGroup;


public class CallModeActivity_ViewBinding implements Unbinder {
  private CallModeActivity target;

  private View backImgView;

  public CallModeActivity_ViewBinding(final CallModeActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    // The view is kept so unbind can remove its listener later.
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CallModeActivity target = this.target;
    // A second unbind throws, because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRadioGroup = null;

    // Removing the listener stops the back image from holding a reference to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
