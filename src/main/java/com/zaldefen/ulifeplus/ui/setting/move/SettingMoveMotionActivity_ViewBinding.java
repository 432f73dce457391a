/*
 * Connects a SettingMoveMotionActivity to its inflated layout. Each field is looked up by id in
 * the source view and cast to its declared type. The back image, select-all button and save text
 * also get click listeners that forward to the activity's onClick. These three views are kept so
 * that unbind can remove their listeners, and unbind may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.MoveMotionSelectView;
import com.zaldefen.ulifeplus.views.SettingItemView;


/**
 * SettingMoveMotionActivity_ViewBinding
 */
public class SettingMoveMotionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SettingMoveMotionActivity target;

  /**
   * Keeps the back_img view so that unbind can remove its listener; the two fields below do the
   * same for btn_select_all and right_text.
   */
  private View view2131296409;

  private View view2131296374;

  private View view2131296439;

  public SettingMoveMotionActivity_ViewBinding(final SettingMoveMotionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing. The text names both the
    // field and the method because this one view serves both bindings.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131296409 = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, which keeps a fast
    // double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click binding use findRequiredViewAsType, which finds the view and casts it
    // in one call.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mMlvMove = Utils.findRequiredViewAsType(source, R.id.mlv_move, "field 'mMlvMove'", MotionLevelView.class);
    target.mMmsvSelectView = Utils.findRequiredViewAsType(source, R.id.mmsv_select_view, "field 'mMmsvSelectView'", MoveMotionSelectView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'mBtnSelectAll' and method 'onClick'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'mBtnSelectAll'", Button.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSivMoveSwitch = Utils.findRequiredViewAsType(source, R.id.siv_move_switch, "field 'mSivMoveSwitch'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMoveDescription = Utils.findRequiredViewAsType(source, R.id.tv_move_description, "field 'mTvMoveDescription'", TextView.class);
    target.mIvSelectedView = Utils.findRequiredViewAsType(source, R.id.iv_selected_view, "field 'mIvSelectedView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingMoveMotionActivity target = this.target;
    // A repeated unbind throws IllegalStateException instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity no longer references any view, so any use of these fields
    // throws NullPointerException.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mMlvMove = null;
    target.mMmsvSelectView = null;
    target.mBtnSelectAll = null;
    target.mSivMoveSwitch = null;
    target.mRightText = null;
    target.mTvMoveDescription = null;
    target.mIvSelectedView = null;

    // Listeners are removed through the stored views because the activity's fields were already
    // cleared above.
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
  }
}
