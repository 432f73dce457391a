/*
 * Connects AddQrLoadActivity's nine view fields to views found in the source view, and routes
 * back_img clicks to the activity's onClick through a debouncing listener. Each lookup is
 * required, so a missing id or a wrong view type in the layout fails during binding rather than
 * later. unbind nulls every field and detaches the listener, and a second call throws.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.RoundProgressBar;


public class AddQrLoadActivity_ViewBinding implements Unbinder {
  private AddQrLoadActivity target;

  private View backImgView;

  public AddQrLoadActivity_ViewBinding(final AddQrLoadActivity target, View source) {
    this.target = target;

    View view;
    // back_img is fetched as a plain View first so that the same reference can be cast into
    // mBackImg and also kept in backImgView for unbind.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mIvScanTag = Utils.findRequiredViewAsType(source, R.id.iv_scan_tag, "field 'mIvScanTag'", ImageView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mRlPb = Utils.findRequiredViewAsType(source, R.id.rl_pb, "field 'mRlPb'", RelativeLayout.class);
    target.mRpb = Utils.findRequiredViewAsType(source, R.id.rpb, "field 'mRpb'", RoundProgressBar.class);
    target.mTvPb = Utils.findRequiredViewAsType(source, R.id.tv_pb, "field 'mTvPb'", TextView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddQrLoadActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mIvScanTag = null;
    target.mTvNotice = null;
    target.mRlPb = null;
    target.mRpb = null;
    target.mTvPb = null;
    target.mRl = null;

    // The click listener is detached before the view reference is dropped.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
