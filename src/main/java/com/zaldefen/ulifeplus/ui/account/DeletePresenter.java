/*
 * Sends verify-code and delete-account requests through deviceManager and routes each platform
 * result back to the DeleteAccountView, treating response code 0 as success.
 */
package com.zaldefen.ulifeplus.ui.account;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import app.model.DeviceInfo;

import app.misc.RegexUtils;

import app.ui.DevicePresenter;

import java.util.List;

public class DeletePresenter extends DevicePresenter<DeleteAccountView> {
    /**
     * Remembers the channel of the last code request, 3 for phone or 2 for email, and is passed to
     * onVerifyCodeSent when that request succeeds.
     */
    int verifyType = 2;
    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmdId = result.getPlatCmd();
        int opt = result.getResponseCode();

        dismissLoading();

        if (cmdId == PlatResult.PlatCmd.getVerifyCode) {
            if (opt == 0 ) {
                view.onVerifyCodeSent(verifyType);
            } else {
                // On failure the resend link is offered again so the user can retry.
                view.updateResendButton(true);
                view.showError(opt);
            }
        } else if (PlatResult.PlatCmd.deleteAccount == cmdId) {
            if (opt == 0) {
                view.onAccountDeleted();
            } else {
                view.showError(opt);
            }
        }
    }

    @Override
    public void onDevResult(String devId , DevResult result) {

    }

    public void deleteAccount(String account, String verifyCode, List<DeviceInfo> deviceList) {
        dismissAll();
        deviceManager.deleteAccount(account, verifyCode,deviceList);
    }

    public void requestVerifyCode(int tmplType, String account, int opeType, String country) {
        dismissAll();
        // The account format decides the delivery channel: a phone-pattern account gets type 3 and
        // anything else gets 2. The third argument is 3 either way.
        if(RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$",account)){
            verifyType = 3;
            deviceManager.getVerifyCode(3, account, 3, country);
        }else{
            verifyType = 2;
            deviceManager.getVerifyCode(2, account,3,country);
        }

        view.updateResendButton(false);
    }

}
