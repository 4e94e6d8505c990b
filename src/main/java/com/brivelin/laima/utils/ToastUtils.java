/*
 * Shows a short toast from either text or a string resource. The application instance serves as
 * the context, so no Activity is needed.
 */
package com.brivelin.laima.utils;

import android.widget.Toast;

import com.brivelin.laima.MyApplication;

/**
 * Short toasts over the application context.
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
