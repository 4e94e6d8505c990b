/*
 * Lists the first page of activities for one activity type in a two-column staggered grid. The
 * type arrives through the arguments and is read when the view is created. The adapter is built
 * once over a list owned by this fragment. The lazy-init request then refills that list in place
 * on success and toggles an empty-state image. Paging, refresh and failure handling are not done
 * here: only page 1 is ever requested, and failed requests change nothing.
 */
package com.brivelin.laima.ui.fragment.first;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.model.ActivityList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.adapter.MasonryAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.ToastUtils;
import com.wx.goodview.GoodView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * A page of the older home screen's activity-type tabs (MyPagerAdapter): the activities of one type, two
 * columns of cards.
 */
public class FxListFragment extends BaseFragment implements HttpListener<JSONObject> {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ima_nodongtaikekan)
    ImageView ima_nodongtaikekan;

    private String typeName;
    /**
     * Final because the adapter is handed this exact list instance. Responses must refill it with
     * clear/addAll, since assigning a new list would leave the adapter showing the old one.
     */
    private final List<ActivityList.DataBean> activitylist = new ArrayList<>();
    private MasonryAdapter masonryAdapter;

    /**
     * The type string is the only argument and is sent unchanged as activityType in the request.
     */
    public static FxListFragment newInstance(String typeName) {
        Bundle args = new Bundle();
        args.putString("typeName", typeName);
        FxListFragment fragment = new FxListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fxlistfragment2, container, false);
        ButterKnife.bind(this, view);
        // Read here, in onCreateView, so it is set before onLazyInitView builds the request that
        // uses it.
        typeName = getArguments().getString("typeName");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The adapter gets the shared activitylist, a like-effect view and an animation. Its items
        // change only through onSucceed.
        masonryAdapter = new MasonryAdapter(activitylist, new GoodView(_mActivity), _mActivity, AnimationUtils.loadAnimation(_mActivity, R.anim.anim1));
        recyclerview.setAdapter(masonryAdapter);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Always asks for pageNum 1. No later pages are requested anywhere in this fragment.
        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/laima/user/getActivityList", RequestMethod.POST);
        request.add("pageNum", 1);
        request.add("activityType", typeName);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, ACTIVITYLIST, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // The body is parsed twice. This first parse only reads state, and any state other than 1
        // is treated as an error whose data text is shown as a toast, leaving the current list
        // untouched.
        MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
        if (info.getState() != 1) {
            ToastUtils.show(info.getData());
            return;
        }
        // Cleared before adding so a repeated response replaces the items instead of appending
        // duplicates.
        activitylist.clear();
        activitylist.addAll(JSON.parseObject(response.get().toString(), ActivityList.class).getData());
        masonryAdapter.notifyDataSetChanged();
        // An empty result shows the no-content image; a list with at least one item hides it.
        ima_nodongtaikekan.setVisibility(activitylist.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
    }
}
