/*
 * Shows a list of shops fetched from the server in a RecyclerView, with a side index bar,
 * suspended section headers and pull-to-refresh. onCreateView binds the widgets, then
 * onViewCreated wires the adapter, the decoration and the index bar to one layout manager. The
 * first fetch starts from onLazyInitView and later ones from a swipe. A successful parse passes
 * the rows to showList, which hands that one list to the adapter, the index bar and the
 * decoration.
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
import com.brivelin.laima.R;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.MyNoticeShopList;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.adapter.DpAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.ToastUtils;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * Acts as both the HTTP callback and the refresh listener, so the first load and each swipe share
 * one request method and one response handler.
 */
public class DpFragment extends BaseFragment implements HttpListener<JSONObject>, SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    private LinearLayoutManager mManager;
    /**
     * Stays null until showList assigns it; onViewCreated passes whatever this field holds at that
     * moment to the adapter and the decoration.
     */
    List<MyNoticeShopList.DataBean> tlist;
    DpAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    public static DpFragment newInstance() {
        Bundle args = new Bundle();
        DpFragment fragment = new DpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dpfragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The layout manager is kept in mManager because the index bar below is given the same
        // instance.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(_mActivity));
        mAdapter = new DpAdapter(_mActivity,tlist);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(_mActivity, tlist));
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        getMyNoticeShopList();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * All three consumers receive the same list, so the index letters and the suspended headers
     * match the rows the adapter shows.
     */
    private void showList(List<MyNoticeShopList.DataBean> tlist) {
        this.tlist=tlist;
        mAdapter.setDatas(tlist);
        mAdapter.notifyDataSetChanged();
        mIndexBar.setmSourceDatas(tlist)//设置数据
                .invalidate();
        mDecoration.setmDatas(tlist);

    }
    public void getMyNoticeShopList(){
        // Each call posts the same request with no parameters, so a refresh reloads the whole list
        // rather than a page of it.
        Request<JSONObject> request = new FastJsonRequest("https://www.service.example/laima/user/getMyNoticeShopList", RequestMethod.POST);
        // The 41 passed here comes back as what in onSucceed and onFailed, which is how the
        // response is matched to this request.
        CallServer.getRequestInstance().add((BaseAppCompatActivity)_mActivity,41, request, this, false, false);
    }
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {

            if (what == 41) {
                // The body is parsed twice: first into the base model to read its state, then,
                // only when the state is 1, into the shop list type.
                MyBaseModel info=JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if(info.getState()==1){
                    MyNoticeShopList acty = JSON.parseObject(response.get().toString(), MyNoticeShopList.class);
                    showList(acty.getData());
                }else{
                    // For any other state, the base model's data field is shown as the message.
                    ToastUtils.show(info.getData());
                }
                // Reached after either branch, so the spinner stops whether the rows were shown or
                // a message was.
                mSwipeRefreshLayout.setRefreshing(false);


            }
         }catch (Exception e){
            // A body that fails to parse, a null body or a null data list ends up here; the
            // spinner is stopped and a fixed message is shown.
            mSwipeRefreshLayout.setRefreshing(false);
            ToastUtils.show("服务器端异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // A request failure only stops the spinner; the rows already shown stay as they were.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        getMyNoticeShopList();
    }
}
