/*
 * Only the plain camera and gallery picks are imitated here. Unlike the library, this stub offers
 * no step that crops the picture before it is returned.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImage;
import com.jph.takephoto.compress.CompressImageImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replacement of TakePhoto 2.x: starts the camera (ACTION_IMAGE_CAPTURE into the given Uri) or the gallery
 * (ACTION_PICK, else ACTION_GET_CONTENT, for image/*) from its activity or fragment, and turns the result into
 * a file path: the capture's own file, or the picked content copied into the cache dir. Only the request
 * codes REQUEST_CAPTURE and REQUEST_GALLERY are handled; every other result is left alone.
 */
public class TakePhotoImpl implements TakePhoto {

    public static final int REQUEST_CAPTURE = 0x3001;
    public static final int REQUEST_GALLERY = 0x3002;

    private final Activity activity;
    private final Fragment fragment;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.fragment = null;
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.activity = null;
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("takephoto_uri");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("takephoto_compress");
            showCompressDialog = savedInstanceState.getBoolean("takephoto_dialog");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto_uri", outPutUri);
        outState.putSerializable("takephoto_compress", compressConfig);
        outState.putBoolean("takephoto_dialog", showCompressDialog);
    }

    @Override
    public TakePhoto onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
        return this;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (RuntimeException e) {
            listener.takeFail("无法打开相机:" + e.getMessage());
        }
    }

    @Override
    public void onPickFromGallery() {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            try {
                startActivityForResult(pick, REQUEST_GALLERY);
            } catch (ActivityNotFoundException e) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
            }
        } catch (RuntimeException e) {
            listener.takeFail("无法打开相册:" + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeFail("没有获取到图片");
            return;
        }
        Uri uri = requestCode == REQUEST_CAPTURE ? outPutUri : (data == null ? null : data.getData());
        String path;
        try {
            path = toFile(uri);
        } catch (IOException e) {
            listener.takeFail(e.getMessage());
            return;
        }
        if (compressConfig == null) {
            listener.takeSuccess(path);
            return;
        }
        final ProgressDialog dialog = showCompressDialog ? ProgressDialog.show(getActivity(), null, "正在压缩照片...") : null;
        new CompressImageImpl(compressConfig).compress(path, new CompressImage.CompressListener() {
            @Override
            public void onCompressSuccess(String imgPath) {
                if (dialog != null) dialog.dismiss();
                listener.takeSuccess(imgPath);
            }

            @Override
            public void onCompressFailed(String imagePath, String msg) {
                if (dialog != null) dialog.dismiss();
                listener.takeFail("图片压缩失败:" + msg + ",picturePath:" + imagePath);
            }
        });
    }

    /** The picture's file: a file Uri's own path, or a content Uri's data copied into the cache dir. */
    private String toFile(Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("没有获取到图片");
        }
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (!file.isFile()) {
                throw new IOException("图片不存在:" + file);
            }
            return file.getAbsolutePath();
        }
        InputStream in = getActivity().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("无法读取图片:" + uri);
        }
        File file = new File(getActivity().getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    private Activity getActivity() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    private void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
