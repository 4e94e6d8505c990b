/*
 * Drives the app's screens under Robolectric against the test server from ServerTestBase, covering
 * the message wall, a user's footprint, followed and recharged shops, and the contacts' shop
 * lists. Each test seeds its data over HTTP first, with signIn, register, login and call. It then
 * builds MainActivity, opens one fragment by posting a StartBrotherEvent, and waits for the
 * fragment that comes out on top and for the text it should show. The helpers open, toastAfterTap
 * and awaitText are shared by every test, and firstPhotoAddress reads a Glide request through
 * reflection.
 */
package com.brivelin.laima.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.ServerTestBase;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.ui.activity.MainActivity;
import com.brivelin.laima.ui.fragment.four.GzDpFragment;
import com.brivelin.laima.ui.fragment.four.WdzjFragment;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.ui.fragment.second.DzListLyqFragment;
import com.brivelin.laima.ui.fragment.second.LyqFbFragment;
import com.brivelin.laima.ui.fragment.second.LyqFragment;
import com.brivelin.laima.ui.fragment.third.DpFragment;
import com.brivelin.laima.ui.fragment.third.QtDpFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import me.yokeyword.fragmentation.SupportFragment;

import static com.brivelin.laima.ui.PeopleTest.clickFirst;
import static com.brivelin.laima.ui.ShopPageTest.findText;
import static com.brivelin.laima.ui.ShopPageTest.signIn;
import static com.brivelin.laima.ui.ShopPageTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D6 the message wall, K4 the footprint, D7 followed and recharged shops, D8 followed shops in the contacts. */
public class WallTest extends ServerTestBase {

    /**
     * Posts the page on the default EventBus, then returns the fragment that awaitTop finds on top
     * with the page's class; the unchecked cast holds because that class is what awaitTop is asked
     * for.
     */
    private static <T extends SupportFragment> T open(MainActivity main, T page) throws Exception {
        EventBus.getDefault().post(new StartBrotherEvent(page));
        return (T) awaitTop(main, page.getClass());
    }

    /**
     * Clears the recorded toasts before tapping, so awaitToast answers with the toast this tap
     * raised and not an earlier one; 15000 is the limit passed to awaitToast.
     */
    private static String toastAfterTap(SupportFragment page, int id) throws Exception {
        ShadowToast.reset();
        tap(page, id);
        return awaitToast(15000);
    }

    /**
     * Polls through await until findText sees the text anywhere under the view; the text also
     * serves as await's description.
     */
    private static void awaitText(final android.view.View view, final String text) throws Exception {
        await(text, new ShopPageTest.Check() {
            public boolean holds() {
                return findText(view, text);
            }
        });
    }

    @Test
    public void d6APostWithTextAndAPhotoShowsOnTheWallAndIsLiked() throws Exception {
        // Signs in first and gives the user a name and sex over HTTP, all before MainActivity is
        // built.
        JSONObject me = signIn("13600000091");
        call("/app/user/editMyDetailInfo", "verify", me.getString("verify"), "name", "留言人", "sex", "1");
        // setup() takes the activity through create, start and resume, so its fragments can be
        // opened.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // As the shop's old page opens its message wall.
        LyqFragment wall = open(main, LyqFragment.newInstance(101));
        tap(wall, R.id.right);
        LyqFbFragment post = awaitTop(main, LyqFbFragment.class);
        // The post page checks the text before the picture: with nothing typed it refuses for the
        // text, and once text is set it refuses for the picture.
        assertEquals("亲，说的什么呀！", toastAfterTap(post, R.id.text_right));
        ((EditText) post.getView().findViewById(R.id.lyqedit)).setText("锅底很香");
        assertEquals("亲，来张图片呀！", toastAfterTap(post, R.id.text_right));

        // "+" opens the picker, which picks through the system's picker.
        ViewGroup grid = (ViewGroup) post.getView().findViewById(R.id.imagebtn_jia);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        // The "+" click started the photo picker for a result from main; its intent is reused to
        // build the picker activity.
        ShadowActivity.IntentForResult toPicker = shadowOf(main).getNextStartedActivityForResult();
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, toPicker.intent).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, system.intent.getAction());
        // The picker asks the system with ACTION_PICK, and is answered with a file URI for a
        // generated JPEG.
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(main))));
        // Robolectric does not hand a finished activity's result to its caller, so the picker's
        // result code and intent are passed to main by hand.
        shadowOf(main).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Lets queued main-thread work run, so the picked photo reaches the post page's grid
        // before posting.
        idle();

        // With both text and a photo the post succeeds, and the wall comes back on top.
        assertEquals("发布成功", toastAfterTap(post, R.id.text_right));
        final LyqFragment back = awaitTop(main, LyqFragment.class);
        awaitText(back.getView(), "锅底很香");
        // The grid's loader is given the photo's address on this server, which serves it.
        String photo = firstPhotoAddress(((ViewGroup) back.getView().findViewById(R.id.lyb_recyclerview)).getChildAt(0));
        // The photo is served by this test server, so its address must start with base followed by
        // /laima/files/.
        assertTrue(photo, photo.startsWith(base + "/laima/files/"));
        assertEquals(200, ((HttpURLConnection) new URL(photo).openConnection()).getResponseCode());
        // Taps the like on the first row; the server's count is polled, because the like request
        // finishes asynchronously.
        clickFirst(back.getView().findViewById(R.id.lyb_recyclerview), R.id.dz_layout);
        await("the like on the server", new ShopPageTest.Check() {
            public boolean holds() {
                try {
                    // Type 2 with shopId lists the shop's messages; the newest post, at index 0,
                    // should have exactly one like.
                    return call("/laima/user/getUserLeaveMessageList", "verify", me.getString("verify"), "type", "2", "shopId", "101",
                            "pageNum", "1").getJSONArray("data").getJSONObject(0).getIntValue("praiseNum") == 1;
                } catch (Exception e) {
                    // holds() cannot throw checked exceptions, so a failing call is rethrown
                    // unchecked.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @Test
    public void k4TheFootprintShowsAUsersPostsTheirLikersAndShops() throws Exception {
        // A second account writes the post, so the signed-in viewer below sees someone else's
        // footprint.
        JSONObject poster = register("13600000101", "secret");
        call("/app/user/editMyDetailInfo", "verify", poster.getString("verify"), "name", "足迹人", "sex", "0");
        call("/app/user/leaveMessageByShop", "verify", poster.getString("verify"), "shopId", "102", "info", "奶茶不错");
        // Type 1 with userId lists that user's messages; the only one there is the post just left
        // at shop 102.
        String messageId = call("/laima/user/getUserLeaveMessageList", "verify", poster.getString("verify"), "type", "1",
                "userId", poster.getString("id"), "pageNum", "1").getJSONArray("data").getJSONObject(0).getString("id");
        // With five likers the post offers the list of them.
        for (int i = 0; i < 5; i++) {
            // The suffix i gives five distinct phones, so five separate users, named 赞0 to 赞4,
            // each like the post once.
            JSONObject liker = register("1360000012" + i, "secret");
            call("/app/user/editMyDetailInfo", "verify", liker.getString("verify"), "name", "赞" + i, "sex", "1");
            call("/laima/user/praiseLeaveMessage", "verify", liker.getString("verify"), "messageId", messageId);
        }

        // Signs in as a third user, after all the seeding calls made with other tokens.
        signIn("13600000103");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // As a profile's "Ta的足迹" opens it.
        WdzjFragment footprint = open(main, WdzjFragment.newInstance(poster.getString("id"), "Ta的足迹"));
        awaitText(footprint.getView(), "奶茶不错");
        // The footprint row shows the post's text and the name of shop 102, 一杯茶饮.
        awaitText(footprint.getView(), "一杯茶饮");
        // The dijimoere control on the first row opens the list of likers, where 赞0 must appear.
        clickFirst(footprint.getView().findViewById(R.id.lyb_recyclerview), R.id.dijimoere);
        DzListLyqFragment likers = awaitTop(main, DzListLyqFragment.class);
        awaitText(likers.getView(), "赞0");
        main.onBackPressed();
        // After going back, idling lets the footprint return to the top before its row is tapped
        // again.
        idle();
        // Tapping the shop name on the row opens that shop's home page.
        clickFirst(footprint.getView().findViewById(R.id.lyb_recyclerview), R.id.tvdpxx);
        awaitTop(main, DpHomePageFragment.class);
    }

    @Test
    public void d7FollowedAndRechargedShopsOpenTheShopPage() throws Exception {
        // Uses the seeded account; its token is stored under "verify" in the app's preferences
        // before MainActivity is built.
        JSONObject seedUser = login("13900000009", "laima123").getJSONObject("data");
        MyPreferencesStorageModule.getInstance().put("verify", seedUser.getString("verify"));
        // Following shop 103 adds it to the followed list; the recharged list comes from the seed
        // data, where this user has a card showing 余额：120.
        call("/laima/user/noticeShop", "verify", seedUser.getString("verify"), "shopId", "103");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // As the account page's 关注店铺 opens it.
        GzDpFragment shops = open(main, GzDpFragment.newInstance());
        awaitText(shops.getView().findViewById(R.id.gzdp_recy), "洁丽洗衣");
        awaitText(shops.getView().findViewById(R.id.czdp_recy), "余额：120");
        // Tapping the first recharged shop opens the shop's page.
        clickFirst(shops.getView().findViewById(R.id.czdp_recy), R.id.gzdp_layout);
        awaitTop(main, DpHomePageFragment.class);
    }

    @Test
    public void d8FollowedShopsAreIndexedAndAnotherUsersAreListed() throws Exception {
        // The other user follows only shop 102, which QtDpFragment must list as 一杯茶饮 below.
        JSONObject other = register("13600000111", "secret");
        call("/laima/user/noticeShop", "verify", other.getString("verify"), "shopId", "102");
        JSONObject me = signIn("13600000112");
        // Shop 103 is followed before 101, so the row order checked below comes from sorting by
        // name and not from follow order.
        call("/laima/user/noticeShop", "verify", me.getString("verify"), "shopId", "103");
        call("/laima/user/noticeShop", "verify", me.getString("verify"), "shopId", "101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // As the contacts' 店铺 page shows it.
        DpFragment mine = open(main, DpFragment.newInstance());
        awaitText(mine.getView(), "蜀香阁火锅");
        // Sorted by pinyin: 洁丽洗衣 (J) before 蜀香阁火锅 (S).
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) mine.getView().findViewById(R.id.rv);
        assertEquals("洁丽洗衣", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("蜀香阁火锅", ((TextView) rows.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // Goes back and idles, so the contacts page is gone before the other user's list opens.
        main.onBackPressed();
        idle();
        QtDpFragment his = open(main, QtDpFragment.newInstance(other.getString("id")));
        awaitText(his.getView(), "一杯茶饮");
        // The first row's layout_shtype opens the shop page; its name view is filled
        // asynchronously, so it is polled.
        clickFirst(his.getView(), R.id.layout_shtype);
        final DpHomePageFragment shop = awaitTop(main, DpHomePageFragment.class);
        await("the shop", new ShopPageTest.Check() {
            public boolean holds() {
                return ((TextView) shop.getView().findViewById(R.id.text_shopname)).getText().toString().equals("一杯茶饮");
            }
        });
    }

    /** The address that the nine-photo grid's loader handed to Glide for its first picture. */
    private static String firstPhotoAddress(android.view.View row) throws Exception {
        // The grid's first cell holds an image view whose tag is the Glide request.
        ViewGroup grid = (ViewGroup) row.findViewById(R.id.npl_item_moment_photos2);
        Object request = ((ViewGroup) grid.getChildAt(0)).getChildAt(0).getTag();
        // The request's private field named "model" holds the address given to the loader; if the
        // request class has no such field, getDeclaredField throws and the test fails.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return (String) model.get(request);
    }

    private static File picture(Activity activity) throws Exception {
        // Writes wall.jpg in the activity's cache directory, replacing any earlier copy.
        File file = new File(activity.getCacheDir(), "wall.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 30 ARGB_8888 bitmap is saved as JPEG at quality 90, and the stream is
            // closed before the file is returned.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
