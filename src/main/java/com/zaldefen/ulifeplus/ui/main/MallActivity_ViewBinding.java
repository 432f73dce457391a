package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zaldefen.ulifeplus.R;

import binding.ViewFinder;
import binding.DebouncingClickListener;

/**
 * Binds MallActivity's views and click handlers. unbind() undoes this once, and a second call
 * throws.
 */
public class MallActivity_ViewBinding implements Unbinder {
  private MallActivity target;

  private View viewBackImg;

  private View viewRightImg;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here at bind time instead
   * of leaving a null field.
   */
  public MallActivity_ViewBinding(final MallActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = ViewFinder.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    // The view is kept here so unbind() can detach its listener after the target's fields are
    // cleared.
    viewBackImg = view;
    // back_img and right_img both call target.onClick, which must tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mWebView = ViewFinder.findRequiredViewAsType(source, R.id.onLineWebView, "field 'mWebView'", WebView.class);
    view = ViewFinder.findRequiredView(source, R.id.right_img, "field 'mRightImage' and method 'onClick'");
    target.mRightImage = ViewFinder.castView(view, R.id.right_img, "field 'mRightImage'", ImageView.class);
    viewRightImg = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRightImgSearch = ViewFinder.findRequiredViewAsType(source, R.id.right_img_search, "field 'mRightImgSearch'", ImageView.class);
    target.mRightImgMy = ViewFinder.findRequiredViewAsType(source, R.id.right_img_my, "field 'mRightImgMy'", ImageView.class);
    target.mLoadErrorView = ViewFinder.findRequiredView(source, R.id.loadErrorView, "field 'mLoadErrorView'");
  }

  @Override
  public void unbind() {
    MallActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mWebView = null;
    target.mRightImage = null;
    target.mRightImgSearch = null;
    target.mRightImgMy = null;
    target.mLoadErrorView = null;

    // Listener removal uses the references held here, because the target fields were already
    // nulled above.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
  }
}
