// Stand-in for OkGo 3's GET request (com.lzy.okgo.request.GetRequest; com.lzy.net:okgo is not
// served by the registry).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return new okhttp3.Request.Builder().url(url).tag(tag).get().build();
    }
}
