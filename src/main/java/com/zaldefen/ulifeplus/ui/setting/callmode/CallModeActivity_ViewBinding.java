package com.zaldefen.ulifeplus.ui.setting.callmode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.RadioGroup;

import t0.b_2;
import t0.c_2;

/**
 * Binds the title, the radio group and the back button to the activity. unbind() clears them and
 * may run only once.
 */
public class CallModeActivity_ViewBinding implements Unbinder {
  private CallModeActivity target;

  private View backImgView;

  public CallModeActivity_ViewBinding(final CallModeActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = c_2.c(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRadioGroup = c_2.c(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    view = c_2.b(source, R.id.back_img, "method 'onViewClicked'");
    backImgView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CallModeActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRadioGroup = null;

    // The listener is removed so the back view no longer references the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
