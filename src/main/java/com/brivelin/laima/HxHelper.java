package com.brivelin.laima;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's access to the chat service.
 */
public class HxHelper {

    private static HxHelper instance;
    /** The chat contacts known by their chat user name: nickname and avatar. */
    private final Map<String, EaseUser> contacts = new HashMap<>();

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

    public void saveContact(EaseUser user) {
        contacts.put(user.getUsername(), user);
    }

    public EaseUser getContact(String username) {
        return contacts.get(username);
    }
}
