/*
 * Drives the stream password screen. initType reads the mode from the launching intent and tells
 * the view which layout to show. submitPsw checks that the new password was typed the same twice
 * and sends it through deviceSession, and onDevResult handles the device's reply. The new password
 * is kept in psw between sending and the success reply, when it is copied into the device held by
 * DeviceManager.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import device.DeviceManager;
import app.misc.ErrorMessages;
import app.ui.DevicePresenter;

public class StreamPswPresenter extends DevicePresenter<StreamPswView> {
	/**
	 * 1002 means change and 1001 means set; any other value shows no layout and makes submitPsw do
	 * nothing.
	 */
	protected int pswType;
	protected String psw;


	@Override
	public void onDevResult(String devId, DevResult result) {
		// Replies for other devices are ignored, and commands other than the two password ones
		// fall through the switch untouched.
		if (!TextUtils.equals(devId, this.deviceId)) {
			return;
		}

		DevResult.DevCmd cmd = result.getDevCmd();
		int errorCode = result.getResponseCode();
		switch (cmd) {
			case modifyStreamPsw:
				dismissLoading();
				// Zero is success: after 1500 ms the cached device gets the new password and the
				// screen closes. A code of -1 is reported as a wrong old password.
				if (errorCode == 0) {
					showShortToast(activity.getString(R.string.modify_success));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							DeviceManager.getInstance().getDevice(deviceId).setStreamPsw(psw);
							activity.finish();
						}
					}, 1500);

				}else if (errorCode == -1) {
					showShortToast(activity.getString(R.string.old_psw_error));
				} else {
					showShortToast(ErrorMessages.getMessage(errorCode));
				}
				break;
			case setStreamPsw:
				dismissLoading();
				if (errorCode == 0) {
					showShortToast(activity.getString(R.string.set_success));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							DeviceManager.getInstance().getDevice(deviceId).setStreamPsw(psw);
							Intent intent = new Intent(activity,MainActivityCM.class);
							activity.startActivity(intent);
						}
					}, 1500);
				}else {
					showShortToast(ErrorMessages.getMessage(errorCode));
				}
				break;
		}
	}

	@Override
	public void onPlatResult(PlatResult result) {
		if (result.getPlatCmd() == result.getPlatCmd()) {
			dismissLoading();
		}
	}


	public void submitPsw(String pswOne,String pswTwo,String pswThree) {
		if (1002 == pswType) {
			if (!TextUtils.equals(pswTwo,pswThree)){
				showShortToast(activity.getString(R.string.psw_bu_yi_zhi));
			}else {
				// 修改监控密码
				dismissAll();
				this.psw = pswTwo;
				deviceSession.modifyStreamPsw(0, pswOne, pswTwo);
			}
		} else if (1001 == pswType) {
			if (!TextUtils.equals(pswOne,pswTwo)){
				showShortToast(activity.getString(R.string.psw_bu_yi_zhi));
			}else {
				dismissAll();
				// 添加监控密码
				this.psw = pswOne;
				deviceSession.setStreamPsw( 0, pswOne);

			}
		}
	}

	public void initType() {
		// Defaults to 1002, so a launch without the extra opens in change mode.
		pswType = activity.getIntent().getIntExtra("TYPE_ST_PSW",1002);
		if (1002 == pswType) { // 修改
			view.showModifyLayout();
		} else if (1001==pswType) {
			view.showSetLayout();
		}
	}



}
