/*
 * Runs the settings screen, where each row is handled by one ButterKnife click handler. When the
 * view is created, it shows the current Glide image cache size. The rows open the feedback
 * fragment, open the account-security screen in one of two modes depending on whether a phone
 * number is stored, clear the image cache, open the about page in WebActivity, or log out.
 */
package com.brivelin.laima.ui.fragment.four;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivelin.laima.MyApplication;
import com.brivelin.laima.R;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.ui.activity.FirstDlSelActivity;
import com.brivelin.laima.ui.activity.ResetPasswordActivity;
import com.brivelin.laima.ui.activity.WebActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.GlideCacheUtil;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SetFragment extends BaseFragment {
    @BindView(R.id.relay_zhyaq)
    RelativeLayout relayZhyaq;
    @BindView(R.id.relay_qchc)
    RelativeLayout relayQchc;
    @BindView(R.id.relay_tcdl)
    RelativeLayout relayTcdl;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.cach_tv)
    TextView cachTv;
    @BindView(R.id.relay_gylm)
    RelativeLayout relayGylm;
    public static SetFragment newInstance() {

        Bundle args = new Bundle();

        SetFragment fragment = new SetFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.setfragment,container,false);
        ButterKnife.bind(this,view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.rjsz);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cache size is read once here. After that, only the clear-cache action changes this
        // label.
        cachTv.setText(GlideCacheUtil.getInstance().getCacheSize(_mActivity));
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * relay_yhfk has no bound field but is still wired by id through the annotation.
     */
    @OnClick({R.id.relay_yhfk, R.id.relay_zhyaq, R.id.relay_qchc, R.id.relay_gylm, R.id.relay_tcdl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relay_yhfk:
                EventBus.getDefault().post(new StartBrotherEvent(YjFkFragment.newInstance()));
                break;
            case R.id.relay_zhyaq:
                // A missing phone number reads as the empty-string default, which opens
                // ResetPasswordActivity in bind-phone mode. Otherwise it opens in change-password
                // mode, and the forgetpsw extra carries the label of the chosen mode.
                if(MyPreferencesStorageModule.getInstance().getString("mphoneNumber","").equals("")){
                    _mActivity.startActivity(new Intent(getActivity(),ResetPasswordActivity.class).putExtra("forgetpsw","绑定手机号"));
                }else{
                    _mActivity.startActivity(new Intent(getActivity(),ResetPasswordActivity.class).putExtra("forgetpsw","修改密码"));
                }

                break;
            case R.id.relay_qchc:
                GlideCacheUtil.getInstance().clearImageAllCache(_mActivity);
                ToastUtils.show("清除缓存成功！");
                // The label is set to a fixed zero value instead of re-reading the cache size
                // after clearing.
                cachTv.setText("0Byte");
                break;
            case R.id.relay_gylm:
                // WebActivity receives the page address, a webtype of "1" and a title through
                // extras.
                startActivity(new Intent(_mActivity,WebActivity.class).putExtra("weburl","https://www.app-server.example/laima/webapp/xieyi/index.html").putExtra("webtype","1").putExtra("title","关于来码"));
                break;
            case R.id.relay_tcdl:
                logout();
                break;
        }
    }
    /**
     * Calls the application's mexit, blanks the stored verify preference, and then starts
     * FirstDlSelActivity, in that order.
     */
    public void logout() {
        MyApplication.getInstance().mexit();
        MyPreferencesStorageModule.getInstance().put("verify","");
        _mActivity.startActivity(new Intent(getActivity(), FirstDlSelActivity.class));
    }
}
