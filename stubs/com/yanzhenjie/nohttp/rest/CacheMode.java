package com.yanzhenjie.nohttp.rest;

/**
 * Replacement of NoHttp's cache modes: DEFAULT keeps no cache; REQUEST_NETWORK_FAILED_READ_CACHE keeps the last good
 * answer under the request's cache key and serves it when the network fails.
 */
public enum CacheMode {
    DEFAULT, REQUEST_NETWORK_FAILED_READ_CACHE
}
