/*
 * Settings page with one switch that controls the user's homePage option. The switch starts from
 * the stored "homePage" preference. Each user toggle stores the new value locally, then sends it
 * to the server. If that request fails, the value, the preference and the switch are all flipped
 * back, with a flag that keeps the revert from sending another request.
 */
package com.brivelin.laima.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class SecSetFragment extends BaseFragment implements HttpListener<JSONObject> {


    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.sqdjswc)
    SwitchCompat sqdjswc;
    @BindView(R.id.text_title)
    TextView textTitle;

    /**
     * Value sent to the server, 1 for on and 0 for off; the switch listener sets it just before
     * each request.
     */
    int tagset = 1;

    /**
     * True only while onFailed resets the switch, so the listener ignores that programmatic
     * change.
     */
    private boolean reverting = false;

    public static SecSetFragment newInstance() {

        Bundle args = new Bundle();

        SecSetFragment fragment = new SecSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.secsetfragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.sz);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化 开关
        String homePage = MyPreferencesStorageModule.getInstance().getString("homePage", "");

        // Only the exact string "1" means on; the empty default or any other value leaves the
        // switch off. The state is set before the listener is attached, so it sends no request.
        if (homePage.equals("1")) {
            sqdjswc.setChecked(true);
        } else {
            sqdjswc.setChecked(false);
        }
        sqdjswc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (reverting) {
                    return;
                }
                if (b) {
                    tagset = 1;
                    MyPreferencesStorageModule.getInstance().put("homePage", "1");
                } else {
                    tagset = 0;
                    MyPreferencesStorageModule.getInstance().put("homePage", "0");
                }

                // The preference is written before the reply arrives; onFailed undoes it if the
                // request fails.
                editMyDetailInfo();

            }
        });


    }


    /**
     * 修改个人详细信息接口
     */
    public void editMyDetailInfo() {

        Request<JSONObject> request = new FastJsonRequest("https://www.api-host.example/laima/user/editMyDetailInfo", RequestMethod.POST);
        // 添加参数
        request.add("homePage", tagset);


        // 38 is the request code that onSucceed and onFailed check.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(),
                38, request, this, false, false);

    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 38) {
            try {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);

                // A reply with a state other than 1 shows the server's message, while the switch
                // and preference keep the new value. A body that cannot be parsed shows a generic
                // server error.
                if (info.getState() != 1) {
                    ToastUtils.show(info.getData());
                }
            } catch (Exception e) {
                ToastUtils.show("服务器端异常！");
            }
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        if (what == 38) {
            // Flips the value back to what it was before the toggle; e.g. turning the switch on
            // sets tagset to 1, and a failure then stores "0" and unchecks the switch.
            int old = tagset == 1 ? 0 : 1;
            tagset = old;
            MyPreferencesStorageModule.getInstance().put("homePage", String.valueOf(old));
            reverting = true;
            sqdjswc.setChecked(old == 1);
            reverting = false;
            ToastUtils.show("设置失败，请重试！");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }


}
