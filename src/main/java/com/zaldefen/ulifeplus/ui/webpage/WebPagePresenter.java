package com.zaldefen.ulifeplus.ui.webpage;

import android.os.Build;
import android.webkit.WebSettings;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;

import app.ui.DevicePresenter;

/**
 * Holds the local page the web screen falls back to and sets up its WebView. The page waits for
 * no platform or device replies, so both callbacks ignore them.
 */
public class WebPagePresenter extends DevicePresenter<Object> {

    /**
     * Loaded instead of the remote page when that page fails or reports an error title.
     */
    private String localUri;

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public String getLocalUri() {
        return localUri;
    }

    /**
     * 配置WebSettings
     */
    public void initWebSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        // Pages open zoomed out to fit the width, following their viewport meta tag.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The local fallback page is a file, so file access stays on.
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }
}
