/*
 * Robolectric UI tests of paying a shop from the pay screen, run against the test server of
 * ServerTestBase. Every test first fixes the acting user, either the seeded account through
 * seedUser or a new member made by member, whose recharge order the billing service marks paid. It
 * then opens FkFragment through pay, types amounts with amount, and taps through pressPay or
 * toastAfterPay. Results are read from the screen's texts, toasts, dialogs and recorded intents,
 * and the balance is checked again straight from the server.
 */
package com.brivelin.laima.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.ServerTestBase;
import com.brivelin.laima.ui.activity.DpFkDetailActivity;
import com.brivelin.laima.ui.activity.DpInfoActivity;
import com.brivelin.laima.ui.activity.MainActivity;
import com.brivelin.laima.ui.fragment.second.DyjFragment;
import com.brivelin.laima.ui.fragment.second.FkFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;

import org.junit.Test;

import server.BillingService;

import me.yokeyword.fragmentation.SupportActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.brivelin.laima.ui.ShopPageTest.findText;
import static com.brivelin.laima.ui.ShopPageTest.openShop;
import static com.brivelin.laima.ui.ShopPageTest.signIn;
import static com.brivelin.laima.ui.ShopPageTest.tap;
import static com.brivelin.laima.ui.ShopPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G1 paying a shop as a member, with E5 choosing the coupon. */
public class PayTest extends ServerTestBase {

    /**
     * Logs in the seeded account and writes its verify, user_id and phone number into the app's
     * preferences, so the screens opened next send their requests as that account; returns the
     * login's data object.
     */
    private static JSONObject seedUser() throws Exception {
        JSONObject user = login("13900000009", "laima123").getJSONObject("data");
        MyPreferencesStorageModule prefs = MyPreferencesStorageModule.getInstance();
        prefs.put("verify", user.getString("verify"));
        prefs.put("user_id", user.getString("id"));
        prefs.put("mphoneNumber", "13900000009");
        return user;
    }

    /** The shop page's 付款, once the page and then the pay screen have all their data. */
    private static FkFragment pay(String shopId) throws Exception {
        DpInfoActivity shop = openShop(shopId);
        // Tapping text_fk on the shop page's top fragment pushes FkFragment, which awaitTop waits
        // to see on top before any answer is awaited.
        tap(shop.getTopFragment(), R.id.text_fk);
        FkFragment pay = awaitTop(shop, FkFragment.class);
        // The pay interface (coupons, discount) and the shop detail (membership, balance) both decide the tap.
        awaitAnswers();
        return pay;
    }

    /** Types the amount, and the part without discount when there is one. */
    private static void amount(FkFragment pay, String total, String outOfDiscount) {
        ((EditText) pay.getView().findViewById(R.id.edit_sz)).setText(total);
        // An empty outOfDiscount leaves edtp untouched, so whatever was typed there before stays;
        // g1TheAmountIsCheckedBeforePaying clears it by hand for this reason.
        if (!outOfDiscount.isEmpty()) {
            ((EditText) pay.getView().findViewById(R.id.edtp)).setText(outOfDiscount);
        }
    }

    /** A user taps 确认付款 only where the page shows it. */
    private static void pressPay(FkFragment pay) {
        // performClick fires the listener even on a hidden view, so the isShown check keeps the
        // test to taps a user could make.
        assertTrue("确认付款 is shown", pay.getView().findViewById(R.id.bt_fk).isShown());
        tap(pay, R.id.bt_fk);
    }

    private static String toastAfterPay(FkFragment pay) throws Exception {
        // Resetting first makes awaitToast return a toast raised by this tap rather than one left
        // over from an earlier step.
        ShadowToast.reset();
        pressPay(pay);
        return awaitToast(15000);
    }

    /** A member who recharged 200 on the 9.5折 plan, paid through the billing service. */
    private static JSONObject member(String phone) throws Exception {
        JSONObject user = signIn(phone);
        // A payandback order at shop 101: the first test's balance of 220.0 is this 200 plus the
        // 20, and its 5.0 off a 100 bill is the 9.5折 given here.
        String tradeNo = call("/app/pay/generateOrderInfo", "verify", user.getString("verify"), "orderChannel", "weixin",
                "shopId", "101", "payType", "payandback", "payDetail", "{\"p\":\"200\",\"g\":\"20\",\"k\":\"9.5\"}",
                "phone", phone).getJSONObject("data").getString("out_trade_no");
        // The order gives no balance until the billing service reports its trade number paid.
        BillingService.reportPaid(server, tradeNo);
        return user;
    }

    @Test
    public void g1PayingFromTheCardWithTheMembersDiscountLowersTheBalance() throws Exception {
        JSONObject user = member("13600000141");
        FkFragment pay = pay("101");
        assertEquals("余额:￥220.0", text(pay, R.id.balance));
        amount(pay, "100", "");
        // At 9.5折 a 100 bill loses 100 × 0.05 = 5.0, leaving 95.0 to pay.
        assertEquals("-￥5.0", text(pay, R.id.jmjg));
        assertEquals("￥95.0确认付款", text(pay, R.id.bt_fk));
        // 20 of it takes no discount.
        amount(pay, "100", "20");
        // Only 100 − 20 = 80 is discounted now: 80 × 0.05 = 4.0 off, so 96.0 is charged.
        assertEquals("-￥4.0", text(pay, R.id.jmjg));

        SupportActivity activity = (SupportActivity) pay.getActivity();
        assertEquals("付款成功！", toastAfterPay(pay));
        // Robolectric records the result screen's intent instead of starting it; its total_fee is
        // the 96.0 charged.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(DpFkDetailActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("96.0", result.getStringExtra("total_fee"));
        // The server balance goes from 220.0, less the 96.0 charged, to 124.0.
        assertEquals("124.0", call("/laima/user/openPayInterface", "verify", user.getString("verify"), "shopId", "101")
                .getJSONObject("data").getString("money"));
    }

    @Test
    public void g1e5AMemberWithoutDiscountPaysFromTheHomeTabWithTheCouponChosenInThePicker() throws Exception {
        JSONObject user = seedUser();
        // The home tab's 会员支付 lists the shops of the last payments: the seed user paid at 蜀香阁火锅.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View home = HomeTest.tab(main, 0).getView();
        await("the shops of the last payments", new Check() {
            public boolean holds() {
                // Exactly one row is expected, the single shop where the seed user last paid.
                return HomeTest.list(home, R.id.hyzfrelayout).getChildCount() == 1;
            }
        });
        HomeTest.list(home, R.id.hyzfrelayout).getChildAt(0).findViewById(R.id.dphyzflayout).performClick();
        FkFragment pay = awaitTop(main, FkFragment.class);
        awaitAnswers();
        // This member has no discount, so only the coupon changes the total.
        assertEquals("余额:￥120.0", text(pay, R.id.balance));
        // The member's coupon (20 off from 100) is chosen first.
        amount(pay, "50", "");
        // 50 − 20 = 30 is shown, yet the payment is refused because the coupon needs a bill of
        // 100.
        assertEquals("￥30.0确认付款", text(pay, R.id.bt_fk));
        assertEquals("支付金额达到100.0元可使用该券", toastAfterPay(pay));

        tap(pay, R.id.yhj_relayout);
        DyjFragment coupons = awaitTop((SupportActivity) pay.getActivity(), DyjFragment.class);
        assertTrue(findText(coupons.getView(), "·消费满100.0可用"));
        // Picking the first coupon row returns to FkFragment, which then shows the 20 it takes
        // off.
        PeopleTest.clickFirst(coupons.getView(), R.id.fk_layout);
        awaitTop((SupportActivity) pay.getActivity(), FkFragment.class);
        assertEquals("￥ 20.0", text(pay, R.id.yhjxx));

        amount(pay, "110", "");
        // 110 − 20 = 90 is charged, so the balance becomes 120 − 90 = 30.0.
        assertEquals("￥90.0确认付款", text(pay, R.id.bt_fk));
        assertEquals("付款成功！", toastAfterPay(pay));
        assertEquals("30.0", call("/laima/user/openPayInterface", "verify", user.getString("verify"), "shopId", "101")
                .getJSONObject("data").getString("money"));
    }

    @Test
    public void g1TheAmountIsCheckedBeforePaying() throws Exception {
        seedUser();
        FkFragment pay = pay("101");
        // With no amount typed, a toast stops the payment.
        assertEquals("请输入金额！", toastAfterPay(pay));
        amount(pay, "100", "150");
        // The part without discount, 150, is larger than the 100 total.
        assertEquals("输入金额不对！", toastAfterPay(pay));
        tap(pay, R.id.yhj_relayout);
        DyjFragment coupons = awaitTop((SupportActivity) pay.getActivity(), DyjFragment.class);
        // Inside the picker the same id as the pay screen's coupon row is tapped, and the test
        // waits for the pay screen to be on top again.
        tap(coupons, R.id.yhj_relayout);
        awaitTop((SupportActivity) pay.getActivity(), FkFragment.class);
        ((EditText) pay.getView().findViewById(R.id.edtp)).setText("");
        // edtp was cleared just above because amount leaves it as it is when given an empty part;
        // with 0 as the total the amount itself is refused.
        amount(pay, "0", "");
        assertEquals("请输入正确的付款余额！", toastAfterPay(pay));
    }

    @Test
    public void g1OnlyAMemberWithABalancePays() throws Exception {
        seedUser();
        // The seed user holds no balance at shop 102, so paying 10 there raises a dialog, not a
        // toast.
        FkFragment empty = pay("102");
        amount(empty, "10", "");
        pressPay(empty);
        assertDialog("余额不足");

        // The user signed in here holds no card at shop 101, which the dialog reports.
        signIn("13600000131");
        FkFragment stranger = pay("101");
        amount(stranger, "10", "");
        pressPay(stranger);
        assertDialog("非会员无法支付");
    }

    private static void assertDialog(String message) {
        // Takes the last dialog Robolectric recorded; it must still be showing and carry the
        // message somewhere under its window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(message, findText(dialog.getWindow().getDecorView(), message));
    }
}
