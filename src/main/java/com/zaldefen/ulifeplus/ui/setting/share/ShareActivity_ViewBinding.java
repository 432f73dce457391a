/*
 * Connects ShareActivity's fields to views in the source view and routes clicks on the back image,
 * confirm button and edit text to onViewClicked, which switches on the view id. Each lookup throws
 * if the view is missing or has the wrong type, with a message naming the field. The three
 * clickable views are also kept in this binder's own fields. That lets unbind remove their
 * listeners after it clears the activity's fields.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View backView;
  private View confirmView;
  private View editView;

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after another bound click, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.etSharefriendUser = Utils.findRequiredViewAsType(source, R.id.et_sharefriend_user, "field 'etSharefriendUser'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sharefriend_confirm, "field 'btnSharefriendConfirm' and method 'onViewClicked'");
    target.btnSharefriendConfirm = Utils.castView(view, R.id.btn_sharefriend_confirm, "field 'btnSharefriendConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sharefriend_edit, "field 'tvSharefriendEdit' and method 'onViewClicked'");
    target.tvSharefriendEdit = Utils.castView(view, R.id.tv_sharefriend_edit, "field 'tvSharefriendEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvSharefriendList = Utils.findRequiredViewAsType(source, R.id.rv_sharefriend_list, "field 'rvSharefriendList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.textTitle = null;
    target.etSharefriendUser = null;
    target.btnSharefriendConfirm = null;
    target.tvSharefriendEdit = null;
    target.rvSharefriendList = null;

    // Removing the listeners drops their references to the activity, and nulling the fields lets
    // the views be released.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
