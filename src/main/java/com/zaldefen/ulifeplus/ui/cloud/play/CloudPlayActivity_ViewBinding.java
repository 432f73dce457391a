/*
 * Binds the cloud playback activity's views using Butterknife's Unbinder pattern. The constructor
 * looks up each required view in source and stores it in a typed field on the target. For every
 * clickable view it also keeps the raw view in a private field and attaches a debouncing listener
 * that forwards to target.onClick. unbind reverses this: it nulls the target's fields, removes
 * each listener and drops the private references. It may run only once per binder.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

public class CloudPlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Setting it to null is how a second unbind is
   * detected.
   */
  private CloudPlayActivity target;

  public CloudPlayActivity_ViewBinding(CloudPlayActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife throws IllegalStateException naming this description if the id is missing from
    // source. A missing view therefore fails here, at binding time, instead of causing a later
    // NullPointerException.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mSingleVideoPlayView = Utils.findRequiredViewAsType(source, R.id.single_video_play_view, "field 'mSingleVideoPlayView'", SingleVideoPlayView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", FrameLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mFlPlayBottomContent = Utils.findRequiredViewAsType(source, R.id.fl_play_bottom_content, "field 'mFlPlayBottomContent'", FrameLayout.class);
    target.mRlDevSwitch = Utils.findRequiredViewAsType(source, R.id.rl_dev_switch, "field 'mRlDevSwitch'", RelativeLayout.class);
    target.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", GosCloudVideoView.class);
    // A view that fills a field and also takes clicks is found untyped first. That same reference
    // is kept for unbinding and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    tvDateView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to the same target.onClick. That method has to tell them
        // apart by the view it receives.
        target.onClick(v);
      }
    });
    target.mTimeScaleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mTimeScaleRecyclerView'", TimeScaleRecyclerView.class);
    target.mCloudPreview = Utils.findRequiredViewAsType(source, R.id.iv_cloudPreview, "field 'mCloudPreview'", ImageView.class);
    target.mTvCloudPreviewTime = Utils.findRequiredViewAsType(source, R.id.tv_cloudPreviewTime, "field 'mTvCloudPreviewTime'", TextView.class);
    // Same pattern as tv_date: the view is typed into a field, kept in a private field for
    // unbinding, and routed to onClick.
    view = Utils.findRequiredView(source, R.id.fl_cloudPreviewRoot, "field 'mFlCloudPreviewRoot' and method 'onClick'");
    target.mFlCloudPreviewRoot = Utils.castView(view, R.id.fl_cloudPreviewRoot, "field 'mFlCloudPreviewRoot'", FrameLayout.class);
    flCloudPreviewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImageView_cloudPreviewPlayVideo = Utils.findRequiredViewAsType(source, R.id.imageView_cloudPreviewPlayVideo, "field 'mImageView_cloudPreviewPlayVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cloud_play_video_cut, "field 'mBtnCloudPlayVideoCut' and method 'onClick'");
    target.mBtnCloudPlayVideoCut = Utils.castView(view, R.id.btn_cloud_play_video_cut, "field 'mBtnCloudPlayVideoCut'", Button.class);
    btnCloudPlayVideoCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cloud_play_audio, "field 'mBtnCloudPlayAudio' and method 'onClick'");
    target.mBtnCloudPlayAudio = Utils.castView(view, R.id.btn_cloud_play_audio, "field 'mBtnCloudPlayAudio'", Button.class);
    btnCloudPlayAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cloud_play_capture, "field 'mBtnCloudPlayCapture' and method 'onClick'");
    target.mBtnCloudPlayCapture = Utils.castView(view, R.id.btn_cloud_play_capture, "field 'mBtnCloudPlayCapture'", Button.class);
    btnCloudPlayCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views from here to mVvProgressBar take no clicks, so only the typed field is set.
    target.mFlVideoViewRooter = Utils.findRequiredViewAsType(source, R.id.fl_videoViewRooter, "field 'mFlVideoViewRooter'", FrameLayout.class);
    target.mLlTimeControlView = Utils.findRequiredViewAsType(source, R.id.ll_timeControlView, "field 'mLlTimeControlView'", LinearLayout.class);
    target.mLlBtnRooter = Utils.findRequiredViewAsType(source, R.id.ll_btnRooter, "field 'mLlBtnRooter'", LinearLayout.class);
    target.mPreviewProgressBar = Utils.findRequiredViewAsType(source, R.id.previewProgressBar, "field 'mPreviewProgressBar'", ProgressBar.class);
    target.mVvProgressBar = Utils.findRequiredViewAsType(source, R.id.vvProgressBar, "field 'mVvProgressBar'", ProgressBar.class);
    // The ad image is also clickable and follows the same field, private reference and listener
    // sequence.
    view = Utils.findRequiredView(source, R.id.iv_cloud_ad, "field 'mImageViewCloudAd' and method 'onClick'");
    target.mImageViewCloudAd = Utils.castView(view, R.id.iv_cloud_ad, "field 'mImageViewCloudAd'", ImageView.class);
    ivCloudAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_playRooter, "field 'mFlPlayRooter' and method 'onClick'");
    target.mFlPlayRooter = Utils.castView(view, R.id.fl_playRooter, "field 'mFlPlayRooter'", FrameLayout.class);
    flPlayRooterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlTimeScaleRooter = Utils.findRequiredViewAsType(source, R.id.ll_timeScaleRooter, "field 'mLlTimeScaleRooter'", LinearLayout.class);
    // The backward and forward views have no field on the target. They are bound only for clicks,
    // so the private field is their only reference here.
    view = Utils.findRequiredView(source, R.id.iv_backward, "method 'onClick'");
    ivBackwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forward, "method 'onClick'");
    ivForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called at most once, after the constructor has completed. The private view fields it
   * dereferences are all set by then, because a missing view would already have thrown.
   */
  @Override
  public void unbind() {
    CloudPlayActivity target = this.target;
    // A second call finds target null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so the binder counts as unbound even if a later step throws.
    this.target = null;

    // Dropping these references lets the activity stop holding its views once the layout is gone.
    target.mTextTitle = null;
    target.mSingleVideoPlayView = null;
    target.mRlPlay = null;
    target.mToolBar = null;
    target.mFlPlayBottomContent = null;
    target.mRlDevSwitch = null;
    target.mTvCameraStatus = null;
    target.mVideoView = null;
    target.tv_date = null;
    target.mTimeScaleRecyclerView = null;
    target.mCloudPreview = null;
    target.mTvCloudPreviewTime = null;
    target.mFlCloudPreviewRoot = null;
    target.mImageView_cloudPreviewPlayVideo = null;
    target.mBtnCloudPlayVideoCut = null;
    target.mBtnCloudPlayAudio = null;
    target.mBtnCloudPlayCapture = null;
    target.mFlVideoViewRooter = null;
    target.mLlTimeControlView = null;
    target.mLlBtnRooter = null;
    target.mPreviewProgressBar = null;
    target.mVvProgressBar = null;
    target.mImageViewCloudAd = null;
    target.mFlPlayRooter = null;
    target.mLlTimeScaleRooter = null;

    // Each listener is an anonymous class that holds this binder, which held the target. Removing
    // the listeners stops the views from reaching back into that chain.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    flCloudPreviewRootView.setOnClickListener(null);
    flCloudPreviewRootView = null;
    btnCloudPlayVideoCutView.setOnClickListener(null);
    btnCloudPlayVideoCutView = null;
    btnCloudPlayAudioView.setOnClickListener(null);
    btnCloudPlayAudioView = null;
    btnCloudPlayCaptureView.setOnClickListener(null);
    btnCloudPlayCaptureView = null;
    ivCloudAdView.setOnClickListener(null);
    ivCloudAdView = null;
    flPlayRooterView.setOnClickListener(null);
    flPlayRooterView = null;
    ivBackwardView.setOnClickListener(null);
    ivBackwardView = null;
    ivForwardView.setOnClickListener(null);
    ivForwardView = null;
  }

  /**
   * The nine fields below hold exactly the views that got click listeners, so unbind can detach
   * them.
   */
  private View tvDateView;

  private View flCloudPreviewRootView;

  private View btnCloudPlayVideoCutView;

  private View btnCloudPlayAudioView;

  private View btnCloudPlayCaptureView;

  private View ivCloudAdView;

  private View flPlayRooterView;

  private View ivBackwardView;

  private View ivForwardView;
}
