/*
 * Turns platform results for the payment flow into PayView calls, and itself runs the Alipay SDK
 * call and the order-status polling. onPlatResult drops any result with a non-zero response code
 * and otherwise dispatches on the command. A createOrder result stores the order number that a
 * later Alipay verification uses. Alipay runs on a worker thread and hands its result to
 * payHandler, which reports failure or forwards the result to PlatformModule.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import response.AliVerifyResult;
import response.FreeOrderResult;
import response.FtpClient;
import response.ProgressUtil;
import response.QueryOrderResult;
import response.TFMessageView;
import response.WeixinOrderResult;

import java.util.Map;

import app.ui.DevicePresenter;

import util.AliPayResult;

import app.data.PlatformModule;

public class PayPresenter extends DevicePresenter<PayView> {

    /**
     * Counts delayed re-queries and is never reset, so at most three retries happen over the
     * presenter's life.
     */
    private int queryRetries = 0;

    @Override
    public void onDevResult(String sn, DevResult devResult) {

    }

    /**
     * Order number from the latest createOrder result, used after a successful Alipay
     * verification.
     */
    String orderNo;

    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();

        // Only successful responses are handled; a failed response for any command produces no
        // view callback here.
        if (result.getResponseCode() == 0) {
            if (cmd == PlatResult.PlatCmd.createOrder) {
                FtpClient r = (FtpClient) result;
                orderNo = r.orderNo;
                view.onOrderCreated(orderNo);
            } else if (cmd == PlatResult.PlatCmd.createWeixinOrder) {
                WeixinOrderResult r = (WeixinOrderResult) result;
                view.onWeixinOrderCreated(r.wxOrderInfo);
            } else if (cmd == PlatResult.PlatCmd.getPaypalToken) {
                ProgressUtil r = (ProgressUtil) result;
                view.onPaypalTokenReceived(r.paypalToken);
            } else if (cmd == PlatResult.PlatCmd.paypalServerPay) {
                view.queryPayResult();
            } else if (cmd == PlatResult.PlatCmd.getAliOrderInfo) {
                TFMessageView r = (TFMessageView) result;
                startAliPay(r);
            } else if (cmd == PlatResult.PlatCmd.verifyAliOrder) {
                AliVerifyResult r = (AliVerifyResult) result;
                if (result.getResponseCode() == 0) {
                    PlatformModule.getInstance().removeDeviceSubscription(orderNo);
                }
            } else if (cmd == PlatResult.PlatCmd.queryOrder) {
                // Status "1" reports success; otherwise up to three re-queries run 2 seconds
                // apart. With four unsuccessful answers in a row, the first three each schedule a
                // retry and the fourth ends polling with no callback.
                QueryOrderResult r = (QueryOrderResult) result;
                if ("1".equals(r.status)) {
                    view.onPaySuccess();
                } else if (queryRetries < 3) {
                    queryRetries++;
                    payHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.queryPayResult();
                        }
                    }, 2000);
                }
            } else if (cmd == PlatResult.PlatCmd.freeOrderCreate) {
                if (result.getResponseCode() == 0) {
                    FreeOrderResult r = (FreeOrderResult) result;
                    if (!TextUtils.isEmpty(r.getOrderId())) {
                        PlatformModule.getInstance().deleteCloudRecord(r.getOrderId());
                    }
                } else {
                    view.onPayFailed();
                }
            } else if (cmd == PlatResult.PlatCmd.paymentFree) {
                if (result.getResponseCode() == 0) {
                    view.onPaySuccess();
                } else {
                    view.onPayFailed();
                }
            }
        }
    }

    /**
     * Created without a Looper, so it is bound to the thread that constructs the presenter;
     * results posted from the Alipay worker thread are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String outTradeNo = payResult.getOutTradeNo();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus "9000" means the payment succeeded
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onAliPayResult(payResult);
                    } else {
                        view.onPayFailed();
                    }
                    break;
                }
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and sends its result map
     * to payHandler as message 1.
     */
    public void startAliPay(final TFMessageView aliOrderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(aliOrderInfo.aliOrderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Forwards the order number, raw result and status to PlatformModule.modifyDeviceSettings.
     */
    public void onAliPayResult(AliPayResult aliPayResult) {
        String outTradeNo = aliPayResult.getOutTradeNo();
        String resultStatus = aliPayResult.getResultStatus();
        String result = aliPayResult.getResult();
        PlatformModule.getInstance().modifyDeviceSettings(outTradeNo, result, resultStatus);
    }
}
