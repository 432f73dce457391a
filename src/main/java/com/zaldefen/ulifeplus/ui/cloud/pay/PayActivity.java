/*
 * Runs the cloud-storage package checkout: it shows the chosen package's name and prices, offers
 * WeChat and Alipay or PayPal depending on region, and starts a payment. Pressing pay either sends
 * a free-plan request or submits an order through PlatformModule. PayPresenter maps platform
 * results to PayView calls, and onOrderCreated issues a follow-up request chosen by payType. The
 * orderNo it stores is read by the follow-up requests, the Braintree nonce listener and
 * queryPayResult. Outcomes arrive through PayView callbacks, the Braintree listeners,
 * onActivityResult and the PAY_RESULT broadcast receiver.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.ui.BaseActivity;
import app.data.PlatformModule;
import app.platform.session.ServerManager;
import app.misc.Prefs;
import app.misc.ToastUtils;

public class PayActivity extends BaseActivity<PayPresenter> implements PayView {

    /**
     * Payment method codes held in payType; onOrderCreated compares against these to choose its
     * follow-up request.
     */
    private static final int PAY_TYPE_PAYPAL = 1;
    private static final int PAY_TYPE_ZHIFUBAO = 2;
    private static final int PAY_TYPE_WX = 3;

    /**
     * WeChat app id of the latest WeChat order, set in onWeixinOrderCreated; public and static so
     * it can be read without a reference to this activity.
     */
    public static String currentAppId = "";

    /**
     * Launches PayActivityCM with the device id, package, count and price multiplier under the
     * extra keys that handleIntent reads.
     */
    public static void startPayActivity(Activity context, String deviceId, PackageInfo info, int count, int multiply) {
        Intent intent = new Intent(context, PayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("PACKAGEINFO", info);
        intent.putExtra("PACKAGECOUNT", count);
        intent.putExtra("MULTIPLY", multiply);
        context.startActivity(intent);
    }

    /**
     * Free-trial launch: no count or multiplier is sent, so handleIntent falls back to 1 for both,
     * and ISFREE routes the pay button to the free branch.
     */
    public static void startFreePayActivity(Activity context, String deviceId, PackageInfo info, boolean isFree) {
        Intent intent = new Intent(context, PayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("PACKAGEINFO", info);
        intent.putExtra("ISFREE", isFree);
        context.startActivity(intent);
    }

    @BindView(R.id.ll_weixin)
    LinearLayout mLLWeixin;
    @BindView(R.id.ll_zhifubao)
    LinearLayout mLLZhifubao;
    @BindView(R.id.ll_paypal)
    LinearLayout mLLPaypal;
    @BindView(R.id.ll_pay_type)
    LinearLayout mLLPayType;
    @BindView(R.id.iv_weixin)
    ImageView mIvWeixin;
    @BindView(R.id.iv_zhifubao)
    ImageView mIvZhifubao;
    @BindView(R.id.iv_paypal)
    ImageView mIvPaypal;
    @BindView(R.id.btn_pay)
    Button mBtnPay;

    /**
     * Package being bought; if it is null, initData skips all name and price display.
     */
    PackageInfo packageInfo;
    double packageCount;
    int multiply;
    boolean isFree;

    private IWXAPI wxApi;
    BraintreeFragment braintreeFragment;

    /**
     * Missing count and multiplier default to 1 and a missing free flag to false, so a launch
     * without them prices one unit at the base price.
     */
    @Override
    protected void handleIntent(Intent intent) {
        packageInfo = (PackageInfo) intent.getSerializableExtra("PACKAGEINFO");
        packageCount = intent.getIntExtra("PACKAGECOUNT", 1);
        multiply = intent.getIntExtra("MULTIPLY", 1);
        isFree = intent.getBooleanExtra("ISFREE", false);
    }

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.tv_package_name)
    TextView tv_package_name ;
    /**
     * Holds price × packageCount without the multiplier; this is the amount sent with the PayPal
     * request and the Braintree nonce.
     */
    double totalPrice;
    String currencySymbol;
    /**
     * True when the server URL equals the CN_URL string; it picks the currency symbol and which
     * payment rows stay visible.
     */
    boolean isChinaRegion;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Prefs.putString(Prefs.PrefKey.KEY, "");

        setTitleText(getString(R.string.package_order));
        isChinaRegion = TextUtils.equals(ServerManager.getInstance().getUrl(), "CN_URL");
        currencySymbol = getString(isChinaRegion ? R.string.rmb : R.string.usd);
        // Outside the China region only PayPal remains, so it is preselected here; inside the
        // region PayPal is hidden and payType keeps its WeChat default from the field initializer.
        if (!isChinaRegion) {
            mLLWeixin.setVisibility(View.GONE);
            mLLZhifubao.setVisibility(View.GONE);
            payType = PAY_TYPE_PAYPAL;
            updatePayTypeIcons(R.id.ll_paypal);
        } else {
            mLLPaypal.setVisibility(View.GONE);
        }

        // Registered here and unregistered in onDestroy; on Android 13 and above it is flagged not
        // exported, so only broadcasts from within this app reach it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PAY_RESULT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payResultReceiver, intentFilter);
        }

        if (packageInfo != null) {
            try {
                String serviceLife = packageInfo.getServiceLife();
                String dataLife = packageInfo.getDataLife();
                // serviceLife is a day count and integer division gives whole months: "15" gives 0
                // and shows 15 days, "90" shows 3 months, "365" gives 12 and shows 1 year, and
                // "700" gives 23 months, which also shows 1 year.
                int mtimes = Integer.parseInt(serviceLife) / 30;
                String tvSpace =  dataLife +getResources().getString(R.string.day)+ getResources().getString(R.string.cloud_storage);

                if (mtimes < 1) {
                    tv_package_name.setText(tvSpace + serviceLife +getString(R.string.day));
                }else if (mtimes/12<1){
                    tv_package_name.setText(tvSpace +mtimes +getString(R.string.months));
                } else {
                    int yearss = mtimes / 12;
                    tv_package_name.setText(tvSpace + yearss+getString(R.string.year));
                }
                // With price "10", count 2 and multiply 3, totalPrice is 20.0, the unit price
                // shows 30.0, and the total and amount due show 60.0, each after the currency
                // symbol.
                double price = Double.parseDouble(packageInfo.getPrice());
                totalPrice = price * packageCount;
                tvPrice.setText(currencySymbol + price * multiply);

                tvCount.setText((int) packageCount + "");
                tvTotalPrice.setText(currencySymbol + totalPrice * multiply);
                tvNeedPay.setText(currencySymbol + totalPrice * multiply);

                // Free packages hide the payment rows and relabel the button; onClick then takes
                // the free branch instead of submitOrder.
                if (isFree) {
                    mLLPayType.setVisibility(View.GONE);
                    mBtnPay.setText(R.string.free_trial);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * Braintree listener for an abandoned PayPal flow: it clears loading and shows the cancel
     * toast.
     */
    BraintreeCancelListener cancelListener = new BraintreeCancelListener() {
        @Override
        public void onCancel(int requestCode) {
            hideLoading2();
            ToastUtils.showResToast(getApplicationContext(), R.string.pay_cancel, 1);
        }
    };
    /**
     * Logs the Braintree error and reports failure through onPayFailed, then queries which
     * activities can open this app's browser-switch scheme URL.
     */
    BraintreeErrorListener errorListener = new BraintreeErrorListener() {
        @Override
        public void onError(Exception error) {
            Log.d("taylor", error.getMessage());
            onPayFailed();
            String scheme = getBrowserSwitchScheme() + "://";
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(scheme))
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .addCategory(Intent.CATEGORY_BROWSABLE);
            List<ResolveInfo> infos = getApplicationContext().getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo info : infos) {
                String resolvePackageName = info.resolvePackageName;
            }
        }
    };

    /**
     * Forwards the PayPal nonce, totalPrice and the orderNo saved by onOrderCreated to
     * PlatformModule.setCloudStorage, with loading left shown.
     */
    PaymentMethodNonceCreatedListener nonceListener = new PaymentMethodNonceCreatedListener() {
        @Override
        public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
            showLoading();
            String nonce = paymentMethodNonce.getNonce();
            PlatformModule.getInstance().setCloudStorage(nonce, String.valueOf(totalPrice), orderNo);
        }
    };

    /**
     * A null order reports failure. If WeChat is not installed, loading is cleared and a toast is
     * shown, and no request is sent.
     */
    @Override
    public void onWeixinOrderCreated(JSONObject wxOrderInfo) {
        if (wxOrderInfo == null) {
            onPayFailed();
            return;
        }
        // optString returns an empty string for an absent key, so a partial order still builds a
        // PayReq with blank fields.
        String wxAppId = wxOrderInfo.optString("appid");
        String orderNo = wxOrderInfo.optString("out_trade_no");
        currentAppId = wxAppId;
        // A new API object is created and registered with this order's app id on every order,
        // which replaces any earlier wxApi.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        wxApi.registerApp(wxAppId);

        if (!wxApi.isWXAppInstalled()) {
            hideLoading2();
            Toast.makeText(getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }

        PayReq req = new PayReq();
        req.appId = wxAppId;
        req.partnerId = wxOrderInfo.optString("partnerid");
        req.prepayId = wxOrderInfo.optString("prepayid");
        req.packageValue = wxOrderInfo.optString("package");
        req.nonceStr = wxOrderInfo.optString("noncestr");
        req.timeStamp = wxOrderInfo.optString("timestamp");
        req.sign = wxOrderInfo.optString("sign");
        wxApi.sendReq(req);
    }

    /**
     * PayPal follow-up once an order exists: it passes orderNo to PlatformModule.checkLocalDevice.
     */
    private void requestPayOrderInfo() {
        PlatformModule.getInstance().checkLocalDevice(orderNo);
    }

    /**
     * Alipay follow-up once an order exists: it passes orderNo to
     * PlatformModule.deleteAlarmRecord.
     */
    public void requestAliPayInfo() {
        PlatformModule.getInstance().deleteAlarmRecord(orderNo);
    }

    /**
     * WeChat follow-up once an order exists: it passes orderNo and the pay_version string resource
     * to PlatformModule.deleteFileFromDevice.
     */
    private void submitPayVersion() {
        PlatformModule.getInstance().deleteFileFromDevice(orderNo, getResources().getString(R.string.pay_version));
    }

    /**
     * Order number from the last onOrderCreated call; it is null before that call.
     */
    String orderNo;

    /**
     * Saves the order number before dispatching, so the follow-up request can read it; a payType
     * matching none of the three codes sends nothing.
     */
    @Override
    public void onOrderCreated(String orderNo) {
        this.orderNo = orderNo;
        if (payType == PAY_TYPE_WX) {
            submitPayVersion();
        } else if (payType == PAY_TYPE_ZHIFUBAO) {
            requestAliPayInfo();
        } else if (payType == PAY_TYPE_PAYPAL) {
            requestPayOrderInfo();
        }
    }

    /**
     * Called by payResultReceiver on errCode 0 and by PayPresenter for delayed re-queries; it
     * passes orderNo to PlatformModule.removeDeviceSubscription.
     */
    @Override
    public void queryPayResult() {
        PlatformModule.getInstance().removeDeviceSubscription(orderNo);
    }

    /**
     * The fragment and its three listeners are set up only for the first token, and later tokens
     * reuse that fragment. Each call then requests a one-time USD authorization for totalPrice. If
     * the SDK throws InvalidArgumentException, it is caught and no payment starts.
     */
    @Override
    public void onPaypalTokenReceived(String token) {
        try {
            if (braintreeFragment == null) {
                braintreeFragment = BraintreeFragment.newInstance(this, token);

                braintreeFragment.addListener(nonceListener);

                braintreeFragment.addListener(cancelListener);

                braintreeFragment.addListener(errorListener);
            }
            PayPalRequest request = new PayPalRequest(String.valueOf(totalPrice))
                    .currencyCode("USD")
                    .intent("authorize");
            PayPal.requestOneTimePayment(braintreeFragment, request);
        } catch (InvalidArgumentException e) {

        }
    }

    @Override
    public void onPayFailed() {
        hideLoading2();
        ToastUtils.showResToast(getApplicationContext(), R.string.pay_failed, 1);
    }

    @Override
    public void onPaySuccess() {
        hideLoading2();
        ToastUtils.showResToast(getApplicationContext(), R.string.pay_success, 1);
        PackageOrderActivity.startForDevice(this, presenter.deviceId);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Handles the PayPal SDK result. OK with a confirmation counts as success and cancel shows the
     * cancel toast. Code 2 is logged as an invalid payment or configuration and reported as
     * failure, and any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm = data
                    .getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
            if (confirm != null) {
                try {
                    // Success is reported only after the confirmation serialises to JSON; a
                    // JSONException is logged and loading stays shown.
                    Log.i("paymentExample", confirm.toJSONObject().toString(4));
                    onPaySuccess();
                } catch (JSONException e) {
                    Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.i("paymentExample", "The user canceled.");
            hideLoading2();
            ToastUtils.showResToast(getApplicationContext(), R.string.pay_cancel, 1);
        } else if (resultCode == 2) {
            Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            onPayFailed();
        }
    }

    /**
     * Checks the icon whose row id matches and unchecks the other two; any other id unchecks all
     * three.
     */
    private void updatePayTypeIcons(int id) {
        mIvWeixin.setImageResource(id == R.id.ll_weixin ? R.drawable.message_cbox_checked : R.drawable.message_cbox_normal);
        mIvZhifubao.setImageResource(id == R.id.ll_zhifubao ? R.drawable.message_cbox_checked : R.drawable.message_cbox_normal);
        mIvPaypal.setImageResource(id == R.id.ll_paypal ? R.drawable.message_cbox_checked : R.drawable.message_cbox_normal);
    }

    /**
     * Starts as WeChat; initData switches it to PayPal outside China, and row clicks change it.
     */
    public int payType = PAY_TYPE_WX;

    @OnClick({R.id.ll_zhifubao, R.id.ll_weixin, R.id.ll_paypal,
            R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_zhifubao:
                payType = PAY_TYPE_ZHIFUBAO;
                updatePayTypeIcons(view.getId());
                break;
            case R.id.ll_weixin:
                payType = PAY_TYPE_WX;
                updatePayTypeIcons(view.getId());
                break;
            case R.id.ll_paypal:
                payType = PAY_TYPE_PAYPAL;
                updatePayTypeIcons(view.getId());
                break;
            // Free packages skip order creation and send the plan id and device id to
            // setPlatformAlias; paid packages go through submitOrder.
            case R.id.btn_pay:
                if (isFree) {
                    showLoading();
                    PlatformModule.getInstance().setPlatformAlias(packageInfo.getPlanId(), presenter.deviceId);
                } else {
                    submitOrder();
                }
                break;
        }
    }

    /**
     * Sends the count and amount with the multiplier applied: price "10", count 2 and multiply 3
     * give count "6" and amount "60.0". A price that fails to parse is caught and printed after
     * showLoading, and this method makes no hide call.
     */
    public void submitOrder() {
        showLoading();
        try {
            double price = Double.parseDouble(packageInfo.getPrice());
            PlatformModule.getInstance().changeUserInfo(presenter.deviceId, packageInfo.getPlanId(),
                    (int) packageCount * multiply + "", price * multiply * packageCount + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the PayPal service and unregisters the receiver from initData. It then detaches the
     * Braintree listeners before destroying the fragment, and any exception in that teardown is
     * caught and printed.
     */
    @Override
    protected void onDestroy() {
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
        unregisterReceiver(payResultReceiver);

        try {
            if (braintreeFragment != null) {
                braintreeFragment.removeListener(nonceListener);

                braintreeFragment.removeListener(cancelListener);

                braintreeFragment.removeListener(errorListener);
                if (braintreeFragment != null) {
                    braintreeFragment.onDestroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lowercases the package name and removes underscores: "com.example.my_app" gives
     * "com.example.myapp.browserswitch".
     */
    public String getBrowserSwitchScheme() {
        return  getApplicationContext().getPackageName().toLowerCase().replace("_", "") + ".browserswitch";
    }

    /**
     * errCode 0 starts the order query, -1 (also used when the extra is missing) shows failure,
     * and -2 shows cancel; other codes are ignored.
     */
    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int errCode = intent.getIntExtra("errCode", -1);
            String transaction = intent.getStringExtra("transaction");

            if (errCode == 0) {
                queryPayResult();
            } else if (-1 == errCode) {
                hideLoading2();
                ToastUtils.showResToast(getApplicationContext(), R.string.pay_failed, 1);
            } else if (-2 == errCode) {
                hideLoading2();
                ToastUtils.showResToast(getApplicationContext(), R.string.pay_cancel, 1);
            }
        }

    };

}
