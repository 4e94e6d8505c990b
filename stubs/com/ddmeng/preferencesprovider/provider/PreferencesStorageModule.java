// Replacement of preferencesprovider's PreferencesStorageModule (not served by Maven Central): a named
// store kept in the app's SharedPreferences of the same name. Values are kept as strings, so a value put
// as an int reads back with getString, and a numeric string reads back with getInt.
package com.ddmeng.preferencesprovider.provider;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesStorageModule {

    private final SharedPreferences preferences;

    public PreferencesStorageModule(Context context, String moduleName) {
        preferences = context.getSharedPreferences(moduleName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        String value = preferences.getString(key, null);
        try {
            return value == null ? defValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }
}
