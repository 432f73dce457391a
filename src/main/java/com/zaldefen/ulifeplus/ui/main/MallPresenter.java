/*
 * Presenter for the mall screen that handles the platform's order results, runs Alipay payment off
 * the main thread and sets up the mall WebView. A WeChat order result goes straight to the view's
 * startWeixinPay. An Alipay order result starts payWithAliOrder, whose worker thread posts the
 * payment map to payHandler with what 100. payHandler passes status 9000 to handlePayResult and
 * shows a cancel toast for any other status. Device results are ignored.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;

import app.data.PlatformModule;
import app.misc.ToastUtils;
import util.AliPayResult;
import app.ui.DevicePresenter;

import response.AliVerifyResult;
import response.TFMessageView;
import response.WeixinOrderResult;

import java.util.Map;

public class MallPresenter extends DevicePresenter<MallView> {
    /**
     * Built with the no-argument Handler constructor, so handleMessage runs on the looper of the
     * thread that created the presenter; any message other than what 100 is dropped.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 100) {
                //支付宝返回
                AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                payResult.getMemo();
                //返回码
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    handlePayResult(payResult);
                } else {
                    ToastUtils.showResToast(activity, R.string.pay_cancel, Toast.LENGTH_LONG);
                }
            }
        }
    };


    /**
     * 接口返回数据
     *
     * @param result
     */
    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        // A result with a nonzero response code is dropped here and the user gets no feedback.
        if (result.getResponseCode() == 0) {
            if (platCmd == PlatResult.PlatCmd.createWeixinOrder) {
                //创建微信订单
                WeixinOrderResult weixinOrderModel = (WeixinOrderResult) result;
                view.startWeixinPay(weixinOrderModel.wxOrderInfo);
            } else if (platCmd == PlatResult.PlatCmd.getAliOrderInfo) {
                //创建阿里订单
                TFMessageView aliOrderModel = (TFMessageView) result;
                payWithAliOrder(aliOrderModel);
            } else if (platCmd == PlatResult.PlatCmd.verifyAliOrder) {
                AliVerifyResult body = (AliVerifyResult) result;
                if (result.getResponseCode() == 0) {
                    view.onAliPayVerified();
                } else {
                    ToastUtils.showResToast(activity, R.string.pay_failed, Toast.LENGTH_LONG);
                }
            }
        }
    }


    @Override
    public void onDevResult(String message, DevResult result) {

    }

    /**
     * @param aliOrderModel 阿里创建订单 支付
     */
    public void payWithAliOrder(final TFMessageView aliOrderModel) {
        // payV2 blocks until the payment finishes, so it runs on its own thread and hands the
        // result map back through payHandler instead of touching the UI.
        Runnable payRunnable = () -> {
            PayTask aliPay = new PayTask(activity);
            Map<String, String> result = aliPay.payV2(aliOrderModel.aliOrderInfo, true);
            Message msg = new Message();
            msg.what = 100;
            msg.obj = result;
            payHandler.sendMessage(msg);
        };
        new Thread(payRunnable).start();
    }


    /**
     * 配置WebSettings
     *
     * @param webSettings
     */
    public void configureWebSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 响应缩放
        webSettings.setLoadWithOverviewMode(true);
        // 缩放的支持
        webSettings.setSupportZoom(true);
        // 设置可以使用内置的缩放控件
        webSettings.setBuiltInZoomControls(true);
        // 不显示缩放控件
        webSettings.setDisplayZoomControls(false);

        // 支持多窗口
        webSettings.setSupportMultipleWindows(true);
        //根据cache-control获取数据。
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启本地DOM存储
        webSettings.setDomStorageEnabled(true);
        //开启数据库存储
        webSettings.setDatabaseEnabled(true);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // Mixed-content mode exists only from API 21 (LOLLIPOP), so older versions keep the
        // WebView's default handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //混合内容按兼容模式处理
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


    }


    /**
     * @param payResult 处理支付结果
     */
    public void handlePayResult(AliPayResult payResult) {
        // Reached only for status 9000. It passes the memo, result string and status to
        // PlatformModule.updateDeviceName in that order.
        String myMemo = payResult.getMemo();
        String resultStatus = payResult.getResultStatus();
        String myBackParams = payResult.getResult();
        PlatformModule.getInstance().updateDeviceName(myMemo, myBackParams, resultStatus);
    }
}
