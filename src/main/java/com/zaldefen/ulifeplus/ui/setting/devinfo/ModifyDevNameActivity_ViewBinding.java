/*
 * Binds the activity's views by id and routes clicks on three of them to onViewClicked through
 * debouncing listeners. The constructor fills the target's fields and keeps the clickable views.
 * unbind nulls every field, removes those listeners, and may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;


public class ModifyDevNameActivity_ViewBinding implements Unbinder {
  private ModifyDevNameActivity target;

  private View backClickView;

  private View rightImgClickView;

  private View rightTextClickView;

  /**
   * findRequiredView throws if the layout lacks an id; the string names the field for that
   * message.
   */
  public ModifyDevNameActivity_ViewBinding(ModifyDevNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backClickView = view;
    // The debouncing listener ignores repeat clicks until the pending one is handled, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // right_img also forwards to onViewClicked, whose switch has no case for it, so its clicks
    // change nothing.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    rightImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
    rightTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are bound as fields only, with no click handling.
    target.modifyEtDevname = Utils.findRequiredViewAsType(source, R.id.modify_et_devname, "field 'modifyEtDevname'", EditText.class);
    target.modifyRvDefaultname = Utils.findRequiredViewAsType(source, R.id.modify_rv_defaultname, "field 'modifyRvDefaultname'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyDevNameActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.rightImg = null;
    target.rightText = null;
    target.modifyEtDevname = null;
    target.modifyRvDefaultname = null;
    target.textTitle = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    backClickView.setOnClickListener(null);
    backClickView = null;
    rightImgClickView.setOnClickListener(null);
    rightImgClickView = null;
    rightTextClickView.setOnClickListener(null);
    rightTextClickView = null;
  }
}
