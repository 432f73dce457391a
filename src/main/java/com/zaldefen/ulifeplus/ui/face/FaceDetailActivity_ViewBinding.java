/*
 * Connects FaceDetailActivity's annotated fields and its single onClick handler to views in the
 * inflated layout, and later removes those links. The constructor looks up and casts each required
 * view into its activity field; for clickable views it also keeps the View in a private field and
 * installs a debouncing listener that calls target.onClick. unbind clears each activity field,
 * then removes and drops every stored listener view, and a binding can be unbound only once.
 */
package com.zaldefen.ulifeplus.ui.face;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.zaldefen.ulifeplus.R;
import com.suke.widget.SwitchButton;

public class FaceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FaceDetailActivity target;

  /**
   * These fields keep the clicked views only so unbind can remove their listeners; tv_merge and
   * ll_record have no activity field and are kept only here.
   */
  private View viewRightText;

  private View viewIvFace1;

  private View viewIvFace2;

  private View viewIvArrowTag;

  private View viewTvFamily;

  private View viewTvFriend;

  private View viewTvRelative;

  private View viewTvNeighbor;

  private View viewTvExpressage;

  private View viewTvTakeOut;

  private View viewTvTenement;

  private View viewTvCustom;

  private View viewLlMerge;

  private View viewTvMerge;

  private View viewLlRecord;

  /**
   * Each clickable view is assigned to view inside the lookup, so the same reference can be stored
   * and given a listener. Every listener is a DebouncingOnClickListener that forwards to
   * target.onClick.
   */
  public FaceDetailActivity_ViewBinding(FaceDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception whose message names the field and method when the id is
    // missing from source, and castView fails when the view has another type, so a changed layout
    // fails at bind time.
    target.right_text = Utils.castView(view = Utils.findRequiredView(source, R.id.right_text, "field 'right_text' and method 'onClick'"), R.id.right_text, "field 'right_text'", TextView.class);
    viewRightText = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_face1 = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_face1, "field 'iv_face1' and method 'onClick'"), R.id.iv_face1, "field 'iv_face1'", ImageView.class);
    viewIvFace1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_face2 = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_face2, "field 'iv_face2' and method 'onClick'"), R.id.iv_face2, "field 'iv_face2'", ImageView.class);
    viewIvFace2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step; they get no private field
    // because unbind has no listener to remove from them.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.rdg_sex = Utils.findRequiredViewAsType(source, R.id.rdg_sex, "field 'rdg_sex'", RadioGroup.class);
    target.rb_male = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rb_male'", RadioButton.class);
    target.rb_female = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rb_female'", RadioButton.class);
    target.spi_type = Utils.findRequiredViewAsType(source, R.id.spi_type, "field 'spi_type'", Spinner.class);
    target.tv_lasttime = Utils.findRequiredViewAsType(source, R.id.tv_lasttime, "field 'tv_lasttime'", TextView.class);
    target.tv_frequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tv_frequency'", TextView.class);
    // No listener is set on sb_push here; the activity sets its checked-change listener in
    // bindRecord.
    target.sb_push = Utils.findRequiredViewAsType(source, R.id.sb_push, "field 'sb_push'", SwitchButton.class);
    target.ll_tag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'll_tag'", LinearLayout.class);
    target.iv_arrow_tag = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_arrow_tag, "field 'iv_arrow_tag' and method 'onClick'"), R.id.iv_arrow_tag, "field 'iv_arrow_tag'", ImageView.class);
    viewIvArrowTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seven preset chips and tv_custom all go to the same onClick, which tells them apart by
    // view id.
    target.tv_family = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_family, "field 'tv_family' and method 'onClick'"), R.id.tv_family, "field 'tv_family'", TextView.class);
    viewTvFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_friend = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tv_friend' and method 'onClick'"), R.id.tv_friend, "field 'tv_friend'", TextView.class);
    viewTvFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_relative = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_relative, "field 'tv_relative' and method 'onClick'"), R.id.tv_relative, "field 'tv_relative'", TextView.class);
    viewTvRelative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_neighbor = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_neighbor, "field 'tv_neighbor' and method 'onClick'"), R.id.tv_neighbor, "field 'tv_neighbor'", TextView.class);
    viewTvNeighbor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_expressage = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_expressage, "field 'tv_expressage' and method 'onClick'"), R.id.tv_expressage, "field 'tv_expressage'", TextView.class);
    viewTvExpressage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_take_out = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_take_out, "field 'tv_take_out' and method 'onClick'"), R.id.tv_take_out, "field 'tv_take_out'", TextView.class);
    viewTvTakeOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_tenement = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_tenement, "field 'tv_tenement' and method 'onClick'"), R.id.tv_tenement, "field 'tv_tenement'", TextView.class);
    viewTvTenement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_custom = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_custom, "field 'tv_custom' and method 'onClick'"), R.id.tv_custom, "field 'tv_custom'", TextView.class);
    viewTvCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_tag = Utils.findRequiredViewAsType(source, R.id.et_tag, "field 'et_tag'", EditText.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    // ll_merge is both a field and a click target; the activity sets its visibility for each
    // record.
    target.ll_merge = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_merge, "field 'll_merge' and method 'onClick'"), R.id.ll_merge, "field 'll_merge'", LinearLayout.class);
    viewLlMerge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_merge has no activity field, so only the view is looked up, and the error text names just
    // the method.
    view = Utils.findRequiredView(source, R.id.tv_merge, "method 'onClick'");
    viewTvMerge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_record is also wired for clicks only, giving fifteen clickable views that match the
    // fifteen ids in the activity's OnClick annotation.
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onClick'");
    viewLlRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here means this binding no longer keeps the activity reachable.
    this.target = null;

    // Every field the constructor set is nulled, including views without listeners, so the
    // activity must not use these views after unbind.
    target.right_text = null;
    target.iv_face1 = null;
    target.iv_face2 = null;
    target.et_name = null;
    target.rdg_sex = null;
    target.rb_male = null;
    target.rb_female = null;
    target.spi_type = null;
    target.tv_lasttime = null;
    target.tv_frequency = null;
    target.sb_push = null;
    target.ll_tag = null;
    target.iv_arrow_tag = null;
    target.tv_family = null;
    target.tv_friend = null;
    target.tv_relative = null;
    target.tv_neighbor = null;
    target.tv_expressage = null;
    target.tv_take_out = null;
    target.tv_tenement = null;
    target.tv_custom = null;
    target.et_tag = null;
    target.tv_device_name = null;
    target.ll_merge = null;

    // Removing each listener detaches the anonymous listener objects, which hold target, from
    // views that may outlive the binding.
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewIvFace1.setOnClickListener(null);
    viewIvFace1 = null;
    viewIvFace2.setOnClickListener(null);
    viewIvFace2 = null;
    viewIvArrowTag.setOnClickListener(null);
    viewIvArrowTag = null;
    viewTvFamily.setOnClickListener(null);
    viewTvFamily = null;
    viewTvFriend.setOnClickListener(null);
    viewTvFriend = null;
    viewTvRelative.setOnClickListener(null);
    viewTvRelative = null;
    viewTvNeighbor.setOnClickListener(null);
    viewTvNeighbor = null;
    viewTvExpressage.setOnClickListener(null);
    viewTvExpressage = null;
    viewTvTakeOut.setOnClickListener(null);
    viewTvTakeOut = null;
    viewTvTenement.setOnClickListener(null);
    viewTvTenement = null;
    viewTvCustom.setOnClickListener(null);
    viewTvCustom = null;
    viewLlMerge.setOnClickListener(null);
    viewLlMerge = null;
    viewTvMerge.setOnClickListener(null);
    viewTvMerge = null;
    viewLlRecord.setOnClickListener(null);
    viewLlRecord = null;
  }
}
