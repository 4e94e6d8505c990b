/*
 * Drives the shop page screens under Robolectric against the server from ServerTestBase. The tests
 * check what the screens show and which fragments, popups, toasts and intents their taps produce.
 * Each test first stores a session with signIn, then opens a shop through openShop or a deep link.
 * It waits on loads that arrive later with await and awaitTop, and taps views with tap, which
 * calls idle after each click. Toasts are read after ShadowToast.reset so that the latest toast is
 * the one the tap raised.
 */
package com.brivelin.laima.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.ServerTestBase;
import com.brivelin.laima.ui.activity.DpDeatlInfoActivity;
import com.brivelin.laima.ui.activity.DpInfoActivity;
import com.brivelin.laima.ui.activity.FirstDlSelActivity;
import com.brivelin.laima.ui.activity.Fx2DetailActivity;
import com.brivelin.laima.ui.activity.ResetPasswordActivity;
import com.brivelin.laima.ui.fragment.second.CzFragment;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.ui.fragment.second.FkFragment;
import com.brivelin.laima.ui.fragment.second.FxDetailFragment;
import com.brivelin.laima.ui.fragment.second.MapFragment;
import com.brivelin.laima.ui.fragment.second.TakeOutTestFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.amap.api.maps.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1–D3 and A4: a shop's home page, following it, calling, sharing and locating it; the shared links. */
public class ShopPageTest extends ServerTestBase {

    /** Registers a user and keeps its session as the app does after logging in. */
    static JSONObject signIn(String phone) throws Exception {
        // The returned user JSON supplies both the session token, verify, and the id. The id is
        // written under two keys, user_id and accountId, and the phone under mphoneNumber, so a
        // screen reading any of these finds the same account.
        JSONObject user = register(phone, "secret");
        MyPreferencesStorageModule prefs = MyPreferencesStorageModule.getInstance();
        prefs.put("verify", user.getString("verify"));
        prefs.put("user_id", user.getString("id"));
        prefs.put("accountId", user.getString("id"));
        prefs.put("mphoneNumber", phone);
        return user;
    }

    /**
     * Casts the found view to TextView, so an id that is not a TextView fails with
     * ClassCastException. It also needs the fragment's view to exist already.
     */
    static String text(SupportFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so its handlers, started fragments and posted work have run before the
     * caller asserts.
     */
    static void tap(SupportFragment page, int id) {
        page.getView().findViewById(id).performClick();
        idle();
    }

    static DpInfoActivity openShop(String shopId) throws Exception {
        // As a shop row of the lists opens it (NewShopFragment: startActivity with "shopid").
        DpInfoActivity activity = Robolectric.buildActivity(DpInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DpInfoActivity.class).putExtra("shopid", shopId)).setup().get();
        // The shop's details arrive after setup, so the name field is polled until it is no longer
        // empty; callers can then assert on the filled fields at once.
        final DpHomePageFragment page = awaitTop(activity, DpHomePageFragment.class);
        await("the shop's detail", new Check() {
            public boolean holds() {
                return text(page, R.id.text_shopname).length() > 0;
            }
        });
        return activity;
    }

    @Test
    public void d1TheShopPageShowsTheShopAndOpensRechargeTakeOutAndPaying() throws Exception {
        signIn("13600000001");
        DpInfoActivity activity = openShop("101");
        DpHomePageFragment page = (DpHomePageFragment) activity.getTopFragment();
        assertEquals("蜀香阁火锅", text(page, R.id.text_shopname));
        assertEquals("成都市武侯区科华北路62号", text(page, R.id.text_address));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.text_waimai).getVisibility());

        // layout_dongtai switches the lower frame to the shop's activities. The cards load later,
        // so the frame's whole subtree is searched with findText until the card text appears.
        tap(page, R.id.layout_dongtai);
        final View dongtai = page.getView().findViewById(R.id.layout_frame);
        await("the activity cards", new Check() {
            public boolean holds() {
                return findText(dongtai, "工作日午市套餐八折");
            }
        });

        tap(page, R.id.layout_hycz);
        awaitTop(activity, CzFragment.class);
        // Back pops CzFragment so the shop page is on top again and the next tap reaches it; the
        // same is done after the take-out page.
        activity.onBackPressed();
        idle();
        tap(page, R.id.text_waimai);
        awaitTop(activity, TakeOutTestFragment.class);
        activity.onBackPressed();
        idle();
        tap(page, R.id.text_fk);
        awaitTop(activity, FkFragment.class);
    }

    @Test
    public void d1RechargeAsksToBindAPhoneFirstAndNeedsPlans() throws Exception {
        signIn("13600000002");
        // With an empty stored phone, the recharge tap opens ResetPasswordActivity to bind a
        // number instead of showing the plans.
        MyPreferencesStorageModule.getInstance().put("mphoneNumber", "");
        DpInfoActivity activity = openShop("101");
        tap(activity.getTopFragment(), R.id.layout_hycz);
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("绑定手机号", bind.getStringExtra("forgetpsw"));

        MyPreferencesStorageModule.getInstance().put("mphoneNumber", "13600000002");
        // Shop 103 is opened with the phone restored, so the recharge tap gets past the binding
        // check and meets the shop's empty plan list.
        DpInfoActivity noPlans = openShop("103");
        ShadowToast.reset();
        tap(noPlans.getTopFragment(), R.id.layout_hycz);
        assertEquals("店铺暂时没有充值套餐呀！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void d2FollowingShowsInTheFollowedListsAndUnfollowingTakesItOut() throws Exception {
        JSONObject user = signIn("13600000003");
        DpInfoActivity activity = openShop("102");
        final DpHomePageFragment page = (DpHomePageFragment) activity.getTopFragment();
        ShadowToast.reset();
        // The same icon toggles: the first tap follows and the second unfollows. Each tap is
        // checked three ways: in the toast, in the drawable resource the icon was created from,
        // and in the server's followed list (first entry id 102, then an empty list).
        tap(page, R.id.image_guanzhu);
        assertEquals("关注成功", awaitToast(15000));
        assertEquals(R.mipmap.yiguanzhu, shadowOf(((android.widget.ImageView) page.getView().findViewById(R.id.image_guanzhu))
                .getDrawable()).getCreatedFromResId());
        assertEquals("102", call("/laima/user/getMyNoticeShopList", "verify", user.getString("verify"))
                .getJSONArray("data").getJSONObject(0).getString("id"));
        ShadowToast.reset();
        tap(page, R.id.image_guanzhu);
        assertEquals("已取消关注", awaitToast(15000));
        assertEquals(R.mipmap.guanzhu, shadowOf(((android.widget.ImageView) page.getView().findViewById(R.id.image_guanzhu))
                .getDrawable()).getCreatedFromResId());
        assertEquals(0, call("/laima/user/getMyNoticeShopList", "verify", user.getString("verify")).getJSONArray("data").size());
    }

    @Test
    public void d3CallShareAndMap() throws Exception {
        signIn("13600000004");
        DpInfoActivity activity = openShop("101");
        DpHomePageFragment page = (DpHomePageFragment) activity.getTopFragment();
        tap(page, R.id.image_phone);
        // The phone tap shows a popup window rather than dialling. Its tv_dh field carries the
        // number and starts the ACTION_CALL intent only when clicked.
        TextView tel = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_dh);
        assertEquals("028-85561234", tel.getText().toString());
        tel.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(Uri.parse("tel:028-85561234"), dial.getData());

        // OnekeyShare.lastShown holds the last share sheet shown, so its title and link can be
        // checked here.
        tap(page, R.id.shareimgbtn);
        assertEquals("【蜀香阁火锅】等你来品鉴", OnekeyShare.lastShown.getTitle());
        assertTrue(OnekeyShare.lastShown.getTitleUrl().contains("shopId=101"));

        tap(page, R.id.layout_goto_address);
        MapFragment map = awaitTop(activity, MapFragment.class);
        assertEquals("成都市武侯区科华北路62号", text(map, R.id.text_address));
        // The map camera's target is compared with the shop's latitude within 1e-6 degrees.
        assertEquals(30.630610, ((MapView) map.getView().findViewById(R.id.mapview)).getMap().getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void a4TheShopLinkOpensTheShopAndTheActivityLinkAsksForALogin() throws Exception {
        signIn("13600000005");
        // For this link the category query parameter carries the shop id: 102 opens 一杯茶饮, while a
        // link with no category finishes at once.
        DpDeatlInfoActivity shopLink = Robolectric.buildActivity(DpDeatlInfoActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("laima://shop?category=102"))).setup().get();
        final DpHomePageFragment page = awaitTop(shopLink, DpHomePageFragment.class);
        await("the linked shop", new Check() {
            public boolean holds() {
                return text(page, R.id.text_shopname).equals("一杯茶饮");
            }
        });
        DpDeatlInfoActivity noShop = Robolectric.buildActivity(DpDeatlInfoActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("laima://shop"))).setup().get();
        assertTrue("a link without its shop closes", noShop.isFinishing());

        Fx2DetailActivity activityLink = Robolectric.buildActivity(Fx2DetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("laima://activityId=201"))).setup().get();
        awaitTop(activityLink, FxDetailFragment.class);

        // Clearing verify leaves no session. A second activity link must then start
        // FirstDlSelActivity and finish itself.
        MyPreferencesStorageModule.getInstance().put("verify", "");
        idle();
        // Each call takes one started intent off the queue, and the loop ends when none is left.
        while (shadowOf(activityLink).getNextStartedActivity() != null) {
            // The starts before this point are not the logged-out link's.
        }
        Fx2DetailActivity loggedOut = Robolectric.buildActivity(Fx2DetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("laima://activityId=201"))).setup().get();
        assertEquals(FirstDlSelActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loggedOut.isFinishing());
    }

    /**
     * Searches the view tree depth first for any TextView whose text contains the given string. A
     * view that is not a ViewGroup ends its branch, and a tree with no match gives false.
     */
    static boolean findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (findText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
