/*
 * Robolectric tests drive the home tab, search, a category link, the discovery tab, the records
 * and an order's detail against the server of ServerTestBase. Each test first stores a session
 * with logIn, opens activities through open so that closeScreens can tear them down, and then acts
 * as a user would. Most waits go through await, which advances the main looper and retries a
 * condition until it holds or ten seconds pass. Pages that open over the tabs are read as
 * MainActivity's top fragment. Server state that a screen must show, such as a follow or an order,
 * is made first through serve.
 */
package com.brivelin.laima.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.ServerTestBase;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.ui.activity.CaptureActivity;
import com.brivelin.laima.ui.activity.DpInfoActivity;
import com.brivelin.laima.ui.activity.FlInfoActivity;
import com.brivelin.laima.ui.activity.MainActivity;
import com.brivelin.laima.ui.activity.XfDetailActivity;
import com.brivelin.laima.ui.fragment.Hyk_CzKFragment;
import com.brivelin.laima.ui.fragment.MainFragment;
import com.brivelin.laima.ui.fragment.first.FirstNewFragment;
import com.brivelin.laima.ui.fragment.first.SearchFragment;
import com.brivelin.laima.ui.fragment.four.GzDpFragment;
import com.brivelin.laima.ui.fragment.four.XfMjlFragment;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.ui.fragment.second.FkFragment;
import com.brivelin.laima.ui.fragment.second.FkSussessFragment;
import com.brivelin.laima.ui.fragment.second.FxDetailFragment;
import com.brivelin.laima.ui.fragment.second.LjFragment;
import com.brivelin.laima.ui.fragment.second.SecondFragment;
import com.brivelin.laima.ui.fragment.third.XxFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;

import server.BillingService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** C1 the home tab, C3 search, C4 shops by category, the discovery tab, H4 the records, H5 an order's detail. */
public class HomeTest extends ServerTestBase {

    /**
     * Static, so it keeps counting across the new instance JUnit makes for each test. Each
     * registration pre-increments it, giving 13720000001, then 13720000002, so no two tests in one
     * run register the same phone.
     */
    private static int phones = 0;
    /**
     * Session token of the user that logIn stored; serve sends it first with every call.
     */
    private String verify;
    /**
     * Controllers of the activities started through open, kept so closeScreens can end each of
     * them after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens left open would keep asking the server (the home tab re-checks my shops on each layout). */
    @After
    public void closeScreens() {
        // Pause, stop and destroy reverse what setup brought the activity through, so its
        // lifecycle callbacks run in order.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // and are attached when the test reads them.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Every test here calls this before any open, so the screens created afterwards load as this
     * user. The argument needs "verify" and "id"; login's "data" object and register's result both
     * carry them.
     */
    private void logIn(JSONObject user) {
        verify = user.getString("verify");
        MyPreferencesStorageModule.getInstance().put("verify", verify);
        MyPreferencesStorageModule.getInstance().put("user_id", user.getString("id"));
    }

    /**
     * Puts the token in front of the caller's name/value pairs, so params must come in pairs; e.g.
     * serve("/laima/user/noticeShop", "shopId", "103") calls call(path, "verify", token, "shopId",
     * "103").
     */
    private JSONObject serve(String path, String... params) throws Exception {
        String[] all = new String[params.length + 2];
        all[0] = "verify";
        all[1] = verify;
        System.arraycopy(params, 0, all, 2, params.length);
        return call(path, all);
    }

    /**
     * A boolean check that may throw checked exceptions, so a lambda can call serve or read a
     * field by reflection.
     */
    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * The ten-second deadline is wall-clock time, not the looper's clock.
     */
    private static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each round runs the main-thread tasks falling due within 20 ms of looper time before
            // checking, so a condition that is already true still costs one round.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.holds()) {
                return;
            }
            // The real sleep lets background threads, such as network calls, make progress between
            // rounds.
            Thread.sleep(20);
        }
        // Reached only when the condition never held within the deadline.
        fail("waited in vain");
    }

    /** A user's tap: ButterKnife's debounce is released when the main looper idles. */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private static String text(View root, int id) {
        // A null root gives null rather than throwing, so a check such as "已关注".equals(text(row,
        // id)) on a row not yet laid out is false and await retries.
        return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }

    static Fragment tab(MainActivity main, int index) {
        // Tabs are found by tag "tab" plus their index in MainFragment's child fragment manager;
        // index 0 is asserted to be the home tab and 1 the discovery tab.
        return main.findFragment(MainFragment.class).getChildFragmentManager().findFragmentByTag("tab" + index);
    }

    static RecyclerView list(View root, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        // A RecyclerView creates row views only when laid out: measuring 480 wide and up to 4000
        // high, then laying out, makes getChildAt return the rows. Each call lays out again, so
        // rows rebound since the last call show their new text.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static int rows(View root, int id) {
        // Counts adapter items, not child views, so it needs no layout; it is 0 until an adapter
        // is set.
        RecyclerView.Adapter adapter = ((RecyclerView) root.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Waits for the page that a tap opens over the tabs, and goes back from it. */
    private static SupportFragment opened(MainActivity main, View button, Class<?> page) throws Exception {
        tap(button);
        // The class alone is not enough, because the fragment is on top before its view is
        // created.
        await(() -> page.isInstance(main.getTopFragment()) && main.getTopFragment().getView() != null);
        return main.getTopFragment();
    }

    /** Opens a page over the tabs as its openers do, with a StartBrotherEvent. */
    private static View started(MainActivity main, SupportFragment page) throws Exception {
        // The page must be a new instance, because the wait compares the top fragment with it by
        // identity.
        EventBus.getDefault().post(new StartBrotherEvent(page));
        await(() -> main.getTopFragment() == page && page.getView() != null);
        return page.getView();
    }

    private static void back(MainActivity main) throws Exception {
        // The top is kept before Back, so the wait ends as soon as any other fragment is on top.
        SupportFragment top = main.getTopFragment();
        main.onBackPressed();
        await(() -> main.getTopFragment() != top);
    }

    private static int field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the fragment's own class, not its superclasses, and the
        // field must be an int for getInt.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(target);
    }

    /** The carousel page of a shop, among the pages the pager holds. */
    private static View carouselPage(View home, String shopName) {
        // RollPagerView's first child is its ViewPager. Only the pages the pager has created are
        // searched, so the shop's page must be among them, or the test fails.
        ViewPager pager = (ViewPager) ((RollPagerView) home.findViewById(R.id.rollpagerview)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (text(page, R.id.shopname).equals(shopName)) {
                return page.findViewById(R.id.sywddprelayout);
            }
        }
        fail("no page of " + shopName);
        return null;
    }

    private static int carouselShops(View home) {
        ViewPager pager = (ViewPager) ((RollPagerView) home.findViewById(R.id.rollpagerview)).getChildAt(0);
        // getRealCount gives the number of shops the adapter was given; getCount of a looping
        // adapter is not that number.
        return pager.getAdapter() == null ? 0 : ((LoopPagerAdapter) pager.getAdapter()).getRealCount();
    }

    @Test
    public void c1TheHomeTabShowsMyShopsAndPaymentsAndOpensWhatItsButtonsName() throws Exception {
        logIn(login("13900000009", "laima123").getJSONObject("data"));
        MainActivity main = open(MainActivity.class, null);
        // The home view is taken once and read throughout, since the tab keeps the same view while
        // pages open over it.
        View home = tab(main, 0).getView();
        assertTrue(tab(main, 0) instanceof FirstNewFragment);
        // The seed user holds cards at two shops and paid the first once.
        await(() -> carouselShops(home) == 2 && rows(home, R.id.xfjlrelayout) == 1 && rows(home, R.id.hyzfrelayout) == 1);
        // The carousel page is found by shop name, not by position, so the order in which the
        // server lists the shops does not matter.
        assertEquals("120", text(carouselPage(home, "蜀香阁火锅"), R.id.mmoney));
        assertEquals("蜀香阁火锅", text(list(home, R.id.xfjlrelayout).getChildAt(0), R.id.name));
        // pop is static, so this reads the popup of the fragment just opened; a user with shops
        // gets no guide, unlike the next test.
        assertFalse(FirstNewFragment.pop.isShowing());

        // Following a third shop shows after a pull to refresh.
        serve("/laima/user/noticeShop", "shopId", "103");
        ((FirstNewFragment) tab(main, 0)).onRefresh();
        await(() -> carouselShops(home) == 3);

        DpHomePageFragment shop = (DpHomePageFragment) opened(main, carouselPage(home, "蜀香阁火锅"), DpHomePageFragment.class);
        // The shop tapped in the carousel is the one the page loads, read from its private shopid
        // field.
        assertEquals(101, field(shop, "shopid"));
        back(main);
        FkFragment pay = (FkFragment) opened(main, list(home, R.id.hyzfrelayout).getChildAt(0).findViewById(R.id.dphyzflayout), FkFragment.class);
        assertEquals(101, field(pay, "shopid"));
        back(main);
        // Parallel to pages: buttons[i] must open pages[i], so both arrays keep the same length
        // and order.
        int[] buttons = {R.id.sslayout, R.id.hblayout, R.id.xiaoxilayout, R.id.wddpckqb, R.id.wddpckqb3, R.id.wddpckqb2};
        Class<?>[] pages = {SearchFragment.class, LjFragment.class, XxFragment.class, XfMjlFragment.class, Hyk_CzKFragment.class, GzDpFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each page is closed with Back before the next button, so every tap starts from the
            // home tab.
            opened(main, home.findViewById(buttons[i]), pages[i]);
            back(main);
        }
        tap(home.findViewById(R.id.smlayout));
        // The scan button starts another activity rather than a page, so its intent is read from
        // the started intents.
        assertEquals(CaptureActivity.class.getName(), awaitStarted(main, 1000).getComponent().getClassName());
    }

    @Test
    public void c1WithNoShopsTheGuideShowsAndItsBubbleOpensSearch() throws Exception {
        // A new phone gives a user who holds no cards and follows no shops.
        logIn(register("1372000" + String.format("%04d", ++phones), "pw"));
        MainActivity main = open(MainActivity.class, null);
        View home = tab(main, 0).getView();
        await(() -> FirstNewFragment.pop.isShowing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.zhuye_tianjiadianpu).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.nohuiyuan_ima).getVisibility());
        // The guide's view inside the popup is tapped, and it leads to search.
        opened(main, FirstNewFragment.pop.getContentView().findViewById(R.id.guideview), SearchFragment.class);
        assertFalse(FirstNewFragment.pop.isShowing());
    }

    @Test
    public void c3SearchFindsShopsByNameFollowsThemAndKeepsTheNamesOpened() throws Exception {
        logIn(register("1372000" + String.format("%04d", ++phones), "pw"));
        MainActivity main = open(MainActivity.class, null);
        View page = started(main, SearchFragment.newInstance());
        ViewGroup recommended = (ViewGroup) page.findViewById(R.id.flowlayout_dptj);
        // Three recommended shops fill the flow layout once the server answers.
        await(() -> recommended.getChildCount() == 3);

        EditText box = (EditText) page.findViewById(R.id.et_search);
        // The host keeps no window focus of its own: the box the user typed in is the activity's focus.
        shadowOf(main).setCurrentFocus(box);
        // Cleared so awaitToast returns the toast of this Enter, not an older one.
        ShadowToast.reset();
        // Enter on an empty box gives the toast asking for a shop name, without searching.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入店铺名！", awaitToast(1000));

        // Setting the text alone searches; no Enter is sent.
        box.setText("茶饮");
        await(() -> rows(page, R.id.search_recyclerview) == 1);
        View row = list(page, R.id.search_recyclerview).getChildAt(0);
        assertEquals("一杯茶饮", text(row, R.id.tv_dpname));
        assertEquals("关注", text(row, R.id.gz));
        tap(row.findViewById(R.id.gz));
        // The row is laid out again on each check, because following rebinds it with the new
        // label.
        await(() -> "已关注".equals(text(list(page, R.id.search_recyclerview).getChildAt(0), R.id.gz)));
        // The server's list of followed shops confirms the follow reached it: shop 102 is the one
        // the search found.
        assertEquals(102, serve("/laima/user/getMyNoticeShopList").getJSONArray("data").getJSONObject(0).getIntValue("id"));

        DpHomePageFragment shop = (DpHomePageFragment) opened(main, list(page, R.id.search_recyclerview).getChildAt(0).findViewById(R.id.searchdp_layout), DpHomePageFragment.class);
        assertEquals(102, field(shop, "shopid"));
        // Unfollowing on the shop page shows in the results, which reload from the first page.
        await(() -> text(shop.getView(), R.id.text_shopname).length() > 0);
        ShadowToast.reset();
        tap(shop.getView().findViewById(R.id.image_guanzhu));
        // The longer wait covers the round trip to the server before the toast.
        assertEquals("已取消关注", awaitToast(15000));
        back(main);
        await(() -> "关注".equals(text(list(page, R.id.search_recyclerview).getChildAt(0), R.id.gz)));
        back(main);
        // A new search page reads the history kept from the earlier page, which holds the one shop
        // opened.
        View again = started(main, SearchFragment.newInstance());
        ViewGroup history = (ViewGroup) again.findViewById(R.id.flowlayout_record);
        await(() -> history.getChildCount() == 1);
        assertEquals("一杯茶饮", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void c4TheCategoryLinkListsItsShopsToFollowAndOpen() throws Exception {
        logIn(register("1372000" + String.format("%04d", ++phones), "pw"));
        // The link is resolved through the manifest, so this checks that FlInfoActivity is the
        // activity that answers it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("laima://category?category=美食"));
        assertEquals(FlInfoActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        FlInfoActivity activity = open(FlInfoActivity.class, link);
        // The activity's views are reached through its window's decor view.
        await(() -> rows(activity.getWindow().getDecorView(), R.id.xd_recyclerview) == 2);
        View root = activity.getWindow().getDecorView();
        View first = list(root, R.id.xd_recyclerview).getChildAt(0);
        assertEquals("美食", text(root, R.id.text_title));
        // The name is read before following, so the later assert ties the opened shop to the first
        // row.
        String name = text(first, R.id.tv_dpname);
        tap(first.findViewById(R.id.tv_scnum));
        await(() -> "已关注".equals(text(list(root, R.id.xd_recyclerview).getChildAt(0), R.id.tv_scnum)));
        // The row is fetched again, because following rebound it.
        tap(list(root, R.id.xd_recyclerview).getChildAt(0).findViewById(R.id.layout_newshop));
        Intent opened = awaitStarted(activity, 1000);
        assertEquals(DpInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("蜀香阁火锅", name);
        // The shop id reaches DpInfoActivity as a string extra, here "101".
        assertEquals("101", opened.getStringExtra("shopid"));
    }

    @Test
    public void theDiscoveryTabListsTheShopsActivitiesAndACardOpensItsDetail() throws Exception {
        logIn(register("1372000" + String.format("%04d", ++phones), "pw"));
        MainActivity main = open(MainActivity.class, null);
        // Tapping the second tab shows the discovery tab, with tag "tab1".
        tap(main.findViewById(R.id.tab_second));
        View feed = tab(main, 1).getView();
        assertTrue(tab(main, 1) instanceof SecondFragment);
        await(() -> rows(feed, R.id.fx_recyclerview) == 2);
        assertEquals("第二杯半价", text(list(feed, R.id.fx_recyclerview).getChildAt(0), R.id.masonry_item_title));
        ((SecondFragment) tab(main, 1)).onRefresh();
        // After the refresh ends the list still holds 2 rows, so refreshing replaced the cards
        // rather than adding to them.
        await(() -> !((android.support.v4.widget.SwipeRefreshLayout) feed.findViewById(R.id.swipeLayout)).isRefreshing());
        assertEquals(2, rows(feed, R.id.fx_recyclerview));
        // The second card is tapped, so opening the detail is not tied to the first row.
        opened(main, list(feed, R.id.fx_recyclerview).getChildAt(1).findViewById(R.id.cardview_fx), FxDetailFragment.class);
    }

    @Test
    public void h4TheRecordsShowAPaymentAndARechargeMadeBeforeAndRatingOpensFromThem() throws Exception {
        logIn(login("13900000009", "laima123").getJSONObject("data"));
        // An order of type payandback is made at shop 101 and reported paid, so a recharge is on
        // record before the screen opens.
        JSONObject bill = serve("/app/pay/generateOrderInfo", "shopId", "101", "orderChannel", "weixin", "payType", "payandback",
                "payDetail", "{\"p\":\"200\",\"g\":\"20\",\"k\":\"\",\"desc\":\"充200送20\"}").getJSONObject("data");
        assertEquals("success", BillingService.reportPaid(server, bill.getString("out_trade_no")));
        MainActivity main = open(MainActivity.class, null);
        View records = started(main, XfMjlFragment.newInstance());
        ViewPager pager = (ViewPager) records.findViewById(R.id.viewPager);
        assertEquals("消费", pager.getAdapter().getPageTitle(0));
        // Both pages of the pager must exist, each with one row: page 0, titled "消费", holds
        // payments, and page 1 the recharge just made.
        await(() -> pager.getChildCount() == 2 && rows(pager.getChildAt(0), R.id.xfjl_recy) == 1 && rows(pager.getChildAt(1), R.id.xfjl_recy) == 1);
        View payment = list(pager.getChildAt(0), R.id.xfjl_recy).getChildAt(0);
        // Order 9001 of 88 is the seed user's earlier payment at the first shop.
        assertEquals("订单号：9001", text(payment, R.id.textView3));
        assertEquals("金额：88元", text(payment, R.id.price));
        View recharge = list(pager.getChildAt(1), R.id.xfjl_recy).getChildAt(0);
        // Only the start is checked, as the amount may be followed by further text.
        assertTrue(text(recharge, R.id.price).startsWith("金额：200"));
        // The state button on a payment row opens the rating page, FkSussessFragment.
        opened(main, payment.findViewById(R.id.state), FkSussessFragment.class);
    }

    @Test
    public void h5ATakeOutRowOpensTheOrdersDetail() throws Exception {
        logIn(login("13900000007", "123456").getJSONObject("data"));
        // state 1 means the server took the order: two of goods 1003, with deliveryType 2,
        // deliveryTime "一小时" and the note "少放辣".
        assertEquals(1, serve("/app/user/payMoney", "shopId", "101", "num", "64", "deliveryType", "2", "deliveryTime", "一小时",
                "info", "少放辣", "goods", "[{\"goodsId\":\"1003\",\"num\":2}]").getIntValue("state"));
        MainActivity main = open(MainActivity.class, null);
        View records = started(main, XfMjlFragment.newInstance());
        ViewPager pager = (ViewPager) records.findViewById(R.id.viewPager);
        await(() -> pager.getChildCount() > 0 && rows(pager.getChildAt(0), R.id.xfjl_recy) > 0);
        View row = list(pager.getChildAt(0), R.id.xfjl_recy).getChildAt(0);
        // The row joins the goods' name and count with three spaces.
        assertEquals("鲜毛肚   x2", text(row, R.id.goodsdetail));
        tap(row);
        // awaitStarted only reads the intent the row started; open then starts it, so closeScreens
        // ends it too.
        Intent detail = awaitStarted(main, 1000);
        assertEquals(XfDetailActivity.class.getName(), detail.getComponent().getClassName());
        XfDetailActivity activity = open(XfDetailActivity.class, detail);
        View root = activity.getWindow().getDecorView();
        // The scroll view becomes visible once the order's detail has loaded.
        await(() -> root.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        View line = list(root, R.id.recyc_layout).getChildAt(0);
        assertEquals("鲜毛肚", text(line, R.id.name));
        assertEquals("x2", text(line, R.id.num));
        assertEquals("余额支付", text(root, R.id.text_paytype));
        // text_state joins deliveryTime with "自提": "一小时" becomes "一小时自提".
        assertEquals("一小时自提", text(root, R.id.text_state));
        assertEquals("对方已扣款", text(root, R.id.text_order_state));
        assertEquals("少放辣", text(root, R.id.text_note));
        assertEquals("028-85561234", text(root, R.id.text_shop_tel));
        // With this order's deliveryType 2 the layout_psf row stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.layout_psf).getVisibility());
    }
}
