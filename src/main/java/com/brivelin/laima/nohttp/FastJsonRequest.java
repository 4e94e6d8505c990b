/*
 * Turns a raw HTTP response body into a fastjson JSONObject for NoHttp's request queue.
 */
package com.brivelin.laima.nohttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;

/**
 * A request whose answer is the server's JSON as a fastjson JSONObject.
 */
public class FastJsonRequest extends RestRequest<JSONObject> {

    public FastJsonRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    /**
     * Decodes the body as UTF-8 whatever the headers say, then parses it; any parsing exception
     * propagates from parseResponse.
     */
    @Override
    public JSONObject parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        return JSON.parseObject(new String(responseBody, "UTF-8"));
    }
}
