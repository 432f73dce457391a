/*
 * Shows a web store page in a WebView and bridges it to native payment. launch packs the title,
 * the base URL and the URL with isApp=1 into an intent for MallActivityCM. handleIntent then sets
 * a login-token cookie for the host, registers a PAY_RESULT receiver and loads the page. The page
 * reports back through JavaScript alerts parsed in onJsAlert, and it starts payment by calling
 * payWithPayReqJSon on the androidApp interface, which picks payType and dispatches through
 * handlePayOrder. Payment results arrive as PAY_RESULT broadcasts in payResultReceiver.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.BaseActivity;
import app.data.PlatformModule;
import logging.Logger;
import app.misc.AppUtils;
import app.misc.Prefs;
import app.misc.ToastUtils;

public class MallActivity extends BaseActivity<MallPresenter> implements MallView {


  /**
   * Last base URL passed to launch; handleIntent falls back to it when the intent has no
   * EXTRA_BASE_URL.
   */
  private static String baseUrl;
  @BindView(R.id.back_img)
  ImageView mBackImg;
  @BindView(R.id.right_img)
  ImageView mRightImage;
  @BindView(R.id.right_img_my)
  ImageView mRightImgMy;

  @BindView(R.id.right_img_search)
  ImageView mRightImgSearch;

  @BindView(R.id.text_title)
  TextView mTextTitle;
  @BindView(R.id.loaderror_wb_goodinfo)
  View mLoadErrorView;

  @BindView(R.id.webview_easylive)
  WebView mWebView;

  /**
   * True while the page search is open, so back closes the search first; every JS alert clears it.
   */
  private boolean searchOpened;
  /**
   * Set on a load error and cleared when a page starts; while true, back finishes the activity.
   */
  private boolean loadFailed;
  /**
   * Filled from a Method 1 alert and passed to shareWebPage when the share icon is clicked; null
   * until such an alert arrives.
   */
  private String shareUrl, shareTitle, shareContent, sharePicture;

  private String logTag = "OnLineWebActivity::";

  public int payType = 2;//1:alipay 2:wechat pay

  @Override
  protected void initData(Bundle savedInstance) {
  }

  /**
   * A base URL B gives EXTRA_URL B?isApp=1. The static baseUrl is also overwritten, so the latest
   * launch wins.
   */
  public static void launch(Activity activity, String title, String baseUrl_) {
    Intent intent = new Intent(activity, MallActivityCM.class);
    intent.putExtra("EXTRA_PAGE_TITLE", title);
    intent.putExtra("EXTRA_BASE_URL", baseUrl_);
    baseUrl = baseUrl_;
    String webUrlObj = new StringBuilder(baseUrl_).append("?isApp=1").toString();
    intent.putExtra("EXTRA_URL", webUrlObj);
    activity.startActivity(intent);
  }

  /**
   * Order id from the last handlePayOrder call; both submit paths and the order check URL read it.
   */
  String orderId;

  private void submitWechatPay() {
    PlatformModule.getInstance().sendSmsCode(orderId, getResources().getString(R.string.pay_version));
  }

  /**
   * Created anew on each startWeixinPay call and registered with the app id taken from the order.
   */
  private IWXAPI wxApi;


  @Override
  public void startWeixinPay(JSONObject orderInfo) {
    // A null order shows the pay-failed toast and sends no request.
    if (orderInfo == null) {
      ToastUtils.showResToast(getApplicationContext(), R.string.pay_failed, 1);
      return;
    }

    String appId = orderInfo.optString("appid");
    String noncestr = orderInfo.optString("noncestr");
    wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
    wxApi.registerApp(appId);
    // If the WeChat app is missing, the loading indicator is hidden and no request is sent.
    if (!wxApi.isWXAppInstalled()) {
      hideLoading2();
      Toast.makeText(getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
      return;
    }

    // Each PayReq field is copied from the lowercase key shown; optString gives an empty string
    // for an absent key instead of throwing.
    PayReq request = new PayReq();
    request.appId = appId;
    request.partnerId = orderInfo.optString("partnerid");
    request.prepayId = orderInfo.optString("prepayid");
    request.packageValue = orderInfo.optString("package");
    request.nonceStr = orderInfo.optString("noncestr");
    request.timeStamp = orderInfo.optString("timestamp");
    request.sign = orderInfo.optString("sign");
    wxApi.sendReq(request);
  }

  public void submitAlipay() {
    PlatformModule.getInstance().deleteCloudFile(orderId);
  }

  @Override
  public void onAliPayVerified() {
    if (mWebView != null) {
      // Posted to the main-thread handler because WebView.loadUrl must run on the UI thread; the
      // check page receives the current orderId.
      BaseActivity.handler.post(new Runnable() {
        @Override
        public void run() {
          mWebView.loadUrl("http://203.0.113.10:9201/dashboard-store/pay/wechat/check?isApp=1&order_id=" + orderId);
        }
      });
    }
  }


  /**
   * pay order
   *
   * @param orderId
   */
  public void handlePayOrder(String orderId) {
    this.orderId = orderId;
    // payType 2 and 1 pick the two submit paths; any other value does nothing.
    if (payType == 2) {
      submitWechatPay();
    } else if (payType == 1) {
      submitAlipay();
    }
  }

  @Override
  @SuppressLint("JavascriptInterface")
  protected void handleIntent(Intent intent) {
    String usertoken = Prefs.getString("loginToken", "");
    String cookieString = "USERTOKEN" + "=" + usertoken;
    String pageBaseUrl = intent.getStringExtra("EXTRA_BASE_URL");
    // The cookie is set on the host taken from the base URL so that the page loads with the login
    // token.
    String url = AppUtils.extractHost(pageBaseUrl != null ? pageBaseUrl : baseUrl);
    CookieManager.getInstance().setCookie(url, cookieString);

    String title = intent.getStringExtra("EXTRA_PAGE_TITLE");
    mTextTitle.setText(title);
    if (AppUtils.isStandardUser()) {
      mRightImage.setImageResource(R.drawable.mall_share);
    }
    //支付结果广播
    IntentFilter payFilter = new IntentFilter();
    payFilter.addAction("PAY_RESULT");
    // Registered here and unregistered in onDestroy; not exported, so only this app's broadcasts
    // arrive.
    registerReceiver(payResultReceiver, payFilter, Context.RECEIVER_NOT_EXPORTED);

    presenter.configureWebSettings(mWebView.getSettings());
    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.log(logTag, "onPageFinished>>>>>" + url);
        view.loadUrl("javascript:alert(naBridgeGetInfo())");
        view.loadUrl("javascript:alert(shareInfo())");

        if (!TextUtils.isEmpty(url) && url.contains("goods")) {
          mBackImg.setImageResource(R.drawable.ic_back_nor);
          mRightImage.setVisibility(View.VISIBLE);
        } else {
          mBackImg.setImageResource(R.drawable.mall_close);
          mRightImage.setVisibility(View.INVISIBLE);
        }
        mRightImgMy.setVisibility(View.VISIBLE);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.log(logTag, "onPageFinished>>>>>" + url);
        // A new load hides the error view and clears loadFailed, so a retry that starts restores
        // normal back handling.
        mLoadErrorView.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        loadFailed = false;
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description,
                                  String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Hides the WebView behind the error view, and loadFailed makes back close the activity.
        mLoadErrorView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
        loadFailed = true;
      }
    });

    mWebView.setWebChromeClient(new WebChromeClient() {

      @Override
      public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger.log(logTag, message + ",url:" + url);
        searchOpened = false;
        result.confirm();
        String Method = "Method";
        String URL = "URL";
        String Title = "Title";
        String HasSearch = "HasSearch";
        try {
          JSONObject messageJson = new JSONObject(message);
          int messageType = messageJson.getInt(Method);
          if (messageType == 1) {
            Logger.log(logTag, "shareInfoResult>>>>>>>>" + message.toString());
            shareUrl = messageJson.getString(URL);
            shareTitle = messageJson.getString(Title);
            shareContent = messageJson.getString("Content");
            sharePicture = messageJson.getString("Picture");
          } else if (messageType == 0) {
            Logger.log(logTag, "bridgeGetInfoResult>>>>>>>>" + message.toString());
            String goodsUrl = messageJson.getString(URL);
            String goodTitle = messageJson.getString(Title);
            boolean hasSearch = messageJson.getBoolean(HasSearch);
            mRightImgSearch.setVisibility(hasSearch ? View.VISIBLE : View.INVISIBLE);
            mTextTitle.setText(TextUtils.isEmpty(goodTitle) ? getString(R.string.online_store_page_title) : goodTitle);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return true;
      }
    });

    // Exposes this activity to page scripts as androidApp, which is how payWithPayReqJSon gets
    // called.
    mWebView.addJavascriptInterface(this, "androidApp");
    mWebView.loadUrl(intent.getStringExtra("EXTRA_URL"));
  }


  @Override
  public void onBackPressed() {
    // Order: close on failure or after destroy, then close an open search, then ask the page to go
    // back through naBridgeGoBack if history exists, and otherwise finish.
    if (mWebView == null || loadFailed) {
      finish();
      return;
    }
    if (searchOpened) {
      mRightImgSearch.setVisibility(View.VISIBLE);
      mWebView.loadUrl("javascript:naBridgeOutSearch()");
      searchOpened = false;
    } else {
      if (mWebView.canGoBack()) {
        mWebView.loadUrl("javascript:naBridgeGoBack()");
      } else {
        finish();
      }
    }
  }

  @OnClick({R.id.back_img, R.id.right_img_my, R.id.right_img_search, R.id.right_img})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_img:
        // The share icon is visible only on goods pages, so there the back icon acts as back;
        // elsewhere it closes the store.
        if (mRightImage.getVisibility() == View.VISIBLE) {//商品详情
          onBackPressed();
        } else {
          finish();
        }
        break;
      case R.id.right_img:
        shareWebPage(shareUrl, shareTitle, shareContent, sharePicture);
        break;
      case R.id.right_img_my:
        mWebView.loadUrl("javascript:naBridgeGoUser()");
        break;
      case R.id.right_img_search:
        searchOpened = true;
        mWebView.loadUrl("javascript:naBridgeOpenSearch()");
        mRightImgSearch.setVisibility(View.INVISIBLE);
        break;
    }
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_mall;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in handleIntent.
    unregisterReceiver(payResultReceiver);
    if (mWebView != null) {
      mWebView.destroy();
      // Set to null so later checks in onBackPressed and onAliPayVerified see the WebView as gone.
      mWebView = null;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mWebView != null) {
      // Forwards the pause, and in onResume the resume, to the WebView while it exists.
      mWebView.onPause();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mWebView != null) {
      mWebView.onResume();
    }
  }

  BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // errCode 0 loads the order check page, -1 shows failed and -2 shows cancelled, each after
      // hiding the loading indicator; other codes are ignored.
      int payStatus = intent.getIntExtra("errCode", -1);
      String billNo = intent.getStringExtra("transaction");
      if (0 == payStatus) {
        //检测订单
        onAliPayVerified();
      } else if (-1 == payStatus) {
        hideLoading2();
        ToastUtils.showResToast(getApplicationContext(), R.string.pay_failed, 1);
      } else if (-2 == payStatus) {
        hideLoading2();
        ToastUtils.showResToast(getApplicationContext(), R.string.pay_cancel, 1);
      }
    }
  };

  /**
   * Page scripts call this on a WebView thread, not the main thread. optInt gives 0 for a missing
   * PayMent, so -1 survives only when parsing fails. PayMent 1 with OrderId A picks the Alipay
   * path, while PayMent 0 or 2 picks WeChat pay.
   */
  @JavascriptInterface
  @SuppressLint("JavascriptInterface")
  public void payWithPayReqJSon(String payReqJson) {
    int payMent = -1;
    String orderId = "";
    JSONObject json;
    try {
      json = new JSONObject(payReqJson);
      payMent = json.optInt("PayMent");
      orderId = json.optString("OrderId");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (payMent == -1 || TextUtils.isEmpty(orderId)) {
      ToastUtils.showResToast(getApplicationContext(), R.string.pay_failed, 1);
    } else {
      payType = (payMent == 1 ? 1 : 2);
      handlePayOrder(orderId);
    }
  }

  private void shareWebPage(String url, String title, String content, String picture) {
  }

}
