/*
 * Drives the account screens under Robolectric against the server: logging in by password or code,
 * registering, completing the profile with a nickname, sex and avatar, resetting a password by
 * SMS, binding a phone, and an expired session. Each test types into fields and clicks, then waits
 * for a toast or for the next started activity. It checks which screen came next, what
 * MyPreferencesStorageModule holds and how the server answers a later login. SMS codes are read
 * back from the server through lastSmsCode.
 */
package com.brivelin.laima.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.ServerTestBase;
import com.brivelin.laima.ui.activity.CzMmPswActivity;
import com.brivelin.laima.ui.activity.DengRuWithNumberActivity;
import com.brivelin.laima.ui.activity.DlActivity;
import com.brivelin.laima.ui.activity.FirstDlSelActivity;
import com.brivelin.laima.ui.activity.ForGetPswActivity;
import com.brivelin.laima.ui.activity.MainActivity;
import com.brivelin.laima.ui.activity.RegisterActivity;
import com.brivelin.laima.ui.activity.ResetPasswordActivity;
import com.brivelin.laima.ui.activity.ZlActivity;
import com.brivelin.laima.utils.MyPreferencesStorageModule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1–B8: log in, register, complete the profile, reset the password, bind a phone, session expiry. */
public class AccountTest extends ServerTestBase {

    /**
     * Starts from the FirstDlSelActivity chooser, taps one of its buttons and launches the
     * activity it starts, typed to whatever the caller assigns it to, so a wrong screen fails with
     * a ClassCastException.
     */
    private static <T extends Activity> T openFromChooser(int button) throws Exception {
        FirstDlSelActivity chooser = Robolectric.buildActivity(FirstDlSelActivity.class).setup().get();
        click(chooser, button);
        return launch(awaitStarted(chooser, 1000));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String clickForToast(Activity activity, int id) throws Exception {
        // Clearing earlier toasts first makes awaitToast return the one this click raises, not a
        // stale one.
        ShadowToast.reset();
        click(activity, id);
        return awaitToast(15000);
    }

    private static String started(Activity activity) throws Exception {
        return awaitStarted(activity, 15000).getComponent().getClassName();
    }

    private static String prefs(String key) {
        // A missing key reads as "", which is what the logged-out checks compare against.
        return MyPreferencesStorageModule.getInstance().getString(key, "");
    }

    @Test
    public void logInOpensTheProfileUntilItIsCompleteThenTheMainScreen() throws Exception {
        JSONObject user = register("13800000001", "secret1");
        DengRuWithNumberActivity login = openFromChooser(R.id.dl_btn);
        type(login, R.id.phone_number, "13800000001");
        type(login, R.id.password, "secret1");
        click(login, R.id.text_dl);
        // The profile is not complete yet, so the login opens ZlActivity while already storing the
        // user id.
        assertEquals(ZlActivity.class.getName(), started(login));
        assertEquals(user.getString("id"), prefs("user_id"));

        // Filling in name and sex on the server completes the profile. Clicked again, the same
        // login screen then goes to MainActivity, saves the name and finishes itself.
        call("/laima/user/editMyDetailInfo", "verify", prefs("verify"), "name", "小明", "sex", "1");
        click(login, R.id.text_dl);
        assertEquals(MainActivity.class.getName(), started(login));
        assertEquals("小明", prefs("userName"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInRefusesABadPhoneAndAWrongPassword() throws Exception {
        register("13800000002", "secret2");
        DengRuWithNumberActivity login = openFromChooser(R.id.dl_btn);
        // A seven-digit phone, an empty password and a wrong password are each refused with their
        // own toast, and no verify token is left stored.
        type(login, R.id.phone_number, "1380000");
        type(login, R.id.password, "secret2");
        assertEquals("请输入11位有效手机号码！", clickForToast(login, R.id.text_dl));
        type(login, R.id.phone_number, "13800000002");
        type(login, R.id.password, "");
        assertEquals("请输入密码！", clickForToast(login, R.id.text_dl));
        type(login, R.id.password, "wrong");
        assertEquals("密码错误", clickForToast(login, R.id.text_dl));
        assertEquals("", prefs("verify"));
    }

    @Test
    public void registerThenCompleteTheProfileThenTheNextLoginGoesStraightToTheMainScreen() throws Exception {
        RegisterActivity register = openFromChooser(R.id.zc_btn);
        type(register, R.id.userNameEditText, "13800000003");
        assertEquals("验证码已发送", clickForToast(register, R.id.hqyzm));
        // The code the server sent to this number is read back and typed in; the agreement box
        // must be checked before registering.
        type(register, R.id.yzzm_edit, server.lastSmsCode("13800000003"));
        type(register, R.id.srmm, "secret3");
        ((CheckBox) register.findViewById(R.id.checkbox_agree)).setChecked(true);
        click(register, R.id.dl_btn);
        Intent profileIntent = awaitStarted(register, 15000);
        assertEquals(ZlActivity.class.getName(), profileIntent.getComponent().getClassName());

        ZlActivity profile = launch(profileIntent);
        ViewGroup tags = (ViewGroup) profile.findViewById(R.id.id_flowlayout);
        // The tag layout fills only after the server answers, so the test waits for children
        // before going on.
        await("the interest tags", () -> tags.getChildCount() > 0);
        assertTrue("the interest tags come from the server", tags.getChildCount() > 0);
        // Saving without a nickname is refused; with a nickname and radio_woman picked, the server
        // then holds sex 0.
        assertEquals("请输入昵称！", clickForToast(profile, R.id.dytv));
        type(profile, R.id.nickname, "小红");
        profile.findViewById(R.id.radio_woman).performClick();
        click(profile, R.id.dytv);
        assertEquals(MainActivity.class.getName(), started(profile));

        JSONObject data = login("13800000003", "secret3").getJSONObject("data");
        assertEquals("小红", data.getString("userName"));
        assertEquals(0, data.getIntValue("sex"));
        // No picture was chosen, yet userIconUrl points at the server's base, so a default avatar
        // was uploaded.
        assertTrue("the default avatar was uploaded", data.getString("userIconUrl").startsWith(base));
    }

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        JSONObject user = register("13800000008", "secret8");
        MyPreferencesStorageModule.getInstance().put("verify", user.getString("verify"));
        ZlActivity profile = Robolectric.buildActivity(ZlActivity.class).setup().get();
        // A 64 by 48 JPEG at quality 90 is written into the cache directory, to be returned as the
        // picked picture.
        File picture = new File(profile.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(profile, R.id.yhtx);
        // The sheet opened by yhtx is the latest dialog, and its option is found by its text
        // anywhere inside the content view.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        clickText(sheet, "从相册中选取");
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // startActivityForResult also records the pick in the plain started-activity queue, so
        // this pops it there and leaves the MainActivity intent as the next started one.
        shadowOf(profile).getNextStartedActivity();
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Dialog compressing = ShadowDialog.getLatestDialog();
        // The save waits until the compressing dialog has closed.
        await("the picture compressed", () -> !compressing.isShowing());

        type(profile, R.id.nickname, "小丽");
        click(profile, R.id.dytv);
        assertEquals(MainActivity.class.getName(), started(profile));
        String icon = login("13800000008", "secret8").getJSONObject("data").getString("userIconUrl");
        try (InputStream in = new URL(icon).openStream()) {
            // The avatar the server serves must equal the picked file byte for byte.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), readAll(in));
        }
    }

    /**
     * Searches depth first and clicks the first TextView, buttons included, whose text matches
     * exactly. It then idles so the click's work runs, and returns false when nothing matches.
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

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop; bytes are appended in
        // chunks of up to 4096.
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    @Test
    public void registerChecksItsInputAndTheCode() throws Exception {
        RegisterActivity register = openFromChooser(R.id.zc_btn);
        type(register, R.id.userNameEditText, "13800000004");
        // The checks fire in order: empty code, empty password, unchecked agreement. Only with all
        // three filled is 000000 judged as a wrong code.
        assertEquals("验证码不能为空！", clickForToast(register, R.id.dl_btn));
        type(register, R.id.yzzm_edit, "000000");
        assertEquals("请输入密码！", clickForToast(register, R.id.dl_btn));
        type(register, R.id.srmm, "secret4");
        assertEquals("请阅读并同意《来码使用协议》", clickForToast(register, R.id.dl_btn));
        ((CheckBox) register.findViewById(R.id.checkbox_agree)).setChecked(true);
        assertEquals("验证码错误", clickForToast(register, R.id.dl_btn));
    }

    @Test
    public void aForgottenPasswordIsResetBySms() throws Exception {
        register("13800000005", "old-secret");
        DengRuWithNumberActivity login = openFromChooser(R.id.dl_btn);
        click(login, R.id.text_forget);
        ResetPasswordActivity reset = launch(awaitStarted(login, 1000));
        type(reset, R.id.userNameEditText, "13800000005");
        click(reset, R.id.hqyzm);
        // awaitCode waits for the code request to be answered before reading the code, since the
        // tap only starts that request.
        type(reset, R.id.yzzm_edit, awaitCode("13800000005"));
        type(reset, R.id.srmm, "new-secret");
        click(reset, R.id.dl_btn);
        assertEquals(FirstDlSelActivity.class.getName(), started(reset));
        // A successful reset returns to the chooser, and afterwards only the new password logs in.
        assertEquals("密码修改成功，请重新登录。", ShadowToast.getTextOfLatestToast());
        assertEquals(1, login("13800000005", "new-secret").getIntValue("state"));
        assertEquals(0, login("13800000005", "old-secret").getIntValue("state"));
    }

    @Test
    public void aPhoneIsBoundToTheSignedInUser() throws Exception {
        JSONObject user = register("13800000006", "secret6");
        MyPreferencesStorageModule.getInstance().put("verify", user.getString("verify"));
        // The forgetpsw extra turns ResetPasswordActivity into the phone-binding form, and the
        // stored verify token ties the new number to this user.
        ResetPasswordActivity bind = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent().putExtra("forgetpsw", "绑定手机号")).setup().get();
        type(bind, R.id.userNameEditText, "13900000006");
        click(bind, R.id.hqyzm);
        type(bind, R.id.yzzm_edit, awaitCode("13900000006"));
        click(bind, R.id.dl_btn);
        assertEquals(MainActivity.class.getName(), started(bind));
        assertEquals("13900000006", prefs("mphoneNumber"));
        // The bound number now logs in with the account's old password and is saved as
        // mphoneNumber.
        assertEquals(1, login("13900000006", "secret6").getIntValue("state"));
    }

    @Test
    public void anExpiredSessionLogsOutToTheLoginScreen() throws Exception {
        register("13800000007", "secret7");
        DengRuWithNumberActivity login = openFromChooser(R.id.dl_btn);
        type(login, R.id.phone_number, "13800000007");
        type(login, R.id.password, "secret7");
        click(login, R.id.text_dl);
        // Launched to have a live profile page holding this session's token.
        ZlActivity profile = launch(awaitStarted(login, 15000));
        // Logging in elsewhere ends this session.
        login("13800000007", "secret7");
        type(profile, R.id.nickname, "小刚");
        click(profile, R.id.dytv);
        // The profile save fails on the stale token, and the app goes back to the number login,
        // clearing verify and finishing the profile.
        assertEquals(DengRuWithNumberActivity.class.getName(), started(profile));
        assertEquals("", prefs("verify"));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void theLoginScreenLogsInByCodeOrByPassword() throws Exception {
        register("13800000009", "secret9");
        DlActivity login = Robolectric.buildActivity(DlActivity.class).setup().get();
        // DlActivity logs in by code at first; zhdl switches it to the userNameEditText and dlpsw
        // password fields.
        type(login, R.id.userNameYzmEditText, "13800000009");
        assertEquals("验证码已发送", clickForToast(login, R.id.hqyzm));
        type(login, R.id.yzmsr, server.lastSmsCode("13800000009"));
        click(login, R.id.dl_btn);
        assertEquals(ZlActivity.class.getName(), started(login));

        login = Robolectric.buildActivity(DlActivity.class).setup().get();
        click(login, R.id.zhdl);
        type(login, R.id.userNameEditText, "13800000009");
        type(login, R.id.dlpsw, "wrong");
        assertEquals("密码错误", clickForToast(login, R.id.dl_btn));
        type(login, R.id.dlpsw, "secret9");
        click(login, R.id.dl_btn);
        assertEquals(ZlActivity.class.getName(), started(login));
        assertTrue(prefs("verify").length() > 0);
    }

    @Test
    public void aPasswordIsSetAgainBySmsFromTheLoginScreen() throws Exception {
        register("13800000010", "old-secret");
        DlActivity login = Robolectric.buildActivity(DlActivity.class).setup().get();
        click(login, R.id.zhdl);
        click(login, R.id.forgetpsw);
        ForGetPswActivity forget = launch(awaitStarted(login, 1000));
        // Ten digits are refused, while eleven lead on to the set-password screen named by the
        // mmtitle extra.
        type(forget, R.id.srmm, "1380000001");
        assertEquals("请输入11位有效手机号码！", clickForToast(forget, R.id.wjmm_btn));
        type(forget, R.id.srmm, "13800000010");
        click(forget, R.id.wjmm_btn);
        Intent next = awaitStarted(forget, 15000);
        assertEquals("设置密码", next.getStringExtra("mmtitle"));
        CzMmPswActivity reset = launch(next);
        // No code is typed on the forget screen; the one sent for this number is entered on the
        // CzMmPswActivity screen.
        type(reset, R.id.yzzm_edit, server.lastSmsCode("13800000010"));
        type(reset, R.id.srmm, "new-secret");
        click(reset, R.id.dl_btn);
        assertEquals(FirstDlSelActivity.class.getName(), started(reset));
        assertEquals(1, login("13800000010", "new-secret").getIntValue("state"));
    }

    /** The code the SMS brought after 获取验证码 was tapped. */
    private static String awaitCode(String phone) throws Exception {
        // awaitAnswers lets the code request the tap started finish, so lastSmsCode then holds
        // this tap's code.
        awaitAnswers();
        return server.lastSmsCode(phone);
    }
}
