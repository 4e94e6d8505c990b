package com.brivelin.laima;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.utils.MyPreferencesStorageModule;

import java.lang.reflect.Field;
import java.util.List;

import server.AppServer;

/** Take-out and address tests: the server's records and seed shops, read as the server keeps them. */
public abstract class TakeOutTestBase extends ServerTestBase {

    /** The seed user with 200 on a card at shop 101 (蜀香阁火锅), logged in on the device; answers its verify token. */
    protected static String logInCardHolder() throws Exception {
        String verify = login("13900000007", "123456").getJSONObject("data").getString("verify");
        MyPreferencesStorageModule.getInstance().put("verify", verify);
        return verify;
    }

    @SuppressWarnings("unchecked")
    protected static List<JSONObject> records(String name) throws Exception {
        Field field = AppServer.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<JSONObject>) field.get(server);
    }

    protected static JSONObject seedShop(int id) throws Exception {
        Field field = AppServer.class.getDeclaredField("seed");
        field.setAccessible(true);
        JSONArray shops = ((JSONObject) field.get(server)).getJSONArray("shops");
        for (int i = 0; i < shops.size(); i++) {
            if (shops.getJSONObject(i).getIntValue("id") == id) {
                return shops.getJSONObject(i);
            }
        }
        throw new AssertionError("no shop " + id);
    }

    /** Sets the shop's opening hours (so that a test doesn't depend on the time of day). */
    protected static void hours(int shopId, String start, String end) throws Exception {
        seedShop(shopId).put("openStartTime", start);
        seedShop(shopId).put("openEndTime", end);
    }
}
