// Stand-in for OkGo 3 (com.lzy.okgo.OkGo; com.lzy.net:okgo is not served by the registry). It
// hands every request on to OkHttp 3, like the library: one shared OkHttpClient whose first
// interceptor is the HttpLoggingInterceptor.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo instance = new OkGo();

    private final OkHttpClient okHttpClient;
    private Application context;

    private OkGo() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();
    }

    public static OkGo getInstance() {
        return instance;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** A GET request of url; its callback's converter makes the T. */
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<T>(url);
    }

    /** Cancels every request that is queued or running. */
    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }
}
