package com.yanzhenjie.nohttp.download;

/**
 * Replacement of NoHttp's download queue: the app keeps one but never queues a download on it.
 */
public class DownloadQueue {
}
