/*
 * Shows the user's point-collection cards in a pull-to-refresh list. The cards come from one POST
 * request whose success callback parses the reply and hands the card list to the adapter. Loading
 * starts in onLazyInitView and repeats on swipe refresh, on every HyKGxEvent from EventBus, and
 * when a card's detail screen returns RESULT_OK with data. Each row shows the shop, the collected
 * points against the last tier, and all tier thresholds, styled by the card's state. Taps on the
 * header card and the right toolbar text post StartBrotherEvent, so the event's subscriber opens
 * the add-card or record screen.
 */
package com.brivelin.laima.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brivelin.laima.R;
import com.brivelin.laima.event.HyKGxEvent;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.MemberCardList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.second.DhSussessFragment;
import com.brivelin.laima.ui.fragment.second.LjFragment;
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
 * 集点卡界面
 *
 */

public class Hyk_JdKFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, HttpListener<JSONObject> {

    /**
     * Request code given to startForResult when a row opens its detail screen; onFragmentResult
     * reloads only when the returning code matches it.
     */
    private static final int REQ_MODIFY_FRAGMENT = 100;
    public static final int PAGE_SIZE = 10;
    private BaseQuickAdapter baseQuickAdapter;
    @BindView(R.id.jdk_recyclerview)
    RecyclerView jdkRecyclerview;
    @BindView(R.id.jdktj_cardview)
    LinearLayout jdktj_cardview;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Latest card list from the server. It is null when the adapter is first built and is replaced
     * on every successful load.
     */
    List<MemberCardList.DataBean.UserJihuankaListBean> tlist;
    @BindView(R.id.text_right)
    TextView text_right;

    public static Hyk_JdKFragment newInstance() {
        Bundle args = new Bundle();
        Hyk_JdKFragment fragment = new Hyk_JdKFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hykjdkfragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.jdk);
        // Registered here and unregistered in onDestroyView, so the subscription lasts only while
        // a view exists and is made again if the view is recreated.
        EventBus.getDefault().register(this);//注册订阅者

        text_right.setVisibility(View.VISIBLE);
        text_right.setText("兑换记录");
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        jdkRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Runs here rather than in onCreateView's caller chain because it needs jdkRecyclerview,
        // which ButterKnife bound in onCreateView.
        initAdapter();

        //加入集点卡
        jdktj_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next screen is handed over inside a StartBrotherEvent instead of being
                // started here; whoever subscribes to that event does the navigation.
                EventBus.getDefault().post(new StartBrotherEvent(JdkTjFragment.newInstance()));
            }
        });
        text_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the record list, created with argument 0.
                EventBus.getDefault().post(new StartBrotherEvent(LjFragment.newInstance(0)));
            }
        });

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load waits for lazy init instead of onViewCreated; later loads come from
        // refresh, events or results.
        getActivityList();

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    private void initAdapter() {
        // tlist is still null at this point, so the list stays empty until showList supplies data.
        baseQuickAdapter = new BaseQuickAdapter<MemberCardList.DataBean.UserJihuankaListBean, BaseViewHolder>(R.layout.jdk_item, tlist) {
            @Override
            protected void convert(BaseViewHolder holder, final MemberCardList.DataBean.UserJihuankaListBean data) {
                GlideImgManager.loadImage(getActivity(), data.getShopIconUrl(), (ShapeImageView) holder.getView(R.id.dpiamge));
                holder.setText(R.id.tv_dpname, "" + data.getShopName());
                // The shop name is a placeholder in the count view, overwritten below when the
                // card has at least one tier.
                holder.setText(R.id.jdk, "" + data.getShopName());
                try {
                    String dsstr = "";
                    if (data.getList().size() != 0) {
                        // The last tier's count is taken as the goal. Example: collectCount 3 with
                        // tiers 5 and 10 shows "3/10".
                        holder.setText(R.id.jdk, data.getCollectCount() + "/" + data.getList().get(data.getList().size() - 1).getCount());
                        for (int i = 0; i < data.getList().size(); i++) {
                            // With tiers 5 and 10 this builds "/5/10"; substring(1) drops the
                            // leading slash, giving "集满5/10点领取礼品".
                            dsstr = dsstr + "/" + data.getList().get(i).getCount();
                        }
                        holder.setText(R.id.jzds, "集满" + dsstr.substring(1, dsstr.length()) + "点领取礼品");
                    }
                } catch (Exception e) {
                    // Any exception here, such as getList() returning null, shows "0/0"; jzds is
                    // not set on this path.
                    holder.setText(R.id.jdk, "0" + "/" + "0");
                }

                // State 1 gets a yellow or red background picked at random on every bind, so a
                // row's colour can change when it is rebound. The expired marker is hidden and the
                // text is white.
                if (data.getState() == 1) {
                    if ((int) (Math.random() * 2) == 1) {
                        holder.getView(R.id.jdk_layout).setBackgroundResource(R.drawable.ka_bg_yellow);
                    } else {
                        holder.getView(R.id.jdk_layout).setBackgroundResource(R.drawable.ka_bg_red);
                    }
                    holder.getView(R.id.jdkgq_img).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.jzds)).setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
                    ((TextView) holder.getView(R.id.tv_dpname)).setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
                    ((TextView) holder.getView(R.id.jdk)).setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
                } else {
                    // Every other state shows the expired marker, a grey background and grey text.
                    holder.getView(R.id.jdkgq_img).setVisibility(View.VISIBLE);
                    holder.getView(R.id.jdk_layout).setBackgroundResource(R.drawable.jidian_no);
                    ((TextView) holder.getView(R.id.jzds)).setTextColor(ContextCompat.getColor(_mActivity, R.color.texttimea8));
                    ((TextView) holder.getView(R.id.tv_dpname)).setTextColor(ContextCompat.getColor(_mActivity, R.color.texttimea8));
                    ((TextView) holder.getView(R.id.jdk)).setTextColor(ContextCompat.getColor(_mActivity, R.color.texttimea8));
                }
                // A new listener is set on each bind, replacing the one from the holder's previous
                // row, so it always opens the bean bound last.
                holder.getView(R.id.jdk_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startForResult(JdkDetailFragment.newInstance(data), REQ_MODIFY_FRAGMENT);
                    }
                });
            }
        };

        jdkRecyclerview.setAdapter(baseQuickAdapter);
        jdkRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter contentAdapter, View view, int position) {
            }
        });
    }

    private void showList(List<MemberCardList.DataBean.UserJihuankaListBean> list) {
        // Replaces the adapter's data as a whole; nothing is paged or appended.
        tlist = list;
        baseQuickAdapter.setNewData(tlist);
    }

    @Override
    public void onRefresh() {
        getActivityList();
    }

    @Override
    public void onLoadMoreRequested() {


    }


    //获取集点卡列表
    public void getActivityList() {
        // No parameters are added here; the reply carries both this card list and the score-card
        // list.
        Request<JSONObject> request = new FastJsonRequest("https://api.example/app/user/getMemberCardList", RequestMethod.POST);
        // 53 is the tag that onSucceed checks. The cast requires the host activity to be a
        // BaseAppCompatActivity.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 53, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 53) {// 判断what是否是刚才指定的请求。

            // Stopped before parsing, so the spinner clears on the success, error-state and
            // exception paths alike.
            mSwipeRefreshLayout.setRefreshing(false);
            try {
                // The body is parsed twice: first only for state and message, then fully as
                // MemberCardList when the state is 1.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    MemberCardList menberlist = JSON.parseObject(response.get().toString(), MemberCardList.class);
                    showList(menberlist.getData().getUserJihuankaList());
                } else {
                    // Any state other than 1 shows the server's data field as the message, and the
                    // current list is kept.
                    ToastUtils.show(info.getData());
                }
            } catch (Exception e) {
                // Covers parse errors and null parts of the reply, such as a missing data object.
                ToastUtils.show("服务器端异常！");
            }
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // A failed request only stops the spinner; the shown list is left as it was.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Delivered on the main thread, so the reload and the later adapter update begin on the UI
     * thread.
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

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A reload needs the matching request code, RESULT_OK and a non-null bundle; otherwise the
        // result is ignored.
        if (requestCode == REQ_MODIFY_FRAGMENT
                && resultCode == RESULT_OK) {//如果收到刷新请求
            if (null != data) {
                getActivityList();

                // Pushed right after the reload request is queued, without waiting for its reply.
                start(DhSussessFragment.newInstance());
            }
        }
    }

}
