package com.brivelin.laima.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.yanzhenjie.nohttp.tools.MultiValueMap;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens and the HTTP layer.
 */
public final class Utils {

    private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private Utils() {
    }

    /** An 11-digit mainland mobile number. */
    public static boolean checkCellphone(String cellphone) {
        return cellphone != null && CELLPHONE.matcher(cellphone).matches();
    }

    /** The lower-case hex MD5 of the text, as the server stores passwords. */
    public static String encryptionMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parameters sorted by name as "k=v&k=v", the text that is signed. */
    public static String myCreateLinkString(MultiValueMap<String, Object> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(params.getValue(key));
        }
        return sb.toString();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void shoujianpan(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The piece key="value" of an Alipay order or result string ("k=v&k=v"), or "" without it. */
    public static String zfbPtMa(String text, String key) {
        for (String piece : text.split("&")) {
            if (piece.startsWith(key + "=")) {
                return piece;
            }
        }
        return "";
    }

    /** The amount rounded to two decimals. */
    public static double formatDouble(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Vibrates the device for the given milliseconds. */
    public static void shock(Context context, long milliseconds) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
    }

    /** The number of likes one tap adds: 1 to 5. */
    public static int RandomSj() {
        return new Random().nextInt(5) + 1;
    }

    /** Hides digits: one "*" for each character. */
    public static String xHzh(String digits) {
        StringBuilder hidden = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            hidden.append('*');
        }
        return hidden.toString();
    }
}
