/*
 * Writes the signed-in user's chat nickname and avatar through one lazily created instance. Each
 * setter reopens the "saveInfo" file from the application context and saves a single key with
 * apply(), which updates the in-memory value at once and writes to disk in the background. Nothing
 * in this class reads the values back.
 */
package com.brivelin.laima.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivelin.laima.MyApplication;

/**
 * The chat profile of the signed-in user (nickname and avatar shown in chats), kept in the "saveInfo" store.
 */
public class PreferenceManager {

    private static final String PREFERENCE_NAME = "saveInfo";
    private static final String SHARED_KEY_CURRENTUSER_NICK = "SHARED_KEY_CURRENTUSER_NICK";
    private static final String SHARED_KEY_CURRENTUSER_AVATAR = "SHARED_KEY_CURRENTUSER_AVATAR";

    private static PreferenceManager instance;

    /**
     * Synchronized, so two threads calling at once cannot each build an instance.
     */
    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    /**
     * Looked up on each write rather than kept in a field, so MyApplication.getInstance() only has
     * to be set by the time a setter runs.
     */
    private SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void setCurrentUserNick(String nick) {
        preferences().edit().putString(SHARED_KEY_CURRENTUSER_NICK, nick).apply();
    }

    public void setCurrentUserAvatar(String avatar) {
        preferences().edit().putString(SHARED_KEY_CURRENTUSER_AVATAR, avatar).apply();
    }
}
