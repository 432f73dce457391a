/*
 * Callbacks PayPresenter makes on the payment screen for orders, WeChat and PayPal setup, status
 * queries and outcomes.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import org.json.JSONObject;

interface PayView{

    void onWeixinOrderCreated(JSONObject wxOrderInfo);

    void onPaySuccess();

    void onOrderCreated(String orderNo);

    void queryPayResult();

    void onPaypalTokenReceived(String clientToken);

    void onPayFailed();

}
