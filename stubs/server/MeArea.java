/*
 * Part of the stand-in for the app's server (see AppServer): the me tab. A user's photo wall, the user's own QR text
 * (the text that MessagesArea.qrCode makes, which the scanner understands), the shops where the user paid (the user's
 * paid orders in the shared `orders`, recharges aside), feedback (kept in AppServer's `opinions` and printed on the
 * console for the people who read it), and the plain web pages that WebActivity opens.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class MeArea implements Area {

    /** The web pages under webapp/ that the app opens, by path: title and what the page is. */
    private static final Map<String, String[]> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("webapp/xieyi/index.html", new String[]{"关于来码", "来码：关注身边的店铺，领取优惠券和会员卡，充值、付款和外卖都在这里。"});
        PAGES.put("webapp/xieyi/about.html", new String[]{"来码使用协议", "使用来码即表示你同意本协议：账号仅限本人使用，充值余额仅在对应店铺消费。"});
        PAGES.put("webapp/shouchongtehui/index.html", new String[]{"首充特惠", "首次充值享优惠的商家列表。"});
        PAGES.put("webapp/ditu/ditu.html", new String[]{"我的生活", "身边店铺的地图。"});
        PAGES.put("webapp/dingyue/webapp/index.html", new String[]{"分类订阅", "订阅你关心的店铺分类。"});
        PAGES.put("webapp/jidianshuoming/index.html", new String[]{"集点说明", "每消费满集点门槛得一点，集满点数即可兑换奖励。"});
        PAGES.put("webapp/share/index.html", new String[]{"来码，任性一点", "你的好友邀请你加入来码。"});
    }

    /** The plain page of a path under webapp/, or null for a page this server does not have. */
    static String page(String path) {
        String[] page = PAGES.get(path);
        if (page == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h1>"
                + page[0] + "</h1><p>" + page[1] + "</p></body></html>";
    }

    @Override
    public Object route(AppServer server, String path, Map<String, String> p) {
        JSONObject user;
        switch (path) {
            case "user/getQRCode":
                return MessagesArea.qrCode("user", server.session(p).getIntValue("id"));
            case "user/addUserPic":
                user = server.session(p);
                JSONArray pictures = new JSONArray();
                for (int i = 1; i <= 4; i++) {
                    if (p.containsKey("userImg" + i)) {
                        pictures.add(p.get("userImg" + i));
                    }
                }
                if (pictures.isEmpty()) {
                    throw new AppServer.Reply(0, "请选择图片");
                }
                user.put("picList", pictures);
                return "保存成功";
            case "user/getConsumerShops":
                user = server.session(p);
                Set<Integer> shopIds = new LinkedHashSet<>();
                for (int i = server.orders.size() - 1; i >= 0; i--) {
                    JSONObject o = server.orders.get(i);
                    if (o.getIntValue("userId") == user.getIntValue("id") && o.getIntValue("state") == 1
                            && !"recharge".equals(o.getString("type"))) {
                        shopIds.add(o.getIntValue("shopId"));
                    }
                }
                JSONArray shops = new JSONArray();
                for (int id : shopIds) {
                    JSONObject shop = ShopArea.shop(server, String.valueOf(id));
                    JSONObject row = new JSONObject();
                    row.put("id", id);
                    row.put("shopName", shop.getString("name"));
                    row.put("shopIconUrl", shop.getString("shopIconUrl"));
                    shops.add(row);
                }
                return shops;
            case "shopmanager/opinion":
                user = server.session(p);
                String info = p.getOrDefault("info", "").trim();
                if (info.isEmpty()) {
                    throw new AppServer.Reply(0, "反馈内容不能为空");
                }
                JSONObject opinion = new JSONObject();
                opinion.put("userId", user.getIntValue("id"));
                opinion.put("userType", p.get("userType"));
                opinion.put("info", info);
                opinion.put("createtime", ShopArea.now());
                server.opinions.add(opinion);
                System.out.println("Feedback from " + user.getString("phoneNumber") + ": " + info);
                return "感谢您的反馈！";
            default:
                return null;
        }
    }
}
