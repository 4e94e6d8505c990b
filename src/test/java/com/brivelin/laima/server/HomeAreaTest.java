/*
 * Checks the home-area endpoints of the server replacement. Each test seeds records straight into
 * the server's in-memory lists through reflection, then calls the endpoints over HTTP as the app
 * would and reads the JSON state and data fields. Every test registers a different phone number,
 * so no two tests share a user on the server, which lives for the whole class.
 */
package com.brivelin.laima.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.ServerTestBase;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The home area's rules: what my shops, the shop lists, the records and a gift red packet answer. */
public class HomeAreaTest extends ServerTestBase {

    /** Adds a record to one of the server's shared lists, as another area of the server would. */
    @SuppressWarnings("unchecked")
    static JSONObject record(String list, Object... fields) throws Exception {
        // The named field must hold a List<JSONObject>. The record is added to that list in place,
        // so it stays visible to later calls and to later tests in this class.
        Field field = server.getClass().getDeclaredField(list);
        field.setAccessible(true);
        JSONObject record = new JSONObject();
        // The fields alternate name and value, and each name must be a String: ("userId", 5,
        // "shopId", 102) gives {userId:5, shopId:102}.
        for (int i = 0; i < fields.length; i += 2) {
            record.put((String) fields[i], fields[i + 1]);
        }
        ((List<JSONObject>) field.get(server)).add(record);
        return record;
    }

    @Test
    public void myShopsAreTheFollowedAndCardShopsWithBalancesAndTheShopsPaidLast() throws Exception {
        JSONObject user = register("13900000011", "pw");
        int id = user.getIntValue("id");
        String verify = user.getString("verify");
        // The seed here is one followed shop (102), one card at shop 101 holding 180.5, and two
        // pay orders: 9501 at shop 103 in state 1 and 9502 at shop 101 in state 0.
        record("follows", "userId", id, "shopId", 102);
        record("cards", "userId", id, "shopId", 101, "balance", "180.5", "points", 0);
        record("orders", "id", "9501", "userId", id, "shopId", 103, "type", "pay", "money", "30", "state", 1, "createtime", "t1");
        record("orders", "id", "9502", "userId", id, "shopId", 101, "type", "pay", "money", "40", "state", 0, "createtime", "t2");
        JSONObject data = call("/app/user/new/getMyShopList", "verify", verify).getJSONObject("data");
        JSONArray mine = data.getJSONArray("myShopList");
        // The two entries are the card shop first, with its card balance as money and notice 0,
        // then the followed shop with notice 1.
        assertEquals(2, mine.size());
        assertEquals("180.5", mine.getJSONObject(0).getString("money"));
        assertEquals(0, mine.getJSONObject(0).getIntValue("notice"));
        assertEquals(1, mine.getJSONObject(1).getIntValue("notice"));
        JSONArray recent = data.getJSONArray("recentlyConsumeShopList");
        // Of the two orders, only shop 103's shows up among the recent shops.
        assertEquals(1, recent.size());
        assertEquals(103, recent.getJSONObject(0).getIntValue("id"));
        // An unknown verify token answers state 2.
        assertEquals(2, call("/app/user/new/getMyShopList", "verify", "gone").getIntValue("state"));
    }

    @Test
    public void anOrdersDetailHasItsGoodsAndIsOnlyTheOwners() throws Exception {
        JSONObject user = register("13900000012", "pw");
        JSONObject other = register("13900000013", "pw");
        // The order keeps its goods as goodsId/num pairs. The detail fills each pair with the seed
        // goods' name and price, so goods 1003 comes back as 鲜毛肚 at 38.
        JSONArray goods = JSONArray.parseArray("[{\"goodsId\":1003,\"num\":2}]");
        record("orders", "id", "9602", "userId", user.getIntValue("id"), "shopId", 101, "type", "takeout", "money", "69", "state", 1,
                "createtime", "t2", "payChannel", "laimaye", "deliveryType", "1", "deliverPrice", "5", "goods", goods, "payType", "paybyself");
        JSONObject detail = call("/laima/user/new/getOrderDetail", "verify", user.getString("verify"), "orderId", "9602").getJSONObject("data");
        // shopTel is not in the order record, so it must come from seed shop 101.
        assertEquals("028-85561234", detail.getString("shopTel"));
        assertEquals("鲜毛肚", detail.getJSONArray("list").getJSONObject(0).getString("goodsName"));
        assertEquals("38", detail.getJSONArray("list").getJSONObject(0).getString("price"));
        // Another user asking for the same order id gets state 0 and the same message as for a
        // missing order.
        JSONObject refused = call("/laima/user/new/getOrderDetail", "verify", other.getString("verify"), "orderId", "9602");
        assertEquals(0, refused.getIntValue("state"));
        assertEquals("订单不存在", refused.getString("data"));
    }

    @Test
    public void shopsAreFoundByNameTypeAndCategory() throws Exception {
        JSONObject user = register("13900000014", "pw");
        String verify = user.getString("verify");
        // This result is read before the follow is added, so the follower count can be compared
        // afterwards.
        JSONObject before = call("/laima/user/getShopsByShopName", "verify", verify, "shopName", "茶饮").getJSONArray("data").getJSONObject(0);
        record("follows", "userId", user.getIntValue("id"), "shopId", 102);
        JSONArray byName = call("/laima/user/getShopsByShopName", "verify", verify, "shopName", "茶饮", "pageNum", "1").getJSONArray("data");
        assertEquals(1, byName.size());
        assertEquals(0, before.getIntValue("notice"));
        assertEquals(1, byName.getJSONObject(0).getIntValue("notice"));
        // Following shop 102 turns its notice to 1 and adds one to noticeUserCount.
        assertEquals(before.getIntValue("noticeUserCount") + 1, byName.getJSONObject(0).getIntValue("noticeUserCount"));
        // A name made only of a space is refused, with the message in data.
        assertEquals("请输入店铺名！", call("/laima/user/getShopsByShopName", "verify", verify, "shopName", " ").getString("data"));
        assertEquals(102, call("/laima/user/findShopsByType", "verify", verify, "type", "2", "pageNum", "1")
                .getJSONArray("data").getJSONObject(0).getIntValue("id"));
        // An unknown type, 9, answers state 0.
        assertEquals(0, call("/laima/user/findShopsByType", "verify", verify, "type", "9").getIntValue("state"));
        JSONArray food = call("/laima/user/getShopsByCategory", "verify", verify, "category", "美食", "pageNum", "1").getJSONArray("data");
        // The seed has two shops in 美食 and one in 洗衣.
        assertEquals(2, food.size());
        assertEquals(1, call("/laima/user/getShopsByCategory", "verify", verify, "category", "洗衣").getJSONArray("data").size());
    }

    @Test
    public void aFriendsRedPacketOpensOnce() throws Exception {
        JSONObject user = register("13900000015", "pw");
        String verify = user.getString("verify");
        // The gift list shows this coupon in state 1 with its giver, and it returns the giver as
        // name.
        record("userCoupons", "id", 7001, "userId", user.getIntValue("id"), "shopId", 101, "couponId", 301, "state", 1,
                "giver", "小王", "money", "20", "endDate", "2030-12-31");
        JSONArray gifts = call("/app/user/getRecCouponList", "verify", verify).getJSONArray("data");
        assertEquals("小王", gifts.getJSONObject(0).getString("name"));
        assertEquals(1, call("/app/user/openRecCoupon", "verify", verify, "userCouponId", "7001").getIntValue("state"));
        // A second open is refused with a message, and the opened packet has left the gift list.
        assertEquals("红包已经打开过了", call("/app/user/openRecCoupon", "verify", verify, "userCouponId", "7001").getString("data"));
        assertEquals(0, call("/app/user/getRecCouponList", "verify", verify).getJSONArray("data").size());
    }

    @Test
    public void theDiscoveryFeedIsEveryShopsActivitiesNewestFirstOrOfOneType() throws Exception {
        String verify = register("13900000016", "pw").getString("verify");
        JSONArray feed = call("/laima/user/getActivityList", "verify", verify, "pageNum", "1").getJSONArray("data");
        // Without a type, the feed comes newest first, so activity 202 is ahead of 201.
        assertEquals(202, feed.getJSONObject(0).getIntValue("id"));
        assertEquals(201, feed.getJSONObject(1).getIntValue("id"));
        JSONArray food = call("/laima/user/getActivityList", "verify", verify, "pageNum", "1", "activityType", "美食").getJSONArray("data");
        assertEquals(1, food.size());
        assertEquals("蜀香阁火锅", food.getJSONObject(0).getString("shopName"));
        // shopId narrows the feed to one shop's activities, and shop 102 has one.
        assertEquals(1, call("/laima/user/getActivityList", "verify", verify, "shopId", "102").getJSONArray("data").size());
    }
}
