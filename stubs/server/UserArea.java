/*
 * Part of the stand-in for the app's server (see AppServer): people around a shop. The message wall (posts with
 * photos, likes, likers; a user's posts are their footprint), a user's details, friend requests, remarks, and the
 * member's consent that a shop may charge the card.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class UserArea implements Area {

    /** Message-wall posts {id, userId, shopId, info, picList, createTime, likers}, the newest last. */
    private final List<JSONObject> messages = new ArrayList<>();
    /** Per user id: the remarks the user gave others (user id to remark). */
    final Map<String, Map<String, String>> remarks = new HashMap<>();
    private int nextMessageId = 1;

    @Override
    public Object route(AppServer server, String path, Map<String, String> p) {
        JSONObject user;
        switch (path) {
            case "user/leaveMessageByShop":
                user = server.session(p);
                String info = p.getOrDefault("info", "").trim();
                if (info.isEmpty()) {
                    throw new AppServer.Reply(0, "留言内容不能为空");
                }
                JSONObject shop = ShopArea.shop(server, p.get("shopId"));
                JSONArray pictures = new JSONArray();
                for (String name : new TreeMap<>(p).keySet()) {
                    if (name.startsWith("LyqImage")) {
                        // Kept as a path under the server, as the app prefixes the host itself.
                        pictures.add(p.get(name).replaceFirst("^https?://[^/]+", ""));
                    }
                }
                JSONObject message = new JSONObject();
                message.put("id", nextMessageId++);
                message.put("userId", user.getString("id"));
                message.put("shopId", shop.getIntValue("id"));
                message.put("info", info);
                message.put("picList", pictures);
                message.put("createTime", ShopArea.now());
                message.put("likers", new ArrayList<JSONObject>());
                messages.add(message);
                return "发布成功";
            case "user/getUserLeaveMessageList":
                user = server.session(p);
                boolean byUser = "1".equals(p.get("type"));
                String owner = byUser ? p.getOrDefault("userId", "") : ShopArea.shop(server, p.get("shopId")).getString("id");
                if (owner.isEmpty()) {
                    owner = user.getString("id");
                }
                JSONArray list = new JSONArray();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    JSONObject m = messages.get(i);
                    if (owner.equals(m.getString(byUser ? "userId" : "shopId"))) {
                        list.add(post(server, user, m));
                    }
                }
                return ShopArea.page(list, p);
            case "user/praiseLeaveMessage":
                user = server.session(p);
                List<JSONObject> likers = likers(message(p.get("messageId")));
                if (likers.remove(user)) {
                    return "已取消点赞";
                }
                likers.add(user);
                return "点赞成功";
            case "user/praiseMessageUserList":
                server.session(p);
                JSONArray people = new JSONArray();
                for (JSONObject u : likers(message(p.get("messageId")))) {
                    JSONObject b = ShopArea.person(u, "userId");
                    b.put("userIcon", u.getString("userIconUrl"));
                    people.add(b);
                }
                JSONObject praised = new JSONObject();
                praised.put("messagePraiseList", people);
                return praised;
            case "user/getUserDetail":
                user = server.session(p);
                String id = p.getOrDefault("userId", "");
                return detail(server, user, ShopArea.user(server, id.isEmpty() ? user.getString("id") : id));
            case "user/sendFriendMessage":
                user = server.session(p);
                JSONObject to = ShopArea.user(server, p.get("toUserId"));
                if (to == user) {
                    throw new AppServer.Reply(0, "不能添加自己为好友");
                }
                JSONObject between = between(server, user, to);
                if (between != null && between.getIntValue("state") == 1) {
                    throw new AppServer.Reply(0, "你们已经是好友了");
                }
                if (between != null) {
                    throw new AppServer.Reply(0, "已发送过好友请求，请等待对方同意");
                }
                JSONObject request = new JSONObject();
                int last = 0;
                for (JSONObject f : server.friends) {
                    last = Math.max(last, f.getIntValue("id"));
                }
                request.put("id", last + 1);
                request.put("userId", user.getIntValue("id"));
                request.put("friendId", to.getIntValue("id"));
                request.put("state", 0);
                request.put("info", p.getOrDefault("info", ""));
                request.put("createtime", ShopArea.now());
                server.friends.add(request);
                return "发送成功！";
            case "user/addUserRemark":
                user = server.session(p);
                String remark = p.getOrDefault("info", "").trim();
                if (remark.isEmpty()) {
                    throw new AppServer.Reply(0, "备注不能为空");
                }
                JSONObject friend = ShopArea.user(server, p.get("remarkUserId"));
                remarks.computeIfAbsent(user.getString("id"), k -> new HashMap<>()).put(friend.getString("id"), remark);
                return "备注成功";
            case "user/updateUserCharge":
                user = server.session(p);
                JSONObject card = card(server, user, p.get("shopId"));
                card.put("charge", "1".equals(p.get("charge")) ? "1" : "0");
                return "1".equals(p.get("charge")) ? "已授权商家扣款" : "已取消授权商家扣款";
            default:
                return null;
        }
    }

    private JSONObject message(String id) {
        for (JSONObject m : messages) {
            if (m.getString("id").equals(id)) {
                return m;
            }
        }
        throw new AppServer.Reply(0, "留言不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> likers(JSONObject message) {
        return (List<JSONObject>) message.get("likers");
    }

    /** A post as the wall and the footprint show it: the poster, the shop, the photos, the likes. */
    private static JSONObject post(AppServer server, JSONObject viewer, JSONObject m) {
        JSONObject item = ShopArea.person(ShopArea.user(server, m.getString("userId")), "userId");
        JSONObject shop = ShopArea.shop(server, m.getString("shopId"));
        item.put("id", m.getIntValue("id"));
        item.put("info", m.getString("info"));
        item.put("createTime", m.getString("createTime"));
        item.put("picList", m.getJSONArray("picList"));
        item.put("shopId", shop.getIntValue("id"));
        item.put("shopName", shop.getString("name"));
        List<JSONObject> likers = likers(m);
        item.put("praiseNum", likers.size());
        item.put("praiseStatus", likers.contains(viewer) ? 1 : 0);
        JSONArray praiseList = new JSONArray();
        for (JSONObject u : likers) {
            JSONObject b = new JSONObject();
            b.put("userId", u.getString("id"));
            b.put("userIconUrl", u.getString("userIconUrl"));
            praiseList.add(b);
        }
        item.put("messagePraiseList", praiseList);
        return item;
    }

    private JSONObject detail(AppServer server, JSONObject viewer, JSONObject u) {
        JSONObject d = new JSONObject();
        d.put("id", u.getString("id"));
        d.put("userName", u.getString("userName"));
        d.put("userIconUrl", u.getString("userIconUrl"));
        d.put("userBackUrl", u.getString("userBgUrl"));
        d.put("sex", u.getIntValue("sex"));
        d.put("signature", u.getString("signature"));
        d.put("address", u.getString("address") == null ? "" : u.getString("address"));
        d.put("hxUserName", u.getString("hxUserName"));
        JSONArray pictures = u.getJSONArray("picList") == null ? new JSONArray() : u.getJSONArray("picList");
        d.put("picList", pictures);
        d.put("picUrlList", pictures);
        JSONObject between = between(server, viewer, u);
        d.put("friend", between != null && between.getIntValue("state") == 1);
        d.put("remark", remarks.getOrDefault(viewer.getString("id"), new HashMap<>()).getOrDefault(u.getString("id"), ""));
        return d;
    }

    /** The friend request or friendship between two users, either way, or null. */
    private static JSONObject between(AppServer server, JSONObject a, JSONObject b) {
        for (JSONObject f : server.friends) {
            int from = f.getIntValue("userId");
            int to = f.getIntValue("friendId");
            if (from == a.getIntValue("id") && to == b.getIntValue("id") || from == b.getIntValue("id") && to == a.getIntValue("id")) {
                return f;
            }
        }
        return null;
    }

    private static JSONObject card(AppServer server, JSONObject user, String shopId) {
        for (JSONObject c : server.cards) {
            if (c.getIntValue("userId") == user.getIntValue("id") && c.getString("shopId").equals(shopId)) {
                return c;
            }
        }
        throw new AppServer.Reply(0, "非会员无法设置");
    }
}
