/*
 * Binds the activity's three views from a layout root and wires the back arrow's click to
 * onViewClicked; unbind undoes both. A lookup fails with the quoted field description when a
 * required view is missing or has the wrong type.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;

import butterknife.internal.Utils;

public class WebPageActivity_ViewBinding implements Unbinder {
  private WebPageActivity target;

  private View backImgView;

  public WebPageActivity_ViewBinding(WebPageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // Clicks go through ButterKnife's debouncing listener, which filters repeated clicks before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.webpageWebview = Utils.findRequiredViewAsType(source, R.id.webpage_webview, "field 'webpageWebview'", WebView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WebPageActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.webpageWebview = null;
    target.textTitle = null;

    // The listener is removed so the arrow view no longer refers to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
