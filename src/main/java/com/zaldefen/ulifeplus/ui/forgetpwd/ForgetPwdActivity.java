/*
 * Drives the reset-password screen. The user enters an account, a verification code and the new
 * password twice, picks a country, then asks for a code or submits. One shared TextWatcher enables
 * submit whenever AppUtils.isAnyEmpty finds none of the four inputs empty. Clicks hand the field
 * texts to ForgetPwdPresenter, which validates them and calls the server. When a code is sent, the
 * presenter calls back sendVerifyCode, which locks the code button and starts a 60-second
 * countdown; its tick and finish callbacks update that button.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.country.SortModel;

import app.misc.AppUtils;
import app.misc.CountdownTimers;
import app.misc.ToastUtils;
import app.ui.BaseActivity;

public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements ForgetPwdView, CountdownTimers.TimerCallback {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_verifyCode)
    EditText mEtverifyCode;
    @BindView(R.id.et_inputPwd)
    EditText mEtInputPwd;
    @BindView(R.id.et_inputPwdAgain)
    EditText mEtInputPwdAgain;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.btn_getVerifyCode)
    Button mBtnGetVerifyCode;
    @BindView(R.id.tv_verifyCodeTip)
    TextView mTvVerifyCodeTip;
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.rl_country)
    View mRlCountry;

    /**
     * Set from the selector in initData and replaced when the country picker returns; its country
     * code goes with every code request.
     */
    private SortModel selectedCountry;
    /**
     * Runs after every edit to any of the four inputs, so the button state is rechecked across all
     * of them each time.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (AppUtils.isAnyEmpty(new TextView[]{mEtAccount, mEtverifyCode, mEtInputPwd, mEtInputPwdAgain})) {
                mBtnSubmit.setEnabled(false);
            } else {
                mBtnSubmit.setEnabled(true);
            }


        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.login_forget_password));
        mEtAccount.addTextChangedListener(inputWatcher);
        mEtverifyCode.addTextChangedListener(inputWatcher);
        mEtInputPwd.addTextChangedListener(inputWatcher);
        mEtInputPwdAgain.addTextChangedListener(inputWatcher);
        // On devices flagged for small text, the code button's size is set in raw pixels from the
        // w_18px dimension.
        if (AppUtils.needsSmallTextSize()) {
            mBtnGetVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.w_18px));
        }

        selectedCountry = AppUtils.initCountrySelector(this, mRlCountry, mTvCountry);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is handled. The returned country replaces the selection, and the
        // label shows its name followed directly by its code.
        if (resultCode == 100) {
            selectedCountry = data.getParcelableExtra("EXTRA_COUNTRY");
            mTvCountry.setText(selectedCountry.name + selectedCountry.code);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Countdown control goes through static calls on CountdownTimers, so it is cancelled here
        // once the screen is destroyed.
        CountdownTimers.cancelTimer();

    }

    /**
     * 计时器结束
     */
    @Override
    public void onFinish() {
        // Restores the code button's label, white text color and clickability after the countdown
        // ends.
        mBtnGetVerifyCode.setText(getString(R.string.get_verify_code));
        mBtnGetVerifyCode.setTextColor(getResources().getColor(R.color.white));
        mBtnGetVerifyCode.setEnabled(true);
    }

    @OnClick({R.id.back_img, R.id.btn_submit, R.id.btn_getVerifyCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                this.onBackPressed();
                break;
            case R.id.btn_submit:
                presenter.resetPasswordByVerify(AppUtils.getText(mEtAccount),
                        AppUtils.getText(mEtverifyCode),
                        AppUtils.getText(mEtInputPwd),
                        AppUtils.getText(mEtInputPwdAgain));
                break;
            case R.id.btn_getVerifyCode:
                // The presenter may reject the account or throttle the request, so the button is
                // locked only later, in sendVerifyCode.
                presenter.sendVerifyCode(AppUtils.getText(mEtAccount), selectedCountry.getCountryCode());
                break;
        }
    }

    @Override
    public void sendVerifyCode() {
        String account = AppUtils.getText(mEtAccount);
        // Runs on the presenter's success callback, so the account is read again; if it was
        // cleared in the meantime, nothing is locked or shown.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        mBtnGetVerifyCode.setEnabled(false);
        //开始计时
        CountdownTimers.startTimer(60 * 1000L, 1000L, this);
        ToastUtils.showGravityToast(this, String.format(getResources().getString(R.string.send_verify_code_success_tip), AppUtils.getAccountTypeText(account), account), 1, Gravity.BOTTOM);
    }

    /**
     * 计时器的进行中
     *
     * @param millisUntilFinished 剩下毫秒数
     */
    @Override
    public void onTick2(long millisUntilFinished) {
        mBtnGetVerifyCode.setTextColor(getResources().getColor(R.color.c_838383));
        // Integer division drops the remainder, so 59 400 ms left shows as 59s.
        mBtnGetVerifyCode.setText((millisUntilFinished / 1000) + "s");
    }
}
