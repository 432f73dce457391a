/*
 * Shows a web page in a WebView under a title bar with a back arrow. It can send the stored login
 * token as a cookie, and it falls back to a local URI when loading fails. Static helpers pack the
 * title, URL, local URI and cache flag into an Intent, and handleIntent reads them back,
 * configures the WebView through the presenter, installs both clients and loads the URL. The
 * presenter holds the local URI: the error and title callbacks load it as the fallback, and the
 * back key and back arrow compare it with the current URL.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;

import app.ui.BaseActivity;
import app.misc.AppUtils;
import app.misc.Prefs;
import logging.Logger;

/**
 * 加载网页
 */
public class WebPageActivity extends BaseActivity<WebPagePresenter> {

    private static final String TAG = "WebPageActivity";
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_LOCAL_URI = "EXTRA_LOCAL_URI";
    private static final String EXTRA_PAGE_TITLE = "EXTRA_PAGE_TITLE";
    private static final String EXTRA_IS_CACHE = "EXTRA_IS_CACHE";

    /**
     * Same as startWithCache with the cache flag false, so no token cookie is set.
     */
    public static void start(Activity activity, String title, String url, String locaImge) {
        startWithCache(activity, title, url, locaImge, false);
    }

    public static void startWithCache(Activity activity, String title, String url, String locaImge, boolean isCache) {
        // The intent targets WebPageActivityCM, not this class, and handleIntent reads the four
        // extras back under the same keys.
        Intent intent = new Intent(activity, WebPageActivityCM.class);
        intent.putExtra(EXTRA_PAGE_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_LOCAL_URI, locaImge);
        intent.putExtra(EXTRA_IS_CACHE, isCache);
        activity.startActivity(intent);
    }


    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.webpage_webview)
    WebView webpageWebview;
    @BindView(R.id.text_title)
    TextView textTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void handleIntent(Intent intent) {
    	boolean isCache = intent.getBooleanExtra(EXTRA_IS_CACHE, false);
    	// When the flag is set, the saved login token is sent as a token cookie to the host taken
    	// from the page URL. If no token is saved, an empty string is used. The cookie is set
    	// before the page load at the end of this method.
    	if(isCache) {
    		String token = Prefs.getString("loginToken", "");
    		String cookie = "token=" + token;
    		CookieManager manager = CookieManager.getInstance();
    		String hostname = AppUtils.extractHost(intent.getStringExtra(EXTRA_URL));
    		manager.setCookie(hostname, cookie);
    	}
        // The local URI is stored before the clients are installed, because the error and title
        // callbacks and the back handling all read it from the presenter.
        presenter.setLocalUri(intent.getStringExtra(EXTRA_LOCAL_URI));
        textTitle.setText(intent.getStringExtra(EXTRA_PAGE_TITLE));

        presenter.initWebSettings(webpageWebview.getSettings());
        webpageWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                Logger.log(TAG, "onPageFinished");
                super.onPageFinished(webView, s);
                dismissLoading();
                Logger.log(TAG, "dismissLoading");
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                Logger.log(TAG, "onPageStarted");
                // The indicator is dismissed before it is shown again, so a start that arrives
                // without a finish in between, such as a redirect, does not depend on
                // onPageFinished having run.
                dismissLoading();
                super.onPageStarted(webView, s, bitmap);
                showLoading();
                Logger.log(TAG, "showLoading");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.log(TAG, "onReceivedError >>> errorCode=" + errorCode);
                // On a load error the page is replaced by the local fallback when one was given.
                // With a null or empty local URI the error page stays.
                if (!TextUtils.isEmpty(presenter.getLocalUri())) {
                    view.loadUrl(presenter.getLocalUri());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // Every link is loaded into this same WebView and true is returned, so navigation
                // stays in the activity and each hop passes through onPageStarted again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.loadUrl(request.getUrl().toString());
                    Logger.log(TAG, "shouldOverrideUrlLoading:" + request.getUrl().toString());
                } else {
                    webView.loadUrl(request.toString());
                    Logger.log(TAG, "shouldOverrideUrlLoading::" + request.toString());
                }
                return true;
            }

        });
        webpageWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                Logger.log(TAG, "onProgressChanged >>> newProgress=" + i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                Logger.log(TAG, "onReceivedTitle >>> title=" + s);
                // The title is a second failure signal. When a fallback is set, a title containing
                // 404 or 500, or "error" in any letter case, swaps in the fallback. For example,
                // "404 Not Found" and "Server Error" both trigger it, but "Home" does not.
                if (!TextUtils.isEmpty(presenter.getLocalUri()) && !TextUtils.isEmpty(s)) {
                    if (s.contains("404") || s.contains("500") || s.toLowerCase().contains("error")) {
                        webView.loadUrl(presenter.getLocalUri());
                    }
                }
            }
        });
        // The load runs last, so the cookie, settings and both clients are in place before the
        // first request.
        webpageWebview.loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        // The field can be null once the view binding has been unbound. The WebView is destroyed
        // before the superclass teardown.
        if (webpageWebview != null) {
            webpageWebview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the fallback page is showing, the key goes to the superclass, because stepping
        // back would return to the page that failed and trigger the fallback again. Otherwise back
        // moves through WebView history and the key is consumed.
        if (!TextUtils.equals(webpageWebview.getUrl(), presenter.getLocalUri())) {
            if (keyCode == KeyEvent.KEYCODE_BACK && webpageWebview.canGoBack()) {
                webpageWebview.goBack();// 返回前一个页面
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        // Follows the same rule as the back key: step back in history when possible and not on the
        // fallback page, otherwise call onBackPressed.
        if (!TextUtils.equals(webpageWebview.getUrl(), presenter.getLocalUri())) {
            if (webpageWebview.canGoBack()) {
                webpageWebview.goBack();// 返回前一个页面
            } else {
                onBackPressed();
            }
        } else {
            onBackPressed();
        }
    }

}
