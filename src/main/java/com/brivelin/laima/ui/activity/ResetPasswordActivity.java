/*
 * Drives a phone verification screen that either resets a password or binds a phone number. The
 * "forgetpsw" intent extra picks the mode and also becomes the title. The code button sends an SMS
 * request (id 6) and starts a 60-second countdown. The submit button first looks up the user by
 * phone (id 8), and onSucceed then sends either bindPhone (id 9) or passwordReset (id 5). Every
 * response comes back through onSucceed, which dispatches on the request id given to CallServer,
 * so each id must match one branch there.
 */
package com.brivelin.laima.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.MyApplication;
import com.brivelin.laima.R;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.UserByPhone;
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

/**
 * 重置密码页面认证
 */
public class ResetPasswordActivity extends BaseAppCompatActivity implements HttpListener<JSONObject> {

    @BindView(R.id.userNameEditText)
    CleanableEditText userNameEditText;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView title;
    @BindView(R.id.yzzm_edit)
    EditText yzzm_edit;
    @BindView(R.id.hqyzm)
    TextView hqyzm;
    @BindView(R.id.layout_mima)
    RelativeLayout layout_mima;
    @BindView(R.id.srmm)
    EditText srmm;
    @BindView(R.id.paswkk)
    CheckBox paswkk;
    @BindView(R.id.dl_btn)
    Button dl_btn;
    /**
     * Countdown shared by the code button handler, which starts it, and onDestroy, which cancels
     * it.
     */
    private TimeCount time;
    /**
     * Holds the "state" value from the last findUserByPhone response; "1" shows the password row.
     */
    private String state;
    private String titletext;
    /**
     * Reads 0 when the "shopid" extra is absent; after a bind, 0 is the case that opens
     * MainActivity.
     */
    private int shopid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();

    }

    @SuppressLint("WrongConstant")
    private void initView() {
        titletext = getIntent().getStringExtra("forgetpsw");
        // The null title is replaced by an empty string so that the later titletext.equals calls
        // cannot throw.
        shopid=getIntent().getIntExtra("shopid",0);
        if (titletext == null) {
            titletext = "";
        }

        idToolBar.setNavigationIcon(R.drawable.back);//设置返回图片
        idToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // The soft keyboard is hidden through the toolbar's window token after going back.
                onBackPressed();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(idToolBar.getWindowToken(), 0);

            }
        });

        title.setText(titletext);
        // Bind mode needs no password, so the row is hidden; passwordReset also skips its
        // empty-password check in this mode.
        if (titletext.equals("绑定手机号")) {
            layout_mima.setVisibility(View.GONE);
        }
        // The total is 60000 ms with a 1000 ms tick, so the label counts whole seconds down from
        // about 60.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象

        paswkk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    srmm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // The cursor is put back at the end of the text after the input type switch,
                    // so the user keeps typing where they left off.
                    Editable etable = srmm.getText();
                    Selection.setSelection(etable, etable.length());
                } else {
                    //隐藏密码
                    srmm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = srmm.getText();
                    Selection.setSelection(etable, etable.length());
                }
            }
        });
    }

    @OnClick({R.id.hqyzm, R.id.dl_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hqyzm:
                // The phone number is checked before any SMS is sent; an invalid one stops here
                // with a toast.
                if (!Utils.checkCellphone(userNameEditText.getText().toString())) {
                    ToastUtils.show("请输入11位有效手机号码！");
                    return;
                }
                // The label acts as a guard: while the countdown shows seconds, a tap sends no
                // second SMS until onFinish restores the label.
                if (hqyzm.getText().toString().equals("获取验证码")) {
                    sendSms();
                    time.start();
                }

                break;
            case R.id.dl_btn:
                Utils.shoujianpan(this);
                // Submitting always runs the phone lookup first; the real reset or bind request is
                // chosen in onSucceed when id 8 returns.
                findUserByPhone();
                break;
            default:
                break;
        }
    }

    /**
     * 忘记密码
     */
    public void passwordReset() {
        // The checks run in order (phone, code, then password outside bind mode), and the first
        // failure shows its toast and sends nothing.
        if (!Utils.checkCellphone(userNameEditText.getText().toString())) {
            ToastUtils.show("请输入11位有效手机号码！");
        } else if (yzzm_edit.getText().toString().isEmpty()) {
            ToastUtils.show("请输验证码！");
        } else if (srmm.getText().toString().isEmpty() && !titletext.equals("绑定手机号")) {
            ToastUtils.show("请输入密码！");
        } else {
            Request<JSONObject> jsonObjectRequest = new FastJsonRequest("https://api.example/app/user/passwordReset", RequestMethod.POST);
            jsonObjectRequest.add("phoneNumber", userNameEditText.getText().toString());
            jsonObjectRequest.add("checkNumber", yzzm_edit.getText().toString());
            // The password is sent as the digest that Utils.encryptionMD5 returns, not as typed
            // text.
            jsonObjectRequest.add("password", Utils.encryptionMD5(srmm.getText().toString()));
            // Id 5 routes the reply to the branch that logs out and returns to the login choice
            // screen.
            CallServer.getRequestInstance().addResetPasword(this, 5, jsonObjectRequest, this, false, true);
        }
    }

    /**
     * 验证码
     */
    public void sendSms() {
        Request<JSONObject> jsonObjectRequest = new FastJsonRequest("https://api.example/app/user/sendSms", RequestMethod.POST);
        jsonObjectRequest.add("phoneNumber", userNameEditText.getText().toString());
        // Id 6 has an empty success branch, so only a non-success state shows a message.
        CallServer.getRequestInstance().addLogin(this, 6, jsonObjectRequest, this, false, true);
    }

    /**
     * 根据手机号查询用户
     */
    public void findUserByPhone() {

        Request<JSONObject> jsonObjectRequest = new FastJsonRequest("https://api.example/app/user/findUserByPhone", RequestMethod.POST);
        jsonObjectRequest.add("phoneNumber", userNameEditText.getText().toString());
        // Id 8 is the lookup whose success triggers the bind or reset request.
        CallServer.getRequestInstance().add(this, 8, jsonObjectRequest, this, false, true);
    }


    /**
     * 绑定手机号
     */
    public void bindPhone(String state) {
        Request<JSONObject> jsonObjectRequest = new FastJsonRequest("https://api.example/app/user/bindPhone", RequestMethod.POST);
        jsonObjectRequest.add("phoneNumber", userNameEditText.getText().toString());
        jsonObjectRequest.add("checkNumber", yzzm_edit.getText().toString());
        // Id 9 routes the reply to the branch that saves the number and closes the screen.
        CallServer.getRequestInstance().add(this, 9, jsonObjectRequest, this, false, false);
    }


    @Override
    @SuppressLint("WrongConstant")
    public void onSucceed(int what, Response<JSONObject> response) {
        // Every reply is first read as MyBaseModel; state 1 means success, and any other state
        // shows getData as the message.
        MyBaseModel lginsuccess = JSON.parseObject(response.get().toString(), MyBaseModel.class);
        if (lginsuccess.getState() == 1) {
            if (what == 6) {

            } else if (what == 8) {
                UserByPhone userByPhone = JSON.parseObject(response.get().toString(), UserByPhone.class);

                state = userByPhone.getData().getState();
                // A lookup state of "1" shows the password row; any other value hides it.
                if ((state).equals("1")) {
                    layout_mima.setVisibility(View.VISIBLE);
                } else {
                    layout_mima.setVisibility(View.GONE);

                }
                if (titletext.equals("绑定手机号")) {
                    bindPhone(state);
                } else {
                    passwordReset();
                }


            } else if (what == 9) {
                // The bound number is stored under "mphoneNumber". MainActivity opens only when no
                // shop id was passed in, and the screen closes either way.
                MyPreferencesStorageModule.getInstance().put("mphoneNumber", userNameEditText.getText().toString());
                ToastUtils.show(userNameEditText.getText().toString());
                if (shopid==0){
                    startActivity(new Intent(this, MainActivity.class));
                }
                ToastUtils.show(lginsuccess.getData());
                Utils.shoujianpan(this);
                finish();

            } else if (what == 5) {
                // Clearing "verify" makes SplashActivity.startToactivity send the next launch to
                // FirstDlSelActivity instead of MainActivity.
                MyApplication.getInstance().mexit();
                MyPreferencesStorageModule.getInstance().put("verify", "");
                startActivity(new Intent(this, FirstDlSelActivity.class));
                Utils.shoujianpan(this);
                ToastUtils.show("密码修改成功，请重新登录。");
                finish();
            }
        } else {
            ToastUtils.show(lginsuccess.getData());
        }
    }


    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Each tick disables the code button and shows the remaining seconds; onFinish restores
         * the label that the guard in onClick compares against.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            hqyzm.setText("获取验证码");
            hqyzm.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示 60秒
            hqyzm.setClickable(false);
            // For example, 45000 ms remaining gives 45000 / 1000 = 45, shown with the seconds
            // suffix.
            hqyzm.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled so that no tick touches the views after the activity is
        // destroyed.
        time.cancel();
        super.onDestroy();
    }
}
