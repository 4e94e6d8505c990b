/*
 * Part of the stand-in for the app's server (see AppServer): friends and messages. Friend requests and friendships are
 * AppServer's shared `friends` records, {id, userId (who asked), friendId (who is asked), state (0 waiting, 1 friends),
 * info, createtime}; payment notices are the user's paid `orders`; comment and like messages come from the shared
 * `comments`; system messages are the seed's notices to everyone and the notices kept here per user. A scanned code is
 * the text that qrCode() makes.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MessagesArea implements Area {

    private static final int PAGE = 10;
    private final Map<Integer, List<JSONObject>> notices = new HashMap<>();

    /** The text of a user's or a shop's QR code (kind "user" or "shop"). */
    static String qrCode(String kind, Object id) {
        return "laima:" + kind + ":" + id;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @Override
    public Object route(AppServer server, String path, Map<String, String> p) {
        switch (path) {
            case "user/getFriendList":
                return friendList(server, server.session(p));
            case "user/getFriendMessageDtos":
                return friendMessages(server, server.session(p), p);
            case "user/agreeAddFriend":
                agree(server, server.session(p), p.get("messageId"));
                return "已添加";
            case "user/disAgreeAddFriend":
                server.friends.remove(request(server, server.session(p), p.get("messageId")));
                return "已拒绝";
            case "user/findUsersByPhone":
                return usersByPhone(server, server.session(p), p.get("phone"));
            case "user/getSystemMessageList":
                return systemMessages(server, server.session(p), p);
            case "user/getAllOrder":
                return orders(server, server.session(p), p);
            case "comment/getShopCommentList":
                return comments(server, server.session(p), p);
            case "comment/getShopCommentListByPraise":
                return praises(server, server.session(p), p);
            case "user/scanQRCode":
                return scan(server, server.session(p), p.get("qrcode"));
            default:
                return null;
        }
    }

    /** The "新的朋友" row (the app opens the requests from it), then the user's friends. */
    private JSONArray friendList(AppServer server, JSONObject me) {
        JSONArray list = new JSONArray();
        JSONObject requests = new JSONObject();
        requests.put("id", 0);
        requests.put("username", "新的朋友");
        requests.put("picListUrl", new JSONArray());
        list.add(requests);
        for (JSONObject f : server.friends) {
            int other = other(f, me.getIntValue("id"));
            if (f.getIntValue("state") == 1 && other != 0) {
                JSONObject u = user(server, other);
                JSONObject row = new JSONObject();
                row.put("id", other);
                row.put("username", u.getString("userName"));
                row.put("icon", u.getString("userIconUrl"));
                row.put("userIconUrl", u.getString("userIconUrl"));
                row.put("hxusername", u.getString("hxUserName"));
                row.put("bg", u.getString("userBgUrl"));
                row.put("sex", u.getString("sex"));
                row.put("address", u.getString("address"));
                row.put("signature", u.getString("signature"));
                row.put("picListUrl", u.getJSONArray("picList"));
                list.add(row);
            }
        }
        return list;
    }

    /** The requests sent to the user, newest first: waiting ones (state 0) and accepted ones. */
    private List<Object> friendMessages(AppServer server, JSONObject me, Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (JSONObject f : server.friends) {
            if (f.getIntValue("friendId") == me.getIntValue("id")) {
                JSONObject u = user(server, f.getIntValue("userId"));
                JSONObject row = new JSONObject();
                row.put("id", f.getIntValue("id"));
                row.put("username", u.getString("userName"));
                row.put("userIconUrl", u.getString("userIconUrl"));
                row.put("signature", u.getString("signature"));
                row.put("state", f.getIntValue("state"));
                list.add(row);
            }
        }
        Collections.reverse(list);
        return page(list, p);
    }

    private void agree(AppServer server, JSONObject me, String messageId) {
        JSONObject f = request(server, me, messageId);
        f.put("state", 1);
        notice(f.getIntValue("userId"), me.getString("userName") + "接受了你的好友请求，你们已经是好友了。");
    }

    /** The waiting request of that id sent to the user. */
    private static JSONObject request(AppServer server, JSONObject me, String messageId) {
        for (JSONObject f : server.friends) {
            if (String.valueOf(f.get("id")).equals(messageId) && f.getIntValue("friendId") == me.getIntValue("id")
                    && f.getIntValue("state") == 0) {
                return f;
            }
        }
        throw new AppServer.Reply(0, "好友请求不存在");
    }

    private JSONArray usersByPhone(AppServer server, JSONObject me, String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            throw new AppServer.Reply(0, "请输入手机号");
        }
        JSONArray list = new JSONArray();
        for (JSONObject u : server.usersByPhone.values()) {
            if (u != me && u.getString("phoneNumber").contains(phone.trim())) {
                JSONObject row = new JSONObject();
                row.put("id", u.getIntValue("id"));
                row.put("userName", u.getString("userName"));
                row.put("userIconUrl", u.getString("userIconUrl"));
                row.put("icon", u.getString("userIconUrl"));
                row.put("sex", u.getIntValue("sex"));
                row.put("signature", u.getString("signature"));
                row.put("address", u.getString("address"));
                row.put("background", u.getString("userBgUrl"));
                row.put("hxUserName", u.getString("hxUserName"));
                row.put("friend", isFriend(server, me, u.getIntValue("id")));
                list.add(row);
            }
        }
        if (list.isEmpty()) {
            throw new AppServer.Reply(0, "没有找到该手机号的用户");
        }
        return list;
    }

    private void notice(int userId, String content) {
        JSONObject n = new JSONObject();
        n.put("createtime", now());
        n.put("content", content);
        notices.computeIfAbsent(userId, k -> new ArrayList<>()).add(n);
    }

    /** The user's own notices, newest first, then the seed's notices to everyone. */
    private List<Object> systemMessages(AppServer server, JSONObject me, Map<String, String> p) {
        List<Object> list = new ArrayList<>(notices.getOrDefault(me.getIntValue("id"), Collections.emptyList()));
        Collections.reverse(list);
        list.addAll(server.seed.getJSONArray("notices"));
        return page(list, p);
    }

    /** The user's paid orders, newest first; type "recharge" keeps the recharges, "consume" the rest. */
    private List<Object> orders(AppServer server, JSONObject me, Map<String, String> p) {
        String type = p.get("type");
        List<Object> list = new ArrayList<>();
        for (JSONObject o : server.orders) {
            boolean recharge = "recharge".equals(o.getString("type"));
            if (o.getIntValue("userId") == me.getIntValue("id") && o.getIntValue("state") == 1
                    && (type == null || type.equals("recharge") == recharge)) {
                JSONObject shop = ShopArea.find(server, o.getIntValue("shopId"));
                JSONObject row = new JSONObject();
                row.put("orderId", o.getString("id"));
                row.put("shopId", o.getIntValue("shopId"));
                row.put("name", shop.getString("name"));
                row.put("shopIconUrl", shop.getString("shopIconUrl"));
                row.put("createtime", o.getString("createtime"));
                row.put("num", o.getString("money"));
                row.put("type", "member");
                for (String key : new String[]{"payChannel", "info", "couponMoney", "remark", "pic", "deliveryType", "deliveryTime"}) {
                    row.put(key, o.containsKey(key) ? o.getString(key) : key.equals("payChannel") ? "other" : "");
                }
                for (String key : new String[]{"orderType", "deliveryState", "evaluateNum"}) {
                    row.put(key, o.getIntValue(key));
                }
                row.put("list", o.containsKey("list") ? o.getJSONArray("list") : new JSONArray());
                list.add(row);
            }
        }
        Collections.reverse(list);
        return page(list, p);
    }

    /** Others' comments on the activities the user commented on, newest first. */
    private List<Object> comments(AppServer server, JSONObject me, Map<String, String> p) {
        int id = me.getIntValue("id");
        List<Object> list = new ArrayList<>();
        for (JSONObject c : server.comments) {
            if (c.getIntValue("userId") != id && commentedOn(server, id, c.getIntValue("activityId"))) {
                list.add(message(server, c, c.getIntValue("userId"), c.getString("userType"), c.getString("createtime")));
            }
        }
        Collections.reverse(list);
        return page(list, p);
    }

    /** Others' likes of the user's comments, newest first. */
    private List<Object> praises(AppServer server, JSONObject me, Map<String, String> p) {
        int id = me.getIntValue("id");
        List<Object> list = new ArrayList<>();
        for (JSONObject c : server.comments) {
            if (c.getIntValue("userId") == id) {
                for (Object o : c.getJSONArray("praises")) {
                    JSONObject praise = (JSONObject) o;
                    if (praise.getIntValue("userId") != id) {
                        list.add(message(server, c, praise.getIntValue("userId"), "member", praise.getString("createtime")));
                    }
                }
            }
        }
        Collections.reverse(list);
        return page(list, p);
    }

    private static boolean commentedOn(AppServer server, int userId, int activityId) {
        for (JSONObject c : server.comments) {
            if (c.getIntValue("userId") == userId && c.getIntValue("activityId") == activityId) {
                return true;
            }
        }
        return false;
    }

    /** A row of the comment and like lists: who did it (a user, or the shop for "boss"), the comment, the activity. */
    private static JSONObject message(AppServer server, JSONObject c, int from, String userType, String time) {
        JSONObject row = new JSONObject();
        JSONObject activity = null;
        JSONObject shop = null;
        for (Object s : server.seed.getJSONArray("shops")) {
            for (Object a : ((JSONObject) s).getJSONArray("activities")) {
                if (((JSONObject) a).getIntValue("id") == c.getIntValue("activityId")) {
                    activity = (JSONObject) a;
                    shop = (JSONObject) s;
                }
            }
        }
        JSONObject u = "boss".equals(userType) ? new JSONObject() : user(server, from);
        row.put("userType", userType);
        row.put("userName", u.getString("userName"));
        row.put("userIconUrl", u.getString("userIconUrl"));
        row.put("toUserid", String.valueOf(from));
        row.put("shopName", shop == null ? "" : shop.getString("name"));
        row.put("shopIconUrl", shop == null ? "" : shop.getString("shopIconUrl"));
        row.put("picList", activity == null ? new JSONArray() : activity.getJSONArray("picList"));
        row.put("activityContent", activity == null ? "" : activity.getString("title"));
        row.put("activityId", c.getIntValue("activityId"));
        row.put("info", c.getString("info"));
        row.put("createTime", time);
        return row;
    }

    private JSONObject scan(AppServer server, JSONObject me, String qrcode) {
        String[] parts = qrcode == null ? new String[0] : qrcode.split(":");
        JSONObject info = new JSONObject();
        JSONObject data = new JSONObject();
        if (parts.length == 3 && parts[0].equals("laima") && parts[2].matches("\\d+")) {
            int id = Integer.parseInt(parts[2]);
            if (parts[1].equals("user") && user(server, id) != null) {
                JSONObject u = user(server, id);
                info.put("id", id);
                info.put("name", u.getString("userName"));
                info.put("icon", u.getString("userIconUrl"));
                info.put("sex", u.getIntValue("sex"));
                info.put("signature", u.getString("signature"));
                info.put("address", u.getString("address"));
                info.put("background", u.getString("userBgUrl"));
                info.put("hxUserName", u.getString("hxUserName"));
                info.put("friend", isFriend(server, me, id));
            } else if (parts[1].equals("shop") && ShopArea.find(server, id) != null) {
                JSONObject shop = ShopArea.find(server, id);
                info.put("id", id);
                info.put("shopName", shop.getString("name"));
                info.put("shopIcon", shop.getString("shopIconUrl"));
                double balance = 0;
                for (JSONObject card : server.cards) {
                    if (card.getIntValue("userId") == me.getIntValue("id") && card.getIntValue("shopId") == id) {
                        balance = card.getDoubleValue("balance");
                    }
                }
                info.put("shopMoney", balance);
            }
        }
        if (info.isEmpty()) {
            throw new AppServer.Reply(0, "非平台二维码不能识别！");
        }
        data.put("type", parts[1]);
        data.put("info", info);
        return data;
    }

    private static boolean isFriend(AppServer server, JSONObject me, int userId) {
        for (JSONObject f : server.friends) {
            if (f.getIntValue("state") == 1 && other(f, me.getIntValue("id")) == userId) {
                return true;
            }
        }
        return false;
    }

    /** The other side of a friends record that involves the user, or 0. */
    private static int other(JSONObject f, int userId) {
        return f.getIntValue("userId") == userId ? f.getIntValue("friendId")
                : f.getIntValue("friendId") == userId ? f.getIntValue("userId") : 0;
    }

    private static JSONObject user(AppServer server, int id) {
        for (JSONObject u : server.usersByPhone.values()) {
            if (u.getIntValue("id") == id) {
                return u;
            }
        }
        return null;
    }

    private static List<Object> page(List<Object> list, Map<String, String> p) {
        int page = p.containsKey("pageNum") ? Integer.parseInt(p.get("pageNum")) : 1;
        int from = Math.min(list.size(), Math.max(0, (page - 1) * PAGE));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }
}
