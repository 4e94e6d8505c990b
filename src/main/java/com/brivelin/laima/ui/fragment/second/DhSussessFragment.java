/*
 * Shows a success screen whose confirm button leaves the screen and, through EventBus, asks for a
 * LjFragment created with 0 to be started. onSucceed handles replies tagged 40 the same way. State
 * 1 toasts the server text and posts the same event, other states only toast, and a reply that
 * cannot be parsed shows a server error toast.
 */
package com.brivelin.laima.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 兑现成功
 */
public class DhSussessFragment extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.bt_qr)
    Button btQr;


    public static DhSussessFragment newInstance() {
        Bundle args = new Bundle();
        DhSussessFragment fragment = new DhSussessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dhsussessfragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.dhcg);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Only replies tagged 40 are handled; any other tag is ignored.
        if (what == 40) {
            try {
                MyBaseModel baseModel = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (baseModel.getState() == 1) {
                    ToastUtils.show(baseModel.getData());
                    // A new LjFragment is built for each post; whatever subscribes to
                    // StartBrotherEvent decides how it is shown.
                    EventBus.getDefault().post(new StartBrotherEvent(LjFragment.newInstance(0)));
                } else {
                    ToastUtils.show(baseModel.getData());
                }
            } catch (Exception e) {
                // Reached when the body is null or cannot be mapped to MyBaseModel.
                ToastUtils.show("服务器端异常！");
            }
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.bt_qr)
    public void onViewClicked() {
        // The back press runs before the event is posted; both happen within this one click.
        _mActivity.onBackPressed();
        EventBus.getDefault().post(new StartBrotherEvent(LjFragment.newInstance(0)));
    }
}
