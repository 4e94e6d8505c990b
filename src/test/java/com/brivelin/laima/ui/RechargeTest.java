/*
 * Robolectric tests of recharging a shop's member card, of the payment result screen, and of
 * claiming a points card. Each test makes a new user with newUser, whose verify token serve adds
 * to every direct server request. Screens open through EmptyActivity, or MainActivity with a
 * fragment posted by mainWith, and are driven with tap and confirm while await polls the main
 * looper. AuthTask and WXAPIFactory carry static state, paid and sent, that the tests set and read
 * and billingBackToUnpaid resets after each test. Orders are read from the server's own list by
 * reflection, and billingPaysLastOrder reports one paid as the billing service would.
 */
package com.brivelin.laima.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.brivelin.laima.R;
import com.brivelin.laima.ServerTestBase;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.JihuanKaList;
import com.brivelin.laima.model.PayInterface;
import com.brivelin.laima.model.ShopDetailInfos;
import com.brivelin.laima.ui.activity.DpFkDetailActivity;
import com.brivelin.laima.ui.activity.DpFkJdkDetailActivity;
import com.brivelin.laima.ui.activity.EmptyActivity;
import com.brivelin.laima.ui.activity.MainActivity;
import com.brivelin.laima.ui.fragment.FkwcNewFragment;
import com.brivelin.laima.ui.fragment.JdkDpDetailFragment;
import com.brivelin.laima.ui.fragment.MainFragment;
import com.brivelin.laima.ui.fragment.second.CzFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BillingService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** F1 recharge a member card, G4 the payment result, E2 claim a points card. */
public class RechargeTest extends ServerTestBase {

    /**
     * Counts the users made during the run, so each newUser gets a new phone number.
     */
    private static int phones = 0;
    /**
     * The current user's token, set by newUser and put before every request by serve.
     */
    private String verify;

    @After
    public void billingBackToUnpaid() {
        // Both fields are static, so without this reset a paid flag or a sent request would carry
        // into the next test.
        AuthTask.paid = false;
        WXAPIFactory.sent.clear();
    }

    /** A new user, logged in. */
    private JSONObject newUser() throws Exception {
        // The counter is padded to four digits, so the first call gives a number ending in 0001.
        JSONObject user = register("1371000" + String.format("%04d", ++phones), "secret6");
        verify = user.getString("verify");
        // The stored verify and user_id make the app's requests, and the orders filter, use this
        // user.
        MyPreferencesStorageModule.getInstance().put("verify", verify);
        MyPreferencesStorageModule.getInstance().put("user_id", user.getString("id"));
        return user;
    }

    /**
     * Prepends this test's verify, as PeopleTest's as does, but returns the whole answer.
     */
    private JSONObject serve(String path, String... params) throws Exception {
        String[] all = new String[params.length + 2];
        all[0] = "verify";
        all[1] = verify;
        System.arraycopy(params, 0, all, 2, params.length);
        return call(path, all);
    }

    private ShopDetailInfos shopDetail(int shopId) throws Exception {
        // The answer is written back to JSON text and bound to ShopDetailInfos.
        return JSON.parseObject(serve("/laima/user/getShopDetailInfos", "shopId", "" + shopId).toJSONString(), ShopDetailInfos.class);
    }

    /** CzFragment's arguments as its openers take them from the shop's page: its staff without the first. */
    private CzFragment czFragment(ShopDetailInfos info) {
        ShopDetailInfos.DataBean.ShopDetailDtoBean dto = info.getData().getShopDetailDto();
        // A copy, so removing the first entry leaves the bean's list as it was; remove(0) throws
        // on a shop whose list is empty.
        List<ShopDetailInfos.DataBean.CustomListBean> aa = new ArrayList<>(info.getData().getCustomList());
        aa.remove(0);
        return CzFragment.newInstance(dto.getShopIconUrl(), dto.getName(), dto.getAddress(), dto.getId(), aa,
                dto.getRechargeType(), info.getData().getDiscount());
    }

    /** GoToSettlement's 充值: EmptyActivity with CzFragment's arguments as extras. */
    private EmptyActivity openInEmptyActivity(int shopId) throws Exception {
        ShopDetailInfos info = shopDetail(shopId);
        ShopDetailInfos.DataBean.ShopDetailDtoBean dto = info.getData().getShopDetailDto();
        List<ShopDetailInfos.DataBean.CustomListBean> aa = new ArrayList<>(info.getData().getCustomList());
        aa.remove(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class);
        intent.putExtra("detailShoppicPath", dto.getShopIconUrl());
        intent.putExtra("name", dto.getName());
        intent.putExtra("address", dto.getAddress());
        intent.putExtra("shopid", dto.getId());
        // The cast selects the Serializable overload of putExtra; ArrayList is serializable, while
        // the List type alone matches no overload.
        intent.putExtra("aa", (Serializable) aa);
        intent.putExtra("RechargeType", dto.getRechargeType());
        intent.putExtra("Discount", info.getData().getDiscount());
        return Robolectric.buildActivity(EmptyActivity.class, intent).setup().get();
    }

    private static MainActivity mainWith(me.yokeyword.fragmentation.SupportFragment page) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new StartBrotherEvent(page));
        // Waits until the posted page is on top and its view exists, so callers may read its views
        // at once.
        await(() -> main.getTopFragment() == page && page.getView() != null);
        return main;
    }

    interface Condition {
        /**
         * holds may throw checked exceptions.
         */
        boolean holds() throws Exception;
    }

    private static void await(Condition condition) throws Exception {
        // The deadline is 15000 ms of real time; each round runs the main looper 20 ms forward,
        // checks, then sleeps 20 ms so other threads can answer, and an unmet condition fails the
        // test.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("waited in vain");
    }

    private static String text(View root, int id) {
        // Throws a cast or null error when id names no TextView under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String toastOf(View clicked) throws Exception {
        ShadowToast.reset();
        tap(clicked);
        return awaitToast(15000);
    }

    /** A user's tap: ButterKnife's debounce is released when the main looper idles. */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Confirms the recharge in CzFragment's dialog. */
    private static void confirm(View page) {
        tap(page.findViewById(R.id.bt_cz));
        // getLatestDialog takes the last dialog shown, so the bt_cz tap must have raised the
        // confirm dialog by the time it returns.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yhjlq_btn));
    }

    private List<JSONObject> orders(String type) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : serverOrders()) {
            JSONObject order = (JSONObject) o;
            // Only orders of the user stored in the preferences and of the given type are kept, in
            // the server's list order.
            if (order.getString("userId").equals(MyPreferencesStorageModule.getInstance().getString("user_id", ""))
                    && type.equals(order.getString("type"))) {
                list.add(order);
            }
        }
        return list;
    }

    private static List<?> serverOrders() {
        try {
            // The server keeps its orders in a private field named orders; reflection reads that
            // list object itself.
            Field f = server.getClass().getDeclaredField("orders");
            f.setAccessible(true);
            return (List<?>) f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The billing service reports the user's last order paid. */
    private void billingPaysLastOrder(String type) throws Exception {
        List<JSONObject> list = orders(type);
        // The newest order of that type is reported, and the report must answer success.
        assertEquals("success", BillingService.reportPaid(server, list.get(list.size() - 1).getString("out_trade_no")));
    }

    @Test
    public void f1RechargeFromTheSettlementPlansFromTheServerAndBothBillingWaysLeaveTheOrderUnpaid() throws Exception {
        newUser();
        EmptyActivity screen = openInEmptyActivity(101);
        // The first fragment of EmptyActivity holds the recharge page.
        final View page = screen.getSupportFragmentManager().getFragments().get(0).getView();
        final RecyclerView plans = page.findViewById(R.id.cz_recyclerview);
        // The server's two plans have arrived once the list has two rows.
        await(() -> plans.getChildCount() == 2);
        // A new user is offered the first-recharge plan too, and it starts out chosen.
        assertTrue(page.findViewById(R.id.tv_cz_scyrelayout).isShown());
        assertEquals("充100送50 享9.5折", text(page, R.id.tv_cz_scyl));
        assertEquals("首次充值专享", text(page, R.id.descsctv));
        assertEquals("充200送20 享9.5折", text(plans.getChildAt(0), R.id.tv_cz));
        assertEquals("充500送80 享9折", text(plans.getChildAt(1), R.id.tv_cz));

        // Chooses the 500 plan, then the zfb_layout payment way.
        tap(plans.getChildAt(1));
        tap(page.findViewById(R.id.zfb_layout));
        ShadowToast.reset();
        confirm(page);
        // AuthTask.paid is false here, so the payment fails, yet the order made for it stays on
        // the server with state 0.
        assertEquals("支付失败", awaitToast(15000));
        assertTrue(AuthTask.lastOrderInfo.contains("total_fee=\"500.0\""));
        assertEquals(1, orders("recharge").size());
        assertEquals(0, orders("recharge").get(0).getIntValue("state"));

        // This second confirm places a second order for the same plan, now through WXAPIFactory.
        tap(page.findViewById(R.id.wx_layout));
        confirm(page);
        await(() -> WXAPIFactory.sent.size() == 1);
        PayReq req = (PayReq) WXAPIFactory.sent.get(0);
        assertEquals("Sign=WXPay", req.packageValue);
        // The prepayId is "wx" followed by the second order's trade number, which the app also
        // stores under out_trade_no.
        assertEquals("wx" + orders("recharge").get(1).getString("out_trade_no"), req.prepayId);
        assertEquals(orders("recharge").get(1).getString("out_trade_no"), MyPreferencesStorageModule.getInstance().getString("out_trade_no", ""));
        assertTrue("the screen closes after the hand-off", screen.isFinishing());
        assertEquals(0, orders("recharge").get(1).getIntValue("state"));
        // Neither order was paid, so the shop still counts no recharge for this user.
        assertEquals(0, shopDetail(101).getData().getUserRecharge());
    }

    @Test
    public void f1AShopWithoutPlansAsksForAPlanAndOrdersNothing() throws Exception {
        newUser();
        // Shop 103 has no plans: the page says so when it opens, and a confirm with no plan orders
        // nothing and sends nothing.
        CzFragment cz = czFragment(shopDetail(103));
        ShadowToast.reset();
        mainWith(cz);
        assertEquals("暂时没有充值套餐呐！", awaitToast(15000));
        ShadowToast.reset();
        confirm(cz.getView());
        assertEquals("亲！要选择充值套餐呐！", awaitToast(15000));
        assertTrue(orders("recharge").isEmpty());
        assertTrue(WXAPIFactory.sent.isEmpty());
    }

    @Test
    public void f1AfterAPaidRechargeTheFirstPlanIsGoneTheCardIsCreditedAndAHigherDiscountAsksAgain() throws Exception {
        newUser();
        // Orders 500 with 80 on top at 9折 straight through the server, not through the screens.
        serve("/app/pay/generateOrderInfo", "orderChannel", "weixin", "shopId", "101", "payType", "payandback",
                "payDetail", "{\"g\":\"80\",\"p\":\"500\",\"k\":\"9\",\"desc\":\"\"}", "empAccount", "");
        billingPaysLastOrder("recharge");
        ShopDetailInfos info = shopDetail(101);
        // 580 = 500 + 80, and the card's discount becomes the plan's 9.
        assertEquals(580f, info.getData().getBalance(), 0);
        assertEquals(9f, info.getData().getDiscount(), 0);
        assertEquals(1, info.getData().getUserRecharge());
        // A second report of the paid order answers 订单已支付 instead of success.
        assertEquals("订单已支付", BillingService.reportPaid(server, orders("recharge").get(0).getString("out_trade_no")));
        // The first-recharge plan, 100 with 50, is refused once a recharge has been paid.
        assertEquals("没有这个充值套餐", serve("/app/pay/generateOrderInfo", "orderChannel", "weixin", "shopId", "101",
                "payType", "payandback", "payDetail", "{\"g\":\"50\",\"p\":\"100\",\"k\":\"9.5\",\"desc\":\"首次充值专享\"}").getString("data"));

        CzFragment cz = czFragment(info);
        mainWith(cz);
        final RecyclerView plans = cz.getView().findViewById(R.id.cz_recyclerview);
        await(() -> plans.getChildCount() == 2);
        assertFalse(cz.getView().findViewById(R.id.tv_cz_scyrelayout).isShown());
        // The first plan is chosen; its 9.5折 is above the card's 9折.
        confirm(cz.getView());
        // The chosen plan's 9.5 is above the card's 9.0, so an AlertDialog asks before ordering;
        // its positive button goes on with the recharge.
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您当前账户充值折扣为9.0折，本次充值后将以最新折扣计算，是否继续充值?",
                ((TextView) again.findViewById(android.R.id.message)).getText().toString());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> WXAPIFactory.sent.size() == 1);
        // Index 1, because index 0 is the 500 order paid above.
        assertEquals(200, orders("recharge").get(1).getIntValue("money"));
    }

    @Test
    public void g4AFirstRechargePaidThroughAlipayShowsTheResultTheFirstRechargeRankAndTheShopsWechat() throws Exception {
        // Another member recharged first.
        newUser();
        // An earlier user pays 200 with 20 through zhifubao, so the next user's first recharge is
        // the second at the shop.
        serve("/app/pay/generateOrderInfo", "orderChannel", "zhifubao", "shopId", "101", "payType", "payandback",
                "payDetail", "{\"g\":\"20\",\"p\":\"200\",\"k\":\"9.5\",\"desc\":\"\"}", "empAccount", "");
        billingPaysLastOrder("recharge");

        newUser();
        MyPreferencesStorageModule.getInstance().put("icon", "");
        CzFragment cz = czFragment(shopDetail(101));
        MainActivity main = mainWith(cz);
        final RecyclerView plans = cz.getView().findViewById(R.id.cz_recyclerview);
        await(() -> plans.getChildCount() == 2);
        tap(cz.getView().findViewById(R.id.zfb_layout));
        // Set only after the plans load, so AuthTask reports this payment as made.
        AuthTask.paid = true;
        ShadowToast.reset();
        confirm(cz.getView());
        // The result intent is awaited from main, and the success toast is checked with it.
        Intent result = awaitStarted(main, 15000);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The order is reported paid only after the app's success, and before the result screen
        // opens.
        billingPaysLastOrder("recharge");
        assertEquals(DpFkDetailActivity.class.getName(), result.getComponent().getClassName());
        // The out_trade_no extra is expected to hold 101, the shop's id.
        assertEquals("101", result.getStringExtra("out_trade_no"));
        assertEquals(1, result.getIntExtra("congzhi", 0));

        DpFkDetailActivity done = launch(result);
        final FkwcNewFragment page = (FkwcNewFragment) done.getTopFragment();
        // 100.0 is the first-recharge plan, which a new user has chosen from the start.
        assertEquals("100.0", text(page.getView(), R.id.money));
        // The popup is read from the fragment's private pop field by reflection.
        final PopupWindow popup = popup(page);
        await(() -> page.getView().findViewById(R.id.layout_weixin).isShown());
        await(() -> popup.isShowing());
        // text_num reads 2: this user's is the second first recharge at shop 101.
        assertEquals("2", ((TextView) popup.getContentView().findViewById(R.id.text_num)).getText().toString());
        // Tapping layout_bg dismisses the popup.
        tap(popup.getContentView().findViewById(R.id.layout_bg));
        assertFalse(popup.isShowing());

        tap(page.getView().findViewById(R.id.wechatadd));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the dialog copied the shop's id shuxiangge_hg to the clipboard and started an
        // activity of the com.tencent.mm package.
        ClipboardManager clip = (ClipboardManager) done.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("shuxiangge_hg", clip.getText().toString());
        assertEquals("com.tencent.mm", shadowOf(done).getNextStartedActivity().getComponent().getPackageName());

        tap(page.getView().findViewById(R.id.text_qr));
        idle();
        // text_qr sends a broadcast with this action, the first one recorded in the test, and
        // finishes the screen.
        assertEquals("com.example.fk.FINISH_RECEIVED_ACTION", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(done.isFinishing());
    }

    private static PopupWindow popup(FkwcNewFragment page) throws Exception {
        Field f = FkwcNewFragment.class.getDeclaredField("pop");
        f.setAccessible(true);
        return (PopupWindow) f.get(page);
    }

    @Test
    public void g4APaymentWithoutMembershipAndALaterRechargeShowNoFirstRechargePopup() throws Exception {
        newUser();
        // Two paid 100 recharges at shop 102, so paySucess reports times as 2.
        for (int i = 0; i < 2; i++) {
            serve("/app/pay/generateOrderInfo", "orderChannel", "weixin", "shopId", "102", "payType", "payandback",
                    "payDetail", "{\"g\":\"10\",\"p\":\"100\",\"k\":\"9.8\",\"desc\":\"\"}", "empAccount", "");
            billingPaysLastOrder("recharge");
        }
        assertEquals(2, serve("/laima/user/new/paySucess", "shopId", "102").getJSONObject("data").getIntValue("times"));
        // As DpFkDetailActivity opens it after a second recharge at the shop.
        DpFkDetailActivity recharge = launch(new Intent(RuntimeEnvironment.getApplication(), DpFkDetailActivity.class)
                .putExtra("out_trade_no", "102").putExtra("total_fee", "100").putExtra("congzhi", 1));
        final FkwcNewFragment page = (FkwcNewFragment) recharge.getTopFragment();
        await(() -> page.getView().findViewById(R.id.layout_weixin).isShown());
        // The popup is checked only after awaitAnswers, so a popup raised by a late answer would
        // be seen.
        awaitAnswers();
        assertFalse(popup(page).isShowing());

        // As FkMoreFragment opens the result of a payment from the balance.
        DpFkJdkDetailActivity paid = launch(new Intent(RuntimeEnvironment.getApplication(), DpFkJdkDetailActivity.class)
                .putExtra("dpshopid", "103").putExtra("out_trade_no", "9001").putExtra("total_fee", "36.5"));
        // The money shown is the total_fee extra as passed, 36.5.
        final FkwcNewFragment other = (FkwcNewFragment) paid.getTopFragment();
        assertEquals("36.5", text(other.getView(), R.id.money));
        await(() -> other.getView().findViewById(R.id.layout_weixin).isShown());
        assertFalse(popup(other).isShowing());
        // back_ibtn finishes the result screen.
        tap(other.getView().findViewById(R.id.back_ibtn));
        idle();
        assertTrue(paid.isFinishing());
    }

    @Test
    public void e2ClaimAPointsCardFromPayingTheShopAndASecondClaimIsRefused() throws Exception {
        newUser();
        // FkMoreFragment's 去领取: the shop's points card from openPayInterface, copied as it copies it.
        PayInterface.DataBean data = JSON.parseObject(serve("/app/user/openPayInterface", "shopId", "101").toJSONString(),
                PayInterface.class).getData();
        // jhkstate is 0 before the claim and 1 after it.
        assertEquals(0, data.getJhk().getJhkstate());
        JdkDpDetailFragment detail = JdkDpDetailFragment.newInstance(copy(data.getJhk()));
        MainActivity main = mainWith(detail);
        View page = detail.getView();
        assertEquals("消费每满50元集1点", text(page, R.id.money));
        assertEquals("50元", text(page, R.id.xfm));
        assertEquals("2030-12-31", text(page, R.id.jjsj));
        // rel2 holds one row per tier, each a group whose child 0 and child 1 are TextViews.
        ViewGroup tiers = page.findViewById(R.id.rel2);
        assertEquals(2, tiers.getChildCount());
        assertEquals("集满5点", ((TextView) ((ViewGroup) tiers.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("20元现金券", ((TextView) ((ViewGroup) tiers.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("兑换招牌毛肚一份", ((TextView) ((ViewGroup) tiers.getChildAt(1)).getChildAt(1)).getText().toString());

        assertEquals("领取成功！", toastOf(page.findViewById(R.id.btn_lqjdk)));
        // A successful claim leaves the detail page, with MainFragment on top again.
        await(() -> main.getTopFragment() instanceof MainFragment);
        assertEquals(1, serve("/app/user/openPayInterface", "shopId", "101").getJSONObject("data").getJSONObject("jhk").getIntValue("jhkstate"));
        assertEquals(1, serve("/laima/user/getMemberCardList").getJSONObject("data").getJSONArray("userJihuankaList").size());

        // A new copy of the same card, so the second claim takes the same path as the first.
        JdkDpDetailFragment again = JdkDpDetailFragment.newInstance(copy(data.getJhk()));
        mainWith(again);
        assertEquals("您已经领取过这张集点卡了", toastOf(again.getView().findViewById(R.id.btn_lqjdk)));
        // A refused claim keeps the page open.
        assertTrue(again.isAdded());
        // An unknown id gets an error text as data instead of a card.
        assertEquals("集点卡不存在", serve("/app/user/getUserJihuanka", "id", "999").getString("data"));
    }

    private static JihuanKaList.DataBean copy(PayInterface.DataBean.JhkBean jhk) {
        // Copies the pay interface's points card field by field into the member-card list's bean,
        // each tier included; a null tier list makes the loop throw.
        JihuanKaList.DataBean jdatb = new JihuanKaList.DataBean();
        jdatb.setShopIconUrl(jhk.getShopIconUrl());
        jdatb.setEndDate(jhk.getEndDate());
        jdatb.setId(jhk.getId());
        jdatb.setStartDate(jhk.getStartDate());
        jdatb.setState(jhk.getState());
        jdatb.setMoney(jhk.getMoney());
        List<JihuanKaList.DataBean.ListBean> list = new ArrayList<>();
        for (PayInterface.DataBean.JhkBean.ListBean tier : jhk.getList()) {
            JihuanKaList.DataBean.ListBean pdjl = new JihuanKaList.DataBean.ListBean();
            pdjl.setType(tier.getType());
            pdjl.setId(tier.getId());
            pdjl.setCount(tier.getCount());
            pdjl.setMoney(tier.getMoney());
            pdjl.setGoodsName(tier.getGoodsName());
            list.add(pdjl);
        }
        jdatb.setList(list);
        return jdatb;
    }
}
