/*
 * Acts as the entry choice between logging in and registering. If a non-empty "verify" value is
 * stored in preferences, it goes straight to MainActivity and closes itself. Otherwise it binds
 * its two buttons, and each button opens the login screen or the register screen.
 */
package com.brivelin.laima.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivelin.laima.R;
import com.brivelin.laima.utils.MyPreferencesStorageModule;

public class FirstDlSelActivity extends BaseAppCompatActivity {


    @BindView(R.id.zc_btn)
    Button zcBtn;
    @BindView(R.id.dl_btn)
    Button dlBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断状态
        String token = MyPreferencesStorageModule.getInstance().getString("verify", "");
        // An empty stored value, including the "" default returned when the key is absent, is
        // treated as not logged in. Only on this branch are the views and the click handler below
        // bound.
        if (token.equals("")) {
            //显示布局
            ButterKnife.bind(this);
        } else {
            Intent intent = new Intent(FirstDlSelActivity.this, MainActivity.class);
            //跳转到主页
            startActivity(intent);

            // Finishing removes this screen from the back stack, so backing out of MainActivity
            // does not return here.
            this.finish();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.loginactivity;
    }


    @OnClick({R.id.dl_btn, R.id.zc_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dl_btn:
                //登陆
                startActivity(new Intent(FirstDlSelActivity.this, DengRuWithNumberActivity.class));
                break;
            case R.id.zc_btn:
                //注册
                startActivity(new Intent(FirstDlSelActivity.this, RegisterActivity.class));
                break;
        }
    }

}
