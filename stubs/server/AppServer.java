/*
 * Stand-in for the app's server (NOTES decision 5): a small HTTP server holding its state in memory,
 * seeded from seed.json beside it. Every answer is {"state":1|0|2,"data":...}. The SMS gateway is not
 * rebuilt: codes are printed on the console and kept for lastSmsCode().
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {

    private static final List<String> PREFIXES = Arrays.asList("app", "laima", "api", "service");
    private static final String EXPIRED = "登录已过期，请重新登录";

    private final int port;
    private HttpServer http;
    final JSONObject seed;
    private final Random random = new Random();
    private final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, JSONObject> usersByPhone = new HashMap<>();
    private final Map<String, JSONObject> sessions = new HashMap<>();
    /*
     * What users did, shared by the areas (each record a JSONObject; the core fields are named here, an area may add its own):
     * cards: a member card, {userId, shopId, balance, points}; orders: a recharge, payment or take-out, {id, userId, shopId,
     * type, money, state (0 unpaid, 1 paid), createtime}; userCoupons: a coupon a user holds, {id, userId, shopId, couponId,
     * state}; follows: {userId, shopId}; friends: a request or friendship between two users, {id, userId (who asked),
     * friendId, state (0 waiting, 1 friends)}; comments: a comment on a shop's activity, {id, activityId, userId, userType ("member" or "boss"), info, createtime,
     * praises (the likes of the comment, each {userId, createtime})}.
     */
    final List<JSONObject> cards = new ArrayList<>();
    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> userCoupons = new ArrayList<>();
    final List<JSONObject> follows = new ArrayList<>();
    final List<JSONObject> friends = new ArrayList<>();
    final List<JSONObject> comments = new ArrayList<>();
    /** Feedback users sent (shopmanager/opinion): {userId, userType, info, createtime}. */
    final List<JSONObject> opinions = new ArrayList<>();
    /** The areas of the app beyond accounts, each answering its own paths (see Area). */
    private final List<Area> areas = Arrays.asList(
            new MessagesArea(),
            new CardsArea(),
            new ShopArea(),
            new UserArea(),
            new HomeArea(),
            new TakeOutArea(),
            new PayArea(),
            new MeArea());
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextUserId = 10001;

    /** A refusal (state 0) or an expired session (state 2), answered as the envelope. */
    static class Reply extends RuntimeException {
        final int state;

        Reply(int state, String message) {
            super(message);
            this.state = state;
        }
    }

    public AppServer(int port) {
        this.port = port;
        try (InputStream in = AppServer.class.getResourceAsStream("/server/seed.json")) {
            seed = JSON.parseObject(in, JSONObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The seed's users (with MD5 passwords, as the app sends them) and what they did.
        for (Object user : seed.getJSONArray("users") == null ? new JSONArray() : seed.getJSONArray("users")) {
            usersByPhone.put(((JSONObject) user).getString("phoneNumber"), (JSONObject) user);
        }
        String[] records = {"cards", "orders", "userCoupons", "follows", "friends"};
        List<List<JSONObject>> lists = Arrays.asList(cards, orders, userCoupons, follows, friends);
        for (int i = 0; i < records.length; i++) {
            for (Object record : seed.getJSONArray(records[i]) == null ? new JSONArray() : seed.getJSONArray(records[i])) {
                lists.get(i).add((JSONObject) record);
            }
        }
    }

    public int start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String lastSmsCode(String phoneNumber) {
        return smsCodes.get(phoneNumber);
    }

    /** The feedback users sent, oldest first, as the people who read it see it. */
    public synchronized List<JSONObject> opinions() {
        return new ArrayList<>(opinions);
    }

    /** Money kept to the cent. */
    static double cents(double money) {
        return Math.round(money * 100) / 100.0;
    }

    /** The user's member card at the shop, or null. */
    JSONObject card(int userId, int shopId) {
        for (JSONObject card : cards) {
            if (card.getIntValue("userId") == userId && card.getIntValue("shopId") == shopId) {
                return card;
            }
        }
        return null;
    }

    public static void main(String[] args) {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8077);
        System.out.println("AppServer listening on http://127.0.0.1:" + server.start());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String first = path.split("/")[0];
            if (PREFIXES.contains(first)) {
                path = path.substring(first.length()).replaceFirst("^/+", "");
            }
            byte[] body = readAll(ex.getRequestBody());
            byte[] out;
            String type = "application/json;charset=utf-8";
            synchronized (this) {
                byte[] file = path.startsWith("files/") ? file(path.substring(6)) : null;
                if (file != null) {
                    out = file;
                    type = URLConnection.guessContentTypeFromName(path);
                } else if (path.startsWith("webapp/")) {
                    String page = MeArea.page(path);
                    out = page == null ? null : page.getBytes(StandardCharsets.UTF_8);
                    type = "text/html;charset=utf-8";
                } else {
                    JSONObject answer = answer(path, params(ex.getRequestHeaders().getFirst("Content-Type"), body));
                    out = answer == null ? null : answer.toJSONString().getBytes(StandardCharsets.UTF_8);
                }
            }
            if (out == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private JSONObject answer(String path, Map<String, String> p) {
        JSONObject answer = new JSONObject();
        try {
            Object data = route(path, p);
            if (data == null) {
                return null;
            }
            answer.put("state", 1);
            answer.put("data", data);
        } catch (Reply r) {
            answer.put("state", r.state);
            answer.put("data", r.getMessage());
        }
        return answer;
    }

    /** Answers the data of a path, or null for a path this server does not know. */
    private Object route(String path, Map<String, String> p) {
        String phone = p.get("phoneNumber");
        JSONObject user;
        switch (path) {
            case "user/sendSms":
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return "验证码已发送";
            case "user/register":
                checkCode(p);
                if (usersByPhone.containsKey(phone)) {
                    throw new Reply(0, "该手机号已注册");
                }
                user = new JSONObject();
                int id = nextUserId++;
                user.put("id", id);
                user.put("userNumber", String.valueOf(60000000 + id));
                user.put("phoneNumber", phone);
                user.put("password", p.get("password"));
                user.put("userName", "");
                user.put("sex", -1);
                user.put("signature", "");
                user.put("userIconUrl", "");
                user.put("userBgUrl", "");
                user.put("homePage", "1");
                user.put("picList", new JSONArray());
                user.put("hxUserName", "lm" + id);
                user.put("hxPassword", UUID.randomUUID().toString().substring(0, 8));
                usersByPhone.put(phone, user);
                return loginData(user);
            case "user/login":
                user = usersByPhone.get(phone);
                if (user == null) {
                    throw new Reply(0, "该手机号未注册");
                }
                if (p.containsKey("checkNumber")) {
                    checkCode(p);
                } else if (!user.getString("password").equals(p.get("password"))) {
                    throw new Reply(0, "密码错误");
                }
                return loginData(user);
            case "user/findUserByPhone":
                JSONObject found = new JSONObject();
                found.put("state", usersByPhone.containsKey(phone) ? "1" : "0");
                return found;
            case "user/passwordReset":
                checkCode(p);
                user = usersByPhone.get(phone);
                if (user == null) {
                    throw new Reply(0, "该手机号未注册");
                }
                user.put("password", p.get("password"));
                return "密码修改成功";
            case "user/bindPhone":
                user = session(p);
                checkCode(p);
                JSONObject holder = usersByPhone.get(phone);
                if (holder != null && holder != user) {
                    throw new Reply(0, "该手机号已被其他账号绑定");
                }
                usersByPhone.remove(user.getString("phoneNumber"));
                user.put("phoneNumber", phone);
                usersByPhone.put(phone, user);
                if (p.containsKey("password")) {
                    user.put("password", p.get("password"));
                }
                return "绑定成功";
            case "user/editMyDetailInfo":
                user = session(p);
                String[][] fields = {{"name", "userName"}, {"signature", "signature"}, {"homePage", "homePage"},
                        {"noticecategory", "noticecategory"}, {"userIcon", "userIconUrl"}, {"backgroundIcon", "userBgUrl"}};
                for (String[] f : fields) {
                    if (p.containsKey(f[0])) {
                        user.put(f[1], p.get(f[0]));
                    }
                }
                if (p.containsKey("sex")) {
                    user.put("sex", Integer.parseInt(p.get("sex")));
                }
                return "修改成功";
            case "user/getAllCategory":
                session(p);
                return seed.getJSONArray("categories");
            default:
                for (Area area : areas) {
                    Object data = area.route(this, path, p);
                    if (data != null) {
                        return data;
                    }
                }
                return null;
        }
    }

    JSONObject session(Map<String, String> p) {
        JSONObject user = sessions.get(p.get("verify"));
        if (user == null) {
            throw new Reply(2, EXPIRED);
        }
        return user;
    }

    private void checkCode(Map<String, String> p) {
        String code = smsCodes.get(p.get("phoneNumber"));
        if (code == null || !code.equals(p.get("checkNumber"))) {
            throw new Reply(0, "验证码错误");
        }
    }

    /** Starts a fresh session for the user (ending its previous one) and answers its Login data. */
    private JSONObject loginData(JSONObject user) {
        sessions.remove(user.getString("verify"));
        String verify = UUID.randomUUID().toString().replace("-", "");
        user.put("verify", verify);
        sessions.put(verify, user);
        JSONObject data = (JSONObject) user.clone();
        data.remove("password");
        return data;
    }

    private Map<String, String> params(String contentType, byte[] body) throws IOException {
        Map<String, String> p = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (contentType != null && contentType.startsWith("multipart/") && boundary.find()) {
            String s = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary.group(1);
            int at = s.indexOf(delimiter);
            while (at >= 0 && !s.startsWith("--", at + delimiter.length())) {
                int start = at + delimiter.length() + 2;
                int end = s.indexOf("\r\n" + delimiter, start);
                int head = s.indexOf("\r\n\r\n", start);
                if (end < 0 || head < 0) {
                    break;
                }
                String headers = s.substring(start, head);
                byte[] content = s.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                p.put(name, fileName == null ? new String(content, StandardCharsets.UTF_8) : store(fileName, content));
                at = end + 2;
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return p;
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /** Keeps an uploaded file and answers the URL this server serves it under. */
    String store(String fileName, byte[] content) {
        int dot = fileName.lastIndexOf('.');
        String name = "f" + (files.size() + 1) + (dot >= 0 ? fileName.substring(dot) : "");
        files.put(name, content);
        return url("/files/" + name);
    }

    /** The address of a path on this server. */
    String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    /** An uploaded file, or a picture of the seed (files/ beside seed.json); null when there is neither. */
    private byte[] file(String name) throws IOException {
        if (files.containsKey(name)) {
            return files.get(name);
        }
        try (InputStream in = AppServer.class.getResourceAsStream("/server/files/" + name)) {
            return in == null ? null : readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
