/*
 * Connects ForgetPwdActivity to its layout. The constructor finds eleven views by id in the given
 * root, casts them into the activity's fields, and gives the back image, submit button and
 * get-code button click listeners that all call onViewClicked. The three clickable views are also
 * kept here, so unbind can clear their listeners after it has nulled every field. A binding can be
 * unbound only once.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;

import butterknife.internal.Utils;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which tests it to detect a repeated call.
     */
    private ForgetPwdActivity target;
    private View backView;
    private View submitView;
    /**
     * getCodeView goes with the get-code button; each saved view matches one listener set below.
     */
    private View getCodeView;

    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View view) {
        this.target = target;

        View view2;
        // The description string names the field and the method, and the library uses it in its
        // error if the id is missing or the view has the wrong type.
        view2 = Utils.findRequiredView(view, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
        target.mBackImg = Utils.castView(view2, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without listeners are found and typed in a single call and need no saved
        // reference.
        target.mTextTitle = Utils.findRequiredViewAsType(view, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mEtAccount = Utils.findRequiredViewAsType(view, R.id.et_account, "field 'mEtAccount'", EditText.class);
        target.mEtverifyCode = Utils.findRequiredViewAsType(view, R.id.et_verifyCode, "field 'mEtverifyCode'", EditText.class);
        target.mEtInputPwd = Utils.findRequiredViewAsType(view, R.id.et_inputPwd, "field 'mEtInputPwd'", EditText.class);
        target.mEtInputPwdAgain = Utils.findRequiredViewAsType(view, R.id.et_inputPwdAgain, "field 'mEtInputPwdAgain'", EditText.class);
        view2 = Utils.findRequiredView(view, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
        target.mBtnSubmit = Utils.castView(view2, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        submitView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // view2 is reused for each clickable view; the saved field keeps the earlier view before
        // view2 is overwritten.
        view2 = Utils.findRequiredView(view, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode' and method 'onViewClicked'");
        target.mBtnGetVerifyCode = Utils.castView(view2, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode'", Button.class);
        getCodeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvVerifyCodeTip = Utils.findRequiredViewAsType(view, R.id.tv_verifyCodeTip, "field 'mTvVerifyCodeTip'", TextView.class);
        target.mTvCountry = Utils.findRequiredViewAsType(view, R.id.tv_country, "field 'mTvCountry'", TextView.class);
        // mRlCountry is a plain View, so it is looked up without a type cast.
        target.mRlCountry = Utils.findRequiredView(view, R.id.rl_country, "field 'mRlCountry'");
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mEtAccount = null;
        target.mEtverifyCode = null;
        target.mEtInputPwd = null;
        target.mEtInputPwdAgain = null;
        target.mBtnSubmit = null;
        target.mBtnGetVerifyCode = null;
        target.mTvVerifyCodeTip = null;
        target.mTvCountry = null;
        target.mRlCountry = null;

        // Listeners come off through the saved views, because the activity's fields were nulled
        // above.
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
    }
}
