package com.brivelin.laima.utils;

import android.content.Context;
import android.widget.ImageView;

import com.brivelin.laima.R;
import com.bumptech.glide.Glide;

/**
 * Glide wrappers for the app's images.
 */
public class GlideImgManager {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** A user's avatar, with the default avatar until it loads or when there is none. */
    public static void loadTxImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.morentu_nan).error(R.drawable.morentu_nan).into(imageView);
    }
}
