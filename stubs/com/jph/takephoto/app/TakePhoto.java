package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;

/**
 * Replacement of TakePhoto 2.x: takes a picture with the camera or picks one from the gallery and hands back
 * its file path, compressed when compression is enabled.
 */
public interface TakePhoto {

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    TakePhoto onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onPickFromCapture(Uri outPutUri);

    void onPickFromGallery();

    interface TakeResultListener {

        void takeSuccess(String imagePath);

        void takeFail(String msg);

        void takeCancel();
    }
}
