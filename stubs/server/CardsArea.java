/*
 * Part of the stand-in for the app's server (see AppServer): member cards, points cards, coupons and the rating
 * of an order. A member card is a shared card record with a balance; a points card is the same record with the
 * claimed card's id (jhkId) and its points, which grow by one for each threshold of a paid spend at the shop.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

class CardsArea implements Area {

    private static final int PAGE_SIZE = 10;
    private final Random random = new Random();

    @Override
    public Object route(AppServer server, String path, Map<String, String> p) {
        switch (path) {
            case "user/getMemberCardList":
                return memberCards(server, server.session(p), p.get("shopId"));
            case "user/deleteMemeberCard":
                return deleteCard(server, server.session(p), p.get("shopId"));
            case "user/getJihuankaList":
                server.session(p);
                return pointsCardPlans(server, p.get("shopId"), page(p));
            case "user/getUserJihuankaDetail":
                JSONObject user = server.session(p);
                collectPoints(server, user);
                JSONObject card = card(server, user, p.get("shopId"));
                if (card == null || !card.containsKey("jhkId")) {
                    throw new AppServer.Reply(0, "还没有领取该店的集点卡");
                }
                return pointsCard(server, card);
            case "user/convertGift":
                return convertGift(server, server.session(p), p.get("couponId"));
            case "user/getMyCoupons":
                return myCoupons(server, server.session(p), page(p));
            case "user/evaluateOrder":
                return evaluate(server, server.session(p), p.get("orderId"), p.get("evaluateNum"));
            default:
                return null;
        }
    }

    private static int page(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(p.get("pageNum")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static JSONObject card(AppServer server, JSONObject user, Object shopId) {
        for (JSONObject card : server.cards) {
            if (card.getIntValue("userId") == user.getIntValue("id") && String.valueOf(card.get("shopId")).equals(String.valueOf(shopId))) {
                return card;
            }
        }
        return null;
    }

    /** Adds the points of the user's paid spends not counted yet: one for each threshold of the shop's points card. */
    private static void collectPoints(AppServer server, JSONObject user) {
        for (JSONObject order : server.orders) {
            if (order.getIntValue("userId") != user.getIntValue("id") || order.getIntValue("state") != 1
                    || "recharge".equals(order.getString("type")) || order.getBooleanValue("pointsCounted")) {
                continue;
            }
            order.put("pointsCounted", true);
            JSONObject card = card(server, user, order.get("shopId"));
            JSONObject shop = ShopArea.find(server, order.get("shopId"));
            if (card != null && card.containsKey("jhkId") && shop != null && shop.getJSONObject("jihuanka") != null) {
                int threshold = shop.getJSONObject("jihuanka").getIntValue("money");
                if (threshold > 0) {
                    card.put("points", card.getIntValue("points") + (int) (order.getDoubleValue("money") / threshold));
                }
            }
        }
    }

    private static JSONObject memberCards(AppServer server, JSONObject user, String shopId) {
        collectPoints(server, user);
        JSONArray money = new JSONArray();
        JSONArray points = new JSONArray();
        JSONArray scores = new JSONArray();
        for (JSONObject card : server.cards) {
            if (card.getIntValue("userId") != user.getIntValue("id")
                    || (shopId != null && !String.valueOf(card.get("shopId")).equals(shopId))) {
                continue;
            }
            JSONObject shop = ShopArea.find(server, card.get("shopId"));
            if (card.containsKey("balance")) {
                JSONObject row = new JSONObject();
                row.put("shopId", card.get("shopId"));
                row.put("shopName", shop.getString("name"));
                row.put("shopIconUrl", shop.getString("shopIconUrl"));
                row.put("num", card.getDoubleValue("balance"));
                money.add(row);
                JSONObject score = (JSONObject) row.clone();
                score.remove("num");
                score.put("score", card.getIntValue("score"));
                scores.add(score);
            }
            if (card.containsKey("jhkId")) {
                points.add(pointsCard(server, card));
            }
        }
        JSONObject data = new JSONObject();
        data.put("userShopMoneyList", money);
        data.put("userJihuankaList", points);
        data.put("userShopScoreList", scores);
        return data;
    }

    /** The user's points card at a shop: the shop's plan with the points collected. */
    private static JSONObject pointsCard(AppServer server, JSONObject card) {
        JSONObject shop = ShopArea.find(server, card.get("shopId"));
        JSONObject plan = shop.getJSONObject("jihuanka");
        JSONObject row = new JSONObject();
        row.put("id", plan.get("id"));
        row.put("shopId", shop.get("id"));
        row.put("shopName", shop.getString("name"));
        row.put("shopIcon", shop.getString("shopIconUrl"));
        row.put("shopIconUrl", shop.getString("shopIconUrl"));
        row.put("collectCount", card.getIntValue("points"));
        row.put("state", plan.getString("endDate").compareTo(today()) >= 0 ? 1 : 0);
        row.put("jhkstate", 1);
        row.put("money", plan.get("money"));
        row.put("startDate", plan.get("startDate"));
        row.put("endDate", plan.get("endDate"));
        row.put("list", plan.getJSONArray("list"));
        return row;
    }

    private static String deleteCard(AppServer server, JSONObject user, String shopId) {
        JSONObject card = card(server, user, shopId);
        if (card == null || !card.containsKey("balance")) {
            throw new AppServer.Reply(0, "没有这张会员卡");
        }
        if (card.getDoubleValue("balance") > 0) {
            throw new AppServer.Reply(0, "会员卡还有余额，不能删除");
        }
        card.remove("balance");
        if (!card.containsKey("jhkId")) {
            server.cards.remove(card);
        }
        return "删除成功";
    }

    private static JSONArray pointsCardPlans(AppServer server, String shopId, int page) {
        JSONArray all = new JSONArray();
        for (Object o : server.seed.getJSONArray("shops")) {
            JSONObject shop = (JSONObject) o;
            JSONObject plan = shop.getJSONObject("jihuanka");
            if (plan == null || (shopId != null && !shopId.equals(shop.getString("id")))) {
                continue;
            }
            JSONObject row = (JSONObject) plan.clone();
            row.put("shopId", shop.get("id"));
            row.put("shopName", shop.getString("name"));
            row.put("shopIconUrl", shop.getString("shopIconUrl"));
            row.put("state", plan.getString("endDate").compareTo(today()) >= 0 ? 1 : 0);
            all.add(row);
        }
        return slice(all, page);
    }

    private static JSONArray slice(List<Object> all, int page) {
        JSONArray out = new JSONArray();
        out.addAll(all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE)));
        return out;
    }

    private String convertGift(AppServer server, JSONObject user, String tierId) {
        collectPoints(server, user);
        for (Object o : server.seed.getJSONArray("shops")) {
            JSONObject shop = (JSONObject) o;
            JSONObject plan = shop.getJSONObject("jihuanka");
            for (Object t : plan == null ? new JSONArray() : plan.getJSONArray("list")) {
                JSONObject tier = (JSONObject) t;
                if (!tier.getString("id").equals(tierId)) {
                    continue;
                }
                JSONObject card = card(server, user, shop.get("id"));
                if (card == null || !card.containsKey("jhkId")) {
                    throw new AppServer.Reply(0, "还没有领取该店的集点卡");
                }
                if (plan.getString("endDate").compareTo(today()) < 0) {
                    throw new AppServer.Reply(0, "集点卡已过期");
                }
                if (card.getIntValue("points") < tier.getIntValue("count")) {
                    throw new AppServer.Reply(0, "集满" + tier.getIntValue("count") + "点才能兑换哦~~");
                }
                card.put("points", card.getIntValue("points") - tier.getIntValue("count"));
                JSONObject coupon = new JSONObject();
                coupon.put("id", nextId(server.userCoupons));
                coupon.put("userId", user.get("id"));
                coupon.put("shopId", shop.get("id"));
                coupon.put("couponId", tier.get("id"));
                coupon.put("state", 0);
                coupon.put("type", tier.getIntValue("type") == 1 ? 2 : 3);
                coupon.put("money", tier.get("money"));
                coupon.put("goodsName", tier.get("goodsName"));
                coupon.put("couponRequestNum", "0");
                coupon.put("startDate", today());
                coupon.put("endDate", plan.get("endDate"));
                coupon.put("convertNo", convertNo());
                server.userCoupons.add(coupon);
                return "兑换成功";
            }
        }
        throw new AppServer.Reply(0, "没有这个兑换项");
    }

    private String convertNo() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            code.append(letters.charAt(random.nextInt(letters.length())));
        }
        return code.toString();
    }

    static int nextId(List<JSONObject> records) {
        int max = 0;
        for (JSONObject record : records) {
            max = Math.max(max, record.getIntValue("id"));
        }
        return max + 1;
    }

    /** Whether a coupon the user holds was used: marked so, or named by a paid order. */
    static boolean used(AppServer server, JSONObject userCoupon) {
        if (userCoupon.getIntValue("state") == 1) {
            return true;
        }
        for (JSONObject order : server.orders) {
            if (order.getIntValue("state") == 1 && userCoupon.getString("id").equals(order.getString("couponId"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray myCoupons(AppServer server, JSONObject user, int page) {
        JSONArray all = new JSONArray();
        for (JSONObject held : server.userCoupons) {
            if (held.getIntValue("userId") != user.getIntValue("id")) {
                continue;
            }
            JSONObject shop = ShopArea.find(server, held.get("shopId"));
            JSONObject row = new JSONObject();
            for (Object c : shop.getJSONArray("coupons")) {
                if (((JSONObject) c).getString("id").equals(held.getString("couponId"))) {
                    row.putAll((JSONObject) c);
                }
            }
            row.putAll(held);
            row.put("id", held.get("id"));
            row.put("shopName", shop.getString("name"));
            row.put("shopIconUrl", shop.getString("shopIconUrl"));
            row.put("state", row.getString("endDate").compareTo(today()) >= 0 ? 1 : 0);
            row.put("useState", used(server, held) ? 1 : 0);
            JSONObject card = card(server, user, held.get("shopId"));
            row.put("balance", card == null ? 0 : card.getDoubleValue("balance"));
            row.remove("userId");
            all.add(row);
        }
        return slice(all, page);
    }

    private static String evaluate(AppServer server, JSONObject user, String orderId, String stars) {
        for (JSONObject order : server.orders) {
            if (String.valueOf(order.get("id")).equals(orderId) && order.getIntValue("userId") == user.getIntValue("id")) {
                if (order.containsKey("evaluateNum")) {
                    throw new AppServer.Reply(0, "该订单已打分");
                }
                try {
                    order.put("evaluateNum", Integer.parseInt(stars));
                } catch (NumberFormatException e) {
                    throw new AppServer.Reply(0, "请给订单打分");
                }
                return "打分成功";
            }
        }
        throw new AppServer.Reply(0, "订单不存在");
    }
}
