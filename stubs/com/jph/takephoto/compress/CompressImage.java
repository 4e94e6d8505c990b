/*
 * Results arrive only through the CompressListener callbacks.
 */
package com.jph.takephoto.compress;

/**
 * Replacement of TakePhoto's compressor interface.
 */
public interface CompressImage {

    void compress(String imagePath, CompressListener listener);

    interface CompressListener {

        void onCompressSuccess(String imgPath);

        void onCompressFailed(String imagePath, String msg);
    }
}
