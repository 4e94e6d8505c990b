/*
 * Screen that either resets a password or binds a phone number, depending on the mmtitle extra,
 * and uses the phoneNumber extra as the account. In bind mode it first looks up the phone number
 * on the server and shows the password area only if the reply's state is "1". That state is stored
 * and later decides whether bindPhone sends a password. The single submit button calls bindPhone
 * or passwordReset by the same title check. Every reply reaches onSucceed, which branches on
 * request codes 5, 8 and 9 and moves to another screen when the server reports state 1.
 */
package com.brivelin.laima.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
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
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;
import com.brivelin.laima.utils.Utils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 重置密码界面
 */

public class CzMmPswActivity extends BaseAppCompatActivity implements HttpListener<JSONObject> {
    private static final int CODE_ING = 1;
    private static final int CODE_REPEAT = 2;
    private static final int SMSDDK_HANDLER = 3;
    private int TIME = 60;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.xmm)
    TextView xmm;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.yzzm_edit)
    EditText yzzmEdit;
    @BindView(R.id.srmm)
    EditText srmm;
    @BindView(R.id.dl_btn)
    Button dlBtn;
    @BindView(R.id.pswedit)
    RelativeLayout pswedit;
    private String mmtitle;

    /**
     * The account the requests act on. It is never null after initDate, which replaces a missing
     * extra with an empty string.
     */
    private String phoneNumber;
    /**
     * Server state from findUserByPhone. It stays null until that reply arrives, and bindPhone
     * adds a password only when it equals "1".
     */
    private String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because initDate reads the bound views.
        initDate();
    }

    private void initDate() {
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // Null extras become empty strings so the equals checks below and in onClick cannot throw.
        // An empty title falls through to the last branch.
        if (phoneNumber == null)
            phoneNumber = "";
        mmtitle = getIntent().getStringExtra("mmtitle");
        if (mmtitle == null)
            mmtitle = "";
        idToolBar.setNavigationIcon(R.drawable.back);
        idToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textTitle.setText(mmtitle);
        if (mmtitle.equals("设置密码")) {
            xmm.setText(mmtitle);
        } else if (mmtitle.equals("绑定手机号")) {
            // The password area is hidden here and shown only by the lookup reply handled under
            // code 8 in onSucceed.
            findUserByPhone();
            pswedit.setVisibility(View.GONE);
        } else {
            xmm.setText("新密码");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.czmmpswactivity;
    }

    public void passwordReset() {
        // Both fields must be filled. The first empty one shows its prompt and returns before any
        // request is built.
        if (yzzmEdit.getText().toString().isEmpty()) {
            ToastUtils.show("请输验证码！");
            return;
        }
        if (srmm.getText().toString().isEmpty()) {
            ToastUtils.show("请输入密码！");
            return;
        }
        Request<JSONObject> request = new FastJsonRequest("https://www.server.example/laima/user/passwordReset", RequestMethod.POST);
        request.add("phoneNumber", phoneNumber);
        request.add("checkNumber", yzzmEdit.getText().toString());
        // The password is passed through Utils.encryptionMD5 before it is added to the request.
        request.add("password", Utils.encryptionMD5(srmm.getText().toString()));
        CallServer.getRequestInstance().add(this, 5, request, this, false, true);
    }

    public void findUserByPhone() {
        Request<JSONObject> request = new FastJsonRequest("https://www.server.example/laima/user/findUserByPhone", RequestMethod.POST);
        request.add("phoneNumber", phoneNumber);
        CallServer.getRequestInstance().add(this, 8, request, this, false, true);
    }

    public void bindPhone(String state) {
        Request<JSONObject> request = new FastJsonRequest("https://www.server.example/laima/user/bindPhone", RequestMethod.POST);
        request.add("phoneNumber", phoneNumber);
        request.add("checkNumber", yzzmEdit.getText().toString());
        // Follows the visibility rule: when state is not "1" the password area was hidden, so no
        // password is sent. A null state also counts as not "1".
        if ("1".equals(state)) {
            request.add("password", Utils.encryptionMD5(srmm.getText().toString()));
        }
        CallServer.getRequestInstance().add(this, 9, request, this, false, false);

    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Any exception while parsing a reply, such as a missing data object, ends in one generic
        // server-error toast.
        try {
            if (what == 5) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    // On reset success, MyApplication.mexit runs and the stored "verify" value is
                    // set to an empty string before FirstDlSelActivity starts.
                    MyApplication.getInstance().mexit();
                    MyPreferencesStorageModule.getInstance().put("verify", "");
                    startActivity(new Intent(this, FirstDlSelActivity.class));
                    finish();
                } else {
                    ToastUtils.show(info.getData());
                }

            } else if (what == 8) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    // The reply is parsed twice: once as MyBaseModel for the state check, and
                    // again as UserByPhone to read the nested account state.
                    UserByPhone userByPhone = JSON.parseObject(response.get().toString(), UserByPhone.class);
                    state = userByPhone.getData().getState();
                    if (state.equals("1")) {
                        pswedit.setVisibility(View.VISIBLE);
                    } else {
                        pswedit.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 9) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    // The bound number is saved under "mphoneNumber" before MainActivity opens.
                    MyPreferencesStorageModule.getInstance().put("mphoneNumber", phoneNumber);
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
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
        //网络异常
    }

    @OnClick(R.id.dl_btn)
    public void onClick() {
        // Uses the same title test as initDate, so the button acts in the mode the screen was set
        // up for.
        if (mmtitle.equals("绑定手机号"))
            bindPhone(state);
        else
            passwordReset();

    }

}
