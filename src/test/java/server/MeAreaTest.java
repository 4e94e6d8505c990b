/*
 * Checks the server's rules behind the me tab by calling it over HTTP, as registered users, after
 * seeding some records straight into server.orders. It covers the list of visited shops, feedback
 * and the photo wall, the QR text and the static web pages. Each check reads either the state and
 * data of a reply, the server's own stored lists, or a page fetched with HttpURLConnection.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.ServerTestBase;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server's rules for the me tab: visited shops, feedback, the photo wall, the QR text, the web pages. */
public class MeAreaTest extends ServerTestBase {

    /**
     * Builds an order record to append to server.orders directly; the id "m" plus the list's size
     * stays distinct as long as orders are only added, and money is always "10".
     */
    private static JSONObject order(int userId, int shopId, String type, int state) {
        JSONObject o = new JSONObject();
        o.put("id", "m" + server.orders.size());
        o.put("userId", userId);
        o.put("shopId", shopId);
        o.put("type", type);
        o.put("money", "10");
        o.put("state", state);
        return o;
    }

    @Test
    public void visitedShopsAreTheShopsWhereTheUserPaidNewestFirstOnceEach() throws Exception {
        JSONObject a = register("13300000001", "secret1");
        JSONObject b = register("13300000002", "secret2");
        // Worked case: newest first, a's orders run 102 unpaid pay, 102 paid recharge, 101 pay,
        // 103 takeout, 101 pay. The unpaid one and the recharge are dropped, and the repeat of 101
        // is dropped, leaving 101 then 103. b's order for 102 counts only for b.
        server.orders.add(order(a.getIntValue("id"), 101, "pay", 1));
        server.orders.add(order(a.getIntValue("id"), 103, "takeout", 1));
        server.orders.add(order(a.getIntValue("id"), 101, "pay", 1));
        server.orders.add(order(a.getIntValue("id"), 102, "recharge", 1));
        server.orders.add(order(a.getIntValue("id"), 102, "pay", 0));
        server.orders.add(order(b.getIntValue("id"), 102, "pay", 1));
        JSONArray shops = call("/laima/user/getConsumerShops", "verify", a.getString("verify")).getJSONArray("data");
        assertEquals(2, shops.size());
        assertEquals(101, shops.getJSONObject(0).getIntValue("id"));
        assertEquals(103, shops.getJSONObject(1).getIntValue("id"));
        // A user with no orders gets an empty list rather than a refusal.
        assertEquals(0, call("/laima/user/getConsumerShops", "verify", register("13300000003", "s").getString("verify"))
                .getJSONArray("data").size());
        // An unknown token gives state 2.
        assertEquals(2, call("/laima/user/getConsumerShops", "verify", "unknown").getIntValue("state"));
    }

    @Test
    public void feedbackIsKeptUnlessBlankAndThePhotoWallNeedsAPicture() throws Exception {
        JSONObject a = register("13300000011", "secret1");
        // Info of spaces only is refused with state 0, and nothing is stored.
        JSONObject blank = call("/laima/shopmanager/opinion", "verify", a.getString("verify"), "userType", "member", "info", "  ");
        assertEquals(0, blank.getIntValue("state"));
        assertEquals("反馈内容不能为空", blank.getString("data"));
        // The count of stored opinions is taken first, so the check holds whatever earlier tests
        // left.
        int before = server.opinions().size();
        assertEquals(1, call("/laima/shopmanager/opinion", "verify", a.getString("verify"), "userType", "member", "info", "好用")
                .getIntValue("state"));
        assertEquals(before + 1, server.opinions().size());
        assertEquals("好用", server.opinions().get(before).getString("info"));

        // Adding a photo with no picture is refused, and the user's picUrlList stays empty.
        JSONObject none = call("/app/user/addUserPic", "verify", a.getString("verify"));
        assertEquals("请选择图片", none.getString("data"));
        assertEquals(0, call("/app/user/getUserDetail", "verify", a.getString("verify"), "userId", a.getString("id"))
                .getJSONObject("data").getJSONArray("picUrlList").size());
    }

    @Test
    public void theQrTextIsTheUsersOwnAndThePagesArePlainHtml() throws Exception {
        JSONObject a = register("13300000021", "secret1");
        JSONObject b = register("13300000022", "secret2");
        // Each user's QR text equals MessagesArea.qrCode for their own id, so two users get
        // different texts.
        assertEquals(MessagesArea.qrCode("user", a.getIntValue("id")), call("/laima/user/getQRCode", "verify", a.getString("verify")).getString("data"));
        assertEquals(MessagesArea.qrCode("user", b.getIntValue("id")), call("/laima/user/getQRCode", "verify", b.getString("verify")).getString("data"));

        // Each page the app names, on its own placeholder host, as WebActivity asks this server for it.
        String[][] pages = {{"https://api.shop-service.example/laima/webapp/xieyi/index.html", "关于来码"},
                {"https://www.service-host.example/app/webapp/xieyi/about.html", "来码使用协议"},
                {"https://shop-api.example/laima/webapp/shouchongtehui/index.html", "首充特惠"},
                {"https://www.app-server.example/app/webapp/ditu/ditu.html", "我的生活"},
                {"https://www.app-server.example/app/webapp/dingyue/webapp/index.html?accountId=10001", "分类订阅"},
                {"https://www.api-host.example/app/webapp/jidianshuoming/index.html", "集点说明"},
                {"https://www.app-server.example/laima/webapp/share/index.html", "来码，任性一点"}};
        for (String[] page : pages) {
            URL url = new URL(page[0]);
            // Only the file part of each address, path and query, is appended to base; the host in
            // the listed address is ignored.
            HttpURLConnection c = (HttpURLConnection) new URL(base + url.getFile()).openConnection();
            assertTrue(c.getContentType().startsWith("text/html"));
            try (InputStream in = c.getInputStream()) {
                // The \A delimiter makes Scanner read the whole body as one token, which must
                // contain the page's title.
                assertTrue(page[1], new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>" + page[1] + "</title>"));
            }
        }
        // A page the server does not have answers 404.
        HttpURLConnection missing = (HttpURLConnection) new URL(base + "/app/webapp/nothing.html").openConnection();
        assertEquals(404, missing.getResponseCode());
    }
}
