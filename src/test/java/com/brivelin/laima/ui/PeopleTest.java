/*
 * Robolectric tests of the social screens: a shop page's rankings, a user's profile with its
 * friend and chat flow, and the remark editor. Set-up goes straight to the server through call,
 * register, login and as; then the app is opened as another signed-in user and driven by taps,
 * polling with await until the expected text shows. as prepends the acting user's verify token to
 * a request's parameters. clickFirst and rankingRows walk view trees depth first, and PayTest uses
 * clickFirst as well.
 */
package com.brivelin.laima.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.ServerTestBase;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.ui.activity.ChatActivity;
import com.brivelin.laima.ui.activity.DpInfoActivity;
import com.brivelin.laima.ui.activity.MainActivity;
import com.brivelin.laima.ui.fragment.four.UserEditFragment;
import com.brivelin.laima.ui.fragment.four.WdzjFragment;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.ui.fragment.third.HyInfoFragment;
import com.brivelin.laima.ui.fragment.third.MoreFragment;
import com.brivelin.laima.ui.fragment.third.QtDpFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.flyco.tablayout.SegmentTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


import static com.brivelin.laima.ui.ShopPageTest.findText;
import static com.brivelin.laima.ui.ShopPageTest.signIn;
import static com.brivelin.laima.ui.ShopPageTest.tap;
import static com.brivelin.laima.ui.ShopPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D4 rankings, J5 a user's profile, J6 a remark. */
public class PeopleTest extends ServerTestBase {

    /**
     * Builds verify and the user's token, then the given name and value pairs in their order, and
     * returns the answer's data field as a string.
     */
    private static String as(JSONObject user, String path, String... params) throws Exception {
        String[] all = new String[params.length + 2];
        all[0] = "verify";
        all[1] = user.getString("verify");
        System.arraycopy(params, 0, all, 2, params.length);
        return call(path, all).getString("data");
    }

    @Test
    public void d4AFollowerAndAPayerShowInTheRankingsAndOpenTheirProfile() throws Exception {
        JSONObject payer = register("13600000011", "secret");
        call("/app/user/editMyDetailInfo", "verify", payer.getString("verify"), "name", "小付", "sex", "1");
        // The user named 小付 follows shop 101, so it later shows in the fan tab.
        call("/laima/user/noticeShop", "verify", payer.getString("verify"), "shopId", "101");
        // The seed user pays at the shop from its card: it leads this week's and the all-time ranking.
        JSONObject seedUser = login("13900000009", "laima123").getJSONObject("data");
        // The seed user pays 30 at the shop from its card, with no coupon.
        as(seedUser, "/laima/user/payMoney", "shopId", "101", "couponId", "", "num", "30");
        // The screens are then viewed as a third user, neither the follower nor the payer.
        signIn("13600000012");

        // The contribution and fan tabs, tapped before the ranking has come, are filled once it comes.
        ActivityController<DpInfoActivity> shop;
        SegmentTabLayout tabs;
        // Everything from building the activity to the second tab click runs while holding the
        // server's monitor.
        synchronized (server) {
            shop = Robolectric.buildActivity(DpInfoActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), DpInfoActivity.class).putExtra("shopid", "101")).setup();
            final DpInfoActivity opening = shop.get();
            // The tab layout may appear only after setup, so it is awaited before use.
            await("the ranking's tabs", () -> opening.findViewById(R.id.segmenttablayout) != null);
            tabs = (SegmentTabLayout) opening.findViewById(R.id.segmenttablayout);
            // Child 1 is the tab whose list later shows 贡献值：1 and child 2 the one listing fans;
            // idle lets each click take effect before the next one.
            tabs.getChildAt(1).performClick();
            idle();
            tabs.getChildAt(2).performClick();
            idle();
        }
        final DpHomePageFragment page = (DpHomePageFragment) shop.get().getTopFragment();
        await("the follower among the fans", new Check() {
            public boolean holds() {
                return findText(page.getView().findViewById(R.id.layout_frame), "小付");
            }
        });
        // Back to tab 1, the all-time list, which must now show the payer's single contribution.
        tabs.getChildAt(1).performClick();
        await("the all-time payer", new Check() {
            public boolean holds() {
                return findText(page.getView().findViewById(R.id.layout_frame), "贡献值：1");
            }
        });
        // Tab 0, this week's list, shows the payer under its name 体验用户.
        tabs.getChildAt(0).performClick();
        await("this week's payer", new Check() {
            public boolean holds() {
                return findText(page.getView().findViewById(R.id.layout_frame), "体验用户");
            }
        });

        // Recreated by the system, each of the three ranking lists keeps its rows.
        shop.recreate();
        final List<Integer> rows = new ArrayList<>();
        // The list is rebuilt on each poll: at least three ranking lists found, and none of them
        // without rows.
        await("the three lists' rows", () -> {
            rows.clear();
            rankingRows(shop.get().getWindow().getDecorView(), rows);
            return rows.size() >= 3 && !rows.contains(0);
        });
        DpHomePageFragment again = (DpHomePageFragment) shop.get().getTopFragment();
        // The first shown fx_layout row opens that user's HyInfoFragment; the name awaited is the
        // payer's.
        clickFirst(again.getView().findViewById(R.id.layout_frame), R.id.fx_layout);
        final HyInfoFragment profile = awaitTop(shop.get(), HyInfoFragment.class);
        await("the payer's profile", new Check() {
            public boolean holds() {
                return text(profile, R.id.username).equals("体验用户");
            }
        });
        // The signature belongs to the seeded account, whose profile this is.
        assertEquals("常来常往", text(profile, R.id.signature));
    }

    /** The rows of each ranking list under the view, shown or hidden. */
    private static void rankingRows(View view, List<Integer> rows) {
        // A ranking list is counted by its adapter, not its child views, so a hidden or unlaid
        // list still reports its rows; its own children are not searched.
        if (view.getId() == R.id.fs_recyclerview) {
            rows.add(((RecyclerView) view).getAdapter().getItemCount());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rankingRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    @Test
    public void j5AFriendRequestWaitsAndAFriendOpensTheChat() throws Exception {
        JSONObject other = register("13600000021", "secret");
        // This name and signature are what the opened profile then shows.
        call("/app/user/editMyDetailInfo", "verify", other.getString("verify"), "name", "小友", "sex", "0", "signature", "你好");
        JSONObject me = signIn("13600000022");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // HyInfoFragment is opened from a UserInfo holding only the id and the name.
        UserInfo info = new UserInfo();
        info.setId(other.getString("id"));
        info.setUsername("小友");
        // As the rankings, likers and search open a profile.
        EventBus.getDefault().post(new StartBrotherEvent(HyInfoFragment.newInstance(info)));
        // awaitTop waits for the posted fragment to reach the top; its texts fill in once the
        // profile answer arrives.
        final HyInfoFragment profile = awaitTop(main, HyInfoFragment.class);
        await("the profile", new Check() {
            public boolean holds() {
                return text(profile, R.id.username).equals("小友");
            }
        });
        // Not yet friends, so the button offers 加好友.
        assertEquals("加好友", text(profile, R.id.btn_sendmessage));
        ShadowToast.reset();
        tap(profile, R.id.btn_sendmessage);
        assertEquals("发送成功！", awaitToast(15000));
        // The request is the first of the other user's friend messages; its state is still 0
        // because nobody has answered it.
        JSONObject request = call("/laima/user/getFriendMessageDtos", "verify", other.getString("verify"), "pageNum", "1")
                .getJSONArray("data").getJSONObject(0);
        assertEquals(0, request.getIntValue("state"));

        // Each row opens its page on top; onBackPressed and idle pop it before the next tap, so
        // the profile is on top again.
        tap(profile, R.id.relay_tdzj);
        awaitTop(main, WdzjFragment.class);
        main.onBackPressed();
        idle();
        tap(profile, R.id.relay_gzdp);
        awaitTop(main, QtDpFragment.class);
        main.onBackPressed();
        idle();

        // The other user accepts through the server, and the profile is opened anew so it loads
        // the friendship.
        as(other, "/laima/user/agreeAddFriend", "messageId", request.getString("id"));
        EventBus.getDefault().post(new StartBrotherEvent(HyInfoFragment.newInstance(info)));
        final HyInfoFragment friend = awaitTop(main, HyInfoFragment.class);
        await("a friend's profile", new Check() {
            public boolean holds() {
                return text(friend, R.id.btn_sendmessage).equals("发消息");
            }
        });
        tap(friend, R.id.btn_sendmessage);
        // Robolectric records the chat intent without starting it, so the test builds ChatActivity
        // from that intent itself.
        Intent chatIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        assertEquals("小友", ((TextView) chat.findViewById(R.id.text_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.chat_input)).setText("周末一起吃火锅？");
        chat.findViewById(R.id.chat_send).performClick();
        // The sent text is looked for under chat_messages at once, with no waiting.
        assertTrue(findText(chat.findViewById(R.id.chat_messages), "周末一起吃火锅？"));
    }

    @Test
    public void j6ARemarkIsRefusedEmptyAndKeptOnTheServer() throws Exception {
        JSONObject other = register("13600000031", "secret");
        JSONObject me = signIn("13600000032");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserInfo info = new UserInfo();
        info.setId(other.getString("id"));
        info.setUsername("小备");
        // Opened as in the friend test, with 小备 as the name.
        EventBus.getDefault().post(new StartBrotherEvent(HyInfoFragment.newInstance(info)));
        HyInfoFragment profile = awaitTop(main, HyInfoFragment.class);
        // sava_btn opens MoreFragment, whose relay_remark row opens the remark editor.
        tap(profile, R.id.sava_btn);
        MoreFragment more = awaitTop(main, MoreFragment.class);
        tap(more, R.id.relay_remark);
        UserEditFragment edit = awaitTop(main, UserEditFragment.class);
        // The editor starts from the name in the UserInfo.
        assertEquals("小备", ((EditText) edit.getView().findViewById(R.id.edit_bj)).getText().toString());
        ((EditText) edit.getView().findViewById(R.id.edit_bj)).setText("");
        ShadowToast.reset();
        // The empty check raises its toast during the tap, so it is read at once rather than
        // awaited.
        tap(edit, R.id.text_right);
        assertEquals("输入不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.getView().findViewById(R.id.edit_bj)).setText("火锅搭子");
        ShadowToast.reset();
        // A non-empty remark is sent; the server's user detail then returns it as remark.
        tap(edit, R.id.text_right);
        assertEquals("备注成功", awaitToast(15000));
        assertEquals("火锅搭子", call("/laima/user/getUserDetail", "verify", me.getString("verify"), "userId", other.getString("id"))
                .getJSONObject("data").getString("remark"));
    }

    /** Clicks the first view of that id under the view. */
    static boolean clickFirst(View view, int id) {
        // Search is depth first in child order; a view counts only when it and all its ancestors
        // are shown, and the first hit is clicked, the looper idled, and the search stopped.
        if (view.getId() == id && view.isShown()) {
            view.performClick();
            idle();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickFirst(((ViewGroup) view).getChildAt(i), id)) {
                    return true;
                }
            }
        }
        // False when no shown view with that id lies below, in which case nothing was clicked.
        return false;
    }
}
