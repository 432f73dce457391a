// Stand-in for OkGo 3's logging interceptor (com.lzy.okgo.interceptor.HttpLoggingInterceptor;
// com.lzy.net:okgo is not served by the registry). It logs each call under its tag: nothing at
// NONE; at BODY (OkGo's level) the request line and headers and the response status and headers
// (bodies are not read, so a download stream stays whole).
package com.lzy.okgo.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BODY
    }

    private final String tag;
    private volatile Level printLevel = Level.NONE;

    public HttpLoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = printLevel;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.i(tag, "--> " + request.method() + " " + request.url());
        Log.i(tag, request.headers().toString());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        Log.i(tag, "<-- " + response.code() + " " + response.request().url() + " ("
                + (System.nanoTime() - start) / 1000000 + "ms)");
        Log.i(tag, response.headers().toString());
        return response;
    }
}
