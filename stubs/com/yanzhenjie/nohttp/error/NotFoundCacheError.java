package com.yanzhenjie.nohttp.error;

/**
 * Replacement of NoHttp's NotFoundCacheError: no cached answer was found.
 */
public class NotFoundCacheError extends Exception {

    public NotFoundCacheError(String message) {
        super(message);
    }
}
