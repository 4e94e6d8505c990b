/*
 * Shows the user's friend list in a RecyclerView with a side index bar and sticky group headers,
 * and keeps the list current. A POST request tagged 52 is sent on first lazy init, on
 * pull-to-refresh and whenever a HyGxEvent arrives. onSucceed rebuilds the shared mDatas list from
 * the response, and showList pushes that list to the quick adapter, the index bar and the
 * decoration. Tapping a row posts a StartBrotherEvent that carries either AddNewFriendFragment or
 * a HyInfoFragment built from that row. The fragment is registered on EventBus from onCreateView
 * until onDestroyView.
 */
package com.brivelin.laima.ui.fragment.third;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laima.R;
import com.brivelin.laima.event.HyGxEvent;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.DpBean;
import com.brivelin.laima.model.FriendList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.adapter.HyAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HyFragment extends BaseFragment implements HttpListener<JSONObject>, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    private static final String INDEX_STRING_TOP = "↑";

    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.indexBar)
    IndexBar       mIndexBar;
    /**
     * Sticky-header decoration built over mDatas; showList passes it each new list so the headers
     * follow the rows.
     */
    private SuspensionDecoration mDecoration;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Backing list for the quick adapter, the index bar and the decoration. onSucceed clears and
     * refills this same instance before calling showList, so all three work from one reference.
     */
    private List<DpBean> mDatas = new ArrayList<>();
    HyAdapter mAdapter;
    BaseQuickAdapter baseQuickAdapter;
    boolean gxtag = true;
    /**
     * The arguments Bundle is empty; this fragment needs no parameters.
     */
    public static HyFragment newInstance() {
        Bundle args = new Bundle();
        HyFragment fragment = new HyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hyfragment, container, false);
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView. EventBus throws if a subscriber is registered
        // twice without an unregister in between.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRv.setLayoutManager(new LinearLayoutManager(_mActivity));

        initAdapter();

        // The decoration is given mDatas so its group headers read the same rows the adapter
        // shows.
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(_mActivity, mDatas));

        //如果add两个，那么按照先后顺序，依次渲染。
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
               .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(new LinearLayoutManager(_mActivity));

    }
    /**
     * The BaseQuickAdapter is the adapter attached to mRv. It binds each DpBean to
     * R.layout.dp_item and wires the row click.
     */
    private void initAdapter() {
        mAdapter = new HyAdapter(_mActivity, mDatas);
        baseQuickAdapter = new BaseQuickAdapter<DpBean, BaseViewHolder>(R.layout.dp_item, mDatas) {
            @Override
            protected void convert(final BaseViewHolder holder, final DpBean cityBean) {
                // A row whose username equals this literal gets a local drawable and opens
                // AddNewFriendFragment on click. Every other row loads its icon URL and opens
                // HyInfoFragment.
                if(cityBean.getUsername().equals("新的朋友")){
                    ((ShapeImageView) holder.getView(R.id.image_dpyg)).setImageResource(R.drawable.newfriend);
                }else {
                    GlideImgManager.loadImage(mContext, cityBean.getUserIconUrl(), (ShapeImageView) holder.getView(R.id.image_dpyg));
                }

                holder.setText(R.id.name, cityBean.getUsername());
                // Built on each bind and captured by the click listener below, so a click opens
                // this row's data. The row comes from the friend-list response, so it is marked as
                // a friend.
                final UserInfo userInfo=new UserInfo();
                userInfo.setAddress(cityBean.getAddress());
                userInfo.setBg(cityBean.getBg());
                userInfo.setHxusername(cityBean.getHxusername());
                userInfo.setIcon(cityBean.getIcon());
                userInfo.setUserIconUrl(cityBean.getUserIconUrl());
                userInfo.setId(""+cityBean.getId());
                userInfo.setSex(cityBean.getSex());
                userInfo.setSignature(cityBean.getSignature());
                userInfo.setUsername(cityBean.getUsername());
                userInfo.setFriend(true);
                List<String> mpicListUrl=new ArrayList<>();
                // setPicListUrl is called only inside the loop, so for an empty source list it is
                // never called on this UserInfo.
                for(int ii=0;ii<cityBean.getPicListUrl().size();ii++){
                    mpicListUrl.add(cityBean.getPicListUrl().get(ii));
                    userInfo.setPicListUrl(mpicListUrl);
                }
                // Binding sets the listener again, which replaces the old one on a recycled view,
                // so a reused row never opens the bean it showed before.
                holder.getView(R.id.relay_dp).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cityBean.getUsername().equals("新的朋友")){
                            EventBus.getDefault().post(new StartBrotherEvent(AddNewFriendFragment.newInstance()));
                        }else{
                            EventBus.getDefault(). post(new StartBrotherEvent(HyInfoFragment.newInstance(userInfo)));
                        }

                    }
                });
            }

        };
        mRv.setAdapter(baseQuickAdapter);
    }
    private void initDatas(List<DpBean> mDatas) {
        mAdapter.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
        mIndexBar.setmSourceDatas(mDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mDatas);
    }
    /**
     * The first load of the list happens here. Later loads come from onRefresh and onDataSynEvent.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        getFriendList();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

    }

    /**
     * When called from onSucceed, tlist is mDatas itself, so the assignment keeps the same list.
     * The adapter, the index bar and the decoration are then all refreshed from it.
     */
    private void showList(List<DpBean> tlist) {
        mDatas=tlist;
        baseQuickAdapter.setNewData(mDatas);
        baseQuickAdapter.notifyDataSetChanged();
        mIndexBar.setmSourceDatas(mDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mDatas);


    }

    /**
     * Tag 52 is how onSucceed tells this response apart. The request carries no parameters.
     */
    public void getFriendList() {
        Request<JSONObject> request = new FastJsonRequest("https://api.example/laima/user/getFriendList", RequestMethod.POST);

        // The host activity must be a BaseAppCompatActivity, or this cast throws
        // ClassCastException.
        CallServer.getRequestInstance().add(((BaseAppCompatActivity) _mActivity), 52, request, this, false, false);
    }
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            // A response with any other tag is ignored, and the refresh spinner is left as it is.
            if (what == 52) {


                // The body is parsed twice: once as MyBaseModel to read the state, then as
                // FriendList for the entries.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    // The list is cleared only when the state is 1. With any other state the old
                    // rows stay on screen.
                    mDatas.clear();
                    FriendList acty=JSON.parseObject(response.get().toString(), FriendList.class);

                    // Each server entry becomes one new DpBean, in server order. For example,
                    // three entries in data give three rows at indexes 0, 1 and 2.
                    for(int i=0;i<acty.getData().size();i++){
                        DpBean apb=new DpBean();
                        apb.setIcon(acty.getData().get(i).getIcon());
                        apb.setUserIconUrl(acty.getData().get(i).getUserIconUrl());
                        apb.setId(acty.getData().get(i).getId());
                        apb.setHxusername(acty.getData().get(i).getHxusername());
                        apb.setBg(acty.getData().get(i).getBg());
                        apb.setSex(acty.getData().get(i).getSex());
                        apb.setAddress(acty.getData().get(i).getAddress());
                        apb.setSignature(acty.getData().get(i).getSignature());
                        apb.setUsername(acty.getData().get(i).getUsername());
                        List<String> mpicListUrl=new ArrayList<>();
                        for(int ii=0;ii<acty.getData().get(i).getPicListUrl().size();ii++){
                            mpicListUrl.add(acty.getData().get(i).getPicListUrl().get(ii));
                        }
                        apb.setPicListUrl(mpicListUrl);
                        mDatas.add(apb);
                    }



                    showList(mDatas);
                } else {
                    // With a non-1 state, the data field is shown as the toast text.
                    ToastUtils.show(info.getData());

                }
                // The spinner is stopped after either state branch, and in the catch block.
                mSwipeRefreshLayout.setRefreshing(false);
            }

        } catch (Exception e) {
            // Any exception raised while parsing or building the rows lands here. The list may
            // already have been cleared at that point.
            ToastUtils.show("服务器端异常！");
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // On a network failure only the spinner is stopped; the list shown is unchanged.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onRefresh() {

        getFriendList();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }
    /**
     * MAIN thread mode means the reload, and the UI update that follows it, start on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(HyGxEvent event) {
        getFriendList();


    }
}
