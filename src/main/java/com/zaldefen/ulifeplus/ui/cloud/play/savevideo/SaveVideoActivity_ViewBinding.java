/*
 * Binds SaveVideoActivity's view fields to layout views by id and routes clicks on the back image,
 * save text and length row to onViewClicked. unbind clears those fields and listeners.
 * Utils.findRequiredView throws when an id is not in the layout, using the description string in
 * the message, so a renamed id shows up when the screen opens.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.zaldefen.ulifeplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SaveVideoActivity_ViewBinding implements Unbinder {
  private SaveVideoActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View viewBackImg;

  private View viewRightText;

  private View viewContinueTimeRooter;

  public SaveVideoActivity_ViewBinding(final SaveVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, com.zaldefen.ulifeplus.R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, com.zaldefen.ulifeplus.R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap on save calls saveVideo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType also checks the view's class and throws if the layout uses a
    // different type.
    target.mLeftText = Utils.findRequiredViewAsType(source, com.zaldefen.ulifeplus.R.id.left_text, "field 'mLeftText'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, com.zaldefen.ulifeplus.R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, com.zaldefen.ulifeplus.R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, com.zaldefen.ulifeplus.R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, com.zaldefen.ulifeplus.R.id.right_text, "field 'mRightText'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, com.zaldefen.ulifeplus.R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mTvSaveNameTip = Utils.findRequiredViewAsType(source, com.zaldefen.ulifeplus.R.id.tv_save_name_tip, "field 'mTvSaveNameTip'", TextView.class);
    target.mEtSaveName = Utils.findRequiredViewAsType(source, com.zaldefen.ulifeplus.R.id.et_save_name, "field 'mEtSaveName'", EditText.class);
    target.mTvSaveStartTime = Utils.findRequiredViewAsType(source, com.zaldefen.ulifeplus.R.id.tv_save_startTime, "field 'mTvSaveStartTime'", TextView.class);
    target.mTvSaveContinueTime = Utils.findRequiredViewAsType(source, com.zaldefen.ulifeplus.R.id.tv_save_continueTime, "field 'mTvSaveContinueTime'", TextView.class);
    view = Utils.findRequiredView(source, com.zaldefen.ulifeplus.R.id.rl_save_continueTimeRooter, "field 'mRlSaveContinueTimeRooter' and method 'onViewClicked'");
    target.mRlSaveContinueTimeRooter = Utils.castView(view, com.zaldefen.ulifeplus.R.id.rl_save_continueTimeRooter, "field 'mRlSaveContinueTimeRooter'", RelativeLayout.class);
    viewContinueTimeRooter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaveVideoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the destroyed views.
    target.mBackImg = null;
    target.mLeftText = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mRightText = null;
    target.mToolBar = null;
    target.mTvSaveNameTip = null;
    target.mEtSaveName = null;
    target.mTvSaveStartTime = null;
    target.mTvSaveContinueTime = null;
    target.mRlSaveContinueTimeRooter = null;

    // Removing listeners drops the inner listeners' references to the activity, so the views no
    // longer hold it.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewContinueTimeRooter.setOnClickListener(null);
    viewContinueTimeRooter = null;
  }
}
