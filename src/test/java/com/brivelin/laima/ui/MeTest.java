package com.brivelin.laima.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.brivelin.laima.ui.fragment.WdEwMFragment;
import com.brivelin.laima.ui.fragment.four.SetFragment;
import com.brivelin.laima.ui.fragment.four.YjFkFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** K: the me tab's screens, reached as the me tab opens them, for a user who logged in on the login screen. */
public class MeTest extends ServerTestBase {

    private MainActivity main;
    private JSONObject user;

    /** Registers and completes a profile on the server, then logs in on the login screen and opens the main screen. */
    private void logIn(String phone, String name, int sex, String signature) throws Exception {
        // Glide's instance and its disk cache keep the cache folder of the app of the test that made them.
        setStatic(Glide.class, "glide", null);
        setStatic(DiskLruCacheWrapper.class, "wrapper", null);
        // The guide was seen at the first launch (LaunchTest).
        MyPreferencesStorageModule.getInstance().put("ydytag", "1");
        user = register(phone, "secret1");
        call("/laima/user/editMyDetailInfo", "verify", user.getString("verify"), "name", name, "sex", String.valueOf(sex),
                "signature", signature);
        FirstDlSelActivity chooser = Robolectric.buildActivity(FirstDlSelActivity.class).setup().get();
        click(chooser, R.id.dl_btn);
        DengRuWithNumberActivity login = launch(awaitStarted(chooser, 1000));
        type(login, R.id.phone_number, phone);
        type(login, R.id.password, "secret1");
        click(login, R.id.text_dl);
        main = launch(awaitStarted(login, 5000));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens a page as the me tab does (StartBrotherEvent), and waits until it shows on top. */
    @SuppressWarnings("unchecked")
    private <T extends SupportFragment> T open(T page) throws Exception {
        EventBus.getDefault().post(new StartBrotherEvent(page));
        return (T) await(page.getClass());
    }

    private SupportFragment await(Class<?> type) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (type.isInstance(main.getTopFragment())) {
                return main.getTopFragment();
            }
            Thread.sleep(20);
        }
        fail(type.getSimpleName() + " is not on top: " + main.getTopFragment());
        return null;
    }

    private static String toastAfterClick(View view) throws Exception {
        ShadowToast.reset();
        view.performClick();
        idle();
        return awaitToast(5000);
    }

    /** The page that a WebActivity started with the intent loads, checked to be the server's page of that title. */
    private static String loadedPage(Intent intent, String title) throws Exception {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = launch(intent);
        assertEquals(title, ((TextView) web.findViewById(R.id.text_title)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(base + "/"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>" + title + "</h1>"));
        }
        return url;
    }

    @Test
    public void k6FeedbackAsksForTextThenTheServerKeepsItAndTheScreenCloses() throws Exception {
        logIn("13200000001", "阿明", 1, "");
        YjFkFragment feedback = open(YjFkFragment.newInstance());
        View send = feedback.getView().findViewById(R.id.text_right);
        assertEquals("提点建议，我们更爱你呀!", toastAfterClick(send));
        ((EditText) feedback.getView().findViewById(R.id.edit_yjfk)).setText("希望能按距离排序店铺");
        assertEquals("感谢您的反馈！", toastAfterClick(send));
        JSONObject kept = server.opinions().get(server.opinions().size() - 1);
        assertEquals("希望能按距离排序店铺", kept.getString("info"));
        assertEquals(user.getIntValue("id"), kept.getIntValue("userId"));
        assertEquals("member", kept.getString("userType"));
        idle();
        assertFalse(main.getTopFragment() instanceof YjFkFragment);
    }

    @Test
    public void k7SettingsShowAndClearTheImageCacheAndOpenAboutAndFeedback() throws Exception {
        logIn("13200000002", "阿红", 0, "");
        File glideCache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        try (FileOutputStream out = new FileOutputStream(new File(glideCache, "cached.0"))) {
            out.write(new byte[2048]);
        }
        SetFragment settings = open(SetFragment.newInstance());
        TextView size = (TextView) settings.getView().findViewById(R.id.cach_tv);
        assertEquals("2KB", size.getText().toString());
        assertEquals("清除缓存成功！", toastAfterClick(settings.getView().findViewById(R.id.relay_qchc)));
        assertEquals("0Byte", size.getText().toString());
        long end = System.currentTimeMillis() + 5000;
        while (new File(glideCache, "cached.0").exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(new File(glideCache, "cached.0").exists());

        settings.getView().findViewById(R.id.relay_gylm).performClick();
        idle();
        loadedPage(shadowOf(main).getNextStartedActivity(), "关于来码");

        settings.getView().findViewById(R.id.relay_yhfk).performClick();
        await(YjFkFragment.class);
    }

    @Test
    public void b5AccountSecurityChangesThePasswordForTheNextLoginAndWithoutAPhoneBindsOne() throws Exception {
        logIn("13200000003", "阿强", 1, "");
        SetFragment settings = open(SetFragment.newInstance());
        settings.getView().findViewById(R.id.relay_zhyaq).performClick();
        idle();
        Intent security = shadowOf(main).getNextStartedActivity();
        assertEquals("修改密码", security.getStringExtra("forgetpsw"));
        ResetPasswordActivity change = launch(security);
        type(change, R.id.userNameEditText, "13200000003");
        click(change, R.id.hqyzm);
        long end = System.currentTimeMillis() + 5000;
        while (server.lastSmsCode("13200000003") == null && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        type(change, R.id.yzzm_edit, server.lastSmsCode("13200000003"));
        type(change, R.id.srmm, "secret2");
        click(change, R.id.dl_btn);
        assertEquals(FirstDlSelActivity.class.getName(), awaitStarted(change, 5000).getComponent().getClassName());
        assertEquals(1, login("13200000003", "secret2").getIntValue("state"));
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
        settings.getView().findViewById(R.id.relay_tcdl).performClick();
        idle();
        assertEquals(FirstDlSelActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", MyPreferencesStorageModule.getInstance().getString("verify", ""));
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
        while (!(picture.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(call("/laima/user/getQRCode", "verify", MyPreferencesStorageModule.getInstance().getString("verify", ""))
                .getString("data"), text);
        assertTrue(text.endsWith(user.getString("id")));
        assertEquals("阿美", ((TextView) page.findViewById(R.id.username)).getText().toString());
        assertEquals("爱吃火锅  ", ((TextView) page.findViewById(R.id.signature)).getText().toString());
        assertEquals(R.drawable.erweima_bg_woman, shadowOf(((ImageView) page.findViewById(R.id.sbgimg)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.chat_woman, shadowOf(((ImageView) page.findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void k9TheWebPagesShowTheCallersTitleAndTheServerAnswersThem() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.protocol).performClick();
        idle();
        assertTrue(loadedPage(shadowOf(register).getNextStartedActivity(), "来码使用协议").endsWith("/app/webapp/xieyi/about.html"));
    }
}
