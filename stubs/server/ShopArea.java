/*
 * Part of the stand-in for the app's server (see AppServer): a shop's page and what it names. Following shops,
 * the shop's rankings (fans, contribution, this week's contribution), its activities with their likes, comments,
 * reports and red packets.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ShopArea implements Area {

    static final int PAGE_SIZE = 10;

    /** Per activity id: the users who liked it (in order) and the count shown. */
    private final Map<Integer, List<JSONObject>> activityLikers = new HashMap<>();
    private final Map<Integer, Integer> activityPraise = new HashMap<>();
    /** Reports {userId, activityId, content, type}. */
    final List<JSONObject> reports = new ArrayList<>();
    /** Red packets fetched {userId, couponId, couponNum, createtime}. */
    private final List<JSONObject> fetches = new ArrayList<>();

    @Override
    public Object route(AppServer server, String path, Map<String, String> p) {
        JSONObject user;
        switch (path) {
            case "user/noticeShop":
                user = server.session(p);
                JSONObject shop = shop(server, p.get("shopId"));
                if (follows(server, user, shop.getIntValue("id"))) {
                    throw new AppServer.Reply(0, "已关注该店铺");
                }
                JSONObject follow = new JSONObject();
                follow.put("userId", user.getIntValue("id"));
                follow.put("shopId", shop.getIntValue("id"));
                server.follows.add(follow);
                return "关注成功";
            case "user/cancelNoticeShop":
                user = server.session(p);
                int shopId = shop(server, p.get("shopId")).getIntValue("id");
                if (!follows(server, user, shopId)) {
                    throw new AppServer.Reply(0, "尚未关注该店铺");
                }
                server.follows.removeIf(f -> f.getIntValue("userId") == user.getIntValue("id") && f.getIntValue("shopId") == shopId);
                return "已取消关注";
            case "user/getMyNoticeShopList":
                return followedShops(server, server.session(p), "id");
            case "user/getHisNoticeShopList":
                server.session(p);
                return followedShops(server, user(server, p.get("hisUserId")), "shopId");
            case "user/getRechargeShopList":
                user = server.session(p);
                JSONArray cards = new JSONArray();
                for (JSONObject card : server.cards) {
                    if (card.getIntValue("userId") == user.getIntValue("id")) {
                        JSONObject s = brief(shop(server, card.getString("shopId")), "shopId");
                        s.put("balance", card.get("balance"));
                        cards.add(s);
                    }
                }
                return cards;
            case "user/getUserConsume":
                server.session(p);
                return rankings(server, shop(server, p.get("shopId")).getIntValue("id"));
            case "user/getActivityList":
                user = server.session(p);
                // A shop's activities; without a shop, every shop's, newest first (the discovery feed), of one type when asked.
                List<JSONObject> activities = new ArrayList<>();
                for (Object s : p.containsKey("shopId") ? new JSONArray().fluentAdd(shop(server, p.get("shopId"))) : server.seed.getJSONArray("shops")) {
                    for (Object a : ((JSONObject) s).getJSONArray("activities")) {
                        if (!p.containsKey("activityType") || p.get("activityType").equals(((JSONObject) a).getString("type"))) {
                            activities.add((JSONObject) a);
                        }
                    }
                }
                if (!p.containsKey("shopId")) {
                    activities.sort((a, b) -> b.getString("createtime").compareTo(a.getString("createtime")));
                }
                JSONArray list = new JSONArray();
                for (JSONObject a : activities) {
                    list.add(activity(server, user, a));
                }
                return page(list, p);
            case "shop/getActivityDetail":
                user = server.session(p);
                return activityDetail(server, user, activityById(server, p.get("activityId")));
            case "shop/praiseActivty":
                user = server.session(p);
                int activityId = activityById(server, p.get("activityId")).getIntValue("id");
                List<JSONObject> likers = activityLikers.computeIfAbsent(activityId, k -> new ArrayList<>());
                if (likers.contains(user)) {
                    throw new AppServer.Reply(0, "您已经点过赞了");
                }
                likers.add(user);
                activityPraise.merge(activityId, Math.max(1, number(p.get("num"), 1)), Integer::sum);
                return "点赞成功";
            case "shop/praiseActivityUserList":
                server.session(p);
                JSONArray praisers = new JSONArray();
                for (JSONObject u : activityLikers.getOrDefault(activityById(server, p.get("activityId")).getIntValue("id"), new ArrayList<>())) {
                    JSONObject b = person(u, "userId");
                    b.put("userIcon", u.getString("userIconUrl"));
                    praisers.add(b);
                }
                JSONObject activityPraiseList = new JSONObject();
                activityPraiseList.put("activityPraiseList", praisers);
                return activityPraiseList;
            case "user/reportActivity":
                user = server.session(p);
                JSONObject report = new JSONObject();
                report.put("userId", user.getIntValue("id"));
                report.put("activityId", activityById(server, p.get("activityId")).getIntValue("id"));
                report.put("content", p.getOrDefault("content", ""));
                report.put("type", p.get("type"));
                reports.add(report);
                return "举报成功，我们会尽快处理";
            case "comment/findCommentList":
                user = server.session(p);
                int commented = activityById(server, p.get("activityId")).getIntValue("id");
                JSONArray found = new JSONArray();
                for (JSONObject c : server.comments) {
                    if (c.getIntValue("activityId") == commented) {
                        found.add(comment(server, user, c));
                    }
                }
                JSONObject commentList = new JSONObject();
                commentList.put("list", page(found, p));
                return commentList;
            case "comment/addComment":
                user = server.session(p);
                String info = p.getOrDefault("info", "").trim();
                if (info.isEmpty()) {
                    throw new AppServer.Reply(0, "评论内容不能为空");
                }
                // Kept among the shared comments; toUserid and toPersonType name whom a reply answers.
                JSONObject c = new JSONObject();
                c.put("id", server.comments.size() + 1);
                c.put("activityId", activityById(server, p.get("activityId")).getIntValue("id"));
                c.put("userId", user.getIntValue("id"));
                c.put("userType", p.getOrDefault("fromPersonType", "member"));
                c.put("info", info);
                c.put("createtime", now());
                c.put("praises", new JSONArray());
                c.put("toUserid", p.getOrDefault("toUserid", ""));
                c.put("toPersonType", p.getOrDefault("toPersonType", ""));
                server.comments.add(c);
                return "评论成功";
            case "comment/praiseComment":
                user = server.session(p);
                for (JSONObject existing : server.comments) {
                    if (existing.getString("id").equals(p.get("commentId"))) {
                        if (praisedBy(existing, user)) {
                            throw new AppServer.Reply(0, "您已经点过赞了");
                        }
                        JSONObject praise = new JSONObject();
                        praise.put("userId", user.getIntValue("id"));
                        praise.put("createtime", now());
                        existing.getJSONArray("praises").add(praise);
                        return "点赞成功";
                    }
                }
                throw new AppServer.Reply(0, "评论不存在");
            case "user/fetchCoupon":
                user = server.session(p);
                JSONObject packet = redPacket(server, p.get("couponId"));
                return fetch(server, user, packet);
            case "user/getFetchCouponList":
                server.session(p);
                JSONArray takers = new JSONArray();
                for (JSONObject f : fetches) {
                    if (f.getString("couponId").equals(p.get("couponId"))) {
                        JSONObject t = person(user(server, f.getString("userId")), "userId");
                        t.put("sex", t.getString("sex"));
                        t.put("couponNum", f.getString("couponNum"));
                        t.put("createtime", f.getString("createtime"));
                        takers.add(t);
                    }
                }
                return takers;
            default:
                return null;
        }
    }

    /** The seeded shop of that id (a number or its text), or null. */
    static JSONObject find(AppServer server, Object id) {
        for (Object s : server.seed.getJSONArray("shops")) {
            if (String.valueOf(((JSONObject) s).get("id")).equals(String.valueOf(id))) {
                return (JSONObject) s;
            }
        }
        return null;
    }

    static JSONObject shop(AppServer server, Object id) {
        JSONObject shop = find(server, id);
        if (shop == null) {
            throw new AppServer.Reply(0, "店铺不存在");
        }
        return shop;
    }

    static JSONObject user(AppServer server, String id) {
        for (JSONObject u : server.usersByPhone.values()) {
            if (u.getString("id").equals(id)) {
                return u;
            }
        }
        throw new AppServer.Reply(0, "用户不存在");
    }

    /** A user as the lists show one: id under the given key, name, avatar, sex, signature. */
    static JSONObject person(JSONObject user, String idKey) {
        JSONObject b = new JSONObject();
        b.put(idKey, user.getString("id"));
        b.put("userName", user.getString("userName"));
        b.put("userIconUrl", user.getString("userIconUrl"));
        b.put("icon", user.getString("userIconUrl"));
        b.put("sex", user.getIntValue("sex"));
        b.put("signature", user.getString("signature"));
        return b;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JSONArray page(JSONArray all, Map<String, String> p) {
        int pageNum = Math.max(1, number(p.get("pageNum"), 1));
        JSONArray page = new JSONArray();
        for (int i = (pageNum - 1) * PAGE_SIZE; i < Math.min(all.size(), pageNum * PAGE_SIZE); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static boolean follows(AppServer server, JSONObject user, int shopId) {
        for (JSONObject f : server.follows) {
            if (f.getIntValue("userId") == user.getIntValue("id") && f.getIntValue("shopId") == shopId) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject brief(JSONObject shop, String idKey) {
        JSONObject b = new JSONObject();
        b.put(idKey, shop.getString("id"));
        b.put("shopName", shop.getString("name"));
        b.put("shopIconUrl", shop.getString("shopIconUrl"));
        b.put("firstPrice", shop.getString("firstPrice"));
        b.put("lat", shop.getString("lat"));
        b.put("lng", shop.getString("lng"));
        return b;
    }

    private static JSONArray followedShops(AppServer server, JSONObject user, String idKey) {
        JSONArray shops = new JSONArray();
        for (JSONObject f : server.follows) {
            if (f.getIntValue("userId") == user.getIntValue("id")) {
                shops.add(brief(shop(server, f.getString("shopId")), idKey));
            }
        }
        return shops;
    }

    /**
     * The shop's fans (its followers), and its users by what they paid there (paid orders), all time and over the
     * last seven days, the most first.
     */
    private static JSONObject rankings(AppServer server, int shopId) {
        JSONArray fans = new JSONArray();
        for (JSONObject f : server.follows) {
            if (f.getIntValue("shopId") == shopId) {
                fans.add(person(user(server, f.getString("userId")), "id"));
            }
        }
        JSONObject data = new JSONObject();
        data.put("noticeUserList", fans);
        data.put("userContributeList", contributions(server, shopId, 0));
        data.put("userContributeWeekList", contributions(server, shopId, System.currentTimeMillis() - 7L * 24 * 3600 * 1000));
        return data;
    }

    private static JSONArray contributions(AppServer server, int shopId, long since) {
        Map<String, Double> fees = new HashMap<>();
        for (JSONObject o : server.orders) {
            if (o.getIntValue("shopId") == shopId && o.getIntValue("state") == 1 && o.getString("userId") != null
                    && time(o.getString("createtime")) >= since) {
                fees.merge(o.getString("userId"), o.getDoubleValue("money"), Double::sum);
            }
        }
        JSONArray list = new JSONArray();
        fees.entrySet().stream().sorted((a, b) -> Double.compare(b.getValue(), a.getValue())).forEach(e -> {
            JSONObject u = person(user(server, e.getKey()), "id");
            u.put("fee", AppServer.cents(e.getValue()));
            list.add(u);
        });
        return list;
    }

    private static long time(String createtime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createtime).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    private static JSONObject activityById(AppServer server, String id) {
        for (Object s : server.seed.getJSONArray("shops")) {
            for (Object a : ((JSONObject) s).getJSONArray("activities")) {
                if (((JSONObject) a).getString("id").equals(id)) {
                    return (JSONObject) a;
                }
            }
        }
        throw new AppServer.Reply(0, "活动不存在");
    }

    private static JSONObject shopOf(AppServer server, JSONObject activity) {
        for (Object s : server.seed.getJSONArray("shops")) {
            if (((JSONObject) s).getJSONArray("activities").contains(activity)) {
                return (JSONObject) s;
            }
        }
        throw new AppServer.Reply(0, "店铺不存在");
    }

    /** An activity as the shop's list shows it, with this user's like. */
    private JSONObject activity(AppServer server, JSONObject user, JSONObject a) {
        JSONObject shop = shopOf(server, a);
        JSONObject item = new JSONObject();
        item.put("id", a.getIntValue("id"));
        item.put("title", a.getString("title"));
        item.put("picList", a.getJSONArray("picList"));
        item.put("shopName", shop.getString("name"));
        item.put("shopIconUrl", shop.getString("shopIconUrl"));
        item.put("praise", activityLikers.getOrDefault(a.getIntValue("id"), new ArrayList<>()).contains(user) ? "1" : "0");
        item.put("praiseNum", activityPraise.getOrDefault(a.getIntValue("id"), 0));
        item.put("up", a.getIntValue("up"));
        item.put("shopCoupon", a.getJSONObject("shopCoupon"));
        item.put("goods", a.getIntValue("goods"));
        return item;
    }

    private JSONObject activityDetail(AppServer server, JSONObject user, JSONObject a) {
        JSONObject shop = shopOf(server, a);
        JSONObject d = activity(server, user, a);
        d.put("info", a.getString("info"));
        d.put("createtime", a.getString("createtime"));
        d.put("shopId", shop.getString("id"));
        d.put("address", shop.getString("address"));
        JSONArray praiseList = new JSONArray();
        for (JSONObject u : activityLikers.getOrDefault(a.getIntValue("id"), new ArrayList<>())) {
            praiseList.add(person(u, "userId"));
        }
        d.put("praiseList", praiseList);
        d.put("commentNum", server.comments.stream().filter(c -> c.getIntValue("activityId") == a.getIntValue("id")).count());
        JSONObject packet = a.getJSONObject("shopCoupon");
        if (packet != null) {
            List<JSONObject> taken = taken(packet.getString("id"));
            double left = packet.getDoubleValue("couponNum");
            for (JSONObject f : taken) {
                left -= f.getDoubleValue("couponNum");
            }
            d.put("category", packet.getString("reason"));
            d.put("fetchNum", taken.size());
            d.put("leftMoney", String.valueOf((int) left));
            d.put("fetch", taken.stream().anyMatch(f -> f.getString("userId").equals(user.getString("id"))) ? 1 : 0);
        }
        return d;
    }

    private List<JSONObject> taken(String couponId) {
        List<JSONObject> taken = new ArrayList<>();
        for (JSONObject f : fetches) {
            if (f.getString("couponId").equals(couponId)) {
                taken.add(f);
            }
        }
        return taken;
    }

    private static JSONObject redPacket(AppServer server, String couponId) {
        for (Object s : server.seed.getJSONArray("shops")) {
            for (Object a : ((JSONObject) s).getJSONArray("activities")) {
                JSONObject packet = ((JSONObject) a).getJSONObject("shopCoupon");
                if (packet != null && packet.getString("id").equals(couponId)) {
                    packet.put("shopId", ((JSONObject) s).getIntValue("id"));
                    return packet;
                }
            }
        }
        throw new AppServer.Reply(0, "红包不存在");
    }

    /**
     * Hands the user a share of the red packet (the shop's cash coupon of the same id): an even share ("same", fans only) or a share of what is left
     * ("random"); kept as a coupon the user holds at the shop.
     */
    private String fetch(AppServer server, JSONObject user, JSONObject packet) {
        String couponId = packet.getString("id");
        List<JSONObject> taken = taken(couponId);
        if (taken.stream().anyMatch(f -> f.getString("userId").equals(user.getString("id")))) {
            throw new AppServer.Reply(0, "您已经领过这个红包了");
        }
        if (taken.size() >= packet.getIntValue("num")) {
            throw new AppServer.Reply(0, "红包已被领完");
        }
        int shopId = packet.getIntValue("shopId");
        if ("same".equals(packet.getString("reason")) && !follows(server, user, shopId)) {
            throw new AppServer.Reply(0, "关注店铺后才能领取");
        }
        double total = packet.getDoubleValue("couponNum");
        double left = total;
        for (JSONObject f : taken) {
            left -= f.getDoubleValue("couponNum");
        }
        int remaining = packet.getIntValue("num") - taken.size();
        double amount = "same".equals(packet.getString("reason")) ? total / packet.getIntValue("num")
                : remaining == 1 ? left : Math.max(0.01, Math.round(left / remaining * 2 * Math.random() * 100) / 100.0);
        amount = Math.min(amount, left);
        JSONObject f = new JSONObject();
        f.put("userId", user.getString("id"));
        f.put("couponId", couponId);
        f.put("couponNum", String.format("%.2f", amount));
        f.put("createtime", now());
        fetches.add(f);
        JSONObject held = new JSONObject();
        held.put("id", CardsArea.nextId(server.userCoupons));
        held.put("userId", user.getIntValue("id"));
        held.put("shopId", shopId);
        held.put("couponId", packet.getIntValue("id"));
        held.put("money", f.getString("couponNum"));
        held.put("state", 0);
        server.userCoupons.add(held);
        return f.getString("couponNum");
    }

    private static boolean praisedBy(JSONObject comment, JSONObject user) {
        for (Object o : comment.getJSONArray("praises")) {
            if (((JSONObject) o).getIntValue("userId") == user.getIntValue("id")) {
                return true;
            }
        }
        return false;
    }

    /** A comment as the list shows it, with who wrote it, to whom, and this user's like. */
    private static JSONObject comment(AppServer server, JSONObject user, JSONObject c) {
        JSONObject from = user(server, c.getString("userId"));
        JSONObject item = new JSONObject();
        item.put("commentId", c.getIntValue("id"));
        item.put("info", c.getString("info"));
        item.put("createTime", c.getString("createtime"));
        item.put("praiseNum", c.getJSONArray("praises").size());
        item.put("praiseStatus", praisedBy(c, user) ? 1 : 0);
        item.put("fromUserid", c.getString("userId"));
        item.put("fromUserName", from.getString("userName"));
        item.put("fromPersonType", c.getString("userType"));
        item.put("userImg", from.getString("userIconUrl"));
        item.put("userImgUrl", from.getString("userIconUrl"));
        item.put("sex", from.getIntValue("sex"));
        String to = c.getString("toUserid");
        String toName = "";
        for (JSONObject u : server.usersByPhone.values()) {
            if (u.getString("id").equals(to)) {
                toName = u.getString("userName");
            }
        }
        item.put("toUserName", toName);
        item.put("shopid", shopOf(server, activityById(server, c.getString("activityId"))).getIntValue("id"));
        return item;
    }
}
