/*
 * Connects a TFMessageActivityCM to its layout: the constructor first lets the base binding set up
 * the base fields, then looks up each of this class's views by id and stores it in the activity.
 * Clickable views get a DebouncingOnClickListener that forwards to target.onClick, so all buttons
 * share the activity's single switch. Those views are also kept here so unbind can detach their
 * listeners and clear every field it set. unbind can run only once and calls the base unbind last.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TFMessageActivityCM_ViewBinding extends TFMessageActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private TFMessageActivityCM target;

  /**
   * Each clickable view is kept so that unbind can remove its listener after the activity's fields
   * are cleared.
   */
  private View rightTextView;

  private View dateTextView;

  private View dateImageView;

  private View previousView;

  private View nextView;

  private View deleteView;

  private View selectAllView;

  public TFMessageActivityCM_ViewBinding(TFMessageActivityCM target, View source) {
    // The base binding runs first, so mVideoView is bound before this class's views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.lv_record = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'lv_record'", ListView.class);
    // Views that both fill a field and take clicks are found once, cast, and stored in the
    // activity as well as here.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    // Butterknife's debouncing listener drops a click that comes right after another, so quick
    // double taps don't run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    dateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_date_select = Utils.findRequiredViewAsType(source, R.id.ll_date_select, "field 'll_date_select'", LinearLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_date, "field 'iv_date' and method 'onClick'");
    target.iv_date = Utils.castView(view, R.id.iv_date, "field 'iv_date'", ImageView.class);
    dateImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "field 'iv_previous' and method 'onClick'");
    target.iv_previous = Utils.castView(view, R.id.iv_previous, "field 'iv_previous'", ImageView.class);
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'onClick'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSingleVideoPlayView = Utils.findRequiredViewAsType(source, R.id.single_video_play_view, "field 'mSingleVideoPlayView'", SingleVideoPlayView.class);
    target.mFlVideoViewRooter = Utils.findRequiredViewAsType(source, R.id.fl_videoViewRooter, "field 'mFlVideoViewRooter'", FrameLayout.class);
    target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", FrameLayout.class);
    // Delete and select-all only take clicks, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_all, "method 'onClick'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TFMessageActivityCM target = this.target;
    // A second call throws instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_record = null;
    target.mRightText = null;
    target.ll_edit = null;
    target.tv_date = null;
    target.ll_date_select = null;
    target.tv_no_data = null;
    target.iv_date = null;
    target.iv_previous = null;
    target.iv_next = null;
    target.mSingleVideoPlayView = null;
    target.mFlVideoViewRooter = null;
    target.mSwipeRefreshLay = null;
    target.mRlPlay = null;

    // Listeners are detached so these views no longer call into the activity.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    dateTextView.setOnClickListener(null);
    dateTextView = null;
    dateImageView.setOnClickListener(null);
    dateImageView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;

    // The base fields are cleared last, in reverse of the order in the constructor.
    super.unbind();
  }
}
