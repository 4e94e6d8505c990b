package com.yanzhenjie.nohttp.error;

/**
 * Replacement of NoHttp's UnKnownHostError: the server's host name could not be resolved.
 */
public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message) {
        super(message);
    }
}
