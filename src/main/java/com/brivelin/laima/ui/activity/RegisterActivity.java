/*
 * Handles sign-up: it collects a phone number, an SMS code and a password, asks the server for a
 * code, and then submits the registration. Both requests go through the shared CallServer queue
 * with this activity as the HttpListener, and onSucceed tells them apart by their what value: 6
 * for the code request and 1 for registration. When registration returns state 1, the returned
 * user fields are written to MyPreferencesStorageModule and the user is sent on to ZlActivity. The
 * TimeCount countdown is created once in initEvent, started on each valid code request, and
 * cancelled in onDestroy.
 */
package com.brivelin.laima.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.model.Login;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.view.CleanableEditText;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;
import com.brivelin.laima.utils.Utils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class RegisterActivity extends BaseAppCompatActivity implements HttpListener<JSONObject> {

    private static final int CODE_ING = 1;
    private static final int CODE_REPEAT = 2;
    private static final int SMSDDK_HANDLER = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.registeractivity;
    }

    @BindView(R.id.userNameEditText)
    CleanableEditText userNameEditText;
    @BindView(R.id.yzzm_edit)
    EditText yzzmEdit;
    @BindView(R.id.hqyzm)
    TextView hqyzm;
    @BindView(R.id.srmm)
    EditText srmm;
    @BindView(R.id.paswkk)
    CheckBox paswkk;
    @BindView(R.id.dl_btn)
    Button dlBtn;
    @BindView(R.id.image_btn)
    ImageButton imageBtn;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView title;
    @BindView(R.id.protocol)
    TextView protocol;
    @BindView(R.id.checkbox_agree)
    CheckBox checkbox_agree;

    /**
     * Set only when a registration reply has state 1; it holds that reply parsed as Login.
     */
    Login loginfo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from changing hqyzm after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private int TIME = 60;
    private TimeCount time;

    private void initEvent() {

        // 60000 ms in total with a tick every 1000 ms, so the button counts down for about a
        // minute and then becomes clickable again.
        time = new TimeCount(60000, 1000);
        // Switches the password field between plain and masked text. In both branches the cursor
        // is moved back to the end after the input type changes, so typing continues after the
        // existing characters.
        paswkk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    srmm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = srmm.getText();
                    Selection.setSelection(etable, etable.length());// 设置光标
                    // 位置在文本
                    // 末尾处
                } else {
                    srmm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = srmm.getText();
                    Selection.setSelection(etable, etable.length());// 设置光标
                    // 位置在文本
                    // 末尾处
                }
            }
        });
        idToolBar.setNavigationIcon(R.drawable.back);
        idToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Goes back first, then hides the soft keyboard using the toolbar's window token.
                RegisterActivity.this.onBackPressed();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//关闭软键盘
                imm.hideSoftInputFromWindow(idToolBar.getWindowToken(), 0);
            }
        });

        title.setText("注册");

        // Underlines the agreement text; tapping it opens the agreement page in WebActivity,
        // passing the page URL, webtype "1" and a title as extras.
        protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //设置下划线
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, WebActivity.class)
                        .putExtra("weburl",  "https://www.service-host.example/app/webapp/xieyi/about.html")
                        .putExtra("webtype", "1")
                        .putExtra("title","来码使用协议"));



            }
        });
 }

    /**
     * One handler serves three views; the binding class attaches it to each of them.
     */
    @OnClick({R.id.hqyzm, R.id.dl_btn,  R.id.image_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hqyzm:
                // A code is requested only for a number that passes Utils.checkCellphone. The
                // countdown starts as soon as the request is queued and does not wait for the
                // server's reply.
                if (!Utils.checkCellphone(userNameEditText.getText().toString())) {
                    ToastUtils.show("请输入11位有效手机号码！");
                } else {
                    sendSms();
                    time.start();



                }
                break;
            case R.id.dl_btn:
                register();
                break;
            case R.id.image_btn:
                finish();
                break;
        }
    }

    /**
     * The checks run in order: phone, code, password, then agreement. The first one that fails
     * shows its toast and nothing is sent, so a request goes out only when all four pass.
     */
    public void register() {
        if (!Utils.checkCellphone(userNameEditText.getText().toString())) {
            ToastUtils.show("请输入11位有效手机号码！");
        }
        else if (yzzmEdit.getText().toString().isEmpty()) {
            ToastUtils.show("验证码不能为空！");
        } else if (srmm.getText().toString().isEmpty()) {
            ToastUtils.show("请输入密码！");
        } else if (!checkbox_agree.isChecked()) {
            ToastUtils.show("请阅读并同意《来码使用协议》");
        } else {
            Request<JSONObject> request = new FastJsonRequest("https://www.service-host.example/app/user/register", RequestMethod.POST);
            request.add("phoneNumber", userNameEditText.getText().toString());
            request.add("checkNumber", yzzmEdit.getText().toString());
            // The password is sent as the output of Utils.encryptionMD5, not as the typed text.
            request.add("password", Utils.encryptionMD5(srmm.getText().toString()));
            // what = 1 marks this reply as a registration result in onSucceed.
            CallServer.getRequestInstance().addLogin(this, 1, request, this, false, true);
        }
    }



    public void sendSms() {
        Request<JSONObject> request = new FastJsonRequest("https://www.service-host.example/app/user/sendSms", RequestMethod.POST);
        request.add("phoneNumber", userNameEditText.getText().toString());
        // what = 6 marks this reply as a code-request result in onSucceed.
        CallServer.getRequestInstance().addLogin(this, 6, request, this, false, false);
    }



    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Any exception thrown while parsing or storing, such as from a missing data object, ends
        // in the same generic server-error toast.
        try {
            MyBaseModel info;
            if (what == 1) {
                // The body is parsed twice: first as MyBaseModel to read the state, then as Login
                // to reach the user data.
                info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    loginfo = JSON.parseObject(response.get().toString(), Login.class);
                    // user_id and accountId both receive the same getId() value.
                    MyPreferencesStorageModule.getInstance().put("user_id", loginfo.getData().getId());
                    MyPreferencesStorageModule.getInstance().put("icon", loginfo.getData().getUserIconUrl());
                    MyPreferencesStorageModule.getInstance().put("userName", loginfo.getData().getUserName());
                    MyPreferencesStorageModule.getInstance().put("userNumber", loginfo.getData().getUserNumber());
                    MyPreferencesStorageModule.getInstance().put("sex", loginfo.getData().getSex());
                    MyPreferencesStorageModule.getInstance().put("signature", loginfo.getData().getSignature());
                    MyPreferencesStorageModule.getInstance().put("verify", loginfo.getData().getVerify());
                    MyPreferencesStorageModule.getInstance().put("accountId", loginfo.getData().getId());
                    MyPreferencesStorageModule.getInstance().put("mphoneNumber", loginfo.getData().getPhoneNumber());
                    MyPreferencesStorageModule.getInstance().put("HxUserName", loginfo.getData().getHxUserName());
                    MyPreferencesStorageModule.getInstance().put("HxPassword", loginfo.getData().getHxPassword());

                    ToastUtils.show("注册成功！编辑一下资料吧！");
                    startActivity(new Intent(RegisterActivity.this, ZlActivity.class));
                    finish();
                } else {
                    // On a failed state, the server's data text is shown as the message.
                    ToastUtils.show(info.getData());
                }
            } else if (what == 6) {
                info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                // Both states show the server's data text, so the user sees the reply whether or
                // not the code was sent.
                if (info.getState() == 1) {
                    ToastUtils.show(info.getData());
                } else {
                    ToastUtils.show(info.getData());
                }
            }
        } catch (Exception e) {
            ToastUtils.show("服务器端异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
    /**
     * This is an inner class so its callbacks can reach hqyzm. It is created once and restarted
     * through start() each time a code is requested.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Restores the label and makes the button clickable again once the minute is over.
            hqyzm.setText("获取验证码");
            hqyzm.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down; for example, 42500 ms shows as "42秒". Clickability
            // is turned off again on every tick.
            hqyzm.setClickable(false);
            hqyzm.setText((millisUntilFinished / 1000) + "秒");
        }
    }
}
