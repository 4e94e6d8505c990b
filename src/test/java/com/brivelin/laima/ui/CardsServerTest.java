/*
 * Calls the test server directly, without screens, as the seeded user, to pin the rules the card
 * screens depend on. Covered are deleting member cards, exchanging points for coupons, paying with
 * coupons and keeping the balance to the cent, listing coupons, rating orders, and listing
 * points-card plans. The server is stopped and started before every test, and each test expects
 * the seeded state again. For example, card 102 is empty and deletable in every test, and shop
 * 101's points card holds its seeded points. Every call is made with the token from a login done
 * in that same setup.
 */
package com.brivelin.laima.ui;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.ServerTestBase;

import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server's rules under the card jobs (E1, E3, E4, G5), for the seed user of the README. */
public class CardsServerTest extends ServerTestBase {

    /**
     * Token of the seeded user, refreshed by each test's login.
     */
    private String verify;

    @Before
    public void freshServerAndLogin() throws Exception {
        stopServer();
        startServer();
        // Unlike register, login nests the token under "data".
        verify = login("13900000009", "laima123").getJSONObject("data").getString("verify");
    }

    /**
     * Puts the verify pair before the caller's name/value pairs. For example, as("/p", "shopId",
     * "101") calls call("/p", "verify", token, "shopId", "101").
     */
    private JSONObject as(String path, String... params) throws Exception {
        String[] all = new String[params.length + 2];
        all[0] = "verify";
        all[1] = verify;
        System.arraycopy(params, 0, all, 2, params.length);
        return call(path, all);
    }

    private JSONObject coupon(int id) throws Exception {
        // Looks only at the first page of coupons and returns null when the id is not on it.
        for (Object o : as("/app/user/getMyCoupons", "pageNum", "1").getJSONArray("data")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void aCardWithABalanceStaysAndAnEmptyOneIsDeleted() throws Exception {
        // Shop 101's card still has money, so deletion is refused with state 0 and a message in
        // "data". Shop 102's empty card is deleted with state 1.
        JSONObject refused = as("/laima/user/deleteMemeberCard", "shopId", "101");
        assertEquals(0, refused.getIntValue("state"));
        assertEquals("会员卡还有余额，不能删除", refused.getString("data"));
        assertEquals(1, as("/laima/user/deleteMemeberCard", "shopId", "102").getIntValue("state"));
        JSONArray cards = as("/laima/user/getMemberCardList").getJSONObject("data").getJSONArray("userShopMoneyList");
        assertEquals(1, cards.size());
        // One money card remains, at 101, still holding 120. Its points card is read through the
        // /app/ path and must not be touched by deleting the money card at 102.
        assertEquals(120, cards.getJSONObject(0).getIntValue("num"));
        assertEquals("the points card at 101 stays", 1,
                as("/app/user/getMemberCardList").getJSONObject("data").getJSONArray("userJihuankaList").size());
        // Deleting 102 a second time fails with state 0. A token the server does not know gets
        // state 2, which is distinct from a refused request.
        assertEquals(0, as("/laima/user/deleteMemeberCard", "shopId", "102").getIntValue("state"));
        assertEquals(2, call("/laima/user/getMemberCardList", "verify", "stale").getIntValue("state"));
    }

    @Test
    public void anExchangeNeedsThePointsSpendsThemAndWritesAGiftCouponWithItsCode() throws Exception {
        // Reward 4012 needs more points than the card holds and is refused. 4011 is allowed, and
        // afterwards the card shows 2 points. Against the 7 points the card screens show for this
        // seed, that is 5 spent (7 - 5 = 2). With 2 points left, neither 4011 again nor 4021 can
        // be exchanged.
        JSONObject refused = as("/app/user/convertGift", "couponId", "4012");
        assertEquals("集满10点才能兑换哦~~", refused.getString("data"));
        assertEquals(1, as("/app/user/convertGift", "couponId", "4011").getIntValue("state"));
        JSONObject card = as("/api/user/getUserJihuankaDetail", "shopId", "101").getJSONObject("data");
        assertEquals(2, card.getIntValue("collectCount"));
        assertEquals(0, as("/app/user/convertGift", "couponId", "4011").getIntValue("state"));
        assertEquals(0, as("/app/user/convertGift", "couponId", "4021").getIntValue("state"));

        // The seed holds five coupons (5001 to 5005), so the first coupon created in a test gets
        // id 5006. Here that coupon is the exchanged 20-yuan reward: type 2, an 8-character code,
        // valid and unused.
        JSONObject gift = coupon(5006);
        assertEquals(2, gift.getIntValue("type"));
        assertEquals("20", gift.getString("money"));
        assertEquals(8, gift.getString("convertNo").length());
        assertEquals(1, gift.getIntValue("state"));
        assertEquals(0, gift.getIntValue("useState"));
    }

    @Test
    public void aRedPacketShareAndAnExchangedCouponPayTheirOwnValueAndMoneyIsKeptToTheCent() throws Exception {
        // The share of red packet 501 becomes coupon 5006, and the exchange afterwards becomes
        // 5007. "data" holds the share's amount as text.
        String share = as("/app/user/fetchCoupon", "couponId", "501").getString("data");
        as("/app/user/convertGift", "couponId", "4011");
        JSONObject payInterface = as("/laima/user/openPayInterface", "shopId", "101").getJSONObject("data");
        // The 满减券, the share (5006) and the exchanged 现金券 (5007); the 礼品券 is exchanged by its code, not paid with.
        JSONArray usable = payInterface.getJSONArray("userCoupons");
        assertEquals(3, usable.size());
        // BigDecimal.equals also compares scale, so couponNum is set to two decimals to match the
        // share's text. Entry 2, the exchanged coupon, must start on today's date.
        assertEquals(new BigDecimal(share), usable.getJSONObject(1).getBigDecimal("couponNum").setScale(2));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), usable.getJSONObject(2).getString("startDate"));

        assertEquals(1, as("/app/user/payMoney", "shopId", "101", "couponId", "5006", "num", "83.6").getIntValue("state"));
        assertEquals(1, as("/app/user/payMoney", "shopId", "101", "couponId", "5007", "num", "30").getIntValue("state"));
        // 120 - (83.6 - share) - (30 - 20)
        BigDecimal left = new BigDecimal("26.40").add(new BigDecimal(share));
        assertEquals(left.stripTrailingZeros().toPlainString(), new BigDecimal(
                as("/laima/user/openPayInterface", "shopId", "101").getJSONObject("data").getString("money")).stripTrailingZeros().toPlainString());
    }

    @Test
    public void couponsShowTheirKindAndWhetherTheyWereUsedOrHaveExpired() throws Exception {
        // All five seeded coupons fit on page 1, and page 2 comes back empty rather than failing.
        assertEquals(5, as("/app/user/getMyCoupons", "pageNum", "1").getJSONArray("data").size());
        assertEquals(0, as("/app/user/getMyCoupons", "pageNum", "2").getJSONArray("data").size());
        // Coupon 5001 is a type 1 coupon with a threshold of 100 and shows the card balance of
        // 120. Coupon 5002 is used (useState 1), and 5004 is no longer valid (state 0). Coupon
        // 5003 is a type 3 gift carrying a goods name and a fixed code.
        JSONObject valid = coupon(5001);
        assertEquals(1, valid.getIntValue("type"));
        assertEquals("100", valid.getString("couponRequestNum"));
        assertEquals(120, valid.getIntValue("balance"));
        assertEquals(1, valid.getIntValue("state"));
        assertEquals(0, valid.getIntValue("useState"));
        assertEquals(1, coupon(5002).getIntValue("useState"));
        assertEquals(0, coupon(5004).getIntValue("state"));
        JSONObject gift = coupon(5003);
        assertEquals(3, gift.getIntValue("type"));
        assertEquals("酸梅汤一扎", gift.getString("goodsName"));
        assertEquals("LM8H2K5Q", gift.getString("convertNo"));
    }

    @Test
    public void anOrderIsRatedOnceAndOnlyByItsUser() throws Exception {
        // A rating of 0 is accepted. Any second rating of order 9001 is refused, even with a
        // different score.
        assertEquals(1, as("/laima/user/evaluateOrder", "orderId", "9001", "evaluateNum", "0").getIntValue("state"));
        assertEquals("该订单已打分", as("/laima/user/evaluateOrder", "orderId", "9001", "evaluateNum", "4").getString("data"));
        JSONObject other = register("13800000091", "other1");
        // Another user's request for the seed user's order gets the same "订单不存在" answer as an
        // order that does not exist.
        JSONObject foreign = call("/laima/user/evaluateOrder", "verify", other.getString("verify"), "orderId", "9001", "evaluateNum", "5");
        assertEquals("订单不存在", foreign.getString("data"));
    }

    @Test
    public void pointsCardsAreListedForEveryShopThatHasOne() throws Exception {
        // Two plans are listed, and the first requires 50 per point. Shop 102 has one plan of its
        // own. Asking 102's detail, where the user holds no card, answers with a message string in
        // "data" instead of an object.
        JSONArray plans = as("/laima/user/getJihuankaList", "pageNum", "1").getJSONArray("data");
        assertEquals(2, plans.size());
        assertEquals("消费每满50元", "50", plans.getJSONObject(0).getString("money"));
        assertEquals(1, as("/api/user/getJihuankaList", "shopId", "102", "pageNum", "1").getJSONArray("data").size());
        assertTrue(as("/api/user/getUserJihuankaDetail", "shopId", "102").getString("data").contains("还没有领取"));
    }
}
