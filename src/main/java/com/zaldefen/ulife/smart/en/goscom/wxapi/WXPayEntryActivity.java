/*
 * Receives the WeChat SDK's callback after a payment and relays it to the rest of the app. Both
 * onCreate and onNewIntent hand the launching intent to the IWXAPI, which calls back onReq or
 * onResp. A pay response is rebroadcast under action PAY_RESULT with its errCode and transaction
 * extras, and the activity then finishes; other response types leave it open.
 */
package com.zaldefen.ulife.smart.en.goscom.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.cloud.pay.PayActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// The app id is read from PayActivity's static field, so it must be set before WeChat
		// opens this activity.
		wxApi = WXAPIFactory.createWXAPI(this,PayActivity.currentAppId);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		req.checkArgs();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			int errCode = resp.errCode;
			String transation = resp.transaction;
			Intent intent = new Intent();
			intent.putExtra("errCode", errCode);
			intent.putExtra("transaction", transation);
			intent.setAction("PAY_RESULT");
			sendBroadcast(intent);
			finish();
		}
	}
}
