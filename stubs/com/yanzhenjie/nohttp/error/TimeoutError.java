package com.yanzhenjie.nohttp.error;

/**
 * Replacement of NoHttp's TimeoutError: the connection or the read timed out.
 */
public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }
}
