package com.brivelin.laima.utils;

import com.brivelin.laima.MyApplication;
import com.ddmeng.preferencesprovider.provider.PreferencesStorageModule;

/**
 * The app's own store of the session and the user's profile (verify, user_id, userName ...).
 */
public class MyPreferencesStorageModule extends PreferencesStorageModule {

    private static MyPreferencesStorageModule instance;

    private MyPreferencesStorageModule() {
        super(MyApplication.getInstance(), "HelloModule1");
    }

    public static synchronized MyPreferencesStorageModule getInstance() {
        if (instance == null) {
            instance = new MyPreferencesStorageModule();
        }
        return instance;
    }

    /** A stored string, or "" when there is none. */
    public String getString(String key) {
        return getString(key, "");
    }
}
