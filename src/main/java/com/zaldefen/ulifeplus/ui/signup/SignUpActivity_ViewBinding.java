/*
 * Connects SignUpActivity's fields and click handler to views in a layout, in the form ButterKnife
 * generates. Ten fields are filled by id. The back image, sign-up button and verify-code button
 * also get a debouncing listener forwarding to onViewClicked, and those three views are kept for
 * unbind. unbind clears all fields and listeners and throws if called a second time.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;

import butterknife.internal.Utils;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View viewBackImg;

  private View viewBtnSignUp;

  private View viewBtnGetVerifyCode;

  /**
   * target is final because the anonymous listeners capture it. They keep forwarding to that
   * activity until unbind removes them.
   */
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from source, with the field name in the
    // message, so a layout lacking any of these ids fails at once.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtInputPwd = Utils.findRequiredViewAsType(source, R.id.et_inputPwd, "field 'mEtInputPwd'", EditText.class);
    target.mEtInputPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_inputPwdAgain, "field 'mEtInputPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_signUp, "field 'mBtnSignUp' and method 'onViewClicked'");
    target.mBtnSignUp = Utils.castView(view, R.id.btn_signUp, "field 'mBtnSignUp'", Button.class);
    viewBtnSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode' and method 'onViewClicked'");
    target.mBtnGetVerifyCode = Utils.castView(view, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode'", Button.class);
    viewBtnGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'mEtVerifyCode'", EditText.class);
    target.mCboxReadAgreement = Utils.findRequiredViewAsType(source, R.id.cbox_readAgreement, "field 'mCboxReadAgreement'", CheckBox.class);
    target.mTvReadAgreement = Utils.findRequiredViewAsType(source, R.id.tv_readAgreement, "field 'mTvReadAgreement'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mEtAccount = null;
    target.mEtInputPwd = null;
    target.mEtInputPwdAgain = null;
    target.mBtnSignUp = null;
    target.mBtnGetVerifyCode = null;
    target.mEtVerifyCode = null;
    target.mCboxReadAgreement = null;
    target.mTvReadAgreement = null;

    // Only the three clickable views held listeners, so only they are detached. Afterwards none of
    // them refers back to the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewBtnSignUp.setOnClickListener(null);
    viewBtnSignUp = null;
    viewBtnGetVerifyCode.setOnClickListener(null);
    viewBtnGetVerifyCode = null;
  }
}
