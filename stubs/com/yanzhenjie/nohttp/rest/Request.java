package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.tools.MultiValueMap;

/**
 * Replacement of NoHttp's request: the url, method and parameters of one call, its cache settings and cancel state.
 * Each add appends a value; a request with a Binary parameter is sent as multipart/form-data.
 */
public abstract class Request<T> {

    private final String url;
    private final RequestMethod method;
    private final MultiValueMap<String, Object> params = new MultiValueMap<>();
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.DEFAULT;
    private Object cancelSign;
    private volatile boolean canceled;

    Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.add(key, value);
    }

    /**
     * The number is kept boxed as an Integer, not as text, so readers of getParamKeyValues see
     * Integer, Long, Double and so on, unlike NoHttp, which turns each number into a String when
     * it is added.
     */
    public void add(String key, int value) {
        params.add(key, value);
    }

    public void add(String key, long value) {
        params.add(key, value);
    }

    public void add(String key, double value) {
        params.add(key, value);
    }

    public void add(String key, float value) {
        params.add(key, value);
    }

    public void add(String key, boolean value) {
        params.add(key, value);
    }

    public void add(String key, Binary value) {
        params.add(key, value);
    }

    public MultiValueMap<String, Object> getParamKeyValues() {
        return params;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    /** After this the request delivers nothing more to its listener. */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;

    String url() {
        return url;
    }

    RequestMethod method() {
        return method;
    }

    String cacheKey() {
        return cacheKey != null ? cacheKey : url;
    }

    CacheMode cacheMode() {
        return cacheMode;
    }

    Object cancelSign() {
        return cancelSign;
    }
}
