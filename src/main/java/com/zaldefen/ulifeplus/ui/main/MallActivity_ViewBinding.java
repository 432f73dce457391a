/*
 * Butter Knife binding that looks up MallActivity's views in a source view, stores them in the
 * activity's fields, and routes clicks on the back, right, search and my images to the activity's
 * onClick. The constructor does all of the binding. unbind clears the activity's fields, detaches
 * the four listeners and drops the target. It can run only once, because a second call finds
 * target null and throws.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;

import butterknife.internal.Utils;

public class MallActivity_ViewBinding implements Unbinder {
  private MallActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's fields
   * are nulled.
   */
  private View viewBackImg;

  private View viewRightImg;

  private View viewRightImgSearch;

  private View viewRightImgMy;

  public MallActivity_ViewBinding(final MallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // The debounced listener ignores a repeat click that comes too soon after the last one, then
    // passes the view to onClick, which can tell the four images apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.onLineWebView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImage' and method 'onClick'");
    target.mRightImage = Utils.castView(view, R.id.right_img, "field 'mRightImage'", ImageView.class);
    viewRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img_search, "field 'mRightImgSearch' and method 'onClick'");
    target.mRightImgSearch = Utils.castView(view, R.id.right_img_search, "field 'mRightImgSearch'", ImageView.class);
    viewRightImgSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img_my, "field 'mRightImgMy' and method 'onClick'");
    target.mRightImgMy = Utils.castView(view, R.id.right_img_my, "field 'mRightImgMy'", ImageView.class);
    viewRightImgMy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The error view is bound as a plain View, so no type cast check is made for it.
    target.mLoadErrorView = Utils.findRequiredView(source, R.id.loadErrorView, "field 'mLoadErrorView'");
  }

  @Override
  public void unbind() {
    MallActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mWebView = null;
    target.mRightImage = null;
    target.mRightImgSearch = null;
    target.mRightImgMy = null;
    target.mLoadErrorView = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
    viewRightImgSearch.setOnClickListener(null);
    viewRightImgSearch = null;
    viewRightImgMy.setOnClickListener(null);
    viewRightImgMy = null;
  }
}
