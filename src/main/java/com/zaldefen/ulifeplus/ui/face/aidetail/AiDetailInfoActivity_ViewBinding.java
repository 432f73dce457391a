/*
 * Connects the activity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view in source, casts it and assigns it to the target's
 * field. Back, edit and head each get a DebouncingOnClickListener that forwards to onViewClicked,
 * and those three views are kept so unbind can remove the listeners again. unbind clears every
 * bound field and listener and may run only once per binding.
 */
package com.zaldefen.ulifeplus.ui.face.aidetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zaldefen.ulifeplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AiDetailInfoActivity_ViewBinding implements Unbinder {
  private AiDetailInfoActivity target;

  private View viewBackImg;

  private View viewRightImg;

  private View viewIvHead;

  /**
   * findRequiredView and findRequiredViewAsType fail with the given description when a view is
   * missing or of another type, so every field is set once the constructor returns.
   */
  public AiDetailInfoActivity_ViewBinding(final AiDetailInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not, for example,
    // start FaceDetailActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    viewRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDevName = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'tvDevName'", TextView.class);
    target.tvFreq = Utils.findRequiredViewAsType(source, R.id.tv_freq, "field 'tvFreq'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.l_recycle_view, "field 'lRecyclerView'", LRecyclerView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null; clearing the fields
   * stops the views from being reached through the activity afterwards.
   */
  @Override
  public void unbind() {
    AiDetailInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.rightImg = null;
    target.textTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvDevName = null;
    target.tvFreq = null;
    target.tvTime = null;
    target.lRecyclerView = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
  }
}
