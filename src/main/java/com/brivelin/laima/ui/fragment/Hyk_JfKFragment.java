/*
 * Shows the user's shop score cards in a pull-to-refresh list. It uses the same member-card
 * request and tag as the stamp-card screen but reads the score list from the reply. Loading starts
 * in onLazyInitView and repeats on swipe refresh, on each HyKGxEvent, and on taps on the empty
 * view. When the reply's score list is empty, a tappable placeholder becomes the adapter's empty
 * view.
 */
package com.brivelin.laima.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brivelin.laima.R;
import com.brivelin.laima.event.HyKGxEvent;
import com.brivelin.laima.model.MemberCardList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分卡界面
 */

public class Hyk_JfKFragment extends BaseFragment  implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, HttpListener<JSONObject> {


    public static final int PAGE_SIZE = 10;
    @BindView(R.id.jfk_recyclerview)
    RecyclerView jfkRecyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    BaseQuickAdapter baseQuickAdapter;

    /**
     * Placeholder inflated in onViewCreated; onSucceed attaches it only when the score list comes
     * back empty.
     */
    View notDataView;



    /**
     * Null when the adapter is first built; replaced on every successful load.
     */
    List<MemberCardList.DataBean.UserShopScoreListBean> tlist;



    public static Hyk_JfKFragment newInstance() {
        Bundle args = new Bundle();
        Hyk_JfKFragment fragment = new Hyk_JfKFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hykjfkfragment, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);//注册订阅者
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        jfkRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initAdapter();

        // Inflated against the list's parent without attaching it, so the adapter can place it
        // later as its empty view.
        notDataView = _mActivity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) jfkRecyclerview.getParent(), false);
        ImageView kzt_img = (ImageView) notDataView.findViewById(R.id.kzt_img);
        kzt_img.setImageResource(R.drawable.card_none_k);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty placeholder runs the same reload as a swipe.
                onRefresh();
            }
        });


    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load happens at lazy init, after onViewCreated has built the adapter and the
        // placeholder.
        getActivityList();

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    private void initAdapter() {
        baseQuickAdapter = new BaseQuickAdapter<MemberCardList.DataBean.UserShopScoreListBean, BaseViewHolder>(R.layout.czk_item, tlist) {
            @Override
            protected void convert(BaseViewHolder holder, final MemberCardList.DataBean.UserShopScoreListBean data) {
                GlideImgManager.loadImage(getActivity(), data.getShopIconUrl(), (ShapeImageView) holder.getView(R.id.dpiamge));
                holder.setText(R.id.tv_dpname, "" + data.getShopName());
                // Shows the raw score from the bean with a fixed label; there is no other state
                // styling.
                holder.setText(R.id.tv_time, "积分：" + data.getScore());
                // Yellow or red is picked at random on every bind, so a row's colour can change
                // when it is rebound.
                if ((int) (Math.random() * 2) == 1) {
                    holder.getView(R.id.czk_relay).setBackgroundResource(R.drawable.ka_bg_yellow);
                } else {
                    holder.getView(R.id.czk_relay).setBackgroundResource(R.drawable.ka_bg_red);
                }
            }


        };
        jfkRecyclerview.setAdapter(baseQuickAdapter);
        jfkRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter contentAdapter, View view, int position) {
            }
        });
    }

    @Override
    public void onRefresh() {
        getActivityList();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    private void showList(List<MemberCardList.DataBean.UserShopScoreListBean> list) {
        // Replaces the adapter's data outright; nothing is appended.
        tlist = list;
        baseQuickAdapter.setNewData(tlist);

    }

    //获取会员卡列表
    public void getActivityList() {
        Request<JSONObject> request = new FastJsonRequest("https://api.example/app/user/getMemberCardList", RequestMethod.POST);
        // Tag 53 is matched in onSucceed; the host activity must be a BaseAppCompatActivity or the
        // cast throws.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 53, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 53) {// 判断what是否是刚才指定的请求。
            try {
                // The first parse reads only state and message; the full model is parsed only when
                // the state is 1.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    MemberCardList menberlist = JSON.parseObject(response.get().toString(), MemberCardList.class);
                    // A null score list throws here and ends in the generic error message below.
                    if (menberlist.getData().getUserShopScoreList().size() == 0) {
                        // The empty view is set before the empty list is shown, so the placeholder
                        // appears in place of rows.
                        baseQuickAdapter.setEmptyView(notDataView);
                    }
                    showList(menberlist.getData().getUserShopScoreList());
                    // The spinner is cleared once the list is shown.
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // Each branch stops the spinner itself, because it is not cleared before
                    // parsing as on the stamp-card screen.
                    mSwipeRefreshLayout.setRefreshing(false);
                    ToastUtils.show(info.getData());
                }
            } catch (Exception e) {
                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtils.show("服务器端异常！");
            }
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // A failed request only stops the spinner; the shown list and empty view stay as they
        // were.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Runs on the main thread; the stamp-card fragment reloads on the same event, so one post
     * refreshes both lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(HyKGxEvent event) {
        getActivityList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);//注销订阅者
    }
}
