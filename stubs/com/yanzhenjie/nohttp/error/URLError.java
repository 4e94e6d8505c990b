package com.yanzhenjie.nohttp.error;

/**
 * Replacement of NoHttp's URLError: the request URL is malformed.
 */
public class URLError extends Exception {

    public URLError(String message) {
        super(message);
    }
}
