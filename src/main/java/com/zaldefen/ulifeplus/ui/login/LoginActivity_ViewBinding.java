/*
 * Connects LoginActivity's view fields to the views with the matching ids and sends their clicks
 * and checked changes to its handlers. The constructor finds each required view under source,
 * which fails when a view is missing or has the wrong type, and keeps every view that gets a
 * listener in a private field. Buttons, the logo and the country row use Butter Knife's
 * DebouncingOnClickListener, which can drop a click that comes right after another. The two
 * checkboxes forward to onCheckedChanged. unbind nulls the target fields, removes every listener
 * and may run only once.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind so a second call throws.
     */
    private LoginActivity target;

    /**
     * The views kept from here on exist only so unbind can remove their listeners.
     */
    private View showPwdView;

    private View signUpView;

    private View remPwdView;

    private View loginView;

    private View forgetPwdView;

    private View logoView;

    /**
     * ll_select_country, which has a click handler but no field in LoginActivity.
     */
    private View countryView;

    /**
     * View references: this -> mEtUserName,mEtPassword,mCboxShowPwd,mBtnSignUp,mCboxRemPwd,mBtnLogin,mBtnForgetPwd,mIvLoginLogo,mTvCountry,mRlCountry,tv_country
     * View references: mCboxShowPwd -> onCheckedChanged(CompoundButton,boolean)
     * View references: mBtnSignUp -> onViewClicked(View)
     * View references: mCboxRemPwd -> onCheckedChanged(CompoundButton,boolean)
     * View references: mBtnLogin -> onViewClicked(View)
     * View references: mBtnForgetPwd -> onViewClicked(View)
     * View references: mIvLoginLogo -> onViewClicked(View)
     * View references: countryView -> onViewClicked(View)
     */
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;
        target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'mEtUserName'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);

        View view;
        // Looked up as a plain View first, then cast, because the same view gets both a field and
        // a method binding; the description names both for the error message.
        view = Utils.findRequiredView(source, R.id.cbox_showPwd, "field 'mCboxShowPwd' and method 'onCheckedChanged'");
        target.mCboxShowPwd = Utils.castView(view, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
        showPwdView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Both boxes forward to one method, which tells them apart by id.
            @Override
            public void onCheckedChanged(CompoundButton view, boolean p1) {
                target.onCheckedChanged(view, p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_signUp, "field 'mBtnSignUp' and method 'onViewClicked'");
        target.mBtnSignUp = Utils.castView(view, R.id.btn_signUp, "field 'mBtnSignUp'", Button.class);
        signUpView = view;
        // All clicks forward to onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.cbox_remPwd, "field 'mCboxRemPwd' and method 'onCheckedChanged'");
        target.mCboxRemPwd = Utils.castView(view, R.id.cbox_remPwd, "field 'mCboxRemPwd'", CheckBox.class);
        remPwdView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean p1) {
                target.onCheckedChanged(view, p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_forgetPwd, "field 'mBtnForgetPwd' and method 'onViewClicked'");
        target.mBtnForgetPwd = Utils.castView(view, R.id.btn_forgetPwd, "field 'mBtnForgetPwd'", Button.class);
        forgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_login_logo, "field 'mIvLoginLogo' and method 'onViewClicked'");
        target.mIvLoginLogo = Utils.castView(view, R.id.iv_login_logo, "field 'mIvLoginLogo'", ImageView.class);
        logoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
        // Kept as a plain View, so no cast is needed.
        target.mRlCountry = Utils.findRequiredView(source, R.id.rl_country, "field 'mRlCountry'");
        target.tv_country = Utils.findRequiredViewAsType(source, R.id.login_country_tv, "field 'tv_country'", TextView.class);

        // Only a method is bound to this view, so the error description names only the method.
        view = Utils.findRequiredView(source, R.id.ll_select_country, "method 'onViewClicked'");
        countryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Reached on a second unbind call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtUserName = null;
        target.mEtPassword = null;
        target.mCboxShowPwd = null;
        target.mBtnSignUp = null;
        target.mCboxRemPwd = null;
        target.mBtnLogin = null;
        target.mBtnForgetPwd = null;
        target.mIvLoginLogo = null;

        target.mTvCountry = null;
        target.mRlCountry = null;
        target.tv_country = null;

        ((CompoundButton) showPwdView).setOnCheckedChangeListener(null);
        showPwdView = null;
        // Each kept view loses its listener before its reference is dropped, so no listener that
        // refers to target stays attached to a view.
        signUpView.setOnClickListener(null);
        signUpView = null;
        ((CompoundButton) remPwdView).setOnCheckedChangeListener(null);
        remPwdView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;
        logoView.setOnClickListener(null);
        logoView = null;
        countryView.setOnClickListener(null);
        countryView = null;
    }
}
