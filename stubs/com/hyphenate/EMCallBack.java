package com.hyphenate;

/**
 * Stand-in for the Hyphenate IM chat service (not rebuilt): the callback of its calls.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
