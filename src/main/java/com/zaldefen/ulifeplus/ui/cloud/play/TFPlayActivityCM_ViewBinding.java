/*
 * Wires TFPlayActivityCM's two video views and sends clicks on the delete and download icons to
 * its onClick through ButterKnife's debouncing listener. unbind undoes every assignment and may
 * run only once; a second call throws IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;
import android.widget.VideoView;

import butterknife.Unbinder;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

public class TFPlayActivityCM_ViewBinding implements Unbinder {
  private TFPlayActivityCM target;

  private View viewDelete;

  private View viewDownload;

  public TFPlayActivityCM_ViewBinding(final TFPlayActivityCM target, View source) {
    this.target = target;

    View view;
    // The findRequired calls fail if a view is missing or of the wrong type, so the layout must
    // hold both video views and both icons.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", GosCloudVideoView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'onClick'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TFPlayActivityCM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a repeat unbind hits the check above.
    this.target = null;

    target.mVideoView = null;
    target.video_view = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
  }
}
