/*
 * Screen for adding a new address or editing one passed in through the "editaddress" intent extra.
 * onCreate binds the views, wires the toolbar and save button, then prefills the form when an
 * AddressBean.DataBean is present. Whether that bean is present decides if save sends the update
 * request or the add request. Latitude and longitude come from the bean, from the AddressMap
 * result, or keep their field defaults, and are posted with the form. The server's reply reaches
 * onSucceed, which uses the request code to pick the success message and closes the screen only
 * when the returned state is 1.
 */
package com.brivelin.laima.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.brivelin.laima.model.AddressBean;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.utils.ToastUtils;
import com.brivelin.laima.utils.Utils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class AddNewAddress extends BaseAppCompatActivity implements HttpListener<JSONObject> {

    @BindView(R.id.text_title)
    TextView title;

    @BindView(R.id.text_man)
    TextView text_man;

    @BindView(R.id.text_woman)
    TextView text_woman;

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;

    @BindView(R.id.ed_name)
    EditText ed_name;

    @BindView(R.id.ed_door_num)
    EditText ed_door_num;

    @BindView(R.id.ed_phone)
    EditText ed_phone;

    @BindView(R.id.ed_address)
    TextView ed_address;

    @BindView(R.id.bc_button)
    Button bc_button;
    /**
     * Sex code posted with the request. setSEXButton is the only place that changes it, and it
     * stores only 1 or 0, so a new address sends 1 unless a label is tapped.
     */
    private int sex = 1;
    /**
     * Non-null only when the screen was opened for editing. initData sets it, and the save handler
     * checks it to send an update instead of an add.
     */
    AddressBean.DataBean adbean;
    /**
     * Coordinates sent as lat and lng. These starting values are posted unchanged if neither an
     * edited bean nor an AddressMap result replaces them.
     */
    private double lat = 31.717396;
    private double lon = 119.954309;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before the init methods, because they all use the bound fields.
        ButterKnife.bind(this);

        initView();
        initEvent();
        initData();
    }

    private void initView() {
        idToolBar.setNavigationIcon(R.drawable.back);
        idToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Leaves the screen first, then hides the soft keyboard through the toolbar's
                // window token.
                onBackPressed();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(idToolBar.getWindowToken(), 0);
            }
        });
        title.setText("添加新地址");
    }

    private void initEvent() {
        bc_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: name, phone present, phone format, address chosen. The
                // first failure shows its prompt and nothing is sent. The door-number field is not
                // checked and may be empty.
                if(TextUtils.isEmpty(ed_name.getText().toString())) {
                    ToastUtils.show("请输入姓名");
                } else if (TextUtils.isEmpty(ed_phone.getText().toString())) {
                    ToastUtils.show("请输入电话号码");
                } else if (!Utils.checkCellphone(ed_phone.getText().toString())) {
                    ToastUtils.show("请输入正确的手机号码");
                } else if (TextUtils.isEmpty(ed_address.getText().toString())) {
                    ToastUtils.show("请选择地址");
                } else {
                    if (adbean == null) {
                        Request<JSONObject> request = new FastJsonRequest("https://www.server.example/laima/user/new/addUserAddress", RequestMethod.POST);
                        request.add("name", ed_name.getText().toString());
                        request.add("tel", ed_phone.getText().toString());
                        // Address text and door number are joined with no separator, so "Road 8"
                        // and "Room 3" are sent as "Road 8Room 3".
                        request.add("address", ed_address.getText().toString() + ed_door_num.getText().toString());
                        request.add("sex", sex);
                        request.add("lat", lat);
                        request.add("lng", lon);
                        // 119 is the request code handed back as what in onSucceed, which maps it
                        // to the add-success message.
                        CallServer.getRequestInstance().add(AddNewAddress.this, 119, request, AddNewAddress.this, false, true);
                    } else {
                        Request<JSONObject> request = new FastJsonRequest("https://www.server.example/laima/user/new/updateUserAddress", RequestMethod.POST);
                        // Sends the same fields as the add request plus the id of the edited
                        // address. Code 120 marks the reply as an update in onSucceed.
                        request.add("addressId", adbean.getId());
                        request.add("name", ed_name.getText().toString());
                        request.add("tel", ed_phone.getText().toString());
                        request.add("address", ed_address.getText().toString() + ed_door_num.getText().toString());
                        request.add("sex", sex);
                        request.add("lat", lat);
                        request.add("lng", lon);
                        CallServer.getRequestInstance().add(AddNewAddress.this, 120, request, AddNewAddress.this, false, true);
                    }
                }
            }
        });
    }

    private void initData() {
        // A missing extra gives null, which leaves the form empty in add mode.
        adbean = (AddressBean.DataBean) getIntent().getSerializableExtra("editaddress");
        if (adbean != null) {
            ed_name.setText(adbean.getName());
            ed_phone.setText(adbean.getTel());
            ed_address.setText(adbean.getAddress());
            // The bean stores coordinates as strings, so a null or non-numeric value makes
            // parseDouble throw here. The door-number field is not filled, so an update with no
            // new door number sends the stored address text as it is.
            lat = Double.parseDouble(adbean.getLat());
            lon = Double.parseDouble(adbean.getLng());
            setSEXButton(adbean.getSex());
        }
    }

    /**
     * One handler serves both sex labels and the address field. Tapping the address opens
     * AddressMap with request code 10, so the address is picked there rather than typed.
     */
    @OnClick({R.id.text_man, R.id.text_woman, R.id.ed_address})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.text_man:
                setSEXButton(1);
                break;

            case R.id.text_woman:
                setSEXButton(0);
                break;

            case R.id.ed_address:
                Intent intent = new Intent(this, AddressMap.class);
                startActivityForResult(intent, 10);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 10 with result code 5 is used. Missing coordinate extras fall
        // back to 0.
        if ((requestCode == 10) && (resultCode == 5)) {
            if (data != null) {
                lat = data.getDoubleExtra("lat", 0);
                lon = data.getDoubleExtra("lon", 0);
                ed_address.setText(data.getStringExtra("text"));
            }
        }
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Both requests reply in the same MyBaseModel shape. State 1 means success; any other
        // state means getData holds the message shown to the user.
        MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
        if (info.getState() == 1) {
            if(what == 119) {
                ToastUtils.show("地址添加成功");
                finish();
            } else if (what == 120) {
                ToastUtils.show("地址编辑成功");
                finish();
            }
        } else {
            ToastUtils.show(info.getData());
        }
        // Called after every successful reply, whatever its state, and also from onFailed.
        Utils.shoujianpan(this);
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        Utils.shoujianpan(this);
    }

    private void setSEXButton(int sex) {
        // 1 highlights the text_man label. Any other value, such as 2, highlights text_woman and
        // stores 0.
        if (sex == 1) {
            text_man.setTextColor(Color.parseColor("#FFFFFF"));
            text_man.setBackgroundResource(R.drawable.address_sex_bg_choose);
            text_woman.setTextColor(Color.parseColor("#6c6c6c"));
            text_woman.setBackgroundResource(R.drawable.address_sex_bg);
            this.sex = 1;
        } else {
            text_woman.setTextColor(Color.parseColor("#FFFFFF"));
            text_woman.setBackgroundResource(R.drawable.address_sex_bg_choose);
            text_man.setTextColor(Color.parseColor("#6c6c6c"));
            text_man.setBackgroundResource(R.drawable.address_sex_bg);
            this.sex = 0;
        }
    }
}
