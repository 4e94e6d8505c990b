/*
 * Lets the user type feedback and submit it by tapping the toolbar's right-hand text. A tap with
 * an empty box only shows a toast. Otherwise editMyDetailInfo posts the text, and onSucceed reads
 * the reply: it toasts the server's message and leaves the screen on state 1. The request tag 50
 * links the send in editMyDetailInfo to the check in onSucceed.
 */
package com.brivelin.laima.ui.fragment.four;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 意见反馈
 */
public class YjFkFragment extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.edit_yjfk)
    EditText editYjfk;

    public static YjFkFragment newInstance() {
        Bundle args = new Bundle();
        YjFkFragment fragment = new YjFkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yjfkfragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.yhfk);
        // The right-hand toolbar text is made visible here and serves as the submit button; its
        // click handler is set in onViewCreated.
        textRight.setText("提交");
        textRight.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length entry is rejected; text made only of spaces passes and is
                // sent as typed.
                if (editYjfk.getText().toString().isEmpty()) {
                    ToastUtils.show("提点建议，我们更爱你呀!");
                } else {
                    editMyDetailInfo();
                }
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    public void editMyDetailInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/laima/shopmanager/opinion", RequestMethod.POST);
        request.add("userType", "member");
        request.add("info", editYjfk.getText().toString());
        // Tag 50 must match the check in onSucceed. The cast requires the hosting activity to be a
        // BaseAppCompatActivity, otherwise it throws ClassCastException.
        CallServer.getRequestInstance().add(((BaseAppCompatActivity) getActivity()), 50, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response)
    {
        if (what == 50) {
            try {
                // A null body, or one fastjson cannot map to MyBaseModel, throws here and falls
                // into the catch, which shows the generic server error toast.
                MyBaseModel baseModel = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                // State 1 means success: the server's data text is shown and onBackPressed leaves
                // this screen. Any other state shows the same kind of toast and keeps the screen
                // open.
                if (baseModel.getState() == 1) {
                    ToastUtils.show(baseModel.getData());
                    getActivity().onBackPressed();

                } else {
                    ToastUtils.show(baseModel.getData());
                }
            } catch (Exception e) {
                ToastUtils.show("服务器端异常！");
            }
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
}
