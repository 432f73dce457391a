/*
 * ButterKnife binding for QrActivity. The constructor looks up four views by id, stores them in
 * the activity's fields, and sends clicks on the tip text and the continue button to onClick.
 * unbind undoes all of this.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;


public class QrActivity_ViewBinding implements Unbinder {
  private QrActivity target;

  /**
   * Both clickable views are kept here so unbind can remove their listeners.
   */
  private View noNoticeTipView;

  private View hasNoticeBtnView;

  public QrActivity_ViewBinding(QrActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mQrImage = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'mQrImage'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.no_notice_tip, "field 'mNoNoticeTip' and method 'onClick'");
    target.mNoNoticeTip = Utils.castView(view, R.id.no_notice_tip, "field 'mNoNoticeTip'", TextView.class);
    noNoticeTipView = view;
    // The debouncing listener filters rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.has_notice_btn, "field 'mHasNoticeBtn' and method 'onClick'");
    target.mHasNoticeBtn = Utils.castView(view, R.id.has_notice_btn, "field 'mHasNoticeBtn'", Button.class);
    hasNoticeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QrActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mQrImage = null;
    target.mNoNoticeTip = null;
    target.mHasNoticeBtn = null;

    noNoticeTipView.setOnClickListener(null);
    noNoticeTipView = null;
    hasNoticeBtnView.setOnClickListener(null);
    hasNoticeBtnView = null;
  }
}
