package com.brivelin.laima;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

/**
 * The app's access to the chat service.
 */
public class HxHelper {

    private static HxHelper instance;

    public static synchronized HxHelper getInstance() {
        if (instance == null) {
            instance = new HxHelper();
        }
        return instance;
    }

    public void init(Context context) {
        EMClient.getInstance().init(context, new EMOptions());
    }

    public void logout() {
        EMClient.getInstance().logout(true, null);
    }
}
