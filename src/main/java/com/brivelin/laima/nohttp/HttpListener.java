package com.brivelin.laima.nohttp;

import com.yanzhenjie.nohttp.rest.Response;

public interface HttpListener<T> {

    /**
     * Called with the response when the request marked by what succeeds.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * Called instead of onSucceed when that request fails.
     */
    void onFailed(int what, Response<T> response);
}
