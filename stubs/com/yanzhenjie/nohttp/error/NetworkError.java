package com.yanzhenjie.nohttp.error;

/**
 * Replacement of NoHttp's NetworkError: the network failed (no connection, refused, reset).
 */
public class NetworkError extends Exception {

    public NetworkError(String message) {
        super(message);
    }
}
