/*
 * Lists the users who praised one message, using the same screen layout and row layout as the
 * activity praise list. newInstance stores the message id. When the enter animation ends,
 * praiseActivityUserList posts that id to the message praise-list endpoint. onSucceed reads the
 * status and typed list from the reply and hands a non-empty list to showList, which builds rows
 * that open HyInfoFragment for the tapped user. Unlike the activity version, a handling failure is
 * logged rather than shown to the user.
 */
package com.brivelin.laima.ui.fragment.second;

import android.os.Bundle;
import android.util.Log;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.PraiseMessageUserList;
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.third.HyInfoFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class DzListLyqFragment extends BaseFragment implements HttpListener<JSONObject> {

    @BindView(R.id.id_tool_bar)
    Toolbar             idToolBar;
    @BindView(R.id.text_title)
    TextView            textTitle;
    @BindView(R.id.fs_recyclerview)
    RecyclerView        fsRecyclerview;
    /**
     * newInstance fills this field, but the request uses the Bundle copy, which is the only one
     * kept when the fragment is recreated.
     */
    String              messageId;
    /**
     * Raw adapter type; it is null until the first successful reply with at least one entry.
     */
    RecyclerAdapter  recyclerAdapter;

    /**
     * Putting the id into the arguments is what lets praiseActivityUserList call getArguments()
     * without a null check.
     */
    public static DzListLyqFragment newInstance(String messageId) {
        Bundle args = new Bundle();
        DzListLyqFragment fragment = new DzListLyqFragment();
        fragment.messageId=messageId;
        args.putString("messageId", messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dzlistfragment, container, false);
        // Must run before the toolbar and title calls below, which use the bound fields.
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.dzlb);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fsRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
    }
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The request starts only after the enter transition completes, and it is sent again each
        // time this callback runs.
        praiseActivityUserList();
    }

    /**
     * Only the first non-empty list is shown, because a second call finds the adapter already set
     * and does nothing.
     */
    private void showList(List<PraiseMessageUserList.DataBean.MessagePraiseListBean> tlist){

        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter<PraiseMessageUserList.DataBean.MessagePraiseListBean>(_mActivity,tlist,R.layout.fs_item) {
                @Override
                public void convert(RecycleHolder holder, final PraiseMessageUserList.DataBean.MessagePraiseListBean data, int position) {
                    GlideImgManager.loadImage(_mActivity,data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge));
                    // A value of 0 shows the woman icon; every other value shows the man icon.
                    if (data.getSex()==0){
                        ((ImageView)holder.findView(R.id.sex)).setImageResource(R.drawable.chat_woman);
                    }else {
                        ((ImageView)holder.findView(R.id.sex)).setImageResource(R.drawable.chat_man);
                    }
                    holder.setText(R.id.userName,data.getUserName());
                    holder.setText(R.id.signature,data.getSignature());
                    // Rebinding a recycled row replaces its listener, so a tap always opens the
                    // user bound last, captured through the final parameter.
                    holder.findView(R.id.fx_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setIcon(data.getUserIcon());
                            // Numeric fields are turned into strings by appending "", for example
                            // userId 103 becomes "103"; the UserInfo icon comes from getUserIcon,
                            // while the row image uses getUserIconUrl.
                            userInfo.setId(data.getUserId()+"");
                            userInfo.setSex(data.getSex()+"");
                            userInfo.setSignature(data.getSignature());
                            userInfo.setUsername(data.getUserName());
                            start(HyInfoFragment.newInstance(userInfo));
                        }
                    });
                }
            };
            fsRecyclerview.setAdapter(recyclerAdapter);
        }


    }
    /**
     * Keeps the activity-style method name but posts messageId to the message praise endpoint.
     * Request code 20 must match the check in onSucceed, and the host activity must be a
     * BaseAppCompatActivity for the cast to succeed.
     */
    public void praiseActivityUserList() {
        Request<JSONObject> request = new FastJsonRequest("https://www.api-host.example/laima/user/praiseMessageUserList", RequestMethod.POST);
        request.add("messageId",getArguments().getString("messageId"));
        CallServer.getRequestInstance().add(((BaseAppCompatActivity)_mActivity), 20, request, DzListLyqFragment.this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == 20) {
                // The reply text is parsed once into the generic status model and once into the
                // typed list model.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                PraiseMessageUserList activitylist=JSON.parseObject(response.get().toString(), PraiseMessageUserList.class);
                // Only state 1 counts as success; for any other state, the data text is shown as a
                // toast.
                if (info.getState()==1){
                    // An empty list shows nothing. A null data object or list throws here and is
                    // only logged below.
                    if (activitylist.getData().getMessagePraiseList().size()!=0){
                        showList(activitylist.getData().getMessagePraiseList());
                    }

                }else {
                    ToastUtils.show(info.getData());
                }

            }
        }catch (Exception e){
            // Failures are written to the log with the exception; the user sees nothing.
            Log.e("DzListLyqFragment", "praiseMessageUserList response handling failed", e);
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
}
