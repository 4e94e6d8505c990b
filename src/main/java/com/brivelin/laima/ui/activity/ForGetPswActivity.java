/*
 * Starts the phone verification step for setting, resetting or binding a password. The caller's
 * forgetpsw extra becomes both the title and the button text; the button validates the typed
 * number, posts it to the SMS endpoint under request code 6, and on success opens CzMmPswActivity
 * with the number and a title chosen from the mode and the stored phone number.
 */
package com.brivelin.laima.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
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

public class ForGetPswActivity extends BaseAppCompatActivity implements HttpListener<JSONObject> {

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.srmm)
    EditText srmm;
    @BindView(R.id.wjmm_btn)
    Button wjmmBtn;
    private int TIME = 60;
    private static final int CODE_REPEAT = 2;
    private static final int CODE_ING = 1;
    private static final int SMSDDK_HANDLER = 3;
    String forgetpsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initDate();
    }

    private void initDate() {
        forgetpsw = getIntent().getStringExtra("forgetpsw");
        // Null becomes an empty string so setText and the equals call in onSucceed never receive
        // null.
        if (forgetpsw == null) {
            forgetpsw = "";
        }
        idToolBar.setNavigationIcon(R.drawable.back);
        idToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back, then hides the soft keyboard via the toolbar's window token.
                onBackPressed();
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
                imm.hideSoftInputFromWindow(idToolBar.getWindowToken(),0);
            }
        });
        textTitle.setText(forgetpsw);
        wjmmBtn.setText(forgetpsw);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forgetpswactivity;
    }

    @OnClick(R.id.wjmm_btn)
    public void onClick() {
        // Only a number that passes Utils.checkCellphone is sent; anything else shows a prompt and
        // makes no request.
        if (!Utils.checkCellphone(srmm.getText().toString())) {
            ToastUtils.show("请输入11位有效手机号码！");
        } else {
            sendSms();
        }
    }


    public void sendSms() {
        Request<JSONObject> request = new FastJsonRequest("https://api.example/app/user/sendSms", RequestMethod.POST);
        request.add("phoneNumber", srmm.getText().toString());
        // The number is read from the field again here, so it is the text at click time; code 6
        // matches the branch in onSucceed.
        CallServer.getRequestInstance().addLogin(this, 6, request, this, false, true);
    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 6) {
            MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
            // On state 1 the server's message is shown and the next screen's title is picked: the
            // bind-phone mode passes its label through; otherwise an empty or absent stored
            // mphoneNumber selects "set password", any other value "reset password".
            if (info.getState() == 1) {
                ToastUtils.show(info.getData());
                if (forgetpsw.equals("绑定手机号")) {
                    startActivity(new Intent(this, CzMmPswActivity.class).putExtra("phoneNumber", srmm.getText().toString()).putExtra("mmtitle", "绑定手机号"));
                } else {
                    if (MyPreferencesStorageModule.getInstance().getString("mphoneNumber","").equals("")) {
                        startActivity(new Intent(this, CzMmPswActivity.class).putExtra("phoneNumber", srmm.getText().toString()).putExtra("mmtitle", "设置密码"));
                    } else {
                        startActivity(new Intent(this, CzMmPswActivity.class).putExtra("phoneNumber", srmm.getText().toString()).putExtra("mmtitle", "重置密码"));
                    }
                }
            } else {
                // Any other state shows the server's data field as the message and stays on this
                // screen.
                ToastUtils.show(info.getData());
            }
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
    }

}
