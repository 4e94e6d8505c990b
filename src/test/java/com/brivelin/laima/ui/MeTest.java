/*
 * Robolectric tests of the me tab's screens against the server of ServerTestBase, each for a user
 * who logged in through the real chooser and login screens. logIn registers the user and fills in
 * the profile on the server; logInAs then resets Glide, marks the guide as seen, walks chooser →
 * login → main screen and keeps the main activity. Pages are opened either from the me tab's
 * entries or with a StartBrotherEvent, and awaitTop waits until they are on top. Changes are
 * checked on the screen and again on the server, through detail, call or the server's own records.
 * Picture picking writes a JPEG to the cache and hands it back as the gallery's result.
 */
package com.brivelin.laima.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.ServerTestBase;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.ui.activity.DengRuWithNumberActivity;
import com.brivelin.laima.ui.activity.FirstDlSelActivity;
import com.brivelin.laima.ui.activity.MainActivity;
import com.brivelin.laima.ui.activity.RegisterActivity;
import com.brivelin.laima.ui.activity.ResetPasswordActivity;
import com.brivelin.laima.ui.activity.SplashActivity;
import com.brivelin.laima.ui.activity.WebActivity;
import com.brivelin.laima.ui.activity.GLAddress;
import com.brivelin.laima.ui.fragment.DkfFragment;
import com.brivelin.laima.ui.fragment.MainFragment;
import com.brivelin.laima.ui.fragment.four.FourFragment;
import com.brivelin.laima.ui.fragment.four.GzDpFragment;
import com.brivelin.laima.ui.fragment.four.WdzjFragment;
import com.brivelin.laima.ui.fragment.four.XfMjlFragment;
import com.brivelin.laima.ui.fragment.second.LjFragment;
import com.brivelin.laima.ui.fragment.WdEwMFragment;
import com.brivelin.laima.ui.fragment.four.SetFragment;
import com.brivelin.laima.ui.fragment.four.UserEditFragment;
import com.brivelin.laima.ui.fragment.four.WqGdDpFragment;
import com.brivelin.laima.ui.fragment.four.YqHyFragment;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.ui.fragment.four.UserInfoFragment;
import com.brivelin.laima.ui.fragment.four.YjFkFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.bumptech.glide.Glide;
import cn.sharesdk.onekeyshare.OnekeyShare;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K: the me tab's screens, reached as the me tab opens them, for a user who logged in on the login screen. */
public class MeTest extends ServerTestBase {

    /**
     * Set by logInAs and used by every test that shows the main screen; k9 never sets it.
     */
    private MainActivity main;
    /**
     * The JSON of register; d9 and k9 never set it, as they do not call logIn.
     */
    private JSONObject user;

    /** Registers and completes a profile on the server, then logs in on the login screen and opens the main screen. */
    private void logIn(String phone, String name, int sex, String signature) throws Exception {
        // Every user made here has the password "secret1", which b5 later checks is rejected.
        user = register(phone, "secret1");
        // The profile is set before the login, so the screens load these values when they open.
        call("/laima/user/editMyDetailInfo", "verify", user.getString("verify"), "name", name, "sex", String.valueOf(sex),
                "signature", signature);
        logInAs(phone, "secret1");
    }

    /** Logs in on the login screen, from the chooser, and opens the main screen. */
    private void logInAs(String phone, String password) throws Exception {
        // Glide's instance and its disk cache keep the cache folder of the app of the test that made them.
        setStatic(Glide.class, "glide", null);
        setStatic(DiskLruCacheWrapper.class, "wrapper", null);
        // The guide was seen at the first launch (LaunchTest).
        MyPreferencesStorageModule.getInstance().put("ydytag", "1");
        FirstDlSelActivity chooser = Robolectric.buildActivity(FirstDlSelActivity.class).setup().get();
        // The login button leads to DengRuWithNumberActivity, whose intent awaitStarted reads and
        // launch starts.
        click(chooser, R.id.dl_btn);
        DengRuWithNumberActivity login = launch(awaitStarted(chooser, 1000));
        type(login, R.id.phone_number, phone);
        type(login, R.id.password, password);
        click(login, R.id.text_dl);
        // Up to fifteen seconds for the server's login answer before the main screen starts.
        main = launch(awaitStarted(login, 15000));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens a page as the me tab does (StartBrotherEvent), and waits until it shows on top. */
    @SuppressWarnings("unchecked")
    private <T extends SupportFragment> T open(T page) throws Exception {
        EventBus.getDefault().post(new StartBrotherEvent(page));
        // awaitTop waits by class and returns the top fragment, cast back to the page's type.
        return (T) awaitTop(main, page.getClass());
    }

    private static String toastAfterClick(View view) throws Exception {
        // Cleared first, so the toast returned is the one this click raises.
        ShadowToast.reset();
        view.performClick();
        idle();
        return awaitToast(15000);
    }

    /** The page that a WebActivity started with the intent loads, checked to be the server's page of that title. */
    private static String loadedPage(Intent intent, String title) throws Exception {
        // The page must be a WebActivity, titled as the caller expects, with a URL on the test
        // server.
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = launch(intent);
        assertEquals(title, ((TextView) web.findViewById(R.id.text_title)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(base + "/"));
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter reads the whole stream as one token, so the body is checked for
            // the title's heading.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>" + title + "</h1>"));
        }
        return url;
    }

    /** Answers a sheet of DialogUIUtils by the row with the text. */
    private static void choose(String row) {
        // The sheet's rows are searched in the latest dialog's content view; the row text is the
        // failure message if none matches.
        assertTrue(row, clickText((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content), row));
    }

    /**
     * Depth-first; the first TextView with exactly this text is clicked and the looper idled, and
     * false means no view matched.
     */
    private static boolean clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                child.performClick();
                idle();
                return true;
            }
            if (child instanceof ViewGroup && clickText((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }

    /** Picks a width × height picture in the gallery that the tapped view opens, as the system's picker hands it back. */
    private void pickPicture(View tapped, int width, int height) throws Exception {
        // The loading of an earlier change is waited out, as its dialog covers the page.
        awaitAnswers();
        tapped.performClick();
        idle();
        choose("从相册中选取");
        // Consumes the intent the page started for a result, which must be the gallery pick.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The name carries the size, so pictures of different sizes do not overwrite each other.
        File picture = new File(main.getCacheDir(), "picked" + width + "x" + height + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank picture of the given size, stored as JPEG at quality 90; its width later
            // tells which picture the server kept.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Hands the file's Uri back as the picker's result, as a gallery would.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        // The wall's next picture opens only once this one is compressed and shown.
        Dialog compressing = ShadowDialog.getLatestDialog();
        // The dialog is the one raised as the picture was handed back; the wait ends once it
        // closes.
        await("the picture compressed", () -> !compressing.isShowing());
    }

    /** The logged-in user's details on the server, asked with the app's own session. */
    private JSONObject detail() throws Exception {
        // Uses the token the app stored at its own login, not the one register returned.
        return call("/app/user/getUserDetail", "verify", MyPreferencesStorageModule.getInstance().getString("verify", ""),
                "userId", user.getString("id")).getJSONObject("data");
    }

    private static int[] size(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Downloads the picture and gives its width at index 0 and its height at index 1.
            Bitmap b = BitmapFactory.decodeStream(in);
            return new int[]{b.getWidth(), b.getHeight()};
        }
    }

    /** Shows the me tab as a user does, with the main screen's fourth tab. */
    private View meTab() {
        click(main, R.id.tab_four);
        // The fourth tab's fragment has the tag "tab3", as tags count from 0.
        FourFragment me = (FourFragment) main.findFragment(MainFragment.class).getChildFragmentManager().findFragmentByTag("tab3");
        assertTrue(me.isVisible());
        return me.getView();
    }

    @Test
    public void k1TheMeTabShowsTheAccountAndEachEntryOpensItsScreen() throws Exception {
        logIn("13200000009", "阿宁", 0, "周末探店");
        View tab = meTab();
        assertEquals("阿宁", text(tab, R.id.nickname));
        // The account number is shown after the prefix "来码帐号：".
        assertEquals("来码帐号：" + user.getString("userNumber"), text(tab, R.id.text_message_title_sm));
        assertEquals("周末探店", text(tab, R.id.bjxstv));
        // Each row pairs an entry's view id with the page class it opens.
        Object[][] entries = {{R.id.relay_dpygxx, UserInfoFragment.class}, {R.id.gzdp_layout, GzDpFragment.class},
                {R.id.yhj_layout, LjFragment.class}, {R.id.dj_layout, DkfFragment.class}, {R.id.relay_wdewm, WdEwMFragment.class},
                {R.id.relay_xiaofei, XfMjlFragment.class}, {R.id.relay_wqgdd, WdzjFragment.class},
                {R.id.relay_wzgd, WqGdDpFragment.class}, {R.id.relay_yqhy, YqHyFragment.class},
                {R.id.relay_yhfk, YjFkFragment.class}, {R.id.relay_shezhi, SetFragment.class}};
        for (Object[] entry : entries) {
            // Each entry is opened, then Back returns to MainFragment before the next one is
            // tapped.
            tab.findViewById((Integer) entry[0]).performClick();
            awaitTop(main, ((Class<?>) entry[1]).asSubclass(SupportFragment.class));
            main.onBackPressed();
            awaitTop(main, MainFragment.class);
        }
        // The address entry starts the GLAddress activity instead of a page over the tabs.
        tab.findViewById(R.id.relay_dizhi).performClick();
        idle();
        assertEquals(GLAddress.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.relay_jrwm).performClick();
        idle();
        // The about entry starts a WebActivity showing the server's page titled "关于来码".
        loadedPage(shadowOf(main).getNextStartedActivity(), "关于来码");
    }

    @Test
    public void k2TheAvatarBackgroundAndPhotoWallArePickedCompressedAndKeptByTheServer() throws Exception {
        logIn("13200000006", "阿芳", 0, "");
        UserInfoFragment profile = open(UserInfoFragment.newInstance());
        View page = profile.getView();
        ShadowToast.reset();
        // relay_xiaofei on the profile sets the picture the server keeps as userIconUrl; its width
        // of 64 shows the stored picture is this one.
        pickPicture(page.findViewById(R.id.relay_xiaofei), 64, 48);
        assertEquals("修改成功", awaitToast(15000));
        assertEquals(64, size(detail().getString("userIconUrl"))[0]);
        ShadowToast.reset();
        // yhimage sets userBackUrl, told apart by its width of 80.
        pickPicture(page.findViewById(R.id.yhimage), 80, 30);
        assertEquals("修改成功", awaitToast(15000));
        assertEquals(80, size(detail().getString("userBackUrl"))[0]);

        // The wall: two pictures, the first deleted, then saved.
        pickPicture(page.findViewById(R.id.zltpimage1), 40, 40);
        pickPicture(page.findViewById(R.id.zltpimage2), 50, 20);
        page.findViewById(R.id.zltpimage1).performClick();
        idle();
        choose("删除");
        assertEquals("保存成功", toastAfterClick(page.findViewById(R.id.sava_btn)));
        JSONArray wall = detail().getJSONArray("picUrlList");
        assertEquals(1, wall.size());
        assertEquals(50, size(wall.getString(0))[0]);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Saves an edit (完成) and waits until the profile shows again. */
    private void finishEdit(UserEditFragment edit) throws Exception {
        ShadowToast.reset();
        // text_right saves the edit; the wait for the profile then checks the edit page has
        // closed.
        edit.getView().findViewById(R.id.text_right).performClick();
        awaitTop(main, UserInfoFragment.class);
        // This toast ends with "!", unlike the one for pictures.
        assertEquals("修改成功!", awaitToast(15000));
    }

    @Test
    public void k2NicknameSexAndSignatureAreKeptByTheServerAndTheSignatureStopsAt30() throws Exception {
        logIn("13200000007", "阿伟", 1, "老签名");
        View tab = meTab();
        tab.findViewById(R.id.relay_dpygxx).performClick();
        View page = awaitTop(main, UserInfoFragment.class).getView();
        // A sex of 1 on the server is shown as "男".
        assertEquals("男", text(page, R.id.tvsex));
        assertEquals("老签名", text(page, R.id.qmtv));

        page.findViewById(R.id.relay_nc).performClick();
        UserEditFragment edit = (UserEditFragment) awaitTop(main, UserEditFragment.class);
        EditText name = (EditText) edit.getView().findViewById(R.id.edit_bj);
        assertEquals("阿伟", name.getText().toString());
        name.setText("大伟");
        finishEdit(edit);
        assertEquals("大伟", text(page, R.id.nickname));

        page.findViewById(R.id.relay_xb).performClick();
        edit = (UserEditFragment) awaitTop(main, UserEditFragment.class);
        // For sex 1 the boy row's image is the pay_chose drawable.
        assertEquals(R.drawable.pay_chose, shadowOf(((ImageView) edit.getView().findViewById(R.id.boyxzimg)).getDrawable())
                .getCreatedFromResId());
        edit.getView().findViewById(R.id.girl_layout).performClick();
        finishEdit(edit);
        // After the girl row is chosen the profile shows "女", and the server keeps sex 0.
        assertEquals("女", text(page, R.id.tvsex));

        page.findViewById(R.id.relay_qm).performClick();
        edit = (UserEditFragment) awaitTop(main, UserEditFragment.class);
        EditText signature = (EditText) edit.getView().findViewById(R.id.edit_signature);
        // Emptied first, so the 31 digits inserted below start from nothing.
        signature.setText("");
        ShadowToast.reset();
        for (int i = 0; i < 31; i++) {
            // Inserted at the cursor one at a time, as typing would: i % 10 gives 0…9 three times,
            // then a 31st "0".
            signature.getText().insert(signature.getSelectionStart(), String.valueOf(i % 10));
        }
        // The 31st digit is refused with this toast, and the text stays at 30 characters.
        assertEquals("字数已达上限！", ShadowToast.getTextOfLatestToast());
        assertEquals("012345678901234567890123456789", signature.getText().toString());
        finishEdit(edit);
        assertEquals("012345678901234567890123456789", text(page, R.id.qmtv));

        // The me tab shows the new name and signature.
        assertEquals("大伟", text(tab, R.id.nickname));
        assertEquals("012345678901234567890123456789", text(tab, R.id.bjxstv));
        JSONObject me = detail();
        assertEquals("大伟", me.getString("userName"));
        assertEquals(0, me.getIntValue("sex"));
        assertEquals("012345678901234567890123456789", me.getString("signature"));
    }

    @Test
    public void d9VisitedShopsAreWhereTheUserPaidAndOpenTheShop() throws Exception {
        // The seed user of the README has paid at 蜀香阁火锅.
        logInAs("13900000009", "laima123");
        WqGdDpFragment visited = open(WqGdDpFragment.newInstance());
        RecyclerView list = (RecyclerView) visited.getView().findViewById(R.id.wqgddp_recy);
        // Waits for any row, then asserts exactly one, so an extra shop still fails the test.
        await("the shops visited", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // With a shop in the list, the empty-state layout stays hidden.
        assertEquals(View.GONE, visited.getView().findViewById(R.id.woquguodedian_relayout).getVisibility());
        // An unspecified measure then a 1000×1000 layout makes the list create the view holder for
        // position 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_shtype).performClick();
        TextView shopName = (TextView) awaitTop(main, DpHomePageFragment.class).getView().findViewById(R.id.text_shopname);
        // The shop's name is loaded after the page opens, so it is waited for.
        await("the shop's name", () -> shopName.getText().length() > 0);
        assertEquals("蜀香阁火锅", shopName.getText().toString());
    }

    @Test
    public void k5TheInvitationGoesToTheShareStandInAndTheQrPictureIsSaved() throws Exception {
        logIn("13200000008", "阿杰", 1, "");
        // lastShown is static, so it is cleared before the share, making the asserts read this
        // test's share.
        OnekeyShare.lastShown = null;
        View page = open(YqHyFragment.newInstance()).getView();
        page.findViewById(R.id.yqhy_relayout).performClick();
        idle();
        assertEquals("Wechat", OnekeyShare.lastShown.getPlatform());
        assertEquals("阿杰", OnekeyShare.lastShown.getTitle());
        // The title is the user's name, and the link ends with the share page's path.
        assertTrue(OnekeyShare.lastShown.getUrl().endsWith("/webapp/share/index.html"));
        page.findViewById(R.id.yqhypyq_relayout).performClick();
        idle();
        assertEquals("WechatMoments", OnekeyShare.lastShown.getPlatform());

        // The picture opens a sheet whose row saves the QR picture.
        page.findViewById(R.id.fstp_image).performClick();
        idle();
        ShadowToast.reset();
        choose("二维码保存到相册");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存已保存至"));
        // The picture is saved under external storage as brivelin/laima_ewm.png, and it must
        // decode to a bitmap with a width.
        File saved = new File(Environment.getExternalStorageDirectory(), "brivelin/laima_ewm.png");
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).getWidth() > 0);
    }

    @Test
    public void k6FeedbackAsksForTextThenTheServerKeepsItAndTheScreenCloses() throws Exception {
        logIn("13200000001", "阿明", 1, "");
        YjFkFragment feedback = open(YjFkFragment.newInstance());
        View send = feedback.getView().findViewById(R.id.text_right);
        // With no text, sending only shows this toast.
        assertEquals("提点建议，我们更爱你呀!", toastAfterClick(send));
        ((EditText) feedback.getView().findViewById(R.id.edit_yjfk)).setText("希望能按距离排序店铺");
        assertEquals("感谢您的反馈！", toastAfterClick(send));
        // The last opinion the server keeps is this one, with the registered user's id and the
        // userType "member".
        JSONObject kept = server.opinions().get(server.opinions().size() - 1);
        assertEquals("希望能按距离排序店铺", kept.getString("info"));
        assertEquals(user.getIntValue("id"), kept.getIntValue("userId"));
        assertEquals("member", kept.getString("userType"));
        idle();
        // After a successful send the feedback page is no longer on top.
        assertFalse(main.getTopFragment() instanceof YjFkFragment);
    }

    @Test
    public void k7SettingsShowAndClearTheImageCacheAndOpenAboutAndFeedback() throws Exception {
        logIn("13200000002", "阿红", 0, "");
        File glideCache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        // 2048 bytes are written into Glide's photo cache folder, so the shown size is at least
        // 2KB.
        try (FileOutputStream out = new FileOutputStream(new File(glideCache, "cached.0"))) {
            out.write(new byte[2048]);
        }
        SetFragment settings = open(SetFragment.newInstance());
        TextView size = (TextView) settings.getView().findViewById(R.id.cach_tv);
        // The 2KB written, beside what Glide keeps of the pictures the main screen loaded (the home advert).
        String shown = size.getText().toString();
        // E.g. "2.5KB" parses as 2.5, which is at least 2.
        assertTrue(shown, shown.endsWith("KB") && Double.parseDouble(shown.replace("KB", "")) >= 2);
        assertEquals("清除缓存成功！", toastAfterClick(settings.getView().findViewById(R.id.relay_qchc)));
        // The label reads "0Byte" at once, while the file itself is deleted later.
        assertEquals("0Byte", size.getText().toString());
        await("the cache emptied", () -> !new File(glideCache, "cached.0").exists());
        assertFalse(new File(glideCache, "cached.0").exists());

        settings.getView().findViewById(R.id.relay_gylm).performClick();
        idle();
        loadedPage(shadowOf(main).getNextStartedActivity(), "关于来码");

        settings.getView().findViewById(R.id.relay_yhfk).performClick();
        awaitTop(main, YjFkFragment.class);
    }

    @Test
    public void b5AccountSecurityChangesThePasswordForTheNextLoginAndWithoutAPhoneBindsOne() throws Exception {
        logIn("13200000003", "阿强", 1, "");
        SetFragment settings = open(SetFragment.newInstance());
        settings.getView().findViewById(R.id.relay_zhyaq).performClick();
        idle();
        Intent security = shadowOf(main).getNextStartedActivity();
        // The account security entry opens ResetPasswordActivity with the extra forgetpsw set to
        // "修改密码".
        assertEquals("修改密码", security.getStringExtra("forgetpsw"));
        ResetPasswordActivity change = launch(security);
        type(change, R.id.userNameEditText, "13200000003");
        click(change, R.id.hqyzm);
        // Waits for the server's answer to the code request, so that lastSmsCode holds this
        // phone's code.
        awaitAnswers();
        type(change, R.id.yzzm_edit, server.lastSmsCode("13200000003"));
        type(change, R.id.srmm, "secret2");
        click(change, R.id.dl_btn);
        // Saving the new password returns to the chooser.
        assertEquals(FirstDlSelActivity.class.getName(), awaitStarted(change, 15000).getComponent().getClassName());
        assertEquals(1, login("13200000003", "secret2").getIntValue("state"));
        // The old password "secret1" is now refused with "密码错误".
        assertEquals("密码错误", login("13200000003", "secret1").getString("data"));

        // A user whose account has no phone yet (B6) is sent to bind one.
        MyPreferencesStorageModule.getInstance().put("mphoneNumber", "");
        settings.getView().findViewById(R.id.relay_zhyaq).performClick();
        idle();
        assertEquals("绑定手机号", shadowOf(main).getNextStartedActivity().getStringExtra("forgetpsw"));
    }

    @Test
    public void b8LoggingOutGoesToTheChooserAndTheNextLaunchAsksForALogin() throws Exception {
        logIn("13200000004", "阿亮", 1, "");
        SetFragment settings = open(SetFragment.newInstance());
        // Logging out starts the chooser, finishes the main screen and clears the stored token.
        settings.getView().findViewById(R.id.relay_tcdl).performClick();
        idle();
        assertEquals(FirstDlSelActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", MyPreferencesStorageModule.getInstance().getString("verify", ""));
        // The flag stored by logInAs still skips the guide, and with no token the splash opens the
        // chooser.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(FirstDlSelActivity.class.getName(), awaitStarted(splash, 10000).getComponent().getClassName());
    }

    @Test
    public void k3MyQrCodeIsTheServersTextEncodedOnTheDevice() throws Exception {
        logIn("13200000005", "阿美", 0, "爱吃火锅");
        WdEwMFragment code = open(WdEwMFragment.newInstance());
        View page = code.getView();
        ImageView picture = (ImageView) page.findViewById(R.id.iv_english_logo);
        long end = System.currentTimeMillis() + 10000;
        // Polls up to ten seconds for the drawn code; a timeout shows up as a failed cast just
        // below.
        while (!(picture.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing decodes the image's pixels back to text, which must equal the server's getQRCode
        // answer and end with the user's id.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(call("/laima/user/getQRCode", "verify", MyPreferencesStorageModule.getInstance().getString("verify", ""))
                .getString("data"), text);
        assertTrue(text.endsWith(user.getString("id")));
        assertEquals("阿美", ((TextView) page.findViewById(R.id.username)).getText().toString());
        // The signature is shown followed by two spaces.
        assertEquals("爱吃火锅  ", ((TextView) page.findViewById(R.id.signature)).getText().toString());
        // For sex 0 the page shows the woman's background and icon.
        assertEquals(R.drawable.erweima_bg_woman, shadowOf(((ImageView) page.findViewById(R.id.sbgimg)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.chat_woman, shadowOf(((ImageView) page.findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());

        // Left while its code is still being drawn: the drawing ends without the screen.
        List<Runnable> drawing = new ArrayList<>();
        // AsyncTask's work is now queued in drawing instead of running, so the test chooses when
        // the drawing finishes.
        ShadowPausedAsyncTask.overrideExecutor(drawing::add);
        open(WdEwMFragment.newInstance());
        await("the code being drawn", () -> !drawing.isEmpty());
        main.onBackPressed();
        idle();
        // The queued drawing runs only after Back has closed its page; the test passes if that run
        // throws nothing.
        drawing.get(0).run();
        idle();
    }

    @Test
    public void k9TheWebPagesShowTheCallersTitleAndTheServerAnswersThem() throws Exception {
        // No login is needed here: the register screen's protocol link is opened directly.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.protocol).performClick();
        idle();
        // The page loaded is the server's agreement page at /app/webapp/xieyi/about.html, with the
        // title "来码使用协议".
        assertTrue(loadedPage(shadowOf(register).getNextStartedActivity(), "来码使用协议").endsWith("/app/webapp/xieyi/about.html"));
    }
}
