/*
 * Runs the phone-and-password login screen. login() checks the phone number, then checks that the
 * password is not empty. It then posts both to the login endpoint through CallServer, with request
 * code 2. onSucceed checks the response state and copies the returned profile into
 * MyPreferencesStorageModule. It then opens either the profile-editing screen or the main screen,
 * depending on the returned sex value.
 */
package com.brivelin.laima.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;
import com.brivelin.laima.utils.Utils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class DengRuWithNumberActivity extends BaseAppCompatActivity implements HttpListener<JSONObject> {


    @BindView(R.id.phone_number)
    EditText phone_number;
    @BindView(R.id.password)
    EditText dlpsw;
    @BindView(R.id.dlpaswkk)
    CheckBox dlpaswkk;
    @BindView(R.id.text_forget)
    TextView text_forget;
    @BindView(R.id.text_dl)
    TextView text_dl;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView title;
    /**
     * Holds the parsed login response; it is set only by a successful request-code-2 response in
     * onSucceed.
     */
    private Login loginfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deng_ru;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before the toolbar, title and checkbox fields below are touched;
        // until then they are null.
        ButterKnife.bind(this);
        idToolBar.setNavigationIcon(R.drawable.back);
        idToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // Goes back first, then hides the soft keyboard using the toolbar's window token,
                // so the keyboard does not stay open over the previous screen.
                onBackPressed();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(idToolBar.getWindowToken(), 0);
            }
        });
        title.setText("登录");
        initEvent();
    }

    private void initEvent() {
        // The checkbox switches the password field between plain text and masked input.
        dlpaswkk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // When checked, the password is shown as plain text.
                    dlpsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = dlpsw.getText();
                    // Changing the input type can reset the cursor, so it is put back after the
                    // last character.
                    Selection.setSelection(etable, etable.length());

                } else {
                    dlpsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = dlpsw.getText();
                    Selection.setSelection(etable, etable.length());

                }
            }
        });
    }

    @OnClick({R.id.text_dl, R.id.text_forget})
    public void onClick(View view) {
        // Both bound views share this handler; the view id decides between opening password reset
        // and logging in.
        switch (view.getId()) {
            case R.id.text_forget:
                // The "forgetpsw" extra is passed to ResetPasswordActivity along with the start
                // request.
                startActivity(new Intent(this, ResetPasswordActivity.class).putExtra("forgetpsw", "忘记密码"));
                break;
            case R.id.text_dl:
                login();
                break;
        }
    }

    public void login() {
        // The phone number is checked first, so an invalid number stops the login before the
        // password is looked at, and only one toast is shown.
        if (!Utils.checkCellphone(phone_number.getText().toString())) {
            ToastUtils.show("请输入11位有效手机号码！");
            return;
        }
        if (dlpsw.getText().toString().isEmpty()) {
            ToastUtils.show("请输入密码！");
            return;
        }
        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/service/user/login", RequestMethod.POST);
        request.add("phoneNumber", phone_number.getText().toString());
        // The typed password is not sent as is; it first goes through Utils.encryptionMD5.
        request.add("password", Utils.encryptionMD5(dlpsw.getText().toString()));
        // The request code 2 given here is what onSucceed matches on in its switch.
        CallServer.getRequestInstance().addLogin(this, 2, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // The body is parsed once as MyBaseModel just to read the state; only a state of 1 counts
        // as success.
        Boolean state = JSON.parseObject(response.get().toString(), MyBaseModel.class).getState() == 1;

        if (state) {
            switch (what) {
                //登录接口
                case 2:
                    loginfo = JSON.parseObject(response.get().toString(), Login.class);
                    // A sex value of -1 sends the user to ZlActivity to fill in their profile.
                    // This activity is not finished, so Back returns to the login screen.
                    if (loginfo.getData().getSex() == -1) {
                        MyPreferencesStorageModule.getInstance().put("user_id", loginfo.getData().getId());
                        MyPreferencesStorageModule.getInstance().put("icon", loginfo.getData().getUserIconUrl());
                        MyPreferencesStorageModule.getInstance().put("bgicon", loginfo.getData().getUserBgUrl());
                        MyPreferencesStorageModule.getInstance().put("userName", loginfo.getData().getUserName());
                        MyPreferencesStorageModule.getInstance().put("userNumber", loginfo.getData().getUserNumber());
                        MyPreferencesStorageModule.getInstance().put("sex", loginfo.getData().getSex());
                        MyPreferencesStorageModule.getInstance().put("signature", loginfo.getData().getSignature());
                        MyPreferencesStorageModule.getInstance().put("verify", loginfo.getData().getVerify());
                        MyPreferencesStorageModule.getInstance().put("accountId", loginfo.getData().getId());
                        MyPreferencesStorageModule.getInstance().put("mphoneNumber", loginfo.getData().getPhoneNumber());
                        MyPreferencesStorageModule.getInstance().put("HxUserName", loginfo.getData().getHxUserName());
                        MyPreferencesStorageModule.getInstance().put("HxPassword", loginfo.getData().getHxPassword());
                        MyPreferencesStorageModule.getInstance().put("homePage", loginfo.getData().getHomePage());
                        ToastUtils.show("登录成功！编辑一下资料吧！");
                        startActivity(new Intent(this, ZlActivity.class));
                    } else {
                        MyPreferencesStorageModule.getInstance().put("user_id", loginfo.getData().getId());
                        MyPreferencesStorageModule.getInstance().put("icon", loginfo.getData().getUserIconUrl());
                        MyPreferencesStorageModule.getInstance().put("bgicon", loginfo.getData().getUserBgUrl());
                        MyPreferencesStorageModule.getInstance().put("userName", loginfo.getData().getUserName());
                        MyPreferencesStorageModule.getInstance().put("userNumber", loginfo.getData().getUserNumber());
                        MyPreferencesStorageModule.getInstance().put("sex", loginfo.getData().getSex());
                        MyPreferencesStorageModule.getInstance().put("signature", loginfo.getData().getSignature());
                        MyPreferencesStorageModule.getInstance().put("verify", loginfo.getData().getVerify());
                        MyPreferencesStorageModule.getInstance().put("accountId", loginfo.getData().getId());
                        MyPreferencesStorageModule.getInstance().put("mphoneNumber", loginfo.getData().getPhoneNumber());
                        MyPreferencesStorageModule.getInstance().put("HxUserName", loginfo.getData().getHxUserName());
                        MyPreferencesStorageModule.getInstance().put("HxPassword", loginfo.getData().getHxPassword());
                        MyPreferencesStorageModule.getInstance().put("homePage", loginfo.getData().getHomePage());
                        try {
                            // The list's text form has its brackets removed, so ["a", "b"] printed
                            // as [a, b] is stored as "a, b". Any exception here, such as a null
                            // list, skips only this key.
                            MyPreferencesStorageModule.getInstance().put("piclist", loginfo.getData().getPicList().toString().replace("[", "").replace("]", ""));
                        } catch (Exception e) {

                        }
                        ToastUtils.show("登录成功！");
                        startActivity(new Intent(this, MainActivity.class));
                        // Finishing removes the login screen, so Back from MainActivity does not
                        // return here.
                        this.finish();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // When the state is not 1, the server's data field is shown to the user as the
            // message.
            ToastUtils.show(JSON.parseObject(response.get().toString(), MyBaseModel.class).getData());
        }

    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
    }
}
