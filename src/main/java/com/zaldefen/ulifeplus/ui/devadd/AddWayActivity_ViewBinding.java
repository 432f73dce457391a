/*
 * Connects AddWayActivity's annotated fields and its click handler to the views in its layout. The
 * constructor looks up each required view by id in source, casts it to the field's type and
 * assigns it. The three clickable views are also kept here so their listeners can be removed
 * later, and each forwards clicks to target.onClick through a DebouncingOnClickListener, which
 * drops rapid repeat clicks. unbind clears all of this and may be called only once.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AddWayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AddWayActivity target;

  private View rightTextView;

  private View rlWayView;

  private View addDevView;

  public AddWayActivity_ViewBinding(final AddWayActivity target, View source) {
    this.target = target;

    View view;
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // The description string names the field and method for the error raised when the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mIvWay = Utils.findRequiredViewAsType(source, R.id.iv_way, "field 'mIvWay'", ImageView.class);
    target.mTvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'mTvWay'", TextView.class);
    target.mTvWayNotice = Utils.findRequiredViewAsType(source, R.id.tv_way_notice, "field 'mTvWayNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_way, "field 'mRlWay' and method 'onClick'");
    target.mRlWay = Utils.castView(view, R.id.rl_way, "field 'mRlWay'", RelativeLayout.class);
    rlWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev, "field 'mBtnAddDev' and method 'onClick'");
    target.mBtnAddDev = Utils.castView(view, R.id.btn_add_dev, "field 'mBtnAddDev'", Button.class);
    addDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * A second call finds target null and throws IllegalStateException. Clearing the fields and
   * listeners drops the references between the activity and its views.
   */
  @Override
  public void unbind() {
    AddWayActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightText = null;
    target.mIvType = null;
    target.mTv = null;
    target.mIvWay = null;
    target.mTvWay = null;
    target.mTvWayNotice = null;
    target.mRlWay = null;
    target.mBtnAddDev = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
    rlWayView.setOnClickListener(null);
    rlWayView = null;
    addDevView.setOnClickListener(null);
    addDevView = null;
  }
}
