/*
 * Shows the user's payment and deduction records as a paged card list with pull-to-refresh and
 * load-more, and opens a detail screen when a card is tapped. onViewCreated wires the swipe
 * layout, the list, the adapter and a tappable empty view. It then requests the first page right
 * away and posts XtXxEvent("1") on EventBus. Each request is a POST carrying pageNum and tagged
 * 39. onSucceed checks the state field, parses AllOrder and passes its items to showList, and
 * errors or failures go through onLoadFailed. pageNum is shared by these paths: refresh sets it to
 * 1, load-more increments it and a failed later page decrements it.
 */
package com.brivelin.laima.ui.fragment.third;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laima.R;
import com.brivelin.laima.event.XtXxEvent;
import com.brivelin.laima.model.AllOrder;
import com.brivelin.laima.model.BaseModel;
import com.brivelin.laima.model.JBModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.view.RecycleViewDivider;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Meaaage_ZfTz_Fragment extends BaseFragment implements HttpListener<JSONObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.myswipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.message_wzts_recyclerView)
    RecyclerView messageWztsRecyclerView;

    RecyclerAdapter recyclerAdapter;
    /**
     * The current page, starting at 1. Page 1 replaces the list, and higher pages are appended.
     */
    private int pageNum = 1;
    BaseQuickAdapter baseQuickAdapter;
    View notDataView;
    List<AllOrder.DataBean> mytlist;

    public static Meaaage_ZfTz_Fragment newInstance() {
        Meaaage_ZfTz_Fragment fragment = new Meaaage_ZfTz_Fragment();
        return fragment;
    }

    private static final int REQ_MODIFY_FRAGMENT = 100;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the same layout as the system-message screen, so the same view ids are bound.
        // Only the title differs.
        View view = inflater.inflate(R.layout.message_lmkf_fragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.zftz);
        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initView();

        initAdapter();
        // The empty view gets this screen's own image. Tapping it calls onRefresh, which reloads
        // page 1.
        notDataView = _mActivity.getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) messageWztsRecyclerView.getParent(), false);
        ImageView imageView = (ImageView) notDataView.findViewById(R.id.kzt_img);
        imageView.setImageResource(R.drawable.jilu_none_k);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // The first fetch starts as soon as the views exist, since onEnterAnimationEnd here only
        // calls the base class.
        getShopCommentList();
        EventBus.getDefault().post(new XtXxEvent("1"));
    }

    private void initAdapter() {
        baseQuickAdapter = new BaseQuickAdapter<AllOrder.DataBean, BaseViewHolder>(R.layout.message_zftz_item,
                mytlist) {
            @Override
            protected void convert(BaseViewHolder holder, AllOrder.DataBean data) {

                // The same creation time fills two text views on the card.
                holder.setText(R.id.createtime, data.getCreatetime() + "");
                holder.setText(R.id.createtime2, data.getCreatetime() + "");
                // The amount is shown with a yuan sign in front.
                holder.setText(R.id.num, "￥" + data.getNum());
                holder.setText(R.id.name, data.getName() + "");

                // The channels "weixin" and "zhifubao" each get their own label, and any other
                // value gets the third label.
                if (data.getPayChannel().equals("weixin")) {
                    holder.setText(R.id.payChannel, "微信支付");
                } else if (data.getPayChannel().equals("zhifubao")) {
                    holder.setText(R.id.payChannel, "支付宝支付");
                } else {
                    holder.setText(R.id.payChannel, "店铺余额");
                }
                // A new listener is set every time a holder is bound, replacing the one left from
                // the row the holder showed before. A tap therefore always opens ZfTzXqFragment
                // with this row's data.
                holder.getView(R.id.mcardview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        start(ZfTzXqFragment.newInstance(data));

                    }
                });


                // Both branches set the text, so a recycled holder never keeps the previous row's
                // remark.
                if (data.getRemark().isEmpty()) {
                    holder.setText(R.id.remarktv, "无备注");
                } else {
                    holder.setText(R.id.remarktv, data.getRemark());

                }

                // Visibility is set in both branches for the same reason. A holder hidden for an
                // item with no picture must be shown again when it is reused for an item that has
                // one.
                if (data.getPic().isEmpty()) {
                    holder.getView(R.id.remarkimg).setVisibility(View.GONE);
                } else {
                    GlideImgManager.loadImage(getActivity(), data.getPic(), (ImageView) holder.getView(R.id.remarkimg));
                    holder.getView(R.id.remarkimg).setVisibility(View.VISIBLE);
                }

                // "member" orders are payments made by the user, others are deductions
                if (data.getType().equals("member")) {
                    ((TextView) holder.getView(R.id.zfpztv)).setText("支付凭证");
                    ((TextView) holder.getView(R.id.zfjjtv)).setText("支付金额");
                    ((TextView) holder.getView(R.id.kkftv)).setText("收款方：");

                } else {
                    ((TextView) holder.getView(R.id.zfpztv)).setText("扣款通知");
                    ((TextView) holder.getView(R.id.zfjjtv)).setText("扣款金额");
                    ((TextView) holder.getView(R.id.kkftv)).setText("扣款方：");

                }

            }
        };
        // The adapter is attached before the first fetch in onViewCreated, so that fetch's
        // response always finds an adapter to fill.
        messageWztsRecyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnLoadMoreListener(this);

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    private void initView() {
        messageWztsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageWztsRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,
                30, ContextCompat.getColor(getActivity(), R.color.defbg)));
    }

    private void showList(List<AllOrder.DataBean> tlist) {
        // Example: if page 4 comes back empty, a toast is shown, load-more stops and the current
        // items stay. An empty page 1 falls through to setNewData, which shows the empty view set
        // in onSucceed.
        if (tlist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        } else {
            if (pageNum == 1) {
                baseQuickAdapter.setNewData(tlist);
                baseQuickAdapter.removeAllFooterView();
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                baseQuickAdapter.addData(tlist);
                baseQuickAdapter.loadMoreComplete();
            }
        }
    }

    private void getShopCommentList() {
        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/laima/user/getAllOrder", RequestMethod.POST);
        request.add("pageNum", pageNum);
        // onSucceed checks for tag 39. getActivity is cast to BaseAppCompatActivity, so the
        // fragment must be attached to one.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 39, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {

        if (what == 39) {

            try {
                // The state is read through BaseModel first, and the body is then parsed again as
                // AllOrder or JBModel depending on it.
                BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                if (info.getState() == 1) {
                    AllOrder acty = JSON.parseObject(response.get().toString(), AllOrder.class);
                    if (acty.getData().size() == 0) {
                        ToastUtils.show("查询无数据！");
                        // Only page 1 installs the empty view. A later empty page is handled by
                        // showList ending load-more.
                        if (pageNum == 1) {
                            baseQuickAdapter.setEmptyView(notDataView);
                        }
                    }

                    showList(acty.getData());
                } else {
                    // When the state is not 1, the server's message in JBModel's data field is
                    // shown in a toast.
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                    onLoadFailed();

                }
            } catch (Exception e) {
                // A parse error, such as a body that does not match AllOrder, is shown with the
                // same toast used for an empty result and rolled back like a failure.
                ToastUtils.show("查询无数据！");
                onLoadFailed();
            }

        }

    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        ((BaseAppCompatActivity) _mActivity).showMessageDialog(R.string.request_failed, response
                .getException().getMessage());
        // Runs after the dialog is shown, restoring pageNum and the spinner state.
        onLoadFailed();
    }

    private void onLoadFailed() {
        // Example: a failed load of page 2 moves pageNum back to 1 and marks load-more as failed,
        // so the next scroll retries page 2. A failed page 1 only stops the refresh spinner.
        mSwipeRefreshLayout.setRefreshing(false);
        if (pageNum > 1) {
            pageNum--;
            baseQuickAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, and its result replaces the whole list.
        pageNum = 1;
        getShopCommentList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request is sent. onLoadFailed undoes this if the page cannot be
        // loaded.
        pageNum++;
        getShopCommentList();
    }
}
