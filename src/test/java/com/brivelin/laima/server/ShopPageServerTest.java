/*
 * Calls the server directly to check the shop page's rules: following a shop, liking an activity,
 * blank comments and remarks, friend requests and red packets. Each test registers its own phone
 * numbers. as sends a job under a user's verify token, and refused expects a state-0 answer with
 * an exact message.
 */
package com.brivelin.laima.server;

import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.ServerTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The server's rules behind the shop page's jobs: what it refuses, and what it counts once. */
public class ShopPageServerTest extends ServerTestBase {

    /**
     * Puts verify and the user's token ahead of the caller's pairs, shifted two places, in the one
     * key/value array that call takes.
     */
    private static JSONObject as(JSONObject user, String path, String... params) throws Exception {
        String[] all = new String[params.length + 2];
        all[0] = "verify";
        all[1] = user.getString("verify");
        System.arraycopy(params, 0, all, 2, params.length);
        return call(path, all);
    }

    private static void refused(String message, JSONObject answer) {
        // The whole answer is the failure message, so an unexpected success shows what came back.
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("state"));
        assertEquals(message, answer.getString("data"));
    }

    @Test
    public void aShopIsFollowedOnceAndUnfollowedOnlyWhenFollowed() throws Exception {
        JSONObject user = register("13700000001", "pw");
        assertEquals("关注成功", as(user, "/app/user/noticeShop", "shopId", "101").getString("data"));
        refused("已关注该店铺", as(user, "/app/user/noticeShop", "shopId", "101"));
        refused("店铺不存在", as(user, "/app/user/noticeShop", "shopId", "999"));
        as(user, "/app/user/cancelNoticeShop", "shopId", "101");
        // Cancel is refused once nothing is followed, and the follow list ends empty.
        refused("尚未关注该店铺", as(user, "/app/user/cancelNoticeShop", "shopId", "101"));
        assertEquals(0, as(user, "/laima/user/getMyNoticeShopList").getJSONArray("data").size());
    }

    @Test
    public void likesCountOncePerUserAndEmptyCommentsAndRemarksAreRefused() throws Exception {
        JSONObject user = register("13700000002", "pw");
        as(user, "/laima/shop/praiseActivty", "activityId", "202", "num", "3");
        refused("您已经点过赞了", as(user, "/laima/shop/praiseActivty", "activityId", "202", "num", "3"));
        // Both like calls send num 3, yet praiseNum is 3, so the refused repeat added nothing.
        assertEquals(3, as(user, "/laima/user/getActivityList", "shopId", "102", "pageNum", "1")
                .getJSONArray("data").getJSONObject(0).getIntValue("praiseNum"));
        // Two spaces count as empty.
        refused("评论内容不能为空", as(user, "/app/comment/addComment", "activityId", "202", "info", "  "));
        refused("备注不能为空", as(user, "/laima/user/addUserRemark", "remarkUserId", user.getString("id"), "info", ""));
    }

    @Test
    public void aFriendRequestWaitsAndIsNotSentTwiceNorToOneself() throws Exception {
        JSONObject a = register("13700000003", "pw");
        JSONObject b = register("13700000004", "pw");
        assertEquals("发送成功！", as(a, "/laima/user/sendFriendMessage", "toUserId", b.getString("id")).getString("data"));
        // The reverse request is refused while a's request waits, and b is not yet a friend.
        refused("已发送过好友请求，请等待对方同意", as(b, "/laima/user/sendFriendMessage", "toUserId", a.getString("id")));
        refused("不能添加自己为好友", as(a, "/laima/user/sendFriendMessage", "toUserId", a.getString("id")));
        assertEquals(false, as(a, "/laima/user/getUserDetail", "userId", b.getString("id")).getJSONObject("data").getBoolean("friend"));
    }

    @Test
    public void aRedPacketIsTakenOncePerUserUntilItRunsOut() throws Exception {
        double total = 0;
        for (int i = 0; i < 5; i++) {
            JSONObject user = register("1370000010" + i, "pw");
            // Each of five users takes one share, its amount returned as data. The shares must add
            // to 20.0, and a sixth user is then refused.
            total += Double.parseDouble(as(user, "/laima/user/fetchCoupon", "couponId", "501").getString("data"));
            if (i == 0) {
                refused("您已经领过这个红包了", as(user, "/laima/user/fetchCoupon", "couponId", "501"));
            }
        }
        assertEquals(20.0, total, 0.001);
        refused("红包已被领完", as(register("13700000110", "pw"), "/laima/user/fetchCoupon", "couponId", "501"));
    }
}
