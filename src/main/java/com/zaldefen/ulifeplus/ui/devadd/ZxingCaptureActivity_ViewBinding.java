/*
 * Binds ZxingCaptureActivity's four view fields from its layout and sends clicks on the right_text
 * view to the activity's onClick through a debouncing listener. unbind clears the fields and that
 * listener, and it throws if called a second time.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;


public class ZxingCaptureActivity_ViewBinding implements Unbinder {
  private ZxingCaptureActivity target;

  /**
   * Kept so that unbind can remove the click listener from this same view.
   */
  private View viewRightText;

  public ZxingCaptureActivity_ViewBinding(final ZxingCaptureActivity target, View source) {
    this.target = target;

    View view;
    target.mFlMyContainer = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'mFlMyContainer'", FrameLayout.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // A missing view throws here, with the field and the method named in the message.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ZxingCaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlMyContainer = null;
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightText = null;

    // Detaching the listener drops the view's reference to the activity.
    viewRightText.setOnClickListener(null);
    viewRightText = null;
  }
}
