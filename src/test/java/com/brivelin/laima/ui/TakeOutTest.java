/*
 * Tests the take-out ordering flow, the settlement screen and the order note under Robolectric,
 * against a server restarted before each test. Before every test the card holder logs in and keeps
 * the verify token, and shop 101 is given hours of 00:00 to 24:00. The H1 tests build the take-out
 * fragment from the server's shop detail, post it through EventBus onto MainActivity, and tap
 * goods rows. The H2 and H3 tests start GoToSettlement directly with a fixed cart. They drive it
 * through clicks and through results handed back with receiveResult, then check the server's
 * stored orders and card balance.
 */
package com.brivelin.laima.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.TakeOutTestBase;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.AddressBean;
import com.brivelin.laima.model.ShopDetailInfos;
import com.brivelin.laima.model.ShopGoodsBean;
import com.brivelin.laima.ui.activity.DpFkDetailActivity;
import com.brivelin.laima.ui.activity.DyjActivity;
import com.brivelin.laima.ui.activity.EmptyActivity;
import com.brivelin.laima.ui.activity.GLAddress;
import com.brivelin.laima.ui.activity.GoToSettlement;
import com.brivelin.laima.ui.activity.MainActivity;
import com.brivelin.laima.ui.activity.OrderNoteActivity;
import com.brivelin.laima.ui.activity.ResetPasswordActivity;
import com.brivelin.laima.ui.fragment.second.TakeOutTestFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.alipay.sdk.app.AuthTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H1 order take-out (TakeOutTestFragment, as the shop page's 外送 opens it), H2 settle the order (GoToSettlement) and
 * H3 its note (OrderNoteActivity).
 */
@Config(qualifiers = "w360dp-h1600dp")
public class TakeOutTest extends TakeOutTestBase {

    /**
     * Session token from logInCardHolder, sent with every direct server call these tests make.
     */
    private String verify;
    /**
     * Kept so the H1 recreation test can recreate the activity that holds the take-out page.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void freshServerAndTheCardHolder() throws Exception {
        // Restarting the server before each test gives every test the same orders, cards and
        // addresses to start from, whatever earlier tests paid or saved.
        stopServer();
        startServer();
        verify = logInCardHolder();
        // Opening all day keeps the take-out tests independent of the hour they run;
        // h1AClosedShopTakesNoOrder overrides this with its own hours.
        hours(101, "00:00", "24:00");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Resets toasts first so the text returned is the one this click raised, then idles and waits
     * for it through awaitToast.
     */
    private static String toastAfter(View view) throws Exception {
        ShadowToast.reset();
        view.performClick();
        idle();
        return awaitToast(15000);
    }

    // ---- H1 -------------------------------------------------------------------------------------------------

    /** Opens the take-out as DpHomePageFragment's 外送 does, with the shop's detail from the server. */
    private TakeOutTestFragment openTakeOut(String lat) throws Exception {
        // MainActivity is set up before the event is posted, so there is an activity on screen to
        // show the page.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShopDetailInfos info = call("/app/user/getShopDetailInfos", "verify", verify, "shopId", "101").toJavaObject(ShopDetailInfos.class);
        ShopDetailInfos.DataBean.ShopDetailDtoBean shop = info.getData().getShopDetailDto();
        // The lat argument replaces the server's latitude, which is handed on to the settlement.
        // An empty string lets a test check a shop without coordinates.
        shop.setLat(lat);
        final TakeOutTestFragment page = TakeOutTestFragment.newInstance(shop.getApprove(), 101, shop.getShopIconUrl(), shop.getName(),
                shop, info.getData().getBuyGoods(), shop.getDescription(), info.getData().getOpenStatus());
        EventBus.getDefault().post(new StartBrotherEvent(page));
        // Five goods rows are laid out once the list has loaded. The tall screen set in @Config
        // lets the RecyclerView lay out all five at once, which goods() relies on.
        await("the goods", () -> page.getView() != null && ((RecyclerView) page.getView().findViewById(R.id.rec_goods)).getChildCount() == 5);
        return page;
    }

    /**
     * Searches only the rows the RecyclerView has laid out, matching goods_name exactly. A missing
     * name fails the test with AssertionError.
     */
    private static View goods(TakeOutTestFragment page, String name) {
        RecyclerView list = page.getView().findViewById(R.id.rec_goods);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.goods_name).equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no goods " + name);
    }

    /**
     * Each click is followed by idle so the next click sees the updated count and cart.
     */
    private static void tap(TakeOutTestFragment page, String name, int button, int times) {
        for (int i = 0; i < times; i++) {
            goods(page, name).findViewById(button).performClick();
            idle();
        }
    }

    private static String settleText(TakeOutTestFragment page) {
        return text(page.getView(), R.id.text_goto_jiesuan);
    }

    @Test
    public void h1GoodsGoIntoTheCartUntilTheMinimumAndSettlingOpensTheSettlement() throws Exception {
        TakeOutTestFragment page = openTakeOut("30.630610");
        assertEquals("蜀香阁火锅", text(page.getView(), R.id.text_shop_name));
        assertEquals(3, ((RecyclerView) page.getView().findViewById(R.id.rec_type)).getChildCount());
        // The shop's minimum order is 30. With an empty cart the button shows the full 30 short;
        // after 特价鲜毛肚 at 19 the shortfall is 30 - 19 = 11.
        assertEquals("差￥30.00起送", settleText(page));
        assertEquals("购物车暂无选中商品", toastAfter(page.getView().findViewById(R.id.image_gouwuche)));
        tap(page, "特价鲜毛肚", R.id.groupbutton, 1);
        assertEquals("差￥11.00起送", settleText(page));
        // Plus twice, minus once and plus once leaves two 鲜毛肚. That brings the cart to 95, past
        // the minimum, so the button turns to 去结算.
        tap(page, "鲜毛肚", R.id.image_jia, 2);
        tap(page, "鲜毛肚", R.id.image_jian, 1);
        tap(page, "鲜毛肚", R.id.image_jia, 1);
        assertEquals("去结算", settleText(page));
        // 19 and two at 38: the price the settlement is handed.
        assertEquals("￥95.00", text(page.getView(), R.id.paymony));
        page.getView().findViewById(R.id.text_goto_jiesuan).performClick();
        // The settlement gets the shop id, the latitude passed to openTakeOut, and the cart as a
        // serializable list. Each line in the list carries its unit price and its count (need),
        // with 1005 first as it was added first.
        Intent settle = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(GoToSettlement.class.getName(), settle.getComponent().getClassName());
        assertEquals("101", settle.getStringExtra("shopId"));
        assertEquals("30.630610", settle.getStringExtra("lat"));
        @SuppressWarnings("unchecked")
        List<ShopGoodsBean.DataBean> cart = (List<ShopGoodsBean.DataBean>) settle.getSerializableExtra("gotolist");
        assertEquals(2, cart.size());
        assertEquals(1005, cart.get(0).getGoodsId());
        assertEquals(19, cart.get(0).getPrice(), 1e-9);
        assertEquals(2, cart.get(1).getNeed());
        assertEquals(38, cart.get(1).getPrice(), 1e-9);

        // Recreated by the system, the page still knows its shop when the user settles.
        main.recreate();
        // After recreation the page is looked up again on the recreated activity and its goods are
        // awaited anew, since the old fragment is gone.
        final TakeOutTestFragment again = awaitTop(main.get(), TakeOutTestFragment.class);
        await("the goods again", () -> again.getView() != null && ((RecyclerView) again.getView().findViewById(R.id.rec_goods)).getChildCount() == 5);
        tap(again, "鲜毛肚", R.id.image_jia, 1);
        again.getView().findViewById(R.id.text_goto_jiesuan).performClick();
        settle = shadowOf(again.getActivity()).getNextStartedActivity();
        assertEquals("101", settle.getStringExtra("shopId"));
        assertEquals("30.630610", settle.getStringExtra("lat"));
    }

    @Test
    public void h1StockAndPurchaseLimitsAndAShopWithoutCoordinates() throws Exception {
        TakeOutTestFragment page = openTakeOut("");
        // Three adds fill 鲜毛肚's stock, so the fourth tap is refused with the stock toast.
        tap(page, "鲜毛肚", R.id.image_jia, 3);
        assertEquals("已达库存上限", toastAfter(goods(page, "鲜毛肚").findViewById(R.id.image_jia)));
        // Five 嫩牛肉 reach its purchase limit. The sixth add is tried from the cart popup's own plus
        // button rather than the goods row.
        tap(page, "嫩牛肉", R.id.image_jia, 5);
        page.getView().findViewById(R.id.image_gouwuche).performClick();
        idle();
        PopupWindow cart = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView lines = cart.getContentView().findViewById(R.id.recyc_layout);
        await("the cart's lines", () -> lines.getChildCount() == 2);
        // The test does not fix the order of the popup's lines, so the 嫩牛肉 line is picked by name.
        View beef = text(lines.getChildAt(0), R.id.goods_name).equals("嫩牛肉") ? lines.getChildAt(0) : lines.getChildAt(1);
        assertEquals("已达限购上限", toastAfter(beef.findViewById(R.id.image_jia)));
        cart.dismiss();
        // Settling is refused at the end because openTakeOut was given an empty latitude.
        assertEquals("请联系商家完善店铺经纬度信息。", toastAfter(page.getView().findViewById(R.id.text_goto_jiesuan)));
    }

    @Test
    public void h1AClosedShopTakesNoOrder() throws Exception {
        // Opening and closing at the same 03:00 gives the shop no open hours, so the page is
        // expected to be closed whenever the test runs.
        hours(101, "03:00", "03:00");
        TakeOutTestFragment page = openTakeOut("30.630610");
        assertEquals("店铺休息中", settleText(page));
        assertEquals("休息中  营业时间：03:00～03:00", text(page.getView(), R.id.text_shop_address));
        assertEquals("该店铺不在营业时间内！", toastAfter(goods(page, "特价鲜毛肚").findViewById(R.id.groupbutton)));
        // Adding goods while the shop is closed is ignored, and the row's count stays at 0.
        tap(page, "鲜毛肚", R.id.image_jia, 1);
        assertEquals("0", text(goods(page, "鲜毛肚"), R.id.text_buynum));
    }

    // ---- H2 -------------------------------------------------------------------------------------------------

    private static ShopGoodsBean.DataBean line(int id, String name, double price, int need) {
        // Builds one cart line as the take-out hands it over: price is per item and need is the
        // count.
        ShopGoodsBean.DataBean line = new ShopGoodsBean.DataBean();
        line.setGoodsId(id);
        line.setGoodsName(name);
        line.setPrice(price);
        line.setNeed(need);
        return line;
    }

    private void addAddress(String name, String lat, String lng) throws Exception {
        // Saves an address for the card holder on the server. Its text is 科华北路 followed by the
        // name, which is what the settlement and the stored order show.
        call("/laima/user/new/addUserAddress", "verify", verify, "name", name, "tel", "13912345678",
                "address", "科华北路" + name, "sex", "1", "lat", lat, "lng", lng);
    }

    /** Opens the settlement as the take-out's 去结算 does: 特价鲜毛肚 19 and two 鲜毛肚 38 (95). */
    private static GoToSettlement settle() throws Exception {
        List<ShopGoodsBean.DataBean> cart = new ArrayList<>();
        cart.add(line(1005, "特价鲜毛肚", 19, 1));
        cart.add(line(1003, "鲜毛肚", 38, 2));
        return settle(cart);
    }

    private static GoToSettlement settle(List<ShopGoodsBean.DataBean> cart) throws Exception {
        // Carries the same extras the take-out passes, with shop 101's coordinates and buygoods 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoToSettlement.class)
                .putExtra("gotolist", (Serializable) cart).putExtra("shopId", "101")
                .putExtra("lat", "30.630610").putExtra("lng", "104.081950").putExtra("buygoods", "0");
        final GoToSettlement screen = Robolectric.buildActivity(GoToSettlement.class, intent).setup().get();
        // Paying reads the card's balance, which comes with the screen's own request.
        await("the card's balance", () -> text(screen.getWindow().getDecorView(), R.id.text_yue).length() > "余额:".length());
        return screen;
    }

    /** The screen the settlement opened for a result (taken off the list of started screens too). */
    private static ShadowActivity.IntentForResult openedForResult(GoToSettlement screen) {
        shadowOf(screen).getNextStartedActivity();
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    private static JSONObject lastOrder() throws Exception {
        // The last entry of the server's orders records is taken as the order just placed; with no
        // orders the index is -1 and the call throws.
        List<JSONObject> orders = records("orders");
        return orders.get(orders.size() - 1);
    }

    private static double balance() throws Exception {
        for (JSONObject card : records("cards")) {
            // Matches the card on both userId 9007 and shopId 101. Finding no match fails the test
            // rather than reading the balance as zero.
            if (card.getIntValue("userId") == 9007 && card.getIntValue("shopId") == 101) {
                return card.getDoubleValue("balance");
            }
        }
        throw new AssertionError("no card");
    }

    @Test
    public void h2TheDefaultAddressDeliveryPriceAndPayingFromTheCard() throws Exception {
        addAddress("1号", "30.640600", "104.082000");
        final GoToSettlement screen = settle();
        // Delivery to 1号 costs 5.0, so the total is 95 + 5 = 100. Paying from the card leaves 200
        // - 100 = 100 on it.
        await("the delivery price", () -> text(screen.getWindow().getDecorView(), R.id.text_moneyoff).equals("5.0元"));
        assertEquals("科华北路1号", text(screen.getWindow().getDecorView(), R.id.text_address));
        assertEquals("余额:200.0", text(screen.getWindow().getDecorView(), R.id.text_yue));
        assertEquals("￥100.00", text(screen.getWindow().getDecorView(), R.id.paymony));
        click(screen, R.id.text_zhifu);
        Intent result = awaitStarted(screen, 15000);
        assertEquals(DpFkDetailActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("101", result.getStringExtra("out_trade_no"));
        assertEquals("100.0", result.getStringExtra("total_fee"));
        assertEquals(100, balance(), 1e-9);
        JSONObject order = lastOrder();
        assertEquals("科华北路1号", order.getString("address"));
        assertEquals("5.0", order.getString("deliverPrice"));
        // The second line of the stored order is 鲜毛肚 with count 2, in the cart's order.
        assertEquals(2, order.getJSONArray("list").getJSONObject(1).getIntValue("num"));
    }

    @Test
    public void h2AnotherAddressChosenAndOneOutOfRange() throws Exception {
        addAddress("远", "30.800000", "104.081950");
        addAddress("近", "30.640600", "104.082000");
        final GoToSettlement screen = settle();
        // The settlement opens on 远, which is out of range, so the toast shows on load and paying
        // is refused with the same text.
        assertEquals("该地址超出配送范围", awaitToast(15000));
        assertEquals("该地址超出配送范围", toastAfter(screen.findViewById(R.id.text_zhifu)));
        click(screen, R.id.layout_choose_address);
        ShadowActivity.IntentForResult choose = openedForResult(screen);
        assertEquals(GLAddress.class.getName(), choose.intent.getComponent().getClassName());
        assertEquals("ChooseAddress", choose.intent.getStringExtra("type"));
        // The second entry of the server's list is handed back under key, as the address chooser
        // returns it. The test then expects 近 on screen with a 5.0 delivery price.
        JSONObject near = call("/app/user/new/getUserAddressList", "verify", verify).getJSONArray("data").getJSONObject(1);
        shadowOf(screen).receiveResult(choose.intent, Activity.RESULT_OK,
                new Intent().putExtra("key", near.toJavaObject(AddressBean.DataBean.class)));
        await("the delivery price", () -> text(screen.getWindow().getDecorView(), R.id.text_moneyoff).equals("5.0元"));
        assertEquals("科华北路近", text(screen.getWindow().getDecorView(), R.id.text_address));
        // An address without coordinates has no route.
        AddressBean.DataBean nowhere = near.toJavaObject(AddressBean.DataBean.class);
        // Coordinates of 0 and 0 are expected to be refused with the invalid-address toast.
        nowhere.setLat("0");
        nowhere.setLng("0");
        click(screen, R.id.layout_choose_address);
        ShadowToast.reset();
        shadowOf(screen).receiveResult(openedForResult(screen).intent, Activity.RESULT_OK, new Intent().putExtra("key", nowhere));
        assertEquals("该地址为无效地址\n请选择一个有效地址", awaitToast(15000));
        // The earlier choose intent is reused to hand 近 back again, so the settlement has a valid
        // route before paying.
        shadowOf(screen).receiveResult(choose.intent, Activity.RESULT_OK,
                new Intent().putExtra("key", near.toJavaObject(AddressBean.DataBean.class)));
        await("the route", () -> text(screen.getWindow().getDecorView(), R.id.text_moneyoff).equals("5.0元"));
        click(screen, R.id.text_zhifu);
        assertEquals(DpFkDetailActivity.class.getName(), awaitStarted(screen, 15000).getComponent().getClassName());
    }

    @Test
    public void h2BelowTheAddressesMinimumTheUserIsSentBackToShop() throws Exception {
        // 30.660000 is 0.0294 degrees, about 3.3 km, north of the shop's 30.630610. That is far
        // enough for a minimum that one 牛油红锅 at 48 does not reach.
        addAddress("远一点", "30.660000", "104.081950");
        List<ShopGoodsBean.DataBean> cart = new ArrayList<>();
        cart.add(line(1001, "牛油红锅", 48, 1));
        final GoToSettlement screen = settle(cart);
        await("the minimum of 3 km and more", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog back = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("购买商品价格不得低于起送价", toastAfter(screen.findViewById(R.id.text_zhifu)));
        // Confirming the dialog finishes the settlement, which sends the user back to the shop.
        back.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void h2PickUpNeedsATimeAndANoteWhenTheTimeIsANote() throws Exception {
        final GoToSettlement screen = settle();
        // relayout_ddlq switches the order to picking up in store, which needs a pick-up time
        // before paying.
        click(screen, R.id.relayout_ddlq);
        assertEquals("请选择领取时间", toastAfter(screen.findViewById(R.id.text_zhifu)));
        click(screen, R.id.layout_choosetime);
        AlertDialog times = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 3 in the time list is the note option, which is stored as the order's
        // deliveryTime, so a note becomes required.
        times.getListView().performItemClick(times.getListView().getChildAt(3), 3, 3);
        times.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("请填写备注", toastAfter(screen.findViewById(R.id.text_zhifu)));
        click(screen, R.id.layout_note);
        ShadowActivity.IntentForResult note = openedForResult(screen);
        assertEquals(OrderNoteActivity.class.getName(), note.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(note.intent, Activity.RESULT_OK, new Intent().putExtra("editnote", "七点来取"));
        // Picking up adds no delivery price, so the total stays 95 and the card goes from 200 to
        // 200 - 95 = 105.
        assertEquals("￥95.00", text(screen.getWindow().getDecorView(), R.id.paymony));
        click(screen, R.id.text_zhifu);
        assertEquals(DpFkDetailActivity.class.getName(), awaitStarted(screen, 15000).getComponent().getClassName());
        JSONObject order = lastOrder();
        // Delivery type 2 is recorded for pick-up, while the delivered WeChat order below records
        // 1.
        assertEquals("2", order.getString("deliveryType"));
        assertEquals("备注（如有特殊情况请备注）", order.getString("deliveryTime"));
        assertEquals("七点来取", order.getString("info"));
        assertEquals(105, balance(), 1e-9);
    }

    @Test
    public void h2ACouponChosenLowersThePrice() throws Exception {
        addAddress("1号", "30.640600", "104.082000");
        final GoToSettlement screen = settle();
        await("the delivery price", () -> text(screen.getWindow().getDecorView(), R.id.text_moneyoff).equals("5.0元"));
        // With 1号 the total is 100. Choosing the single coupon of 20 brings the payment to 80 and
        // leaves 200 - 80 = 120 on the card.
        assertEquals("有可用红包", text(screen.getWindow().getDecorView(), R.id.text_hongbao));
        click(screen, R.id.layout_hongbao);
        ShadowActivity.IntentForResult pick = openedForResult(screen);
        assertEquals(DyjActivity.class.getName(), pick.intent.getComponent().getClassName());
        // DyjActivity is run from the very intent the settlement sent, and its result code and
        // intent are handed back to the settlement as the system would.
        DyjActivity coupons = Robolectric.buildActivity(DyjActivity.class, pick.intent).setup().get();
        final RecyclerView list = coupons.findViewById(R.id.quan_recyclerview);
        await("the coupons", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.fk_layout).performClick();
        idle();
        shadowOf(screen).receiveResult(pick.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("￥80.00", text(screen.getWindow().getDecorView(), R.id.paymony));
        click(screen, R.id.text_zhifu);
        assertEquals(DpFkDetailActivity.class.getName(), awaitStarted(screen, 15000).getComponent().getClassName());
        assertEquals(20, lastOrder().getDoubleValue("couponMoney"), 1e-9);
        assertEquals(120, balance(), 1e-9);
    }

    @Test
    public void h2WeChatAndAlipayEndUnpaidAndRechargeOpensTheRecharge() throws Exception {
        addAddress("1号", "30.640600", "104.082000");
        GoToSettlement screen = settle();
        await("the delivery price", () -> text(screen.getWindow().getDecorView(), R.id.text_moneyoff).equals("5.0元"));
        click(screen, R.id.layout_morepay);
        click(screen, R.id.rb_wxzf);
        // Counting WeChat requests before paying lets the test wait for exactly one new request.
        // The order stays unpaid (state 0) and the settlement finishes.
        int sent = WXAPIFactory.sent.size();
        click(screen, R.id.text_zhifu);
        await("the WeChat request", () -> WXAPIFactory.sent.size() == sent + 1);
        assertEquals(0, lastOrder().getIntValue("state"));
        assertEquals("1", lastOrder().getString("deliveryType"));
        assertTrue(screen.isFinishing());
        final GoToSettlement again = settle();
        await("the delivery price", () -> text(again.getWindow().getDecorView(), R.id.text_moneyoff).equals("5.0元"));
        click(again, R.id.layout_morepay);
        click(again, R.id.rb_zfbzf);
        // Setting AuthTask.paid to false makes the Alipay payment fail. The toast then reads 支付失败,
        // the order stays unpaid and the card keeps its 200.
        AuthTask.paid = false;
        assertEquals("支付失败", toastAfter(again.findViewById(R.id.text_zhifu)));
        assertEquals(0, lastOrder().getIntValue("state"));
        assertEquals(200, balance(), 1e-9);
        // With the phone number stored at this point, recharge opens ResetPasswordActivity. Once a
        // number is stored, it opens EmptyActivity for shop 101.
        click(again, R.id.layout_chongzhi);
        assertEquals(ResetPasswordActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        MyPreferencesStorageModule.getInstance().put("mphoneNumber", "13900000007");
        click(again, R.id.layout_chongzhi);
        Intent recharge = awaitStarted(again, 15000);
        assertEquals(EmptyActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(101, recharge.getIntExtra("shopid", 0));
    }

    @Test
    public void h3TheNoteWrittenComesBackToTheSettlement() throws Exception {
        GoToSettlement screen = settle();
        // In the second round the editor must open with the note saved in the first round, which
        // is then replaced.
        for (String note : new String[]{"少辣", "少辣，不要香菜"}) {
            click(screen, R.id.layout_note);
            ShadowActivity.IntentForResult opened = openedForResult(screen);
            // OrderNoteActivity runs from the settlement's own intent, so it shows the
            // settlement's current note. bc_button finishes it with the edited text as its result.
            OrderNoteActivity write = Robolectric.buildActivity(OrderNoteActivity.class, opened.intent).setup().get();
            assertEquals(text(screen.getWindow().getDecorView(), R.id.text_note_text),
                    ((TextView) write.findViewById(R.id.edittext)).getText().toString());
            ((TextView) write.findViewById(R.id.edittext)).setText(note);
            click(write, R.id.bc_button);
            assertTrue(write.isFinishing());
            shadowOf(screen).receiveResult(opened.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
            assertEquals(note, text(screen.getWindow().getDecorView(), R.id.text_note_text));
        }
    }
}
