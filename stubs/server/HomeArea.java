/*
 * Part of the stand-in for the app's server (see AppServer): the home and discovery tabs and the records. The
 * adverts and activity types come from the seed; my shops, shop lists, an order's detail and gift red packets are read from
 * the shared records of what users did (follows, cards, orders, userCoupons).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class HomeArea implements Area {

    private static final int PAGE_SIZE = 10;

    @Override
    public Object route(AppServer server, String path, Map<String, String> p) {
        switch (path) {
            case "user/getTopAdvertisements":
                server.session(p);
                JSONArray adverts = new JSONArray();
                for (Object advert : server.seed.getJSONArray("adverts")) {
                    // The app loads the picture from the address as it is: this server's own.
                    JSONObject answer = (JSONObject) ((JSONObject) advert).clone();
                    answer.put("imagePath", server.url(answer.getString("imagePath")));
                    adverts.add(answer);
                }
                return adverts;
            case "shop/findActivityTypeList":
                server.session(p);
                return server.seed.getJSONArray("activityTypes");
            case "user/new/getMyShopList":
                return myShops(server, server.session(p).getIntValue("id"));
            case "user/findShopsByType":
                return shopsByType(server, server.session(p).getIntValue("id"), p);
            case "user/getShopsByCategory":
                return shopRows(server, server.session(p).getIntValue("id"), shopsInCategory(server, p.get("category")), page(p));
            case "user/getShopsByShopName":
                return shopsByName(server, server.session(p).getIntValue("id"), p);
            case "user/new/getOrderDetail":
                return orderDetail(server, server.session(p).getIntValue("id"), p.get("orderId"));
            case "user/getRecCouponList":
                return giftCoupons(server, server.session(p).getIntValue("id"));
            case "user/openRecCoupon":
                return openGift(server, server.session(p).getIntValue("id"), p.get("userCouponId"));
            default:
                return null;
        }
    }

    /** The shops I follow or hold a card of, with my balance; and the shops of my last payments. */
    private static JSONObject myShops(AppServer server, int userId) {
        List<Integer> ids = new ArrayList<>();
        for (JSONObject card : server.cards) {
            if (card.getIntValue("userId") == userId && !ids.contains(card.getInteger("shopId"))) {
                ids.add(card.getInteger("shopId"));
            }
        }
        for (JSONObject follow : server.follows) {
            if (follow.getIntValue("userId") == userId && !ids.contains(follow.getInteger("shopId"))) {
                ids.add(follow.getInteger("shopId"));
            }
        }
        JSONArray mine = new JSONArray();
        for (int shopId : ids) {
            JSONObject shop = ShopArea.shop(server, shopId);
            JSONObject card = server.card(userId, shopId);
            JSONObject row = new JSONObject();
            row.put("id", shopId);
            row.put("shopName", shop.getString("name"));
            row.put("shopIconUrl", shop.getString("shopIconUrl"));
            row.put("money", card == null ? "0" : card.getString("balance"));
            row.put("notice", follows(server, userId, shopId) ? 1 : 0);
            mine.add(row);
        }
        JSONArray recent = new JSONArray();
        List<Integer> seen = new ArrayList<>();
        for (JSONObject order : paidOrders(server, userId, "consume")) {
            if (!seen.contains(order.getInteger("shopId")) && seen.size() < 4) {
                seen.add(order.getInteger("shopId"));
                JSONObject shop = ShopArea.shop(server, order.getIntValue("shopId"));
                JSONObject row = new JSONObject();
                row.put("id", shop.getIntValue("id"));
                row.put("shopName", shop.getString("name"));
                row.put("shopIconUrl", shop.getString("shopIconUrl"));
                recent.add(row);
            }
        }
        JSONObject data = new JSONObject();
        data.put("myShopList", mine);
        data.put("recentlyConsumeShopList", recent);
        return data;
    }

    /** Type 1 the newest shops, 2 the most followed, 3 the most recharged. */
    private static JSONArray shopsByType(AppServer server, int userId, Map<String, String> p) {
        List<JSONObject> shops = new ArrayList<>();
        for (Object shop : server.seed.getJSONArray("shops")) {
            shops.add((JSONObject) shop);
        }
        String type = p.get("type");
        if ("1".equals(type)) {
            shops.sort(Comparator.comparingInt((JSONObject s) -> s.getIntValue("id")).reversed());
        } else if ("2".equals(type)) {
            shops.sort(Comparator.comparingInt((JSONObject s) -> -fans(server, s.getIntValue("id"))));
        } else if ("3".equals(type)) {
            shops.sort(Comparator.comparingInt((JSONObject s) -> -recharges(server, s.getIntValue("id"))));
        } else {
            throw new AppServer.Reply(0, "未知的店铺类型");
        }
        return shopRows(server, userId, shops, page(p));
    }

    /** The shops of a category, or of every category under a group name (such as 美食). */
    private static List<JSONObject> shopsInCategory(AppServer server, String name) {
        List<String> names = new ArrayList<>();
        names.add(name);
        for (Object group : server.seed.getJSONArray("categories")) {
            if (((JSONObject) group).getString("name").equals(name)) {
                for (Object detail : ((JSONObject) group).getJSONArray("detail")) {
                    names.add(((JSONObject) detail).getString("element"));
                }
            }
        }
        List<JSONObject> shops = new ArrayList<>();
        for (Object shop : server.seed.getJSONArray("shops")) {
            if (names.contains(((JSONObject) shop).getString("category"))) {
                shops.add((JSONObject) shop);
            }
        }
        return shops;
    }

    private static JSONArray shopRows(AppServer server, int userId, List<JSONObject> shops, int page) {
        JSONArray rows = new JSONArray();
        for (JSONObject shop : page(shops, page)) {
            int shopId = shop.getIntValue("id");
            JSONObject row = new JSONObject();
            row.put("id", shopId);
            row.put("shopName", shop.getString("name"));
            row.put("shopIconUrl", shop.getString("shopIconUrl"));
            row.put("shopDesc", shop.getString("description"));
            row.put("address", shop.getString("address"));
            row.put("envdes", shop.getString("envdes") == null ? "" : shop.getString("envdes"));
            row.put("detailShoppicPath", shop.getString("detailShoppicPath") == null ? "" : shop.getString("detailShoppicPath"));
            row.put("notice", follows(server, userId, shopId) ? 1 : 0);
            row.put("rechargeNum", recharges(server, shopId));
            rows.add(row);
        }
        return rows;
    }

    private static JSONArray shopsByName(AppServer server, int userId, Map<String, String> p) {
        String name = p.get("shopName") == null ? "" : p.get("shopName").trim();
        if (name.isEmpty()) {
            throw new AppServer.Reply(0, "请输入店铺名！");
        }
        List<JSONObject> shops = new ArrayList<>();
        for (Object shop : server.seed.getJSONArray("shops")) {
            if (((JSONObject) shop).getString("name").contains(name)) {
                shops.add((JSONObject) shop);
            }
        }
        JSONArray rows = new JSONArray();
        for (JSONObject shop : page(shops, page(p))) {
            int shopId = shop.getIntValue("id");
            JSONObject row = new JSONObject();
            row.put("id", shopId);
            row.put("shopName", shop.getString("name"));
            row.put("shopIconUrl", shop.getString("shopIconUrl"));
            row.put("shopDesc", shop.getString("description"));
            row.put("noticeUserCount", fans(server, shopId));
            row.put("notice", follows(server, userId, shopId) ? 1 : 0);
            rows.add(row);
        }
        return rows;
    }

    private static JSONObject orderDetail(AppServer server, int userId, String orderId) {
        for (JSONObject order : server.orders) {
            if (order.getString("id").equals(orderId) && order.getIntValue("userId") == userId) {
                JSONObject row = orderRow(server, order);
                row.put("shopTel", ShopArea.shop(server, order.getIntValue("shopId")).getString("tel"));
                row.put("payType", text(order, "payType"));
                row.put("deliverPrice", text(order, "deliverPrice"));
                return row;
            }
        }
        throw new AppServer.Reply(0, "订单不存在");
    }

    /** The fields that a record row and an order's detail share. */
    private static JSONObject orderRow(AppServer server, JSONObject order) {
        JSONObject shop = ShopArea.shop(server, order.getIntValue("shopId"));
        JSONObject row = new JSONObject();
        row.put("orderId", order.getString("id"));
        row.put("name", shop.getString("name"));
        row.put("shopIconUrl", shop.getString("shopIconUrl"));
        row.put("createtime", order.getString("createtime"));
        row.put("num", order.getString("money"));
        row.put("payChannel", text(order, "payChannel"));
        row.put("couponMoney", text(order, "couponMoney"));
        row.put("deliveryType", text(order, "deliveryType"));
        row.put("deliveryState", order.getIntValue("deliveryState"));
        row.put("deliveryTime", text(order, "deliveryTime"));
        row.put("info", text(order, "info"));
        JSONArray goods = order.getJSONArray("list") == null ? new JSONArray() : order.getJSONArray("list");
        if (order.getJSONArray("goods") != null) {
            for (Object item : order.getJSONArray("goods")) {
                JSONObject seeded = goods(shop, ((JSONObject) item).getIntValue("goodsId"));
                JSONObject line = new JSONObject();
                line.put("goodsName", seeded.getString("goods_name"));
                line.put("num", ((JSONObject) item).getIntValue("num"));
                line.put("price", TakeOutArea.linePrice(shop, seeded));
                goods.add(line);
            }
        }
        row.put("list", goods);
        return row;
    }

    private static JSONObject goods(JSONObject shop, int goodsId) {
        for (Object type : shop.getJSONArray("goodsTypes")) {
            for (Object goods : ((JSONObject) type).getJSONArray("goods")) {
                if (((JSONObject) goods).getIntValue("id") == goodsId) {
                    return (JSONObject) goods;
                }
            }
        }
        throw new AppServer.Reply(0, "商品不存在");
    }

    /** The red packets that friends gave me and that I haven't opened. */
    private static JSONArray giftCoupons(AppServer server, int userId) {
        JSONArray rows = new JSONArray();
        for (JSONObject coupon : server.userCoupons) {
            if (coupon.getIntValue("userId") == userId && coupon.containsKey("giver") && !coupon.getBooleanValue("opened")) {
                JSONObject shop = ShopArea.shop(server, coupon.getIntValue("shopId"));
                JSONObject row = new JSONObject();
                row.put("id", coupon.getIntValue("id"));
                row.put("shopId", coupon.getIntValue("shopId"));
                row.put("shopName", shop.getString("name"));
                row.put("shopIconUrl", shop.getString("shopIconUrl"));
                row.put("name", coupon.getString("giver"));
                row.put("money", coupon.getString("money"));
                row.put("endDate", coupon.getString("endDate"));
                rows.add(row);
            }
        }
        return rows;
    }

    private static String openGift(AppServer server, int userId, String userCouponId) {
        for (JSONObject coupon : server.userCoupons) {
            if (coupon.getString("id").equals(userCouponId) && coupon.getIntValue("userId") == userId && coupon.containsKey("giver")) {
                if (coupon.getBooleanValue("opened")) {
                    throw new AppServer.Reply(0, "红包已经打开过了");
                }
                coupon.put("opened", true);
                return "红包已放入卡包";
            }
        }
        throw new AppServer.Reply(0, "红包不存在");
    }

    private static List<JSONObject> paidOrders(AppServer server, int userId, String type) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject order : server.orders) {
            boolean recharge = "recharge".equals(order.getString("type"));
            if (order.getIntValue("userId") == userId && order.getIntValue("state") == 1
                    && (type == null || type.isEmpty() || "recharge".equals(type) == recharge)) {
                mine.add(0, order);
            }
        }
        return mine;
    }

    private static boolean follows(AppServer server, int userId, int shopId) {
        for (JSONObject follow : server.follows) {
            if (follow.getIntValue("userId") == userId && follow.getIntValue("shopId") == shopId) {
                return true;
            }
        }
        return false;
    }

    private static int fans(AppServer server, int shopId) {
        int n = 0;
        for (JSONObject follow : server.follows) {
            n += follow.getIntValue("shopId") == shopId ? 1 : 0;
        }
        return n;
    }

    private static int recharges(AppServer server, int shopId) {
        int n = 0;
        for (JSONObject order : server.orders) {
            n += order.getIntValue("shopId") == shopId && order.getIntValue("state") == 1 && "recharge".equals(order.getString("type")) ? 1 : 0;
        }
        return n;
    }

    private static String text(JSONObject record, String key) {
        return record.getString(key) == null ? "" : record.getString(key);
    }

    private static int page(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(p.get("pageNum")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }
}
