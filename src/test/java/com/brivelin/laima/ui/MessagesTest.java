/*
 * Robolectric tests for MainActivity's messages tab, run against the server that ServerTestBase
 * provides. The static helpers first build server-side state through call(): named users, friend
 * requests, friendships, comments and follows. Each test usually creates the other user first and
 * the user acting in the app last. It then opens the tab and taps through fragments and started
 * activities. It asserts on the visibility of the unread dots, on rows found by their text, on
 * toasts and on the intents that get started. The scanner tests build camera frames holding QR
 * codes and push them through the shadow of CaptureActivity's private camera.
 */
package com.brivelin.laima.ui;

import android.hardware.Camera;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.ServerTestBase;
import com.brivelin.laima.ui.activity.CaptureActivity;
import com.brivelin.laima.ui.activity.DpFkDetailActivity;
import com.brivelin.laima.ui.activity.MainActivity;
import com.brivelin.laima.ui.activity.XtMessageActivity;
import com.brivelin.laima.ui.activity.ZfTzListActivity;
import com.brivelin.laima.ui.fragment.MainFragment;
import com.brivelin.laima.ui.fragment.second.FkFragment;
import com.brivelin.laima.ui.fragment.second.FkMoreFragment;
import com.brivelin.laima.ui.fragment.second.FxDetailFragment;
import com.brivelin.laima.ui.fragment.third.AddNewFriendFragment;
import com.brivelin.laima.ui.fragment.third.DpHyFragment;
import com.brivelin.laima.ui.fragment.third.HyInfoFragment;
import com.brivelin.laima.ui.fragment.third.SearchHyFragment;
import com.brivelin.laima.ui.fragment.third.ThirdFragment;
import com.brivelin.laima.ui.fragment.third.XxFragment;
import com.brivelin.laima.ui.fragment.third.ZfTzXqFragment;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.FkYhjFk;
import com.brivelin.laima.utils.MyPreferencesStorageModule;

import org.greenrobot.eventbus.EventBus;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.brivelin.laima.model.DpBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import static com.brivelin.laima.ui.ShopPageTest.findText;
import static com.brivelin.laima.ui.ShopPageTest.signIn;
import static com.brivelin.laima.ui.ShopPageTest.tap;
import static com.brivelin.laima.ui.ShopPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab, J1–J4, J7, J8, H6 and G3: contacts, friends, requests, finding users, messages, notices, scanning. */
public class MessagesTest extends ServerTestBase {

    /** A user, named, with its session (the other side of what the signed-in user does). */
    private static JSONObject user(String phone, String name) throws Exception {
        // Registers with a fixed password, then sets the display name using the verify token that
        // registration returned. The registration JSON is returned, so callers can read its
        // "verify" and "id".
        JSONObject user = register(phone, "secret");
        call("/app/user/editMyDetailInfo", "verify", user.getString("verify"), "name", name);
        return user;
    }

    /**
     * Differs from user() only in getting the session through ShopPageTest.signIn instead of
     * registering.
     */
    private static JSONObject me(String phone, String name) throws Exception {
        JSONObject user = signIn(phone);
        call("/app/user/editMyDetailInfo", "verify", user.getString("verify"), "name", name);
        return user;
    }

    private static void ask(JSONObject from, JSONObject to) throws Exception {
        // Sends a friend request from `from` to `to` with a fixed greeting. The request then shows
        // up in the recipient's getFriendMessageDtos.
        call("/laima/user/sendFriendMessage", "verify", from.getString("verify"), "toUserId", to.getString("id"), "info", "加个好友呗！");
    }

    private static void befriend(JSONObject a, JSONObject b) throws Exception {
        // b asks and a accepts. a takes the id of the first entry on page 1 of its friend
        // messages, so a must have no other pending message ahead of this request.
        ask(b, a);
        String id = call("/laima/user/getFriendMessageDtos", "verify", a.getString("verify"), "pageNum", "1")
                .getJSONArray("data").getJSONObject(0).getString("id");
        call("/laima/user/agreeAddFriend", "verify", a.getString("verify"), "messageId", id);
    }

    private static void comment(JSONObject user, String info) throws Exception {
        // Every comment goes to activity 201 as a member, so two users commenting here touch the
        // same activity. j7 and the dot test depend on that.
        call("/app/comment/addComment", "verify", user.getString("verify"), "activityId", "201", "fromPersonType", "member",
                "info", info);
    }

    /** MainActivity with the signed-in user, on the messages tab. */
    private static MainActivity openMessages() throws Exception {
        // setup() takes the activity through create, start and resume before the tab is opened.
        return openMessages(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * This overload takes the controller so j7 can keep it and later recreate the same activity.
     * idle() lets pending main-looper work run before the tab button is clicked.
     */
    private static MainActivity openMessages(ActivityController<MainActivity> screens) throws Exception {
        MainActivity main = screens.get();
        idle();
        click(main, R.id.tab_third);
        return main;
    }

    private static ThirdFragment tab(MainActivity main) {
        // The messages tab is found by the tag "tab2" in MainFragment's child manager. It must
        // already have been added, or the cast receives null and getView() fails.
        return (ThirdFragment) main.findFragment(MainFragment.class).getChildFragmentManager().findFragmentByTag("tab2");
    }

    private static int dot(MainActivity main, int id) {
        // Returns the raw visibility constant, which tests compare with View.VISIBLE or View.GONE.
        // The lookup runs inside the tab's own layout, so these are the tab's dot views.
        return tab(main).getView().findViewById(id).getVisibility();
    }

    /** The view of the given id that holds a text containing the given one (a row of a list). */
    private static View row(View root, String text, int id) throws Exception {
        // A one-element array lets the polling lambda keep the match, because a captured local
        // must be effectively final.
        View[] found = new View[1];
        // await gets a description and a condition that stores the found TextView as a side effect
        // of being checked.
        await("a row with " + text, () -> (found[0] = textView(root, text)) != null);
        View v = found[0];
        // Climbs from the matching TextView to its nearest ancestor with the given id, for example
        // from the text "白云" up to its R.id.relay_dp row. The text must lie inside such a view.
        // Otherwise the walk runs past the hierarchy's top and fails.
        while (v.getId() != id) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View textView(View view, String text) {
        // A depth-first, pre-order search that returns the first visible TextView containing the
        // text. Matching is by contains, so "白云" also matches "白云接受了你的好友请求". isShown() also
        // requires every ancestor to be visible, so views on hidden pages are skipped.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pick(SupportFragment page, int position) {
        ((TabLayout) page.getView().findViewById(R.id.tab)).getTabAt(position).select();
        // Selects a tab of the page's TabLayout by position, then lets the switch run. Position 1
        // is the second tab, for example the friends list in DpHyFragment or the likes in
        // XxFragment.
        idle();
    }

    private static DpHyFragment openFriends(MainActivity main) throws Exception {
        // Opens the contacts through the tab's text_left, waits until DpHyFragment is on top, then
        // switches it to the friends tab.
        tap(tab(main), R.id.text_left);
        DpHyFragment contacts = awaitTop(main, DpHyFragment.class);
        pick(contacts, 1);
        return contacts;
    }

    @Test
    public void theMessagesTabShowsWhatIsUnreadAndARowsDotClearsWhenItsListIsRead() throws Exception {
        // Both users comment, and the comment and system-message dots are expected to appear. The
        // payments dot stays GONE because this fresh user has no payments.
        JSONObject b = user("13500000002", "白云");
        JSONObject a = me("13500000001", "安安");
        comment(a, "好吃");
        comment(b, "同意");
        MainActivity main = openMessages();
        await("the dots of comments and system messages", () -> dot(main, R.id.xiaoredplxx_img) == View.VISIBLE
                && dot(main, R.id.xiaoredxtxx_img) == View.VISIBLE);
        assertEquals(View.GONE, dot(main, R.id.xiaoredzftz_img));

        // Opening the comments page (XxFragment) clears only its own dot. The system-message dot
        // stays visible.
        tap(tab(main), R.id.relay_message);
        awaitTop(main, XxFragment.class);
        await("the comments' dot cleared", () -> dot(main, R.id.xiaoredplxx_img) == View.GONE);
        assertEquals(View.VISIBLE, dot(main, R.id.xiaoredxtxx_img));
        main.onBackPressed();
        idle();
        tap(tab(main), R.id.relay_message3);
        // relay_message3 starts ZfTzListActivity as a separate activity. The test checks the
        // component of the intent started within one second.
        assertEquals(ZfTzListActivity.class.getName(), awaitStarted(main, 1000).getComponent().getClassName());

        // Read stays read; something new shows the dot again.
        click(main, R.id.tab_first);
        click(main, R.id.tab_third);
        awaitAnswers();
        assertEquals(View.GONE, dot(main, R.id.xiaoredplxx_img));
        Thread.sleep(1100);
        comment(b, "再来一次");
        click(main, R.id.tab_first);
        click(main, R.id.tab_third);
        await("the comments' dot again", () -> dot(main, R.id.xiaoredplxx_img) == View.VISIBLE);
    }

    @Test
    public void j1TheContactsShowFollowedShopsAndFriendsAndPlusOpensTheUserSearch() throws Exception {
        // a gets a friend and follows shop 101. The contacts then show the followed shop on the
        // first tab, and the friend on the second.
        JSONObject b = user("13500000012", "白云");
        JSONObject a = me("13500000011", "安安");
        befriend(a, b);
        call("/laima/user/noticeShop", "verify", a.getString("verify"), "shopId", "101");
        MainActivity main = openMessages();
        tap(tab(main), R.id.text_left);
        DpHyFragment contacts = awaitTop(main, DpHyFragment.class);
        await("the followed shop", () -> findText(contacts.getView(), "蜀香阁火锅"));
        // text_right is hidden while the shops tab shows. Switching to the friends tab makes it
        // visible, and tapping it opens SearchHyFragment.
        assertEquals(View.GONE, contacts.getView().findViewById(R.id.text_right).getVisibility());

        pick(contacts, 1);
        row(contacts.getView(), "白云", R.id.relay_dp);
        assertEquals(View.VISIBLE, contacts.getView().findViewById(R.id.text_right).getVisibility());
        tap(contacts, R.id.text_right);
        awaitTop(main, SearchHyFragment.class);
    }

    @Test
    public void j2FriendsAreIndexedByInitialAndOpenTheirProfileOrTheRequests() throws Exception {
        // c is befriended before b, so the sorted order cannot just follow the order in which the
        // friends were added.
        JSONObject c = user("13500000023", "陈晨");
        JSONObject b = user("13500000022", "白云");
        JSONObject a = me("13500000021", "安安");
        befriend(a, c);
        befriend(a, b);
        MainActivity main = openMessages();
        DpHyFragment contacts = openFriends(main);
        View friend = row(contacts.getView(), "白云", R.id.relay_dp);
        // Child fragment 1 of the contacts is taken as the friends page, matching tab position 1.
        Fragment friends = contacts.getChildFragmentManager().getFragments().get(1);
        RecyclerView list = (RecyclerView) friends.getView().findViewById(R.id.rv);
        List<String> order = new ArrayList<>();
        // Builds each row's key as index tag plus name. Expected: B白云, C陈晨, then the fixed "新的朋友"
        // entry under X, which sorts after the friends.
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            order.add(((DpBean) row).getBaseIndexTag() + ((DpBean) row).getUsername());
        }
        assertEquals(Arrays.asList("B白云", "C陈晨", "X新的朋友"), order);
        // A friend's row opens that friend's profile (HyInfoFragment). The "新的朋友" row instead
        // opens the request list (AddNewFriendFragment).
        friend.performClick();
        idle();
        HyInfoFragment profile = awaitTop(main, HyInfoFragment.class);
        await("the friend's profile", () -> findText(profile.getView(), "白云"));

        main.onBackPressed();
        idle();
        row(contacts.getView(), "新的朋友", R.id.relay_dp).performClick();
        idle();
        awaitTop(main, AddNewFriendFragment.class);
    }

    @Test
    public void j3AnAcceptedRequestMakesEachTheOthersFriend() throws Exception {
        JSONObject b = user("13500000032", "白云");
        JSONObject a = me("13500000031", "安安");
        // Only b asks, so a sees a single pending request, showing "接受" until it is tapped.
        ask(b, a);
        MainActivity main = openMessages();
        DpHyFragment contacts = openFriends(main);
        row(contacts.getView(), "新的朋友", R.id.relay_dp).performClick();
        idle();
        AddNewFriendFragment requests = awaitTop(main, AddNewFriendFragment.class);
        View request = row(requests.getView(), "白云", R.id.addnewfriend_layout);
        TextView state = (TextView) request.findViewById(R.id.tvstate);
        assertEquals("接受", state.getText().toString());
        state.performClick();
        // Accepting shows the toast "已添加" and turns the row's state text into the same words.
        await("the toast", () -> ShadowToast.showedToast("已添加"));
        assertEquals("已添加", state.getText().toString());

        // On the server, a now appears in b's friend list, checked at its second entry. Back on
        // the contacts, b appears among a's friends.
        assertEquals("安安", call("/laima/user/getFriendList", "verify", b.getString("verify")).getJSONArray("data")
                .getJSONObject(1).getString("username"));
        main.onBackPressed();
        idle();
        row(contacts.getView(), "白云", R.id.relay_dp);
    }

    @Test
    public void j4AUserIsFoundByPhoneAndAnUnknownPhoneShowsTheServersAnswer() throws Exception {
        // Typing ten digits is enough for b to be listed, and tapping the row opens b's profile.
        user("13500000042", "白云");
        me("13500000041", "安安");
        MainActivity main = openMessages();
        tap(tab(main), R.id.text_right);
        SearchHyFragment search = awaitTop(main, SearchHyFragment.class);
        EditText phone = (EditText) search.getView().findViewById(R.id.et_search);
        phone.setText("1350000004");
        row(search.getView(), "白云", R.id.searchy_layout).performClick();
        idle();
        awaitTop(main, HyInfoFragment.class);

        main.onBackPressed();
        idle();
        // reset() drops earlier toasts, so the toast awaited afterwards comes from the search for
        // the unknown number. It gets up to 15 seconds for the server's answer.
        ShadowToast.reset();
        phone.setText("13999999999");
        assertEquals("没有找到该手机号的用户", awaitToast(15000));
    }

    @Test
    public void j7CommentsOnAndLikesOfMyCommentsOpenTheActivity() throws Exception {
        JSONObject b = user("13500000072", "白云");
        JSONObject a = me("13500000071", "安安");
        comment(a, "好吃");
        comment(b, "同意");
        // Takes the first comment of page 1 of activity 201 as a's comment "好吃". b then likes it,
        // which creates the entry on XxFragment's likes tab.
        String mine = call("/app/comment/findCommentList", "verify", a.getString("verify"), "activityId", "201", "pageNum", "1")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("commentId");
        call("/app/comment/praiseComment", "verify", b.getString("verify"), "commentId", mine, "userType", "member");
        ActivityController<MainActivity> screens = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = openMessages(screens);
        tap(tab(main), R.id.relay_message);
        XxFragment messages = awaitTop(main, XxFragment.class);
        // On the comments tab, the huifu button of b's comment row opens the activity's detail
        // page (FxDetailFragment).
        row(messages.getView(), "同意", R.id.xxpl_relayout).findViewById(R.id.huifu).performClick();
        idle();
        awaitTop(main, FxDetailFragment.class);

        // Recreated by the system, the page still shows the activity and answers the comment's writer.
        screens.recreate();
        main = screens.get();
        final FxDetailFragment reply = awaitTop(main, FxDetailFragment.class);
        await("the activity again", () -> text(reply, R.id.title).equals("工作日午市套餐八折"));
        assertEquals("回复@白云", ((EditText) reply.getView().findViewById(R.id.input_comment)).getHint().toString());
        main.onBackPressed();
        idle();
        // The XxFragment from before the recreation is no longer the page on screen, so the top
        // one is looked up again. Tapping the row itself also opens the detail page.
        messages = awaitTop(main, XxFragment.class);
        row(messages.getView(), "同意", R.id.xxpl_relayout).performClick();
        idle();
        awaitTop(main, FxDetailFragment.class);

        main.onBackPressed();
        idle();
        pick(messages, 1);
        // The likes tab lists a's liked comment with the prefix "我的种草：". Its row also opens the
        // detail page.
        row(messages.getView(), "我的种草：好吃", R.id.xxdz_relayout).performClick();
        idle();
        awaitTop(main, FxDetailFragment.class);
    }

    @Test
    public void j8SystemMessagesShowTheUsersOwnNoticesAndTheNoticesToEveryone() throws Exception {
        JSONObject b = user("13500000082", "白云");
        JSONObject a = me("13500000081", "安安");
        // This time a asks and b accepts. The acceptance becomes a system message for a, and it
        // lights the system-message dot.
        ask(a, b);
        String id = call("/laima/user/getFriendMessageDtos", "verify", b.getString("verify"), "pageNum", "1")
                .getJSONArray("data").getJSONObject(0).getString("id");
        call("/laima/user/agreeAddFriend", "verify", b.getString("verify"), "messageId", id);
        MainActivity main = openMessages();
        await("the system messages' dot", () -> dot(main, R.id.xiaoredxtxx_img) == View.VISIBLE);
        tap(tab(main), R.id.relay_message2);
        // relay_message2 starts XtMessageActivity, which launch() brings up. Its list must hold
        // both the acceptance notice and the welcome notice shown to every user.
        XtMessageActivity notices = launch(awaitStarted(main, 1000));
        View list = notices.findViewById(R.id.message_wzts_recyclerView);
        row(list, "白云接受了你的好友请求", R.id.message_lmkf_layout);
        row(list, "欢迎来到来码", R.id.message_lmkf_layout);
        await("the dot cleared", () -> dot(main, R.id.xiaoredxtxx_img) == View.GONE);
    }

    @Test
    public void h6APaymentFromACardShowsAsANoticeWithItsDetail() throws Exception {
        // The seed's user with a member card at 蜀香阁火锅.
        JSONObject seed = login("13900000009", "laima123").getJSONObject("data");
        // Instead of signIn, the seed user's verify and user_id go straight into
        // MyPreferencesStorageModule, the store the app reads its session from.
        MyPreferencesStorageModule.getInstance().put("verify", seed.getString("verify"));
        MyPreferencesStorageModule.getInstance().put("user_id", seed.getString("id"));
        MainActivity main = openMessages();
        // The seed's earlier payments are expected to be read already, so the dot starts out GONE.
        await("the payments' dot read", () -> dot(main, R.id.xiaoredzftz_img) == View.GONE);
        click(main, R.id.tab_first);
        // As a member card opens paying (FirstNewFragment, LjFragment).
        EventBus.getDefault().post(new StartBrotherEvent(FkFragment.newInstance("", "蜀香阁火锅", 101, 120, new FkYhjFk())));
        FkFragment pay = awaitTop(main, FkFragment.class);
        // The member's coupon, membership and balance all decide the tap.
        awaitAnswers();
        ((EditText) pay.getView().findViewById(R.id.edit_sz)).setText("110");
        tap(pay, R.id.bt_fk);
        // A successful payment starts DpFkDetailActivity within 15 seconds. The paying page then
        // closes, leaving MainFragment on top.
        assertEquals(DpFkDetailActivity.class.getName(), awaitStarted(main, 15000).getComponent().getClassName());
        // Paying closes itself.
        await("back on the tabs", () -> main.getTopFragment() instanceof MainFragment);

        click(main, R.id.tab_third);
        // The new payment lights the payments dot. ZfTzListActivity lists it under the shop, with
        // "店铺余额" as its pay channel.
        await("the payments' dot", () -> dot(main, R.id.xiaoredzftz_img) == View.VISIBLE);
        tap(tab(main), R.id.relay_message3);
        ZfTzListActivity notices = launch(awaitStarted(main, 1000));
        View notice = row(notices.findViewById(R.id.message_wzts_recyclerView), "蜀香阁火锅", R.id.mcardview);
        assertEquals("店铺余额", ((TextView) notice.findViewById(R.id.payChannel)).getText().toString());
        assertEquals("支付凭证", ((TextView) notice.findViewById(R.id.zfpztv)).getText().toString());
        await("the dot cleared", () -> dot(main, R.id.xiaoredzftz_img) == View.GONE);
        notice.performClick();
        idle();
        // The notice's detail opens inside the notices activity. The test checks it against the
        // first order of the seed's order list, comparing the order id, the amount after "￥", and
        // the channel.
        ZfTzXqFragment detail = awaitTop(notices, ZfTzXqFragment.class);
        JSONObject order = call("/laima/user/getAllOrder", "verify", seed.getString("verify"), "pageNum", "1")
                .getJSONArray("data").getJSONObject(0);
        assertTrue(findText(detail.getView(), order.getString("orderId")));
        assertTrue(findText(detail.getView(), "￥" + order.getString("num")));
        assertTrue(findText(detail.getView(), "店铺余额"));
    }

    private static Camera camera(CaptureActivity capture) throws Exception {
        // Reads CaptureActivity's private field "camera" by reflection. setAccessible is needed
        // because the field is private, and a renamed field throws NoSuchFieldException.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(capture);
    }

    /** A 640x480 camera frame (NV21) showing the code of the text, or nothing when text is null. */
    private static byte[] frame(String text) throws Exception {
        // An NV21 frame is w*h luma bytes followed by w*h/2 interleaved chroma bytes: 640*480 =
        // 307200 plus 153600 gives 460800.
        int w = 640, h = 480;
        byte[] frame = new byte[w * h * 3 / 2];
        // All luma is set to 0xFF (white) and all chroma to 0x80 (no colour), so frame(null) is a
        // blank white picture without any code.
        Arrays.fill(frame, (byte) 0xFF);
        Arrays.fill(frame, w * h, frame.length, (byte) 0x80);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    // Draws the 300x300 code at the centre: (640-300)/2 = 170 across and
                    // (480-300)/2 = 90 down. Module (0,0) lands at byte 90*640+170 = 57770. Dark
                    // modules get luma 0 and light ones 0xFF.
                    frame[(y + 90) * w + x + 170] = code.get(x, y) ? 0 : (byte) 0xFF;
                }
            }
        }
        return frame;
    }

    private static CaptureActivity openScanner(MainActivity main) throws Exception {
        // The scanner is reached in two taps: the tab's text_right opens the user search, and the
        // search's text_right starts CaptureActivity.
        tap(tab(main), R.id.text_right);
        SearchHyFragment search = awaitTop(main, SearchHyFragment.class);
        tap(search, R.id.text_right);
        return launch(awaitStarted(main, 1000));
    }

    @Test
    public void g3AScannedUsersCodeOpensTheProfileAndAPictureWithoutACodeLeavesTheScannerWaiting() throws Exception {
        JSONObject b = user("13500000092", "白云");
        me("13500000091", "安安");
        MainActivity main = openMessages();
        CaptureActivity capture = openScanner(main);
        ShadowToast.reset();
        // A blank frame is decoded with no result. After 300 ms and idle(), the scanner must still
        // be open and must have shown no toast.
        shadowOf(camera(capture)).invokePreviewCallback(frame(null));
        Thread.sleep(300);
        idle();
        assertFalse(capture.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        // A code in the form "laima:user:" plus b's id closes the scanner and opens b's profile in
        // MainActivity.
        shadowOf(camera(capture)).invokePreviewCallback(frame("laima:user:" + b.getString("id")));
        await("the scanner done", capture::isFinishing);
        HyInfoFragment profile = awaitTop(main, HyInfoFragment.class);
        await("the scanned user's profile", () -> findText(profile.getView(), "白云"));
    }

    @Test
    public void g3AShopsCodeOpensPayingItAndOtherCodesAreRefusedWhileTheScannerWaits() throws Exception {
        // The seed's user with a member card at 蜀香阁火锅.
        JSONObject seed = login("13900000009", "laima123").getJSONObject("data");
        MyPreferencesStorageModule.getInstance().put("verify", seed.getString("verify"));
        MainActivity main = openMessages();
        CaptureActivity capture = openScanner(main);
        ShadowToast.reset();
        // A code outside the "laima:" forms gets the refusal toast, and the scanner stays open for
        // the next frame.
        shadowOf(camera(capture)).invokePreviewCallback(frame("http://example.com/"));
        assertEquals("非平台二维码不能识别！", awaitToast(15000));
        assertFalse(capture.isFinishing());

        // "laima:shop:101" closes the scanner and opens paying for that shop. Because the seed
        // holds a card there, the card's balance is shown.
        shadowOf(camera(capture)).invokePreviewCallback(frame("laima:shop:101"));
        await("the scanner done", capture::isFinishing);
        FkFragment paying = awaitTop(main, FkFragment.class);
        await("the card's balance", () -> findText(paying.getView(), "余额:￥"));

        // Without a card there, paying without membership.
        main.onBackPressed();
        idle();
        // Swaps the stored verify for a new user without a card at shop 101. Back on the search
        // page, a fresh scanner is started, and the same shop code now opens FkMoreFragment.
        MyPreferencesStorageModule.getInstance().put("verify", me("13500000093", "安安").getString("verify"));
        SearchHyFragment search = awaitTop(main, SearchHyFragment.class);
        tap(search, R.id.text_right);
        CaptureActivity again = launch(awaitStarted(main, 1000));
        shadowOf(camera(again)).invokePreviewCallback(frame("laima:shop:101"));
        await("the scanner done", again::isFinishing);
        awaitTop(main, FkMoreFragment.class);
    }
}
