package com.yanzhenjie.nohttp;

import android.util.Log;

/**
 * Replacement of NoHttp's logger: writes to the Android log.
 */
public final class Logger {

    private static final String TAG = "NoHttp";

    private Logger() {
    }

    public static void e(Object message) {
        Log.e(TAG, String.valueOf(message));
    }
}
