/*
 * Drives a shop activity's screens under Robolectric with helpers borrowed from ShopPageTest and
 * PeopleTest: liking and opening it from the shop page's cards, commenting and replying,
 * reporting, listing likers and taking its red packet. Where a test needs data first, it makes
 * server calls under another user's token before signing in. Each step then waits with await on a
 * Check until the screen or the server shows the expected text.
 */
package com.brivelin.laima.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.ServerTestBase;
import com.brivelin.laima.ui.activity.DpInfoActivity;
import com.brivelin.laima.ui.activity.FxDetailActivity;
import com.brivelin.laima.ui.fragment.first.PlListFragment;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.ui.fragment.second.DzListFragment;
import com.brivelin.laima.ui.fragment.second.FxDetailFragment;
import com.brivelin.laima.ui.fragment.second.HbDetailFragment;
import com.brivelin.laima.ui.fragment.second.JBFragment;
import com.brivelin.laima.ui.fragment.third.HyInfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.brivelin.laima.ui.PeopleTest.clickFirst;
import static com.brivelin.laima.ui.ShopPageTest.findText;
import static com.brivelin.laima.ui.ShopPageTest.openShop;
import static com.brivelin.laima.ui.ShopPageTest.signIn;
import static com.brivelin.laima.ui.ShopPageTest.tap;
import static com.brivelin.laima.ui.ShopPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C6–C10: a shop's activities, their comments, reports, likers and red packets. */
public class ActivitiesTest extends ServerTestBase {

    /** Opens activity 201 as HdFragment's card does. */
    private static FxDetailActivity openActivity() throws Exception {
        // activityId goes in as an int extra, matching the int the shop card sends in c6.
        FxDetailActivity activity = Robolectric.buildActivity(FxDetailActivity.class,
                new Intent().putExtra("activityId", 201)).setup().get();
        // Waits for FxDetailFragment to be on top and then for the title to load, so callers get a
        // filled page.
        final FxDetailFragment detail = awaitTop(activity, FxDetailFragment.class);
        await("the activity", new ShopPageTest.Check() {
            public boolean holds() {
                return text(detail, R.id.title).equals("工作日午市套餐八折");
            }
        });
        return activity;
    }

    private static String toastAfterTap(FxDetailFragment page, int id) throws Exception {
        // Clears earlier toasts so awaitToast returns the one this tap raises.
        ShadowToast.reset();
        tap(page, id);
        return awaitToast(15000);
    }

    @Test
    public void c6ALikeRaisesTheCountAndACardOpensTheActivity() throws Exception {
        JSONObject user = signIn("13600000041");
        DpInfoActivity shop = openShop("101");
        final DpHomePageFragment page = (DpHomePageFragment) shop.getTopFragment();
        // layout_dongtai switches the shop page to its activity cards.
        tap(page, R.id.layout_dongtai);
        await("the cards", new ShopPageTest.Check() {
            public boolean holds() {
                return findText(page.getView().findViewById(R.id.layout_frame), "工作日午市套餐八折");
            }
        });
        // Taps the first card's like; the first activity the server lists for shop 101 must then
        // report praise "1".
        clickFirst(page.getView().findViewById(R.id.layout_frame), R.id.layout_sc);
        await("the like on the server", new ShopPageTest.Check() {
            public boolean holds() {
                try {
                    return call("/laima/user/getActivityList", "verify", user.getString("verify"), "shopId", "101", "pageNum", "1")
                            .getJSONArray("data").getJSONObject(0).getString("praise").equals("1");
                } catch (Exception e) {
                    // holds cannot throw checked exceptions, so a failed call is rethrown
                    // unchecked and ends the wait with an error.
                    throw new RuntimeException(e);
                }
            }
        });
        clickFirst(page.getView().findViewById(R.id.layout_frame), R.id.cardview_fx);
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals(FxDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The card opens FxDetailActivity for activity 201 with an int extra; 0 would mean the
        // extra was missing.
        assertEquals(201, detail.getIntExtra("activityId", 0));
    }

    @Test
    public void c7CommentsAreAddedRepliedToAndLiked() throws Exception {
        final JSONObject writer = register("13600000051", "secret");
        call("/app/user/editMyDetailInfo", "verify", writer.getString("verify"), "name", "老饕", "sex", "1");
        // The comment is posted by another user through the server, so the page has someone's
        // comment to reply to.
        call("/app/comment/addComment", "verify", writer.getString("verify"), "activityId", "201", "info", "毛肚很新鲜");
        signIn("13600000052");
        FxDetailActivity activity = openActivity();
        final FxDetailFragment page = (FxDetailFragment) activity.getTopFragment();
        // Publishing with an empty input is refused with a prompt.
        assertEquals("来点种草呀！", toastAfterTap(page, R.id.btn_publish_comment));

        await("the comment", new ShopPageTest.Check() {
            public boolean holds() {
                return findText(page.getView().findViewById(R.id.pl_recyclerview), "毛肚很新鲜");
            }
        });
        // Tapping a comment's fx_layout makes it the reply target, so the published text shows as
        // a reply to its writer's name.
        clickFirst(page.getView().findViewById(R.id.pl_recyclerview), R.id.fx_layout);
        ((EditText) page.getView().findViewById(R.id.input_comment)).setText("同意！");
        assertEquals("评论成功", toastAfterTap(page, R.id.btn_publish_comment));
        await("the reply", new ShopPageTest.Check() {
            public boolean holds() {
                return findText(page.getView().findViewById(R.id.pl_recyclerview), "回复@老饕:同意！");
            }
        });
        ShadowToast.reset();
        // dz_layout on the first comment likes it.
        clickFirst(page.getView().findViewById(R.id.pl_recyclerview), R.id.dz_layout);
        assertEquals("点赞成功", awaitToast(15000));

        // relay_zpd opens the full comment list as a new fragment on top.
        tap(page, R.id.relay_zpd);
        final PlListFragment all = awaitTop(activity, PlListFragment.class);
        await("all the comments", new ShopPageTest.Check() {
            public boolean holds() {
                return findText(all.getView().findViewById(R.id.pl_recyclerview), "毛肚很新鲜");
            }
        });
    }

    @Test
    public void c8AReportIsKeptWithItsReason() throws Exception {
        signIn("13600000061");
        FxDetailActivity activity = openActivity();
        tap(activity.getTopFragment(), R.id.relay_baidp);
        JBFragment report = awaitTop(activity, JBFragment.class);
        RecyclerView reasons = (RecyclerView) report.getView().findViewById(R.id.jb_recyclerview);
        // Picks the second reason row, so at least two reasons must be laid out.
        reasons.getChildAt(1).performClick();
        idle();
        ShadowToast.reset();
        tap(report, R.id.btn_jb);
        assertEquals("举报成功，我们会尽快处理", awaitToast(15000));
    }

    @Test
    public void c9TheLikersOpenTheirProfiles() throws Exception {
        JSONObject liker = register("13600000071", "secret");
        call("/app/user/editMyDetailInfo", "verify", liker.getString("verify"), "name", "点赞王", "sex", "0");
        // The liker is named and likes 201 through the server before the viewer signs in.
        call("/laima/shop/praiseActivty", "verify", liker.getString("verify"), "activityId", "201", "num", "2");
        signIn("13600000072");
        FxDetailActivity activity = openActivity();
        tap(activity.getTopFragment(), R.id.dz_relayout);
        final DzListFragment likers = awaitTop(activity, DzListFragment.class);
        // Waits for the liker's name, since the list loads from the server.
        await("the liker", new ShopPageTest.Check() {
            public boolean holds() {
                return findText(likers.getView(), "点赞王");
            }
        });
        // Tapping the liker opens their profile as HyInfoFragment on top.
        clickFirst(likers.getView(), R.id.fx_layout);
        awaitTop(activity, HyInfoFragment.class);
    }

    @Test
    public void c10TheRedPacketIsOpenedOnceAndShowsItsTakers() throws Exception {
        JSONObject user = signIn("13600000081");
        FxDetailActivity activity = openActivity();
        final FxDetailFragment page = (FxDetailFragment) activity.getTopFragment();
        // shopCoupon and then hbimageviewbtn open the packet, and yuantv fills with the amount
        // taken.
        tap(page, R.id.shopCoupon);
        tap(page, R.id.hbimageviewbtn);
        await("the share", new ShopPageTest.Check() {
            public boolean holds() {
                return text(page, R.id.yuantv).length() > 0;
            }
        });
        JSONArray held = call("/laima/user/getMyCoupons", "verify", user.getString("verify"), "pageNum", "1").getJSONArray("data");
        // The amount shown equals the money of the first coupon in the user's list.
        assertEquals(text(page, R.id.yuantv), held.getJSONObject(0).getString("money"));
        // A second tap is refused, since each user gets one share.
        assertEquals("您已经领过这个红包了", toastAfterTap(page, R.id.hbimageviewbtn));

        tap(page, R.id.hbxsrelayout);
        final HbDetailFragment takers = awaitTop(activity, HbDetailFragment.class);
        await("the takers", new ShopPageTest.Check() {
            public boolean holds() {
                // "元" appearing in the list means at least one taker's amount has loaded.
                return findText(takers.getView().findViewById(R.id.hbrecyclerview), "元");
            }
        });
        // lqsltv starts with 1/5 taken, this user's share being the only one.
        assertTrue(text(takers, R.id.lqsltv).startsWith("已领取1/5"));
    }
}
