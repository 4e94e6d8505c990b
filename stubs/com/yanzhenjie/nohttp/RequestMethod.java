package com.yanzhenjie.nohttp;

/**
 * Replacement of NoHttp's request methods.
 */
public enum RequestMethod {
    GET, POST
}
