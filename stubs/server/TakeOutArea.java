/*
 * Part of the stand-in for the app's server (see AppServer): delivery addresses, take-out menus and delivery
 * prices, and paying a shop from its member card (the order, with its goods and delivery, goes to the shared orders).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class TakeOutArea implements Area {

    /** Within this ride distance (metres) a shop asks its nearer minimum order and freight. */
    private static final double NEAR_M = 3000;
    private static final double RANGE_M = 10000;

    /** Addresses of all users: {id, userId, name, tel, address, sex, lat, lng, user_default}. */
    private final List<JSONObject> addresses = new ArrayList<>();
    private int nextAddressId = 1;

    @Override
    public Object route(AppServer server, String path, Map<String, String> p) {
        switch (path) {
            case "user/new/getUserAddressList":
                return addressList(server.session(p).getIntValue("id"));
            case "user/new/addUserAddress":
                JSONObject user = server.session(p);
                JSONObject address = new JSONObject();
                address.put("id", nextAddressId++);
                address.put("userId", user.getIntValue("id"));
                address.put("user_default", addressList(user.getIntValue("id")).isEmpty() ? 1 : 0);
                fill(address, p);
                addresses.add(address);
                return "地址添加成功";
            case "user/new/updateUserAddress":
                fill(address(server, p), p);
                return "地址编辑成功";
            case "user/new/deleteUserAddress":
                address = address(server, p);
                addresses.remove(address);
                List<JSONObject> left = addressList(address.getIntValue("userId"));
                if (address.getIntValue("user_default") == 1 && !left.isEmpty()) {
                    left.get(0).put("user_default", 1);
                }
                return "删除成功";
            case "user/new/setDefaultUserAddress":
                address = address(server, p);
                for (JSONObject a : addressList(address.getIntValue("userId"))) {
                    a.put("user_default", a == address ? 1 : 0);
                }
                return "设置成功";
            case "user/new/getShopGoodsTypeList":
                return menu(server, server.session(p), ShopArea.shop(server, p.get("shopId")));
            case "user/new/getDeliveryPrice":
                server.session(p);
                return deliveryPrice(ShopArea.shop(server, p.get("shopId")), Double.parseDouble(p.get("distince")));
            case "user/payMoney":
                return payMoney(server, server.session(p), p);
            default:
                return null;
        }
    }

    /** The user's addresses, the default first. */
    private List<JSONObject> addressList(int userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : addresses) {
            if (a.getIntValue("userId") == userId) {
                list.add(a.getIntValue("user_default") == 1 ? 0 : list.size(), a);
            }
        }
        return list;
    }

    private JSONObject address(AppServer server, Map<String, String> p) {
        int userId = server.session(p).getIntValue("id");
        for (JSONObject a : addresses) {
            if (a.getString("id").equals(p.get("addressId")) && a.getIntValue("userId") == userId) {
                return a;
            }
        }
        throw new AppServer.Reply(0, "地址不存在");
    }

    private static void fill(JSONObject address, Map<String, String> p) {
        for (String key : new String[]{"name", "tel", "address", "lat", "lng"}) {
            address.put(key, p.get(key));
        }
        address.put("sex", Integer.parseInt(p.get("sex")));
    }

    /** Open now, by the shop's hours (an end before the start runs past midnight; "24:00" is midnight). */
    static boolean open(JSONObject shop) {
        String start = shop.getString("openStartTime");
        String end = shop.getString("openEndTime");
        if (start == null || start.isEmpty() || end == null || end.isEmpty()) {
            return false;
        }
        int now = LocalTime.now().toSecondOfDay() / 60;
        int from = minutes(start);
        int to = minutes(end);
        return from <= to ? now >= from && now < to : now >= from || now < to;
    }

    /** Whether the user's first take-out of the day at the shop goes free of delivery (if the shop offers it). */
    static boolean firstOrderFree(AppServer server, JSONObject user, JSONObject shop) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JSONObject order : server.orders) {
            if (order.getIntValue("userId") == user.getIntValue("id") && order.getIntValue("shopId") == shop.getIntValue("id")
                    && order.getIntValue("orderType") == 2 && order.getIntValue("state") == 1
                    && String.valueOf(order.getString("createtime")).startsWith(today)) {
                return false;
            }
        }
        return shop.getBooleanValue("firstOrderFree");
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static JSONObject menu(AppServer server, JSONObject user, JSONObject shop) {
        JSONArray retlist = new JSONArray();
        JSONArray types = shop.getJSONArray("goodsTypes");
        for (int i = 0; types != null && i < types.size(); i++) {
            JSONObject type = types.getJSONObject(i);
            JSONArray goodsList = new JSONArray();
            for (int j = 0; j < type.getJSONArray("goods").size(); j++) {
                JSONObject goods = (JSONObject) type.getJSONArray("goods").getJSONObject(j).clone();
                goods.put("num", goods.getIntValue("left_num"));
                if (!goods.containsKey("purchase_num")) {
                    goods.put("purchase_num", goods.getIntValue("left_num"));
                }
                goodsList.add(goods);
            }
            JSONObject ret = new JSONObject();
            ret.put("typeId", type.getIntValue("typeId"));
            ret.put("typeName", type.getString("typeName"));
            ret.put("goodsList", goodsList);
            retlist.add(ret);
        }
        JSONObject data = new JSONObject();
        data.put("firstPrice", shop.getString("firstPrice"));
        data.put("openStatus", open(shop) ? 1 : 0);
        data.put("openStartTime", shop.getString("openStartTime"));
        data.put("openEndTime", shop.getString("openEndTime"));
        data.put("userRecharge", server.card(user.getIntValue("id"), shop.getIntValue("id")) != null ? 1 : 0);
        data.put("retlist", retlist);
        return data;
    }

    private static JSONObject deliveryPrice(JSONObject shop, double distance) {
        if (distance >= RANGE_M) {
            throw new AppServer.Reply(0, "该地址超出配送范围");
        }
        boolean near = distance < NEAR_M;
        JSONObject data = new JSONObject();
        data.put("firstPrice", shop.getString(near ? "firstPrice" : "threeFirstPrice"));
        data.put("freight", shop.getString(near ? "freight" : "threeFreight"));
        data.put("moneyOff", shop.getString("moneyOff"));
        data.put("moneyOffOn", shop.getString("moneyOffOn"));
        return data;
    }

    /** A seed good of the shop, by id. */
    private static JSONObject goods(JSONObject shop, String goodsId) {
        JSONArray types = shop.getJSONArray("goodsTypes");
        for (int i = 0; types != null && i < types.size(); i++) {
            JSONArray list = types.getJSONObject(i).getJSONArray("goods");
            for (int j = 0; j < list.size(); j++) {
                if (list.getJSONObject(j).getString("id").equals(goodsId)) {
                    return list.getJSONObject(j);
                }
            }
        }
        throw new AppServer.Reply(0, "商品不存在");
    }

    /** Pays from the user's card at the shop: the coupon is used, the goods leave the stock, the order is kept. */
    private int payMoney(AppServer server, JSONObject user, Map<String, String> p) {
        int userId = user.getIntValue("id");
        JSONObject shop = ShopArea.shop(server, p.get("shopId"));
        double num = Double.parseDouble(p.get("num"));
        JSONObject order = new JSONObject();
        double couponMoney = 0;
        JSONObject coupon = null;
        if (p.get("couponId") != null && !p.get("couponId").isEmpty()) {
            // The held coupon's own values (a red packet's share, an exchanged reward) over the shop's.
            coupon = PayArea.usableCoupon(server, user, shop, p.get("couponId"));
            if (num < coupon.getDoubleValue("couponRequestNum")) {
                throw new AppServer.Reply(0, "消费总额要达到"
                        + BigDecimal.valueOf(coupon.getDoubleValue("couponRequestNum")).stripTrailingZeros().toPlainString() + "元，才可使用本券！");
            }
            couponMoney = Math.min(num, coupon.getDoubleValue("couponNum"));
        }
        double pay = AppServer.cents(num - couponMoney);
        JSONObject card = server.card(userId, shop.getIntValue("id"));
        if (card == null || card.getDoubleValue("balance") < pay) {
            throw new AppServer.Reply(0, "店铺余额不足，请充值");
        }
        JSONArray lines = new JSONArray();
        if (p.get("goods") != null) {
            JSONArray wanted = JSON.parseArray(p.get("goods"));
            for (int i = 0; i < wanted.size(); i++) {
                JSONObject goods = goods(shop, wanted.getJSONObject(i).getString("goodsId"));
                if (goods.getIntValue("left_num") < wanted.getJSONObject(i).getIntValue("num")) {
                    throw new AppServer.Reply(0, goods.getString("goods_name") + "库存不足");
                }
            }
            for (int i = 0; i < wanted.size(); i++) {
                JSONObject goods = goods(shop, wanted.getJSONObject(i).getString("goodsId"));
                int count = wanted.getJSONObject(i).getIntValue("num");
                goods.put("left_num", goods.getIntValue("left_num") - count);
                JSONObject line = new JSONObject();
                line.put("goodsId", goods.getIntValue("id"));
                line.put("goodsName", goods.getString("goods_name"));
                line.put("num", count);
                line.put("price", linePrice(shop, goods));
                lines.add(line);
            }
            order.put("orderType", 2);
            order.put("deliveryType", p.get("deliveryType"));
            order.put("deliveryState", 1);
            if ("1".equals(p.get("deliveryType"))) {
                JSONObject address = null;
                for (JSONObject a : addressList(userId)) {
                    if (a.getString("id").equals(p.get("addressId"))) {
                        address = a;
                    }
                }
                if (address == null) {
                    throw new AppServer.Reply(0, "请选择收货地址");
                }
                order.put("addressId", address.getIntValue("id"));
                order.put("address", address.getString("address"));
                order.put("deliverPrice", p.get("deliverPrice"));
            } else {
                order.put("deliveryTime", p.get("deliveryTime"));
            }
        } else {
            order.put("orderType", 1);
        }
        if (coupon != null) {
            order.put("couponId", coupon.getIntValue("id"));
            order.put("couponMoney", couponMoney);
        }
        card.put("balance", AppServer.cents(card.getDoubleValue("balance") - pay));
        int id = CardsArea.nextId(server.orders);
        order.put("id", id);
        order.put("userId", userId);
        order.put("shopId", shop.getIntValue("id"));
        order.put("type", "consume");
        order.put("payChannel", "other");
        order.put("money", pay);
        order.put("state", 1);
        order.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.put("info", p.get("info"));
        order.put("list", lines);
        server.orders.add(order);
        return id;
    }

    /** An order line's price as the app counts it: the current price in the discounted group (typeId 0), else the price. */
    static String linePrice(JSONObject shop, JSONObject goods) {
        for (Object type : shop.getJSONArray("goodsTypes")) {
            if (((JSONObject) type).getIntValue("typeId") == 0 && ((JSONObject) type).getJSONArray("goods").contains(goods)) {
                return goods.getString("current_price");
            }
        }
        return goods.getString("price");
    }
}
