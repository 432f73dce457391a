/*
 * Callbacks that MallPresenter drives: start WeChat pay with the order JSON, and report that the
 * Alipay order was verified.
 */
package com.zaldefen.ulifeplus.ui.main;

import org.json.JSONObject;

/**
 * 商城视图
 */
public interface MallView {
    void startWeixinPay(JSONObject Message);

    //阿里支付订单验证成功后
    void onAliPayVerified();


}
