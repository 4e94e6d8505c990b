package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for the Hyphenate IM chat service (not rebuilt): no server and no network. It holds the Context
 * given to init, and signs a user in at once, keeping the name in the app's preferences until logout.
 */
public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private Context context;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void login(String username, String password, EMCallBack callback) {
        prefs().edit().putString("user", username).apply();
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        prefs().edit().remove("user").apply();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return prefs().getString("user", null) != null;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("emclient", Context.MODE_PRIVATE);
    }
}
