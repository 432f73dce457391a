/*
 * Runs the two-stage account deletion screen: a tip stage, then a code stage where the user enters
 * a verification code sent to their phone or email. Taps go to DeletePresenter, which either
 * requests the code or deletes the account together with the uids of the devices DeviceManager
 * holds. The presenter reports back through DeleteAccountView. A successful code request switches
 * to the code stage and starts a 60-second countdown through CountdownTimers, whose ticks and
 * finish update the resend text. Back from the code stage resets everything to the tip stage.
 */
package com.zaldefen.ulifeplus.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.views.PhoneCode;

import app.misc.AppUtils;
import app.misc.CountdownTimers;
import app.misc.ErrorMessages;
import app.misc.RegexUtils;

import app.model.DeviceInfo;

import app.ui.BaseActivity;

import device.DeviceManager;

import java.util.ArrayList;
import java.util.List;

public class DeleteAccountActivity extends BaseActivity<DeletePresenter> implements DeleteAccountView, CountdownTimers.TimerCallback{

    @BindView(R.id.group_tip)
    Group groupTip;
    @BindView(R.id.group_delete)
    Group groupDelete;

    @BindView(R.id.tv_delete_title)
    TextView tvDeleteTitle;
    @BindView(R.id.btn_delete_confirm)
    Button btnDeleteConfirm;

    @BindView(R.id.pc_code)
    PhoneCode mPhoneCode;
    @BindView(R.id.tv_send_to)
    TextView mTvSendTo;
    @BindView(R.id.tv_resend)
    TextView mTvResend;

    /**
     * Taken from the application instance in initData; the click paths return early if it is null.
     */
    private UserInfo userInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        groupTip.setVisibility(View.VISIBLE);
        groupDelete.setVisibility(View.INVISIBLE);

        userInfo = UlifeplusApp.instance.userInfo;

        btnDeleteConfirm.setEnabled(false);
        //Prompt to get SMS verification code or email verification code
        int verifyType = RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", userInfo.userName) ? 3 : 2;
        String emailVerify = getResources().getString(R.string.send_verify_code_email);
        String phoneVerify = getResources().getString(R.string.send_verify_code_phone);
        String sendstr =String.format(verifyType == 3 ? phoneVerify : emailVerify,userInfo.userName);
        mTvSendTo.setText(sendstr);

        // Confirm is enabled only while PhoneCode reports a complete code, so it starts disabled
        // and flips with each input change.
        mPhoneCode.setOnInputListener(new PhoneCode.InputListener() {
            @Override
            public void onCodeComplete(String phoneCode) {
                btnDeleteConfirm.setEnabled(true);
            }

            @Override
            public void onCodeIncomplete() {
                btnDeleteConfirm.setEnabled(false);
            }
        });
    }

    @OnClick({R.id.btn_delete_confirm, R.id.btn_delete_get_code, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_delete_confirm:
                String verifyCode = mPhoneCode.getPhoneCode();
                if(TextUtils.isEmpty(verifyCode)){
                    showToast(R.string.verify_code_empty);
                    return;
                }
                if(verifyCode.length() < 6){
                    showToast(R.string.verify_six_code);
                    return;
                }
                if(userInfo == null)
                    return;

                // Each DeviceInfo carries only the device uid, one per device in DeviceManager; an
                // empty device list still sends the request.
                List<DeviceInfo> devices = new ArrayList<>();
                for(Device device : DeviceManager.getInstance().getDevices()) {
                    DeviceInfo info = new DeviceInfo();
                    info.DeviceId = device.deviceUid;
                    devices.add(info);
                }

                presenter.deleteAccount(userInfo.userName, verifyCode,devices);
                break;
            case R.id.btn_delete_get_code:
                if(userInfo == null)
                    return;
                // The presenter picks phone or email delivery from the account itself and shows
                // plain resend text until the result arrives.
                presenter.requestVerifyCode(0, userInfo.userName, 0, userInfo.mobileCN);
                break;
            case R.id.back_img:
                if(groupDelete.getVisibility() == View.VISIBLE){
                    groupDelete.setVisibility(View.INVISIBLE);
                    groupTip.setVisibility(View.VISIBLE);
                    tvDeleteTitle.setText(R.string.string_delete_account);

                    // Stopping the countdown first keeps a late tick from overwriting the restored
                    // resend link.
                    CountdownTimers.cancelTimer();
                    updateResendButton(true);
                    mPhoneCode.clearCode();
                    btnDeleteConfirm.setEnabled(false);
                } else
                    finish();
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_account;
    }

    @Override
    public void onVerifyCodeSent(int verifyType) {
        groupTip.setVisibility(View.INVISIBLE);
        groupDelete.setVisibility(View.VISIBLE);
        tvDeleteTitle.setText(R.string.verify_code);

        // Cancelling before starting stops a countdown still running from an earlier request, so a
        // resend restarts at 60 seconds with a tick every second.
        CountdownTimers.cancelTimer();
        CountdownTimers.startTimer(60 * 1000L, 1000L, this);
    }

    @Override
    public void updateResendButton(boolean showResend) {
        String sendCodeString = getResources().getString(R.string.resend);
        if(showResend){
            // The clickable span repeats the get-code request; LinkMovementMethod is required for
            // the span to receive taps.
            SpannableString resendClickableSpan = AppUtils.createClickableSpan(DeleteAccountActivity.this, sendCodeString, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(userInfo == null)
                        return;
                    presenter.requestVerifyCode(0, userInfo.userName, 0, userInfo.mobileCN);
                }
            });
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(resendClickableSpan);
            mTvResend.setMovementMethod(LinkMovementMethod.getInstance());
            mTvResend.setText(ssb);
        }else{
            mTvResend.setText(sendCodeString);
        }
    }

    @Override
    public void showError(int code) {
        final String msg = ErrorMessages.getErrorString(code);
        // The message is looked up on the calling thread and the toast is posted with
        // runOnUiThread, so this can be called from any thread.
        runOnUiThread(()->{
            showMessage(msg);
        });
    }

    private void showMessage(String msg){
        showToast(msg);
    }

    @Override
    public void onFinish() {
        updateResendButton(true);
    }

    @Override
    public void onAccountDeleted() {
        replaceActivity(LoginActivityCM.class);
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Integer division drops the fraction: with 42500 ms left, the resend text is followed by
        // (42s).
        long secondsRemaining = millisUntilFinished / 1000;
        String resendString = getResources().getString(R.string.resend)+"("+secondsRemaining+"s)";
        mTvResend.setText(resendString);
    }
}
