/*
 * Opens the card, coupon, paying and rating pages inside one MainActivity under Robolectric as the
 * seeded user, and checks what they show. Where a page changes something, the change is also
 * checked on the server afterwards. Before each test the server is restarted, the user logs in,
 * and the token and user id are stored in preferences before MainActivity is built. A page is
 * opened by posting a StartBrotherEvent with a new fragment on the default EventBus and waiting
 * until that fragment class is on top. List rows are reached by scrolling them into view before
 * asking for their view holder. A toast is read only after ShadowToast has been reset.
 */
package com.brivelin.laima.ui;

import android.content.Intent;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import com.brivelin.laima.ui.fragment.Hyk_CzKFragment;
import com.brivelin.laima.ui.fragment.JdkDetailFragment;
import com.brivelin.laima.ui.fragment.JdkDpDetailFragment;
import com.brivelin.laima.ui.fragment.JdkTjFragment;
import com.brivelin.laima.ui.fragment.first.ShopJdkListFragment;
import com.brivelin.laima.ui.fragment.second.DhSussessFragment;
import com.brivelin.laima.ui.fragment.second.FkFragment;
import com.brivelin.laima.ui.fragment.second.FkMoreFragment;
import com.brivelin.laima.ui.fragment.second.LjFragment;
import com.brivelin.laima.ui.fragment.second.DpInfoDetailFragment;
import com.brivelin.laima.ui.fragment.second.FsLbFragment;
import com.brivelin.laima.ui.fragment.second.TqFragment;
import com.brivelin.laima.ui.fragment.second.ZpFragment;
import com.brivelin.laima.ui.activity.ChatActivity;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;
import com.rance.library.SectorMenuButton;
import static org.robolectric.Shadows.shadowOf;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import org.robolectric.shadows.ShadowDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.ServerTestBase;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.event.XfjlEvent;
import com.brivelin.laima.ui.activity.HongbaoActivity;
import com.brivelin.laima.ui.activity.MainActivity;
import com.brivelin.laima.ui.fragment.DkfFragment;
import com.brivelin.laima.ui.fragment.four.XfMjlFragment;
import com.brivelin.laima.ui.fragment.second.FkSussessFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import server.BillingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Member cards, points cards, coupons, paying without membership and rating, as the seed user of the README. */
public class CardsTest extends ServerTestBase {

    private MainActivity main;

    @Before
    public void freshServerAndTheSeedUserOnTheMainScreen() throws Exception {
        // The restart gives each test the seed data again, so a payment or an exchange made in one
        // test does not change the numbers another test expects.
        stopServer();
        startServer();
        JSONObject user = login("13900000009", "laima123").getJSONObject("data");
        // Both values are stored before MainActivity is built; the token is read back later by
        // verify() for direct server calls.
        MyPreferencesStorageModule.getInstance().put("verify", user.getString("verify"));
        MyPreferencesStorageModule.getInstance().put("user_id", user.getString("id"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens a page as its opener in the code does, and waits until it shows on top. */
    @SuppressWarnings("unchecked")
    private <T extends SupportFragment> T open(T page) throws Exception {
        // Posts the page the same way the app's openers do, then waits for it. The cast is
        // unchecked, but awaitTop was asked for the page's own class.
        EventBus.getDefault().post(new StartBrotherEvent(page));
        return (T) awaitTop(main, page.getClass());
    }

    private static String toastAfter(Runnable action) throws Exception {
        ShadowToast.reset();
        // idle runs the work the action posted before the toast is awaited; without it, a toast
        // shown from posted work could be missed.
        action.run();
        idle();
        return awaitToast(15000);
    }

    /**
     * Collects every XfjlEvent once it is registered on the bus. The class and the method are
     * public so that EventBus can find and call the subscriber method.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(XfjlEvent event) {
            got.add(event);
        }
    }

    /** Waits until the list shows the given number of rows, and answers it. */
    private static RecyclerView rows(View page, int id, int count) throws Exception {
        RecyclerView list = (RecyclerView) page.findViewById(id);
        // Waits on the adapter's item count rather than on laid-out children, so rows scrolled out
        // of view are still counted. The null check covers the time before the page has set its
        // adapter.
        await(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) rowView(list, row, id)).getText().toString();
    }

    private String verify() {
        return MyPreferencesStorageModule.getInstance().getString("verify", "");
    }

    /** A user's tap on a list row, through the list's touch handling. */
    private static void tapRow(RecyclerView list, int row) {
        // Scrolls first and idles so that the row is laid out; otherwise
        // findViewHolderForAdapterPosition returns null. A down and an up at the row's centre, 50
        // ms apart, go through the list's own dispatchTouchEvent. This reaches taps handled by the
        // list's touch handling, which a performClick on the row would not reach.
        list.scrollToPosition(row);
        idle();
        View child = list.findViewHolderForAdapterPosition(row).itemView;
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static View rowView(RecyclerView list, int row, int id) {
        // Same scroll-and-idle step as tapRow, so the holder exists before its child view is
        // looked up.
        list.scrollToPosition(row);
        idle();
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static String clickForToast(final View view) throws Exception {
        return toastAfter(new Runnable() {
            public void run() {
                view.performClick();
            }
        });
    }

    @Test
    public void e1CardsShowTheirBalanceAnEmptyOneIsDeletedAfterAskingATapOpensPaying() throws Exception {
        // As FirstNewFragment's 全部会员卡 opens it.
        Hyk_CzKFragment cards = open(Hyk_CzKFragment.newInstance());
        // Three rows for two cards: shop 101 with 120, shop 102 with 0, and a last row of text
        // only.
        RecyclerView list = rows(cards.getView(), R.id.czk_recyclerview, 3);
        idle();
        assertEquals("蜀香阁火锅", text(list, 0, R.id.tv_dpname));
        assertEquals("￥120.0", text(list, 0, R.id.tv_time));
        assertEquals("￥0.0", text(list, 1, R.id.tv_time));
        assertEquals("         其他优惠商家", text(list, 2, R.id.yhsjtv));

        // Long-pressing the card that still has money must not open any dialog. This check relies
        // on no dialog having been shown earlier in this test.
        rowView(list, 0, R.id.czk_layout).performLongClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        rowView(list, 1, R.id.czk_layout).performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        // Confirming deletes the empty card. The adapter drops it in place (3 to 2 items), and the
        // server keeps one money card.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("删除成功！", awaitToast(15000));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, call("/laima/user/getMemberCardList", "verify", verify()).getJSONObject("data")
                .getJSONArray("userShopMoneyList").size());

        // Row 0 is now the 101 card. Tapping it opens paying for that shop, and the shop's name is
        // shown on the paying page.
        tapRow(list, 0);
        FkFragment pay = (FkFragment) awaitTop(main, FkFragment.class);
        idle();
        assertTrue(((TextView) pay.getView().findViewById(R.id.name)).getText().toString().contains("蜀香阁火锅"));
    }

    @Test
    public void e2PointsCardsToClaimOpenTheirRules() throws Exception {
        // As Hyk_JdKFragment's and ShopJdkListFragment's 推荐集点卡 open it.
        JdkTjFragment plans = open(JdkTjFragment.newInstance());
        // Two plans, as the server lists them. Tapping the second row opens that plan's detail
        // page.
        RecyclerView list = rows(plans.getView(), R.id.xd_recyclerview, 2);
        idle();
        assertEquals("蜀香阁火锅", text(list, 0, R.id.tv_dpname));
        rowView(list, 1, R.id.czk_relay).performClick();
        JdkDpDetailFragment plan = (JdkDpDetailFragment) awaitTop(main, JdkDpDetailFragment.class);
        assertTrue(plan.isAdded());
    }

    @Test
    public void e3ARewardAboveThePointsIsRefusedAnAllowedOneIsExchangedAndTheCouponsOpen() throws Exception {
        // As the older shop page's 集点 opens the shop's points cards.
        ShopJdkListFragment shopCards = open(ShopJdkListFragment.newInstance("101"));
        RecyclerView list = rows(shopCards.getView(), R.id.jdk_recyclerview, 1);
        idle();
        // Shop 101's card shows its 7 points of 10.
        assertEquals("7/10", text(list, 0, R.id.jdk));
        rowView(list, 0, R.id.jdk_layout).performClick();
        JdkDetailFragment card = (JdkDetailFragment) awaitTop(main, JdkDetailFragment.class);
        // The card's detail lists ten reward rows. Row 9 needs all ten points, so tapping it only
        // shows the refusal toast. Row 4 can be exchanged and asks first, naming its 20-yuan
        // value.
        RecyclerView points = rows(card.getView(), R.id.jdhinfo_recyclerview, 10);
        idle();
        assertEquals("集满10点才能兑换哦~~", clickForToast(rowView(points, 9, R.id.layout_shtype)));
        rowView(points, 4, R.id.layout_shtype).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定兑换20元吗？", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        assertEquals("兑换成功！", clickForToast(confirm.findViewById(R.id.yestv)));
        // After the exchange comes a success page, whose confirm button opens the coupon list. The
        // list now holds six coupons, five seeded plus the new one last at index 5. The server
        // shows 2 points left, so 5 were spent.
        DhSussessFragment done = (DhSussessFragment) awaitTop(main, DhSussessFragment.class);
        done.getView().findViewById(R.id.bt_qr).performClick();
        LjFragment coupons = (LjFragment) awaitTop(main, LjFragment.class);
        RecyclerView held = rows(coupons.getView(), R.id.quan_recyclerview, 6);
        idle();
        assertEquals("20元现金券", text(held, 5, R.id.quan_je));
        assertEquals(2, call("/api/user/getUserJihuankaDetail", "verify", verify(), "shopId", "101")
                .getJSONObject("data").getIntValue("collectCount"));
    }

    @Test
    public void e4CouponsShowTheirKindAndStateAGiftItsCodeAndUsingOneOpensPayingWithIt() throws Exception {
        // As FourFragment's 优惠券 and FirstNewFragment's 红包 open it.
        LjFragment coupons = open(LjFragment.newInstance(0));
        RecyclerView list = rows(coupons.getView(), R.id.quan_recyclerview, 5);
        idle();
        // Each coupon's stamp view tells its state. It is GONE for the unused row 0, and VISIBLE
        // with a drawable for the used row 1. The expired row 3 has the view VISIBLE but no
        // drawable.
        assertEquals("20元满减券", text(list, 0, R.id.quan_je));
        assertEquals(View.GONE, rowView(list, 0, R.id.jdkgq_img).getVisibility());
        assertEquals("5元现金券", text(list, 1, R.id.quan_je));
        assertEquals(View.VISIBLE, rowView(list, 1, R.id.jdkgq_img).getVisibility());
        assertEquals(View.VISIBLE, rowView(list, 3, R.id.jdkgq_img).getVisibility());
        assertNotNull(((ImageView) rowView(list, 1, R.id.jdkgq_img)).getDrawable());
        assertNull("an expired coupon bears no used stamp", ((ImageView) rowView(list, 3, R.id.jdkgq_img)).getDrawable());
        assertEquals("酸梅汤一扎", text(list, 2, R.id.quan_je));
        // Using the gift in row 2 does not open paying; it shows its exchange code in a dialog.
        rowView(list, 2, R.id.ljsytv).performClick();
        assertEquals("兑换码：LM8H2K5Q", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.yhjlq_btn)).getText().toString());

        // Using the coupon already spent in row 1 leaves the coupon list on top. Using row 4 opens
        // the no-membership paying page with that 5-yuan coupon already chosen.
        rowView(list, 1, R.id.ljsytv).performClick();
        assertTrue("a used coupon does nothing", main.getTopFragment() instanceof LjFragment);
        rowView(list, 4, R.id.ljsytv).performClick();
        FkMoreFragment pay = (FkMoreFragment) awaitTop(main, FkMoreFragment.class);
        TextView chosen = (TextView) pay.getView().findViewById(R.id.yhjxx);
        awaitText(chosen, "￥ 5");
        assertEquals("付款", ((TextView) pay.getView().findViewById(R.id.text_title)).getText().toString());
    }

    private static void awaitText(TextView view, String text) throws Exception {
        // Polls because the text is set once the server answers; the assert then reports the
        // actual text if the wait ended without a match.
        await(text, () -> text.equals(view.getText().toString()));
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void g2PayingWithoutMembershipChecksTheCouponAndEndsUnpaidOnWeChatOrPaysFromTheCard() throws Exception {
        // As JdkDetailFragment's 付款 opens it for the shop of the points card.
        final FkMoreFragment pay = open(FkMoreFragment.newInstance("", "蜀香阁火锅", 101, 0, "付款", new com.brivelin.laima.model.FkYhjFk()));
        View page = pay.getView();
        // Shop 101's 20-yuan coupon is shown as chosen before any amount is typed.
        awaitText((TextView) page.findViewById(R.id.yhjxx), "￥ 20.0");
        final EditText amount = (EditText) page.findViewById(R.id.edit_sz);
        // An empty amount is refused first. Then 60 is refused because the coupon needs a total of
        // 100.0.
        assertEquals("请输入金额！", clickForToast(page.findViewById(R.id.bt_fk)));
        amount.setText("60");
        assertEquals("消费总额要达到100.0元，才可使用本券！", clickForToast(page.findViewById(R.id.bt_fk)));

        amount.setText("120");
        // The number of WeChat requests is taken before paying. Exactly one new request is
        // expected, and with no answer from WeChat the page stays open, so nothing is paid.
        int sent = WXAPIFactory.sent.size();
        page.findViewById(R.id.bt_fk).performClick();
        await("WeChat asked", () -> WXAPIFactory.sent.size() > sent);
        assertEquals("WeChat is asked, and answers nothing", sent + 1, WXAPIFactory.sent.size());
        assertTrue(pay.isAdded());

        // Switching to paying from the card balance pays at once. Worked example: 120 minus the 20
        // coupon leaves 100 to pay, so the balance goes from 120 to 20. At one point per 50, 100
        // earns 2 points, taking the card from 7 to 9.
        page.findViewById(R.id.laima_layout).performClick();
        idle();
        assertEquals("付款成功！", clickForToast(page.findViewById(R.id.bt_fk)));
        JSONObject card = call("/laima/user/getMemberCardList", "verify", verify()).getJSONObject("data");
        assertEquals(20, card.getJSONArray("userShopMoneyList").getJSONObject(0).getIntValue("num"));
        assertEquals("100 paid after the coupon: two more points", 9,
                card.getJSONArray("userJihuankaList").getJSONObject(0).getIntValue("collectCount"));
    }

    private SupportFragment back() throws Exception {
        // Goes back one page and answers the fragment now on top; the idle lets the back
        // navigation finish first.
        main.onBackPressed();
        idle();
        return main.getTopFragment();
    }

    @Test
    public void d5TheOlderShopPageWithItsStaffFansPrivilegesPhotosPointsCardsVouchersAndPaying() throws Exception {
        // The user follows shop 101 first; the page is expected to show that as a count of 1 next
        // to its 2 photos and a 4-entry sector menu.
        call("/laima/user/noticeShop", "verify", verify(), "shopId", "101");
        // Nothing in the code opens it; it is started as the shop pages are.
        DpInfoDetailFragment shop = open(DpInfoDetailFragment.newInstance(101));
        final View page = shop.getView();
        awaitText((TextView) page.findViewById(R.id.text_title), "蜀香阁火锅");
        assertEquals("2", ((TextView) page.findViewById(R.id.zpnum)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.noticeUserCount)).getText().toString());
        assertEquals(4, ((SectorMenuButton) page.findViewById(R.id.top_sector_menu)).getChildCount());

        // The staff pager: the shop's page, and its staff to chat with.
        awaitText((TextView) page.findViewById(R.id.dpname), "蜀香阁火锅");
        // The chat entry opens a popup listing two staff members. Choosing the second one starts
        // ChatActivity from the main activity. The popup is dismissed before the page is used
        // again.
        page.findViewById(R.id.tv_chat).performClick();
        idle();
        PopupWindow staff = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView people = rows(staff.getContentView(), R.id.chat_recyclerview, 2);
        assertEquals("店员小李", text(people, 1, R.id.text_sytype));
        rowView(people, 1, R.id.layout_shtype).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        staff.dismiss();

        // A grid of four entries, the last showing the card balance. Entries 1 to 3 open the
        // shop's points cards, its vouchers and paying. After each one, back returns to the shop
        // page so that the next entry can be clicked.
        RecyclerView grid = rows(page, R.id.dpcjfk_recyclerview, 4);
        assertEquals("余:￥120.0", text(grid, 3, R.id.text_ye));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        awaitTop(main, ShopJdkListFragment.class);
        back();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        awaitTop(main, DkfFragment.class);
        back();
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        awaitTop(main, FkFragment.class);
        back();

        page.findViewById(R.id.fs_layout).performClick();
        FsLbFragment fans = (FsLbFragment) awaitTop(main, FsLbFragment.class);
        // The fans page is a ViewPager whose adapter is set once the page loads. Page 1's list is
        // looked up from the pager's parent after switching to it.
        ViewPager pages = (ViewPager) fans.getView().findViewById(R.id.viewPager);
        await("the fans' pages", () -> pages.getAdapter() != null);
        assertEquals("粉丝团", pages.getAdapter().getPageTitle(1).toString());
        pages.setCurrentItem(1);
        idle();
        RecyclerView members = rows((View) pages.getParent(), R.id.fs_recyclerview, 1);
        back();

        // The privileges page shows the shop's referral reward. The photos page shows the same 2
        // photos counted on the shop page.
        page.findViewById(R.id.tq_layout).performClick();
        TqFragment privileges = (TqFragment) awaitTop(main, TqFragment.class);
        assertEquals("好友推荐，奖励10现金券", ((TextView) privileges.getView().findViewById(R.id.tv_tjms)).getText().toString());
        back();
        page.findViewById(R.id.zp_layout).performClick();
        ZpFragment photos = (ZpFragment) awaitTop(main, ZpFragment.class);
        assertEquals(2, ((BGANinePhotoLayout) photos.getView().findViewById(R.id.npl_item_moment_photos2)).getItemCount());
    }

    @Test
    public void e7VouchersThatCanBeUsedAndThePointsAtEachShop() throws Exception {
        // As FourFragment's 代金券 (and the older shop page's 积分) open it.
        DkfFragment page = open(DkfFragment.newInstance(1));
        // The page holds two lists: one usable voucher at 5 yuan, and the points held at each
        // shop, with the first shop at 36.
        RecyclerView vouchers = rows(page.getView(), R.id.dkf_recyclerview, 1);
        idle();
        assertEquals("5元代金券", text(vouchers, 0, R.id.quan_je));
        assertEquals("一杯茶饮", text(vouchers, 0, R.id.dpname));
        RecyclerView points = rows(page.getView(), R.id.jf_recyclerview, 2);
        assertEquals("积分：36", text(points, 0, R.id.tv_time));
    }

    @Test
    public void e8TheRecordsAddTheirNextPageOnce() throws Exception {
        // Eleven payments besides the seed's one: a page of ten, then two more as the list's end shows.
        for (int i = 0; i < 11; i++) {
            // Each order is created for WeChat and then reported paid through BillingService. With
            // the seed's one payment, that makes 12 records.
            BillingService.reportPaid(server, call("/app/pay/generateOrderInfo", "verify", verify(), "orderChannel", "weixin",
                    "shopId", "101", "payDetail", "{\"p\":\"30\"}").getJSONObject("data").getString("out_trade_no"));
        }
        // As the home page's 全部消费 opens it; its first page is the payments.
        XfMjlFragment records = open(XfMjlFragment.newInstance());
        await("the payments page", () -> !records.getChildFragmentManager().getFragments().isEmpty());
        View payments = records.getChildFragmentManager().getFragments().get(0).getView();
        // The first page shows ten records. Scrolling to the last of them, row 9, must load the
        // remaining two. awaitAnswers then lets any further requests finish, and the count must
        // still be 12, so the next page is added only once.
        RecyclerView list = rows(payments, R.id.xfjl_recy, 10);
        list.scrollToPosition(9);
        idle();
        rows(payments, R.id.xfjl_recy, 12);
        awaitAnswers();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void g5ARatingIsKeptOnTheServerAndTheRecordsAreTold() throws Exception {
        // Registers before the page opens, so the event sent after rating is not missed.
        Events events = new Events();
        EventBus.getDefault().register(events);
        // As XfJlFragment's 打分 opens it for the order in its row.
        final FkSussessFragment rate = open(FkSussessFragment.newInstance("9001", 88f, 0, 1));
        assertEquals("￥88.0", ((TextView) rate.getView().findViewById(R.id.tv_je)).getText().toString());
        ((RatingBar) rate.getView().findViewById(R.id.ratingBar)).setRating(4);
        assertEquals("打分成功", toastAfter(new Runnable() {
            public void run() {
                rate.getView().findViewById(R.id.bt_qr).performClick();
            }
        }));
        // The event carries 1. Rating 9001 again on the server is now refused, which shows the
        // rating of 4 was stored.
        assertEquals(1, ((XfjlEvent) events.got.get(0)).getXfjl());
        assertEquals("该订单已打分", call("/laima/user/evaluateOrder", "verify",
                MyPreferencesStorageModule.getInstance().getString("verify", ""), "orderId", "9001", "evaluateNum", "1").getString("data"));
    }

    @Test
    public void theRedPacketShowsTheAmountItIsGiven() throws Exception {
        // The amount passed as the "couponMoney" extra is shown with a "￥" prefix, and the hint
        // view must be visible.
        HongbaoActivity packet = Robolectric.buildActivity(HongbaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HongbaoActivity.class).putExtra("couponMoney", "8.8")).setup().get();
        idle();
        assertEquals("￥8.8", ((TextView) packet.findViewById(R.id.tv_hbje)).getText().toString());
        assertTrue(packet.findViewById(R.id.tv_hbts).isShown());
    }
}
