package com.yanzhenjie.nohttp.download;

/**
 * Replacement of NoHttp's download request: the app only names the type.
 */
public class DownloadRequest {
}
