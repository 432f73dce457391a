/*
 * Butter Knife binding for MineFragment. The constructor looks up the user name text and nine menu
 * views in the source view, stores the name, feedback and cloud views in the fragment, and sends
 * clicks on all nine to onViewClicked through debounced listeners. unbind undoes this once: it
 * nulls the fragment's fields, detaches every listener and forgets the target, and a second call
 * throws.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;

import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each clickable view is held here, including those the fragment has no field for, so unbind can
   * detach its listener.
   */
  private View viewFeedback;

  private View viewCloud;

  private View viewExperience;

  private View viewMessage;

  private View viewFaq;

  private View viewAbout;

  private View viewSetting;

  private View viewLogout;

  private View viewDeleteAccount;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the inflated layout, and the string names
    // what was expected.
    target.mineTvUsername = Utils.findRequiredViewAsType(source, R.id.mine_tv_username, "field 'mineTvUsername'", TextView.class);
    // Feedback and cloud are both fields and click targets, so one lookup serves both; initViews
    // hides them through these fields.
    view = Utils.findRequiredView(source, R.id.mine_miv_feedback, "field 'mMineMivFeedback' and method 'onViewClicked'");
    target.mMineMivFeedback = view;
    viewFeedback = view;
    // The debounced listener ignores a repeat click that comes too soon after the last one, then
    // passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_miv_cloud, "field 'mMineMivCloud' and method 'onViewClicked'");
    target.mMineMivCloud = view;
    viewCloud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Experience and the entries after it have no fragment field, so only their listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.mine_miv_experience, "method 'onViewClicked'");
    viewExperience = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_miv_message, "method 'onViewClicked'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_miv_FAQ, "method 'onViewClicked'");
    viewFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_miv_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_miv_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_miv_logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_delete_account, "method 'onViewClicked'");
    viewDeleteAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Throws on a second unbind, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineTvUsername = null;
    target.mMineMivFeedback = null;
    target.mMineMivCloud = null;

    // Removing the listeners means these views no longer call back into the fragment after unbind.
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewCloud.setOnClickListener(null);
    viewCloud = null;
    viewExperience.setOnClickListener(null);
    viewExperience = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewFaq.setOnClickListener(null);
    viewFaq = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewDeleteAccount.setOnClickListener(null);
    viewDeleteAccount = null;
  }
}
