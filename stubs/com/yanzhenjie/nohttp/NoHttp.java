package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.io.File;

/**
 * Replacement of NoHttp's entry point: keeps the response cache folder (under the app's cache dir) and makes the queues.
 */
public final class NoHttp {

    private static File cacheDir;

    private NoHttp() {
    }

    public static void initialize(Context context) {
        cacheDir = new File(context.getCacheDir(), "nohttp");
    }

    /** The folder of the response cache, or null before initialize. */
    public static File getCacheDir() {
        return cacheDir;
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue();
    }
}
