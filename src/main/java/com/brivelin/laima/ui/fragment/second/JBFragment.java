/*
 * Lets the user pick one of four fixed report reasons and submit it as a report on an activity.
 * newInstance keeps the activity id both in a field and in the arguments, and the request reads it
 * from the arguments. onViewCreated builds one row per reason, creates the adapter, and then
 * attaches the tap handler, which marks the tapped row and records its reason. The submit button
 * sends a POST tagged 83; on success the server's text is shown and the screen closes.
 */
package com.brivelin.laima.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.brivelin.laima.model.BaseModel;
import com.brivelin.laima.model.JBModel;
import com.brivelin.laima.model.JbInfo;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.view.RecycleViewDivider;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class JBFragment extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.jb_recyclerview)
    RecyclerView jbRecyclerview;
    @BindView(R.id.btn_jb)
    Button btnJb;
    /**
     * Each string becomes one row, in this order, and the tapped one is sent unchanged as the
     * report content.
     */
    String[] jbstr = {"违法信息", "人身攻击", "淫秽色情", "其他"};
    RecyclerAdapter recyclerAdapter;
    /**
     * Also stored in the arguments bundle, which is where reportComment reads it from.
     */
    String activityId;
    // selected report reason, sent as the report content
    String strjb = "";

    public static JBFragment newInstance(String activityId) {
        Bundle args = new Bundle();
        JBFragment fragment = new JBFragment();
        fragment.activityId = activityId;
        args.putString("activityId", activityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jbactivity, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText("举报");
        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();
        initView();
    }

    private void initDate() {
        List<JbInfo> alist = new ArrayList<>();
        // One JbInfo per reason string, keeping the array order so a row position matches its
        // index in jbstr.
        for (int i = 0; i < jbstr.length; i++) {
            JbInfo jinfo = new JbInfo();
            jinfo.setJb(jbstr[i]);
            alist.add(jinfo);
        }
        showList(alist);
        jbRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        jbRecyclerview.addItemDecoration(new RecycleViewDivider(_mActivity
                , 0, 2
                , ContextCompat.getColor(_mActivity, R.color.line)));
    }

    /**
     * The list behind the adapter; the tap handler uses the clicked position to index into it.
     */
    List<JbInfo> alist;

    /**
     * The first call creates the adapter and attaches it; later calls pass the list to
     * onDateChange so the rows are redrawn.
     */
    private void showList(List<JbInfo> tlist) {
        if (recyclerAdapter == null) {
            alist = tlist;
            recyclerAdapter = new RecyclerAdapter<JbInfo>(_mActivity, alist, R.layout.jb_item) {
                @Override
                public void convert(RecycleHolder holder, JbInfo data, int position) {
                    holder.setText(R.id.jbname, data.getJb());
                    // the check mark is shown for the last tapped item only; the flag is cleared once drawn
                    if (data.isJbtag()) {
                        holder.findView(R.id.checkbox).setVisibility(View.VISIBLE);
                        data.setJbtag(false);
                    } else {
                        holder.findView(R.id.checkbox).setVisibility(View.INVISIBLE);
                    }
                }
            };
            jbRecyclerview.setAdapter(recyclerAdapter);
        } else {
            alist = tlist;
            recyclerAdapter.onDateChange(alist);
        }
    }

    private void initView() {
        // Needs recyclerAdapter, which is created only by initDate, so initDate must run first, as
        // onViewCreated does.
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                // The tapped item is flagged and the whole list redrawn through showList, so the
                // check mark moves to this row; the reason text is recorded for submission.
                alist.get(position).setJbtag(true);
                showList(alist);
                strjb = alist.get(position).getJb();
            }
        });
    }

    @OnClick(R.id.btn_jb)
    public void onClick() {
        reportComment();
    }

    private void reportComment() {
        // With no reason picked, a toast asks for one and no request is sent.
        if (strjb == null || strjb.isEmpty()) {
            ToastUtils.show("请选择举报原因");
            return;
        }
        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/laima/user/reportActivity", RequestMethod.POST);
        request.add("activityId", getArguments().getString("activityId"));
        request.add("content", strjb);
        request.add("type", "activity");
        // Tag 83 is the only tag onSucceed acts on.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 83, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 83) {
            // The reply is parsed as BaseModel to read state and as JBModel for the message; state
            // 1 shows the message and goes back, any other state only shows the message.
            BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
            if (info.getState() == 1) {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
                _mActivity.onBackPressed();
            } else {
                JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                ToastUtils.show(jbinfo.getData());
            }
        }
    }

    /**
     * Any failed request, whatever its tag, shows a dialog with the exception's message.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) _mActivity).showMessageDialog(R.string.request_failed, response.getException().getMessage());
    }
}
