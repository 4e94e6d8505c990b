package com.yanzhenjie.nohttp;

/**
 * Replacement of NoHttp's response headers: the HTTP status code of an answer.
 */
public class Headers {

    private final int responseCode;

    public Headers(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
