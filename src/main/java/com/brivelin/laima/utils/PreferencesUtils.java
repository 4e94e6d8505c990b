/*
 * Reads and writes strings in the "laima_link" file through whatever Context the caller passes.
 * Writes use apply(), so a later read sees the new value at once while the disk write is queued.
 */
package com.brivelin.laima.utils;

import android.content.Context;

/**
 * Plain SharedPreferences helpers (the shared-link keys hosttag and hostactivityId).
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "laima_link";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * A missing key yields the empty string rather than null.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }
}
