/*
 * Checks the server's rules for friends and messages by calling it over HTTP as newly registered
 * users. It covers friend requests, searching users by phone, payment notices and order records,
 * comments and their likes, and scanned codes. Orders and cards are seeded by appending records to
 * the server's lists. The static ids map links each token from verify to its user id, so the tests
 * can pass ids as parameters and compare them in replies.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.ServerTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server's rules for friends and messages: requests, finding users, notices, orders, comments, codes. */
public class MessagesAreaTest extends ServerTestBase {

    /**
     * Filled only by verify and never cleared, so it keeps every token registered by any test in
     * this class.
     */
    private static final java.util.Map<String, Integer> ids = new java.util.HashMap<>();

    /** Registers a user and answers its session token. */
    private static String verify(String phone) throws Exception {
        JSONObject user = register(phone, "secret1");
        // Remembers the user's id under its token, so that id() can find it later.
        ids.put(user.getString("verify"), user.getIntValue("id"));
        return user.getString("verify");
    }

    /**
     * Reads the arguments as key and value pairs; an odd count throws
     * ArrayIndexOutOfBoundsException, and a key that is not a String throws ClassCastException.
     */
    private static JSONObject record(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static void comment(String verify, int activityId, String info) throws Exception {
        // Comments on the activity as a member.
        call("/app/comment/addComment", "verify", verify, "activityId", String.valueOf(activityId), "fromPersonType", "member",
                "info", info);
    }

    private static int id(String verify) {
        // A token that did not come from verify gives null, and unboxing it throws
        // NullPointerException.
        return ids.get(verify);
    }

    @Test
    public void aRequestWaitsForTheAskedUserThenBothAreFriendsAndARefusedOneIsGone() throws Exception {
        String a = verify("13900000001");
        String b = verify("13900000002");
        String c = verify("13900000003");
        call("/laima/user/sendFriendMessage", "verify", a, "toUserId", String.valueOf(id(b)), "info", "加个好友呗！");
        call("/laima/user/sendFriendMessage", "verify", c, "toUserId", String.valueOf(id(b)), "info", "加个好友呗！");

        // Requests come newest first, so a's, sent first, is at index 1 and c's at index 0; both
        // wait with state 0.
        JSONArray requests = call("/laima/user/getFriendMessageDtos", "verify", b, "pageNum", "1").getJSONArray("data");
        assertEquals(2, requests.size());
        assertEquals(0, requests.getJSONObject(1).getIntValue("state"));
        String first = requests.getJSONObject(1).getString("id");
        String second = requests.getJSONObject(0).getString("id");
        // Before accepting, b's friend list already holds one entry, the "新的朋友" row found at index
        // 0 below.
        assertEquals(1, call("/laima/user/getFriendList", "verify", b).getJSONArray("data").size());
        // Only the asked user may accept; a, who sent the request, is refused as if it did not
        // exist.
        assertEquals("好友请求不存在", call("/laima/user/agreeAddFriend", "verify", a, "messageId", first).getString("data"));

        assertEquals(1, call("/laima/user/agreeAddFriend", "verify", b, "messageId", first).getIntValue("state"));
        // Accepting the same request a second time is refused with state 0.
        assertEquals(0, call("/laima/user/agreeAddFriend", "verify", b, "messageId", first).getIntValue("state"));
        JSONArray ofA = call("/laima/user/getFriendList", "verify", a).getJSONArray("data");
        JSONArray ofB = call("/laima/user/getFriendList", "verify", b).getJSONArray("data");
        assertEquals("新的朋友", ofA.getJSONObject(0).getString("username"));
        // After one acceptance each side lists the other at index 1, after the "新的朋友" row.
        assertEquals(id(b), ofA.getJSONObject(1).getIntValue("id"));
        assertEquals(id(a), ofB.getJSONObject(1).getIntValue("id"));
        assertTrue(call("/laima/user/getSystemMessageList", "verify", a, "pageNum", "1").getJSONArray("data")
                .getJSONObject(0).getString("content").contains("好友"));

        // Refusing c's request removes it, leaving only a's accepted request, now with state 1.
        assertEquals(1, call("/laima/user/disAgreeAddFriend", "verify", b, "messageId", second).getIntValue("state"));
        requests = call("/laima/user/getFriendMessageDtos", "verify", b, "pageNum", "1").getJSONArray("data");
        assertEquals(1, requests.size());
        assertEquals(1, requests.getJSONObject(0).getIntValue("state"));
        assertEquals(2, call("/laima/user/getFriendList", "verify", "unknown").getIntValue("state"));
    }

    @Test
    public void usersAreFoundByPartOfTheirPhoneButNotOneselfAndNoMatchIsRefused() throws Exception {
        String a = verify("13700000001");
        verify("13700000002");
        // "137000" matches both users, but the searcher is left out, so only the other user is
        // found, and not as a friend.
        JSONArray found = call("/laima/user/findUsersByPhone", "verify", a, "phone", "137000").getJSONArray("data");
        assertEquals(1, found.size());
        assertEquals(false, found.getJSONObject(0).getBoolean("friend"));
        // The full own phone matches only oneself, which is excluded, so the search is refused
        // with a message; a blank phone is refused too.
        JSONObject none = call("/laima/user/findUsersByPhone", "verify", a, "phone", "13700000001");
        assertEquals(0, none.getIntValue("state"));
        assertEquals("没有找到该手机号的用户", none.getString("data"));
        assertEquals(0, call("/laima/user/findUsersByPhone", "verify", a, "phone", " ").getIntValue("state"));
    }

    @Test
    public void paymentNoticesArePaidOrdersNewestFirstAndRecordsFilterByType() throws Exception {
        String a = verify("13600000001");
        // Worked case: o1 is a paid pay order, o2 a paid recharge, o3 an unpaid pay. Only o1 and
        // o2 are listed, o2 first by createtime, with o2 named after shop 102. o1 has no remark
        // and is given "".
        server.orders.add(record("id", "o1", "userId", id(a), "shopId", 101, "type", "pay", "money", "30", "state", 1,
                "createtime", "2024-06-01 12:00:00", "payChannel", "other"));
        server.orders.add(record("id", "o2", "userId", id(a), "shopId", 102, "type", "recharge", "money", "200", "state", 1,
                "createtime", "2024-06-02 12:00:00", "payChannel", "weixin"));
        server.orders.add(record("id", "o3", "userId", id(a), "shopId", 101, "type", "pay", "money", "9", "state", 0,
                "createtime", "2024-06-03 12:00:00"));
        JSONArray all = call("/laima/user/getAllOrder", "verify", a, "pageNum", "1").getJSONArray("data");
        assertEquals(2, all.size());
        assertEquals("o2", all.getJSONObject(0).getString("orderId"));
        assertEquals("一杯茶饮", all.getJSONObject(0).getString("name"));
        assertEquals("", all.getJSONObject(1).getString("remark"));
        // Type consume keeps pay orders and type recharge keeps recharges; page 2 is empty, since
        // both orders fit on page 1.
        assertEquals("o1", call("/laima/user/getAllOrder", "verify", a, "pageNum", "1", "type", "consume")
                .getJSONArray("data").getJSONObject(0).getString("orderId"));
        assertEquals(1, call("/laima/user/getAllOrder", "verify", a, "pageNum", "1", "type", "recharge").getJSONArray("data").size());
        assertEquals(0, call("/laima/user/getAllOrder", "verify", a, "pageNum", "2").getJSONArray("data").size());
    }

    @Test
    public void commentsAndLikesReachTheUsersWhoCommentedOnTheActivity() throws Exception {
        String a = verify("13500000001");
        String b = verify("13500000002");
        comment(a, 201, "好吃");
        comment(b, 201, "同意");
        comment(b, 202, "别处");
        String mine = call("/app/comment/findCommentList", "verify", a, "activityId", "201", "pageNum", "1")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("commentId");
        // Two likes land on a's comment, one from b and one from a.
        call("/app/comment/praiseComment", "verify", b, "commentId", mine, "userType", "member");
        call("/app/comment/praiseComment", "verify", a, "commentId", mine, "userType", "member");

        // For a, only b's "同意" on activity 201 is listed: a's own comment and b's comment on
        // activity 202 are not, and toUserid holds b's id.
        JSONArray comments = call("/laima/comment/getShopCommentList", "verify", a, "pageNum", "1", "userType", "member")
                .getJSONArray("data");
        assertEquals(1, comments.size());
        assertEquals("同意", comments.getJSONObject(0).getString("info"));
        assertEquals("蜀香阁火锅", comments.getJSONObject(0).getString("shopName"));
        assertEquals(String.valueOf(id(b)), comments.getJSONObject(0).getString("toUserid"));
        // The two likes on a's comment yield one entry, and b, whose comments have no likes, gets
        // none.
        JSONArray likes = call("/laima/comment/getShopCommentListByPraise", "verify", a, "pageNum", "1").getJSONArray("data");
        assertEquals(1, likes.size());
        assertEquals("好吃", likes.getJSONObject(0).getString("info"));
        assertEquals(0, call("/laima/comment/getShopCommentListByPraise", "verify", b, "pageNum", "1").getJSONArray("data").size());
    }

    @Test
    public void aScannedCodeNamesAUserOrAShopWithTheCardBalanceAndOtherTextIsRefused() throws Exception {
        String a = verify("13400000001");
        String b = verify("13400000002");
        // Gives a a card at shop 101 holding 88.5, which scanning that shop's code must report as
        // shopMoney.
        server.cards.add(record("userId", id(a), "shopId", 101, "balance", 88.5));
        JSONObject user = call("/app/user/scanQRCode", "verify", a, "qrcode", MessagesArea.qrCode("user", id(b))).getJSONObject("data");
        assertEquals("user", user.getString("type"));
        assertEquals(id(b), user.getJSONObject("info").getIntValue("id"));
        JSONObject shop = call("/app/user/scanQRCode", "verify", a, "qrcode", MessagesArea.qrCode("shop", 101)).getJSONObject("data");
        assertEquals(88.5, shop.getJSONObject("info").getDoubleValue("shopMoney"), 0);
        // A shop code for an unknown id and text not made by qrCode are both refused with state 0.
        assertEquals(0, call("/app/user/scanQRCode", "verify", a, "qrcode", MessagesArea.qrCode("shop", 999)).getIntValue("state"));
        assertEquals(0, call("/app/user/scanQRCode", "verify", a, "qrcode", "http://example.com").getIntValue("state"));
    }
}
