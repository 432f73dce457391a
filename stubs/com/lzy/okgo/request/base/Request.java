// Stand-in for OkGo 3's request base (com.lzy.okgo.request.base.Request; com.lzy.net:okgo is not
// served by the registry). execute() runs the call on OkHttp's dispatcher and reports to the
// callback on the main thread: onStart, then downloadProgress while the converter reads, then
// onSuccess or onError, then onFinish.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    public void execute(final Callback<T> callback) {
        final Request<T, R> request = this;
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
            }
        });
        Call call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    // Every status outside 200 to 299 becomes an error here, and convertResponse
                    // is not called. OkGo 3 itself treats only 404 and codes of 500 and above as
                    // errors, and passes the other codes to the converter.
                    if (!response.isSuccessful()) {
                        result = Response.error(new IOException("HTTP " + response.code() + " for " + url));
                    } else {
                        result = Response.success(callback.convertResponse(response));
                    }
                } catch (Throwable t) {
                    result = Response.error(t);
                } finally {
                    response.close();
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> result) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result.getException() == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
                callback.onFinish();
            }
        });
    }
}
