/*
 * Handles the login screen's taps and the server's replies. onClick switches between the two login
 * modes by showing one input block and hiding the other, requests an SMS code, calls login or
 * opens the related screens. login reads which block is visible to choose the phone field, the
 * secret field and the request parameter. Only a state-1 reply to the login request (what 2) is
 * stored field by field in MyPreferencesStorageModule before the next screen opens; every other
 * reply is shown as a toast.
 */
package com.brivelin.laima.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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

/**
 * Log in with an SMS code or with phone and password; also leads to register, the terms and the
 * forgotten-password screen.
 */
public class DlActivity extends BaseAppCompatActivity implements HttpListener<JSONObject> {

    ImageButton imageBtn;
    CleanableEditText userNameEditText;
    CleanableEditText userNameYzmEditText;
    ImageView imageMima;
    CheckBox dlpaswkk;
    Button dlBtn;
    EditText dlpsw;
    EditText yzmsr;
    TextView forgetpsw;
    TextView zczh_tv;
    TextView laima_fwtk;
    ImageButton wxdl_img;
    Button yzmdl;
    Button zhdl;
    LinearLayout yzmdellayout;
    LinearLayout zhdellayout;
    TextView hqyzm;

    @Override
    protected int getLayoutId() {
        return R.layout.dlactivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Toggling the checkbox switches the password field between visible and hidden text, then
        // puts the cursor back at the end of the text.
        dlpaswkk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dlpsw.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                dlpsw.setSelection(dlpsw.length());
            }
        });
    }

    /**
     * Dispatches by view id; ids not listed reach default and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_btn:
                finish();
                break;
            case R.id.yzmdl:
                // The visible block is what login() uses to pick the mode, so these two cases are
                // the mode switch.
                yzmdellayout.setVisibility(View.VISIBLE);
                zhdellayout.setVisibility(View.GONE);
                break;
            case R.id.zhdl:
                yzmdellayout.setVisibility(View.GONE);
                zhdellayout.setVisibility(View.VISIBLE);
                break;
            case R.id.hqyzm:
                // Utils.checkCellphone gates the request; only a number it accepts is sent.
                if (!Utils.checkCellphone(userNameYzmEditText.getText().toString())) {
                    ToastUtils.show("请输入11位有效手机号码！");
                } else {
                    Request<JSONObject> request = new FastJsonRequest("https://www.service-host.example/app/user/sendSms", RequestMethod.POST);
                    request.add("phoneNumber", userNameYzmEditText.getText().toString());
                    // what 6 marks the SMS request; onSucceed answers it with the server's message
                    // as a toast, since only what 2 is handled as a login.
                    CallServer.getRequestInstance().addLogin(this, 6, request, this, false, false);
                }
                break;
            case R.id.dl_btn:
                login();
                break;
            case R.id.forgetpsw:
                startActivity(new Intent(this, ForGetPswActivity.class).putExtra("forgetpsw", "忘记密码"));
                break;
            case R.id.zczh_tv:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.laima_fwtk:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("weburl", "https://www.service-host.example/app/webapp/xieyi/about.html")
                        .putExtra("webtype", "1")
                        .putExtra("title", "来码服务条款"));
                break;
            default:
                break;
        }
    }

    private void login() {
        // The mode comes from the UI rather than a field: SMS when the code block is visible,
        // otherwise password.
        boolean bySms = yzmdellayout.getVisibility() == View.VISIBLE;
        String phone = (bySms ? userNameYzmEditText : userNameEditText).getText().toString();
        // The phone is checked first, so an empty secret is not reported while the number is still
        // invalid.
        if (!Utils.checkCellphone(phone)) {
            ToastUtils.show("请输入11位有效手机号码！");
            return;
        }
        String secret = (bySms ? yzmsr : dlpsw).getText().toString();
        if (secret.isEmpty()) {
            ToastUtils.show(bySms ? "验证码不能为空！" : "请输入密码！");
            return;
        }
        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/service/user/login", RequestMethod.POST);
        request.add("phoneNumber", phone);
        if (bySms) {
            request.add("checkNumber", secret);
        } else {
            // In password mode the password is sent as its MD5 from Utils.encryptionMD5, while an
            // SMS code is sent as entered.
            request.add("password", Utils.encryptionMD5(secret));
        }
        // what 2 marks the login request, and it is the only what that onSucceed stores.
        CallServer.getRequestInstance().addLogin(this, 2, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
        // A non-1 state or any request other than login ends here with data shown as a toast:
        // state 1 with what 6, after an SMS code is sent, shows the server's text.
        if (info.getState() != 1 || what != 2) {
            ToastUtils.show(info.getData());
            return;
        }
        Login.DataBean data = JSON.parseObject(response.get().toString(), Login.class).getData();
        MyPreferencesStorageModule store = MyPreferencesStorageModule.getInstance();
        // user_id and accountId are both given the same id.
        store.put("user_id", data.getId());
        store.put("accountId", data.getId());
        store.put("icon", data.getUserIconUrl());
        store.put("bgicon", data.getUserBgUrl());
        store.put("userName", data.getUserName());
        store.put("userNumber", data.getUserNumber());
        store.put("sex", data.getSex());
        store.put("signature", data.getSignature());
        store.put("verify", data.getVerify());
        store.put("mphoneNumber", data.getPhoneNumber());
        store.put("HxUserName", data.getHxUserName());
        store.put("HxPassword", data.getHxPassword());
        store.put("homePage", data.getHomePage());
        // A sex of -1 opens ZlActivity instead of MainActivity; finish then removes the login
        // screen from the back stack.
        startActivity(new Intent(this, data.getSex() == -1 ? ZlActivity.class : MainActivity.class));
        finish();
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
    }
}
