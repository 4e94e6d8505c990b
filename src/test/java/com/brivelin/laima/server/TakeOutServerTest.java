/*
 * Calls the server directly to check the take-out rules: a user's addresses and their single
 * default, the menu's opening and membership flags, delivery prices by distance, and paying from a
 * shop's stored-value card with stock, coupons and balance. addAddress and addresses wrap the two
 * address jobs. logInCardHolder gives a token for a user holding a card at shop 101, hours sets a
 * shop's opening window, and seedShop and records read back shop goods and stored orders.
 */
package com.brivelin.laima.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.TakeOutTestBase;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules the take-out and address jobs rest on: one default address, the menu, delivery prices, paying by card. */
public class TakeOutServerTest extends TakeOutTestBase {

    /**
     * name also ends the street text, so the address reads back as the street plus name, which
     * later asserts expect.
     */
    private static String addAddress(String verify, String name) throws Exception {
        return call("/laima/user/new/addUserAddress", "verify", verify, "name", name, "tel", "13912345678",
                "address", "科华北路" + name, "sex", "1", "lat", "30.64", "lng", "104.07").getString("data");
    }

    private static JSONArray addresses(String verify) throws Exception {
        return call("/app/user/new/getUserAddressList", "verify", verify).getJSONArray("data");
    }

    @Test
    public void aUserHasOneDefaultAddressListedFirst() throws Exception {
        String verify = register("13800008001", "secret1").getString("verify");
        // The first address added becomes the default and stays first, ahead of the two added
        // after it.
        addAddress(verify, "1号");
        addAddress(verify, "2号");
        addAddress(verify, "3号");
        JSONArray list = addresses(verify);
        assertEquals("科华北路1号", list.getJSONObject(0).getString("address"));
        assertEquals(1, list.getJSONObject(0).getIntValue("user_default"));
        String third = list.getJSONObject(2).getString("id");
        // Making the third address default moves it to the top and clears the flag on the other
        // two, so their flags sum to 0.
        assertEquals("设置成功", call("/laima/user/new/setDefaultUserAddress", "verify", verify, "addressId", third).getString("data"));
        list = addresses(verify);
        assertEquals(third, list.getJSONObject(0).getString("id"));
        assertEquals(0, list.getJSONObject(1).getIntValue("user_default") + list.getJSONObject(2).getIntValue("user_default"));
        // Deleting the default leaves two addresses, one of which is made default again and listed
        // first.
        call("/laima/user/new/deleteUserAddress", "verify", verify, "addressId", third);
        list = addresses(verify);
        assertEquals(2, list.size());
        assertEquals(1, list.getJSONObject(0).getIntValue("user_default"));
        // Another user can neither see nor change them.
        String other = register("13800008002", "secret1").getString("verify");
        assertEquals(0, addresses(other).size());
        JSONObject refused = call("/laima/user/new/deleteUserAddress", "verify", other, "addressId", list.getJSONObject(0).getString("id"));
        assertEquals(0, refused.getIntValue("state"));
        assertEquals("地址不存在", refused.getString("data"));
        // An unknown verify token answers state 2, not the state 0 of a refused job.
        assertEquals(2, call("/app/user/new/getUserAddressList", "verify", "unknown").getIntValue("state"));
    }

    @Test
    public void theMenuTellsOpeningHoursMembershipAndTheDiscountedGroup() throws Exception {
        // The card holder has a card at shop 101, so userRecharge is 1 for them and 0 for the
        // newly registered stranger.
        String member = logInCardHolder();
        String stranger = register("13800008003", "secret1").getString("verify");
        // Opening from 00:00 to 24:00 covers the whole day, so openStatus is 1 whenever the test
        // runs, while a 23:00 to 23:00 window reads closed.
        hours(101, "00:00", "24:00");
        JSONObject menu = call("/laima/user/new/getShopGoodsTypeList", "verify", member, "shopId", "101").getJSONObject("data");
        assertEquals(1, menu.getIntValue("openStatus"));
        assertEquals(1, menu.getIntValue("userRecharge"));
        assertEquals("30", menu.getString("firstPrice"));
        // The first group in retlist is the discounted one, with typeId 0 and a purchase_num of 1
        // on its first item.
        JSONObject discounted = menu.getJSONArray("retlist").getJSONObject(0);
        assertEquals(0, discounted.getIntValue("typeId"));
        assertEquals(1, discounted.getJSONArray("goodsList").getJSONObject(0).getIntValue("purchase_num"));
        hours(101, "23:00", "23:00");
        menu = call("/laima/user/new/getShopGoodsTypeList", "verify", stranger, "shopId", "101").getJSONObject("data");
        assertEquals(0, menu.getIntValue("openStatus"));
        assertEquals(0, menu.getIntValue("userRecharge"));
        assertEquals(0, call("/laima/user/new/getShopGoodsTypeList", "verify", stranger, "shopId", "999").getIntValue("state"));
    }

    @Test
    public void theDeliveryPriceDependsOnTheDistance() throws Exception {
        String verify = register("13800008004", "secret1").getString("verify");
        // 2999.5 still gets the near prices (start 30, freight 5) while 3000 gets the far ones (50
        // and 8), so exactly 3000 falls on the far side; 10000 is out of range.
        JSONObject near = call("/app/user/new/getDeliveryPrice", "verify", verify, "shopId", "101", "distince", "2999.5").getJSONObject("data");
        assertEquals("30", near.getString("firstPrice"));
        assertEquals("5", near.getString("freight"));
        assertEquals("100", near.getString("moneyOff"));
        assertEquals("1", near.getString("moneyOffOn"));
        JSONObject far = call("/app/user/new/getDeliveryPrice", "verify", verify, "shopId", "101", "distince", "3000").getJSONObject("data");
        assertEquals("50", far.getString("firstPrice"));
        assertEquals("8", far.getString("freight"));
        JSONObject out = call("/app/user/new/getDeliveryPrice", "verify", verify, "shopId", "101", "distince", "10000");
        assertEquals(0, out.getIntValue("state"));
        assertEquals("该地址超出配送范围", out.getString("data"));
    }

    @Test
    public void payingFromTheCardLowersItAndTheStockAndKeepsTheOrder() throws Exception {
        String verify = logInCardHolder();
        addAddress(verify, "9号");
        String addressId = addresses(verify).getJSONObject(0).getString("id");
        // Asking for 4 of item 1003 is refused for stock; paying for 2 then leaves left_num 1, so
        // the stock was 3.
        JSONObject tooMany = call("/app/user/payMoney", "verify", verify, "shopId", "101", "num", "152",
                "deliveryType", "2", "deliveryTime", "半小时内", "goods", "[{\"goodsId\":\"1003\",\"num\":4}]");
        assertEquals("鲜毛肚库存不足", tooMany.getString("data"));
        JSONObject paid = call("/app/user/payMoney", "verify", verify, "shopId", "101", "num", "81", "deliveryType", "1",
                "addressId", addressId, "deliverPrice", "5", "info", "少辣",
                "goods", "[{\"goodsId\":\"1003\",\"num\":2}]");
        assertEquals(1, paid.getIntValue("state"));
        // The last stored order is the one just paid: its id is the answer's data, and it has no
        // couponMoney key.
        List<JSONObject> orders = records("orders");
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals(paid.getString("data"), order.getString("id"));
        assertEquals(81, order.getDoubleValue("money"), 1e-9);
        assertEquals(2, order.getIntValue("orderType"));
        assertEquals("1", order.getString("deliveryType"));
        assertEquals("科华北路9号", order.getString("address"));
        assertEquals("少辣", order.getString("info"));
        assertEquals("鲜毛肚", order.getJSONArray("list").getJSONObject(0).getString("goodsName"));
        assertFalse("no coupon, no coupon line", order.containsKey("couponMoney"));
        // seedShop(101) reads the third goods type's first item, the one just ordered, and must
        // show the lowered stock.
        assertEquals(1, seedShop(101).getJSONArray("goodsTypes").getJSONObject(2).getJSONArray("goods").getJSONObject(0).getIntValue("left_num"));
        // 119 left. The 满减 coupon (20 off from 100) needs its threshold, lowers the price and is used once.
        assertEquals("消费总额要达到100元，才可使用本券！",
                call("/app/user/payMoney", "verify", verify, "shopId", "101", "couponId", "4907", "num", "90").getString("data"));
        assertEquals(1, call("/app/user/payMoney", "verify", verify, "shopId", "101", "couponId", "4907", "num", "120").getIntValue("state"));
        // Reuses the orders list read before this payment, so it relies on records giving a list
        // that grows with new orders; the last order carries couponMoney 20.
        assertEquals(20, orders.get(orders.size() - 1).getDoubleValue("couponMoney"), 1e-9);
        assertEquals("该优惠券不可用",
                call("/app/user/payMoney", "verify", verify, "shopId", "101", "couponId", "4907", "num", "120").getString("data"));
        // 19 left on the card: 20 is refused, 19 is paid.
        JSONObject refused = call("/app/user/payMoney", "verify", verify, "shopId", "101", "num", "20");
        assertEquals("店铺余额不足，请充值", refused.getString("data"));
        assertEquals(1, call("/app/user/payMoney", "verify", verify, "shopId", "101", "num", "19").getIntValue("state"));
        // No card at the shop, or someone else's address.
        String stranger = register("13800008005", "secret1").getString("verify");
        // A user without a card at shop 102 gets the same balance refusal, even for 1.
        assertEquals("店铺余额不足，请充值", call("/app/user/payMoney", "verify", stranger, "shopId", "102", "num", "1").getString("data"));
        // Address 12345 is not this user's, so a delivery order using it is refused as if no
        // address were chosen.
        assertEquals("请选择收货地址", call("/app/user/payMoney", "verify", verify, "shopId", "101", "num", "0", "deliveryType", "1",
                "addressId", "12345", "goods", "[{\"goodsId\":\"1004\",\"num\":1}]").getString("data"));
    }

    @Test
    public void aShopsFirstTakeOutOfTheDayGoesFreeOfDeliveryWhereItIsOffered() throws Exception {
        String verify = logInCardHolder();
        // buyGoods is 0 at shop 101 and 1 at shop 102, which offers the free delivery; after one
        // take-out order at 102 it drops to 0.
        assertEquals(0, call("/app/user/getShopDetailInfos", "verify", verify, "shopId", "101").getJSONObject("data").getIntValue("buyGoods"));
        assertEquals(1, call("/app/user/getShopDetailInfos", "verify", verify, "shopId", "102").getJSONObject("data").getIntValue("buyGoods"));
        call("/app/user/payMoney", "verify", verify, "shopId", "102", "num", "12", "deliveryType", "2", "deliveryTime", "半小时内",
                "goods", "[{\"goodsId\":\"1101\",\"num\":1}]");
        assertEquals(0, call("/app/user/getShopDetailInfos", "verify", verify, "shopId", "102").getJSONObject("data").getIntValue("buyGoods"));
    }
}
