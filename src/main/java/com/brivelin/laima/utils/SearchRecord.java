/*
 * Keeps each named list as one fastjson array string under its tag. getDataList hands back a fresh
 * ArrayList, so a caller edits it and passes it back to setDataList to save the change.
 */
package com.brivelin.laima.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * A search history: lists of strings kept by name in a preferences file of their own.
 */
public class SearchRecord {

    private final SharedPreferences preferences;

    public SearchRecord(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public List<String> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        // An absent tag gives an empty list. The parsed list is copied into an ArrayList, so
        // callers can always add to it.
        return json == null ? new ArrayList<String>() : new ArrayList<>(JSON.parseArray(json, String.class));
    }

    public void setDataList(String tag, List<String> list) {
        preferences.edit().putString(tag, JSON.toJSONString(list)).apply();
    }
}
