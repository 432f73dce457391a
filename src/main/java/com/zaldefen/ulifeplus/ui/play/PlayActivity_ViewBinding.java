/*
 * Connects a PlayActivity to the views of its inflated layout. The constructor finds each required
 * view by id in the source hierarchy and stores it in the activity's fields. It also attaches
 * debounced click listeners, and every one of them forwards to the activity's single onClick
 * method. The View fields here keep each clickable view so unbind can detach its listener. unbind
 * then nulls the activity's fields and this object's references, and it may run only once per
 * binding.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.DirectionControlView;
import com.zaldefen.ulifeplus.views.ForceVisibleImageView;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;

import butterknife.internal.Utils;

public class PlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private PlayActivity target;

  /**
   * Each of these View fields holds a clickable view only so that unbind can remove its listener;
   * nothing else in this class reads them.
   */
  private View recordView;

  private View ptzChgView;

  private View videoQualityView;

  private View soundLightView;

  private View audioView;

  private View captureView;

  private View soothingMusicView;

  private View backImgView;

  /**
   * Finds every view at once. A missing id or a view of the wrong class makes Utils throw, and the
   * quoted description string names the field or method in that error. Any layout used with this
   * activity must therefore keep all these ids with these view types.
   */
  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mSingleVideoPlayView = Utils.findRequiredViewAsType(source, R.id.single_video_play_view, "field 'mSingleVideoPlayView'", SingleVideoPlayView.class);
    View view;
    // Clickable views are first found as a plain View and then cast into the field, so the same
    // reference can be stored for unbind and also given a listener.
    view = Utils.findRequiredView(source, R.id.ibtn_record, "field 'mIbtnRecord' and method 'onClick'");
    target.mIbtnRecord = Utils.castView(view, R.id.ibtn_record, "field 'mIbtnRecord'", ImageButton.class);
    recordView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a fast double tap reaches onClick once. Every listener here calls the same onClick, which
    // must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_ptz_chg, "field 'mIbtnPtzChg' and method 'onClick'");
    target.mIbtnPtzChg = Utils.castView(view, R.id.ibtn_ptz_chg, "field 'mIbtnPtzChg'", ImageButton.class);
    ptzChgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_quality, "field 'mRlVideoQuality' and method 'onClick'");
    target.mRlVideoQuality = Utils.castView(view, R.id.rl_video_quality, "field 'mRlVideoQuality'", RelativeLayout.class);
    videoQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    target.mTvVideoQuality = Utils.findRequiredViewAsType(source, R.id.tv_video_quality, "field 'mTvVideoQuality'", TextView.class);
    target.mRlPlayCtrlBottom = Utils.findRequiredViewAsType(source, R.id.rl_play_ctrl_bottom, "field 'mRlPlayCtrlBottom'", LinearLayout.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_sound_light, "field 'mIbtnSoundLight' and method 'onClick'");
    target.mIbtnSoundLight = Utils.castView(view, R.id.ibtn_sound_light, "field 'mIbtnSoundLight'", ImageButton.class);
    soundLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_audio, "field 'mIbtnAudio' and method 'onClick'");
    target.mIbtnAudio = Utils.castView(view, R.id.ibtn_audio, "field 'mIbtnAudio'", ImageButton.class);
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    // The talk button is bound without a click listener, so any touch handling for it has to be
    // set up by the activity itself.
    target.mIbtnTalk = Utils.findRequiredViewAsType(source, R.id.ibtn_talk, "field 'mIbtnTalk'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.ibtn_capture, "field 'mIbtnCapture' and method 'onClick'");
    target.mIbtnCapture = Utils.castView(view, R.id.ibtn_capture, "field 'mIbtnCapture'", ImageButton.class);
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    target.mRlPlayCtrlAtc = Utils.findRequiredViewAsType(source, R.id.rl_play_ctrl_atc, "field 'mRlPlayCtrlAtc'", RelativeLayout.class);
    target.mRlPlayCtrlPtz = Utils.findRequiredViewAsType(source, R.id.rl_play_ctrl_ptz, "field 'mRlPlayCtrlPtz'", RelativeLayout.class);
    target.mDirectionControlView = Utils.findRequiredViewAsType(source, R.id.direction_control_view, "field 'mDirectionControlView'", DirectionControlView.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mIbtnTemp = Utils.findRequiredViewAsType(source, R.id.ibtn_temp, "field 'mIbtnTemp'", ImageButton.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", FrameLayout.class);
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
    target.mRlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'mRlTemp'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_soothingMusic, "field 'mIvSoothingMusic' and method 'onClick'");
    // Cast to ForceVisibleImageView, so the layout must use that class for this id or the binding
    // throws.
    target.mIvSoothingMusic = Utils.castView(view, R.id.iv_soothingMusic, "field 'mIvSoothingMusic'", ForceVisibleImageView.class);
    soothingMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    target.mTvDevStatus = Utils.findRequiredViewAsType(source, R.id.tv_dev_status, "field 'mTvDevStatus'", TextView.class);
    // The back image has no activity field. Only its listener is attached, and the view is kept
    // here solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field. The remaining steps can still
    // reach the activity, while a repeat call sees null and throws.
    PlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even if the activity
    // instance outlives it.
    target.mTextTitle = null;
    target.mSingleVideoPlayView = null;
    target.mIbtnRecord = null;
    target.mIbtnPtzChg = null;
    target.mRlVideoQuality = null;
    target.mTvVideoQuality = null;
    target.mRlPlayCtrlBottom = null;
    target.mRlPlay = null;
    target.mIbtnSoundLight = null;
    target.mIbtnAudio = null;
    target.mIbtnTalk = null;
    target.mIbtnCapture = null;
    target.mRlPlayCtrlAtc = null;
    target.mRlPlayCtrlPtz = null;
    target.mDirectionControlView = null;
    target.mTalkStatusView = null;
    target.mToolBar = null;
    target.mIbtnTemp = null;
    target.mRlContent = null;
    target.mTvTemp = null;
    target.mRlTemp = null;
    target.mIvSoothingMusic = null;
    target.mTvDevStatus = null;

    // Each listener captured the activity, so removing the listeners stops the views from holding
    // the activity after unbind.
    recordView.setOnClickListener(null);
    recordView = null;
    ptzChgView.setOnClickListener(null);
    ptzChgView = null;
    videoQualityView.setOnClickListener(null);
    videoQualityView = null;
    soundLightView.setOnClickListener(null);
    soundLightView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    soothingMusicView.setOnClickListener(null);
    soothingMusicView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
