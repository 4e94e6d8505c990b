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

    /** A man's avatar, with the man's default until it loads or when there is none. */
    public static void loadImageboy(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.morentu_nan).error(R.drawable.morentu_nan).into(imageView);
    }

    /** A woman's avatar, with the woman's default until it loads or when there is none. */
    public static void loadImagegirl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.morentu_nv).error(R.drawable.morentu_nv).into(imageView);
    }

    /** A background picture, over the view's own background while it loads. */
    public static void loadImageBg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** A picture that fades in as it loads. */
    public static void loadmyImageaAimate(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).crossFade().into(imageView);
    }

    /** A drawable of the app that fades in. */
    public static void loadmyImageaAimate2(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).crossFade().into(imageView);
    }
}
