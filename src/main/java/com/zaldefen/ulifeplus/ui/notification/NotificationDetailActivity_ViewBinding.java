/*
 * Binds the detail screen's views to fields of a NotificationDetailActivity and sends clicks on
 * its exit and camera buttons to that activity's onViewClicked. The constructor looks up each view
 * by id inside the given source view, and ButterKnife's Utils throws if a required view is missing
 * or has the wrong type. It keeps the two button views so that unbind can detach their listeners
 * later. unbind clears every bound field and both listeners, and it may run only once.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
  private NotificationDetailActivity target;

  /**
   * Held apart from the activity's field so that unbind can still reach the view to remove its
   * listener after the target's fields are nulled.
   */
  private View viewIBtnExit;

  private View viewIBtnCamera;

  public NotificationDetailActivity_ViewBinding(final NotificationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mTvMsgType = Utils.findRequiredViewAsType(source, R.id.tv_msgType, "field 'mTvMsgType'", TextView.class);
    target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msgTime, "field 'mTvMsgTime'", TextView.class);
    target.mTvMsgFrom = Utils.findRequiredViewAsType(source, R.id.tv_msgFrom, "field 'mTvMsgFrom'", TextView.class);
    target.mTvHumitureValue = Utils.findRequiredViewAsType(source, R.id.tv_humiture_value, "field 'mTvHumitureValue'", TextView.class);
    // The raw view is fetched once because it serves both as the bound field and as the
    // click-listener host, and the description text names both uses for any error message.
    view = Utils.findRequiredView(source, R.id.iBtn_exit, "field 'mIBtnExit' and method 'onViewClicked'");
    target.mIBtnExit = Utils.castView(view, R.id.iBtn_exit, "field 'mIBtnExit'", ImageButton.class);
    viewIBtnExit = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives while an earlier one
    // is still pending, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iBtn_camera, "field 'mIBtnCamera' and method 'onViewClicked'");
    target.mIBtnCamera = Utils.castView(view, R.id.iBtn_camera, "field 'mIBtnCamera'", ImageButton.class);
    viewIBtnCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationDetailActivity target = this.target;
    // A second call throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPicture = null;
    target.mTvMsgType = null;
    target.mTvMsgTime = null;
    target.mTvMsgFrom = null;
    target.mTvHumitureValue = null;
    target.mIBtnExit = null;
    target.mIBtnCamera = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so the
    // button views no longer keep it reachable.
    viewIBtnExit.setOnClickListener(null);
    viewIBtnExit = null;
    viewIBtnCamera.setOnClickListener(null);
    viewIBtnCamera = null;
  }
}
