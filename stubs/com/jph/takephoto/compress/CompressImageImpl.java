package com.jph.takephoto.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Replacement of TakePhoto's compressor: scales the picture down until its longer side is at most maxPixel,
 * then lowers the JPEG quality until it is at most maxSize bytes, into a new file in the temp (cache) dir.
 * It works off the main thread and answers on it; a picture already within both limits comes back as it is.
 */
public class CompressImageImpl implements CompressImage {

    private final CompressConfig config;

    public CompressImageImpl(CompressConfig config) {
        this.config = config;
    }

    @Override
    public void compress(final String imagePath, final CompressListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String out;
                String msg;
                try {
                    out = compressNow(imagePath);
                    msg = "质量压缩失败";
                } catch (Exception e) {
                    out = null;
                    msg = String.valueOf(e.getMessage());
                }
                final String result = out;
                final String error = msg;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onCompressSuccess(result);
                        } else {
                            listener.onCompressFailed(imagePath, error);
                        }
                    }
                });
            }
        }).start();
    }

    /** The compressed file's path, or null when even the lowest quality is above maxSize. */
    private String compressNow(String imagePath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            throw new IOException("图片解码失败");
        }
        int maxPixel = config.getMaxPixel();
        if (longSide <= maxPixel && new File(imagePath).length() <= config.getMaxSize()) {
            return imagePath;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= maxPixel) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            throw new IOException("图片解码失败");
        }
        float scale = (float) maxPixel / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        if (bytes.size() > config.getMaxSize()) {
            return null;
        }
        File out = File.createTempFile("compress_", ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bytes.writeTo(fos);
        } finally {
            fos.close();
        }
        return out.getAbsolutePath();
    }
}
