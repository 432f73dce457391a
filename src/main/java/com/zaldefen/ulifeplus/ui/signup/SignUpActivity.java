/*
 * Collects an account, a verification code, a password entered twice and a country, and hands them
 * to SignUpPresenter. The sign-up button is enabled only while the agreement box is checked and
 * all four text fields are non-empty, rechecked on every edit and every checkbox change. A code
 * request goes through the presenter, which calls back startCountdown on success. The countdown
 * disables the code button for 60 seconds with a per-second label, and onFinish restores it. The
 * presenter builds the agreement line as clickable spans that open web pages.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivity;
import com.zaldefen.ulifeplus.views.country.SortModel;

import app.misc.AppUtils;
import app.misc.CountdownTimers;
import app.misc.ToastUtils;
import app.ui.BaseActivity;

public class SignUpActivity extends BaseActivity<SignUpPresenter> implements SignUpView, CountdownTimers.TimerCallback {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_inputPwd)
    EditText mEtInputPwd;
    @BindView(R.id.et_inputPwdAgain)
    EditText mEtInputPwdAgain;
    @BindView(R.id.btn_signUp)
    Button mBtnSignUp;
    @BindView(R.id.btn_getVerifyCode)
    Button mBtnGetVerifyCode;
    @BindView(R.id.et_verifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.cbox_readAgreement)
    CheckBox mCboxReadAgreement;
    @BindView(R.id.tv_readAgreement)
    TextView mTvReadAgreement;
    /**
     * These three are found by id in initData instead of being bound. selectedCountry starts as
     * whatever setupCountryPicker returns and is replaced by onActivityResult.
     */
    RelativeLayout countryLayout;
    TextView countryText;
    SortModel selectedCountry;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup;
    }

    /**
     * One watcher is shared by all four fields. Only afterTextChanged acts, re-evaluating the
     * button with the checkbox's current state.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSignUpButton(mCboxReadAgreement.isChecked());
        }
    };

    /**
     * Example: box checked, account, code and first password filled but second password empty
     * gives a disabled button. Filling the second password enables it.
     */
    private void updateSignUpButton(boolean isChecked) {
        if (isChecked && !AppUtils.hasEmptyText(mEtAccount, mEtVerifyCode, mEtInputPwd, mEtInputPwdAgain)) {
            mBtnSignUp.setEnabled(true);
        } else {
            mBtnSignUp.setEnabled(false);
        }
    }

    @Override
    public boolean onSignUpError(int resultCode) {

        return false;
    }

    @Override
    public void setGetVerifyCodeEnabled(boolean enabled) {
        mBtnGetVerifyCode.setEnabled(enabled);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mTextTitle.setText(getString(R.string.login_sign_up));
        mEtAccount.addTextChangedListener(textWatcher);
        mEtVerifyCode.addTextChangedListener(textWatcher);
        mEtInputPwd.addTextChangedListener(textWatcher);
        mEtInputPwdAgain.addTextChangedListener(textWatcher);
        setupAgreementText();
        mTvReadAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        mCboxReadAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSignUpButton(isChecked);
            }
        });

        if (AppUtils.isLocaleInList()) {
            // The size is given in pixels from the w_18px dimension.
            mBtnGetVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.w_18px));
        }

        countryLayout = findViewById(R.id.rl_country);
        countryLayout.setVisibility(View.VISIBLE);
        countryText = findViewById(R.id.tv_country);
        selectedCountry = AppUtils.setupCountryPicker(this, countryLayout, countryText);
    }

    @Override
    protected void handleIntent(Intent extras) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 counts as a country pick, and any other result leaves
        // selectedCountry unchanged. The label is the country's name followed directly by its
        // code.
        if (resultCode == 100) {
            selectedCountry = data.getParcelableExtra("EXTRA_COUNTRY");
            countryText.setText(selectedCountry.name + selectedCountry.code);
        }
    }

    @Override
    public void onFinish() {
        // Restores the label, white text and enabled state that startCountdown changed.
        mBtnGetVerifyCode.setText(getString(R.string.get_verify_code));
        mBtnGetVerifyCode.setTextColor(getResources().getColor(R.color.white));
        mBtnGetVerifyCode.setEnabled(true);
    }

    @Override
    public void startCountdown() {
        String account = AppUtils.getTrimmedText(mEtAccount);
        // The account is re-read from the field at callback time, and if it is empty by now
        // nothing here runs.
        if (!TextUtils.isEmpty(account)) {
            mBtnGetVerifyCode.setEnabled(false);
            mBtnGetVerifyCode.setTextColor(getResources().getColor(R.color.c_838383));
            // 60 000 ms in total with 1 000 ms ticks, so onTick2 fires about once a second.
            long countdown = 60 * 1000L;
            CountdownTimers.startTimer(countdown, 1000L, this);

            String template = getResources().getString(R.string.send_verify_code_success_tip);
            String applicableValue = AppUtils.getAccountTypeLabel(account);
            // The tip template takes the account type label first and the account second. The
            // toast lasts 5 000 ms and is centered.
            String text = String.format(template, applicableValue, account);
            ToastUtils.showGravityToast(this, text, 5000, Gravity.CENTER);
        }
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Integer division drops the fraction, so 59 400 ms shows "59s".
        mBtnGetVerifyCode.setText(millisUntilFinished / 1000 + "s");
    }

    /**
     * Builds one click listener per agreement title, each opening WebPageActivity with its own
     * title, and sets the presenter's spanned text on the agreement line. The LinkMovementMethod
     * set in initData is what makes those spans respond to taps.
     */
    public void setupAgreementText() {

        final String[] title = {getResources().getString(R.string.user_agreement), getResources().getString(R.string.privacy_policy)};
        View.OnClickListener[] listeners = new View.OnClickListener[title.length];

        listeners[0] = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPageActivity.start(SignUpActivity.this, title[0], getString(R.string.user_agreement_url), getString(R.string.local_uri));
            }
        };

        listeners[1] = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPageActivity.start(SignUpActivity.this, title[1], getString(R.string.user_agreement_url), getString(R.string.local_uri));
            }
        };

        // A separate copy is passed because the presenter may lowercase the entries in place
        mTvReadAgreement.setText(presenter.buildAgreementText(new String[]{getResources().getString(R.string.user_agreement), getResources().getString(R.string.privacy_policy)}, listeners));
    }

    @OnClick({R.id.back_img, R.id.btn_signUp, R.id.btn_getVerifyCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;

            case R.id.btn_getVerifyCode:
                presenter.sendVerifyCode(AppUtils.getTrimmedText(mEtAccount), selectedCountry.getCountryCode());
                break;

            case R.id.btn_signUp:
                presenter.signUp(
                        AppUtils.getTrimmedText(mEtAccount),
                        AppUtils.getTrimmedText(mEtVerifyCode),
                        AppUtils.getTrimmedText(mEtInputPwd),
                        AppUtils.getTrimmedText(mEtInputPwdAgain),
                        selectedCountry.getCountryCode()
                );
                break;

            default:
                break;
        }
    }

}
