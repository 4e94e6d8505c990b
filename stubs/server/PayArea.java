/*
 * Part of the stand-in for the app's server (see AppServer): a shop's page as a user sees it, recharging a member
 * card, orders paid through WeChat or Alipay, the result of a first recharge, what a user has for paying a shop,
 * and claiming a points card. Orders and cards are the shared records: an order made here is unpaid until the
 * billing service reports it paid (paid(); the billing stand-ins never do: only a test, acting as that service, calls it);
 * a paid recharge credits the user's card at the shop (its plan's money and gift) and sets the card's discount.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class PayArea implements Area {

    @Override
    public Object route(AppServer server, String path, Map<String, String> p) {
        switch (path) {
            case "user/getShopDetailInfos":
                return shopDetail(server, server.session(p), ShopArea.shop(server, p.get("shopId")));
            case "user/getShopPaywayInfo":
                return payWays(server, server.session(p), ShopArea.shop(server, p.get("shopId")));
            case "pay/generateOrderInfo":
                return order(server, server.session(p), ShopArea.shop(server, p.get("shopId")), p);
            case "user/new/paySucess":
                return firstRecharge(server, server.session(p), ShopArea.shop(server, p.get("shopId")));
            case "user/openPayInterface":
                return payInterface(server, server.session(p), ShopArea.shop(server, p.get("shopId")));
            case "user/getUserJihuanka":
                return claim(server, server.session(p), p.get("id"));
            default:
                return null;
        }
    }

    private static JSONObject newCard(AppServer server, int userId, int shopId) {
        JSONObject card = new JSONObject();
        card.put("userId", userId);
        card.put("shopId", shopId);
        server.cards.add(card);
        return card;
    }

    /** The user's paid recharges at the shop, oldest first. */
    private static List<JSONObject> recharges(AppServer server, Integer userId, JSONObject shop) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : server.orders) {
            if (order.getIntValue("state") == 1 && "recharge".equals(order.getString("type"))
                    && order.getIntValue("shopId") == shop.getIntValue("id")
                    && (userId == null || order.getIntValue("userId") == userId)) {
                list.add(order);
            }
        }
        return list;
    }

    private static boolean sameShop(JSONObject record, JSONObject shop) {
        return record.getIntValue("shopId") == shop.getIntValue("id");
    }

    private static JSONObject shopDetail(AppServer server, JSONObject user, JSONObject shop) {
        JSONObject dto = new JSONObject();
        dto.putAll(shop);
        for (String key : new String[]{"goodsTypes", "activities", "coupons", "cardPlans", "firstPlan", "jihuanka", "staff"}) {
            dto.remove(key);
        }
        JSONArray staff = new JSONArray();
        JSONObject owner = new JSONObject();
        owner.put("account", "shop" + shop.get("id"));
        owner.put("nickname", shop.getString("name"));
        owner.put("name", shop.getString("name"));
        owner.put("shopIconUrl", shop.getString("shopIconUrl"));
        staff.add(owner);
        if (shop.getJSONArray("staff") != null) {
            staff.addAll(shop.getJSONArray("staff"));
        }
        for (Object o : staff) {
            // What the staff pager shows and chats with: an icon, the shop's or the employee's, and the chat account.
            JSONObject member = (JSONObject) o;
            member.putIfAbsent("icon", "");
            member.putIfAbsent("shopIconUrl", shop.getString("shopIconUrl"));
            member.putIfAbsent("employeeIconUrl", "");
            member.putIfAbsent("hxusername", member.getString("account"));
        }
        JSONArray followers = new JSONArray();
        boolean following = false;
        for (JSONObject f : server.follows) {
            if (sameShop(f, shop)) {
                following |= f.getIntValue("userId") == user.getIntValue("id");
                for (JSONObject u : server.usersByPhone.values()) {
                    if (u.getIntValue("id") == f.getIntValue("userId")) {
                        followers.add(ShopArea.person(u, "userId"));
                    }
                }
            }
        }
        JSONObject card = server.card(user.getIntValue("id"), shop.getIntValue("id"));
        JSONObject data = new JSONObject();
        data.put("shopDetailDto", dto);
        data.put("customList", staff);
        data.put("noticeUserList", followers);
        data.put("noticeUserCount", followers.size());
        data.put("notice", following ? 1 : 0);
        data.put("activityCount", shop.getJSONArray("activities").size());
        data.put("shopGoods", shop.getJSONArray("goodsTypes").isEmpty() ? 0 : 1);
        data.put("recharge", shop.getJSONArray("cardPlans").isEmpty() && shop.get("firstPlan") == null ? 0 : 1);
        data.put("userRecharge", card != null && card.containsKey("balance") ? 1 : 0);
        data.put("balance", card == null ? 0 : card.getDoubleValue("balance"));
        data.put("discount", card == null ? 0 : card.getDoubleValue("discount"));
        data.put("openStatus", TakeOutArea.open(shop) ? 1 : 0);
        data.put("buyGoods", TakeOutArea.firstOrderFree(server, user, shop) ? 1 : 0);
        return data;
    }

    /** The plans as a list, and the first-recharge plan ("payplatform") while the user has not recharged at the shop. */
    private static JSONArray payWays(AppServer server, JSONObject user, JSONObject shop) {
        JSONArray ways = new JSONArray();
        if (!shop.getJSONArray("cardPlans").isEmpty()) {
            ways.add(way("shop", shop.getJSONArray("cardPlans")));
        }
        if (shop.get("firstPlan") != null && recharges(server, user.getIntValue("id"), shop).isEmpty()) {
            JSONArray first = new JSONArray();
            first.add(shop.getJSONObject("firstPlan"));
            ways.add(way("payplatform", first));
        }
        return ways;
    }

    private static JSONObject way(String type, JSONArray plans) {
        JSONObject way = new JSONObject();
        way.put("type", type);
        way.put("payDetail", plans.toJSONString());
        return way;
    }

    private static double amount(JSONObject detail) {
        try {
            double p = Double.parseDouble(detail.getString("p"));
            if (p > 0) {
                return p;
            }
        } catch (RuntimeException e) {
            // answered below
        }
        throw new AppServer.Reply(0, "支付金额不对");
    }

    /** Writes an unpaid order and answers what the app hands to the billing service. */
    private static Object order(AppServer server, JSONObject user, JSONObject shop, Map<String, String> p) {
        String channel = p.get("orderChannel");
        if (!"weixin".equals(channel) && !"zhifubao".equals(channel)) {
            throw new AppServer.Reply(0, "请选择支付方式");
        }
        JSONObject detail;
        try {
            detail = JSON.parseObject(p.get("payDetail"));
        } catch (RuntimeException e) {
            detail = null;
        }
        if (detail == null) {
            throw new AppServer.Reply(0, "订单信息不全");
        }
        double money = amount(detail);
        JSONObject order = new JSONObject();
        if ("payandback".equals(p.get("payType"))) {
            JSONObject plan = plan(server, user, shop, detail);
            order.put("type", "recharge");
            order.put("gift", plan.getString("g"));
            order.put("discount", plan.getString("k"));
            order.put("info", p.containsKey("empAccount") ? p.get("empAccount") : p.get("phone"));
        } else {
            order.put("type", "consume");
            String couponId = detail.getString("couponId");
            // GoToSettlement sends 0 for no coupon.
            if (couponId != null && !couponId.isEmpty() && !"0".equals(couponId)) {
                JSONObject coupon = usableCoupon(server, user, shop, couponId);
                order.put("couponMoney", Math.min(money, coupon.getDoubleValue("couponNum")));
                money = AppServer.cents(money - order.getDoubleValue("couponMoney"));
                order.put("couponId", couponId);
            }
        }
        for (String key : new String[]{"deliveryType", "addressId", "deliverPrice", "deliveryTime", "info", "goods"}) {
            if (p.containsKey(key)) {
                order.put(key, p.get(key));
            }
        }
        int id = CardsArea.nextId(server.orders);
        String tradeNo = "LM" + System.currentTimeMillis() + id;
        order.put("id", id);
        order.put("userId", user.getIntValue("id"));
        order.put("shopId", shop.getIntValue("id"));
        order.put("money", money);
        order.put("state", 0);
        order.put("payChannel", channel);
        order.put("out_trade_no", tradeNo);
        order.put("createtime", ShopArea.now());
        server.orders.add(order);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if ("weixin".equals(channel)) {
            JSONObject req = new JSONObject(true);
            req.put("appid", "wxlaima0000000001");
            req.put("partnerid", "1900000109");
            req.put("prepayid", "wx" + tradeNo);
            req.put("noncestr", nonce);
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("sign", md5(req.toJSONString()).toUpperCase());
            req.put("out_trade_no", tradeNo);
            return req;
        }
        String orderString = "app_id=\"2016000000000001\"&out_trade_no=\"" + tradeNo + "\"&subject=\"" + shop.getString("name")
                + "\"&total_fee=\"" + money + "\"&nonce=\"" + nonce + "\"";
        return orderString + "&sign=\"" + md5(orderString) + "\"";
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shop's plan that the recharge names: one of its plans, or its first-recharge plan for a user's first recharge. */
    private static JSONObject plan(AppServer server, JSONObject user, JSONObject shop, JSONObject detail) {
        List<Object> plans = new ArrayList<>(shop.getJSONArray("cardPlans"));
        if (shop.get("firstPlan") != null && recharges(server, user.getIntValue("id"), shop).isEmpty()) {
            plans.add(shop.getJSONObject("firstPlan"));
        }
        for (Object o : plans) {
            JSONObject plan = (JSONObject) o;
            String g = detail.containsKey("g") ? detail.getString("g") : "0";
            if (plan.getDoubleValue("p") == amount(detail) && plan.getString("g").equals(g)) {
                return plan;
            }
        }
        throw new AppServer.Reply(0, "没有这个充值套餐");
    }

    /** A coupon the user holds at the shop, unused and not expired, as the pay screens list it. */
    static JSONObject usableCoupon(AppServer server, JSONObject user, JSONObject shop, String id) {
        for (Object o : userCoupons(server, user, shop)) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new AppServer.Reply(0, "该优惠券不可用");
    }

    private static JSONArray userCoupons(AppServer server, JSONObject user, JSONObject shop) {
        JSONArray list = new JSONArray();
        for (JSONObject held : server.userCoupons) {
            if (held.getIntValue("userId") != user.getIntValue("id") || !sameShop(held, shop) || CardsArea.used(server, held)) {
                continue;
            }
            JSONObject coupon = new JSONObject();
            for (Object c : shop.getJSONArray("coupons")) {
                if (((JSONObject) c).getString("id").equals(held.getString("couponId"))) {
                    coupon.putAll((JSONObject) c);
                }
            }
            coupon.putAll(held);
            // A payment uses a 满减券 (1) or a 现金券 (2); a 礼品券 (3) is exchanged for goods by its code.
            if (coupon.getString("endDate") == null || coupon.getString("endDate").compareTo(ShopArea.now()) < 0
                    || coupon.getIntValue("type") != 1 && coupon.getIntValue("type") != 2) {
                continue;
            }
            JSONObject row = new JSONObject();
            row.put("id", held.getIntValue("id"));
            row.put("type", coupon.getIntValue("type"));
            row.put("couponNum", coupon.getDoubleValue("money"));
            row.put("couponRequestNum", coupon.getDoubleValue("couponRequestNum"));
            row.put("startDate", coupon.getString("startDate"));
            row.put("endDate", coupon.getString("endDate"));
            list.add(row);
        }
        return list;
    }

    /** The billing service reports an order paid: a recharge credits the card. */
    static String paid(AppServer server, String tradeNo) {
        for (JSONObject order : server.orders) {
            if (order.getString("out_trade_no") != null && order.getString("out_trade_no").equals(tradeNo)) {
                if (order.getIntValue("state") == 1) {
                    throw new AppServer.Reply(0, "订单已支付");
                }
                order.put("state", 1);
                if ("recharge".equals(order.getString("type"))) {
                    JSONObject shop = ShopArea.shop(server, order.getString("shopId"));
                    JSONObject card = server.card(order.getIntValue("userId"), shop.getIntValue("id"));
                    if (card == null) {
                        card = newCard(server, order.getIntValue("userId"), shop.getIntValue("id"));
                    }
                    double gift = ShopArea.number(order.getString("gift"), 0);
                    card.put("balance", AppServer.cents(card.getDoubleValue("balance") + order.getDoubleValue("money") + gift));
                    String k = order.getString("discount");
                    if (k != null && !k.isEmpty() && Double.parseDouble(k) > 0 && Double.parseDouble(k) < 10) {
                        card.put("discount", Double.parseDouble(k));
                    }
                }
                return "success";
            }
        }
        throw new AppServer.Reply(0, "订单不存在");
    }

    /** How many times the user has recharged at the shop, and the user's place among the shop's first recharges. */
    private static JSONObject firstRecharge(AppServer server, JSONObject user, JSONObject shop) {
        List<Integer> firsts = new ArrayList<>();
        for (JSONObject order : recharges(server, null, shop)) {
            if (!firsts.contains(order.getIntValue("userId"))) {
                firsts.add(order.getIntValue("userId"));
            }
        }
        JSONObject data = new JSONObject();
        data.put("times", recharges(server, user.getIntValue("id"), shop).size());
        data.put("userRechargeRank", firsts.indexOf(user.getIntValue("id")) + 1);
        return data;
    }

    private static JSONObject payInterface(AppServer server, JSONObject user, JSONObject shop) {
        JSONObject card = server.card(user.getIntValue("id"), shop.getIntValue("id"));
        JSONObject data = new JSONObject();
        data.put("money", String.valueOf(card == null ? 0 : card.getDoubleValue("balance")));
        data.put("discount", card == null ? 0 : card.getDoubleValue("discount"));
        data.put("charge", card == null || card.getString("charge") == null ? "0" : card.getString("charge"));
        data.put("userCoupons", userCoupons(server, user, shop));
        JSONObject jhk = new JSONObject();
        JSONObject plan = shop.getJSONObject("jihuanka");
        if (plan == null || plan.getString("endDate").compareTo(ShopArea.now()) < 0) {
            jhk.put("state", 0);
        } else {
            jhk.putAll(plan);
            jhk.put("state", 1);
            jhk.put("shopIcon", shop.getString("shopIconUrl"));
            jhk.put("shopIconUrl", shop.getString("shopIconUrl"));
            jhk.put("jhkstate", card != null && card.containsKey("jhkId") ? 1 : 0);
            jhk.put("collectCount", card == null ? 0 : card.getIntValue("points"));
        }
        data.put("jhk", jhk);
        return data;
    }

    /** Claims a shop's points card (id: the card's id in the shop's seed). */
    private static String claim(AppServer server, JSONObject user, String id) {
        for (Object o : server.seed.getJSONArray("shops")) {
            JSONObject shop = (JSONObject) o;
            JSONObject plan = shop.getJSONObject("jihuanka");
            if (plan == null || !plan.getString("id").equals(id)) {
                continue;
            }
            if (plan.getString("endDate").compareTo(ShopArea.now()) < 0) {
                throw new AppServer.Reply(0, "集点卡已过期");
            }
            JSONObject card = server.card(user.getIntValue("id"), shop.getIntValue("id"));
            if (card != null && card.containsKey("jhkId")) {
                throw new AppServer.Reply(0, "您已经领取过这张集点卡了");
            }
            if (card == null) {
                card = newCard(server, user.getIntValue("id"), shop.getIntValue("id"));
            }
            card.put("jhkId", plan.getIntValue("id"));
            card.put("points", 0);
            return "领取成功";
        }
        throw new AppServer.Reply(0, "集点卡不存在");
    }
}
