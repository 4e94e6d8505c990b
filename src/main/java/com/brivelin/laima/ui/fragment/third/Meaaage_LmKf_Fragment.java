/*
 * Shows the user's system messages as a paged list with pull-to-refresh and load-more. Views are
 * bound in onCreateView, and onViewCreated wires the swipe layout, the list layout, the adapter
 * and a tappable empty view. The first page is requested only when the enter animation ends, at
 * which point XtXxEvent("1") is also posted on EventBus. Each request is a POST carrying pageNum
 * and tagged 84. onSucceed checks the state and hands the parsed page to showList, and failures go
 * through onLoadFailed. pageNum is the shared state: onRefresh sets it to 1, onLoadMoreRequested
 * increments it and onLoadFailed steps it back.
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
import com.brivelin.laima.model.BaseModel;
import com.brivelin.laima.model.JBModel;
import com.brivelin.laima.model.SystemMessageList;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.view.RecycleViewDivider;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Meaaage_LmKf_Fragment extends BaseFragment implements HttpListener<JSONObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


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
     * The page being requested or last shown, starting at 1. showList and onLoadFailed both branch
     * on whether it is 1.
     */
    private int pageNum = 1;
    BaseQuickAdapter baseQuickAdapter;
    /**
     * Empty-state view, created in onViewCreated. It is attached to the adapter only when page 1
     * comes back empty.
     */
    View notDataView;
    List<SystemMessageList.DataBean> mytlist;

    public static Meaaage_LmKf_Fragment newInstance() {
        Meaaage_LmKf_Fragment fragment = new Meaaage_LmKf_Fragment();
        return fragment;
    }

    private static final int REQ_MODIFY_FRAGMENT = 100;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_lmkf_fragment, container, false);
        // Binding must come before the textTitle and idToolBar calls below, or those fields would
        // still be null.
        ButterKnife.bind(this, view);
        textTitle.setText("系统消息");
        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        initView();

        initAdapter();
        // Inflated against the RecyclerView's parent with attachToRoot false, so it gets layout
        // params without being added. Tapping it calls onRefresh, which reloads page 1.
        notDataView = _mActivity.getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) messageWztsRecyclerView.getParent(), false);
        ImageView imageView = (ImageView) notDataView.findViewById(R.id.kzt_img);
        imageView.setImageResource(R.drawable.xitongxiaoxi);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

    }

    private void initAdapter() {
        baseQuickAdapter = new BaseQuickAdapter<SystemMessageList.DataBean, BaseViewHolder>(R.layout.message_lmkf_item,
                mytlist) {
            @Override
            protected void convert(BaseViewHolder holder, SystemMessageList.DataBean data) {
                // The creation time is concatenated with an empty string so that setText receives
                // text.
                holder.setText(R.id.text_message_title_sm, data.getCreatetime() + "");
                holder.setText(R.id.textView4, data.getContent());
            }
        };
        messageWztsRecyclerView.setAdapter(baseQuickAdapter);
        // Reaching the end of the list calls onLoadMoreRequested, which increments pageNum before
        // fetching.
        baseQuickAdapter.setOnLoadMoreListener(this);

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first page is fetched here rather than in onViewCreated, so the request starts only
        // after the transition animation.
        getShopCommentList();
        EventBus.getDefault().post(new XtXxEvent("1"));
    }

    private void initView() {
        messageWztsRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        messageWztsRecyclerView.addItemDecoration(new RecycleViewDivider(_mActivity, LinearLayoutManager.HORIZONTAL,
                30, ContextCompat.getColor(_mActivity, R.color.defbg)));
    }

    private void showList(List<SystemMessageList.DataBean> tlist) {
        // Example: if page 3 returns no items, a toast is shown, load-more ends and the list is
        // left as it is. No items on page 1 go to the branch below, where setNewData with the
        // empty list lets the empty view set in onSucceed appear.
        if (tlist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        } else {
            if (pageNum == 1) {
                // Page 1 replaces the whole list and stops the refresh spinner. Later pages append
                // to the list and close the load-more footer.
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

        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/laima/user/getSystemMessageList", RequestMethod.POST);
        request.add("pageNum", pageNum);
        // 84 is the tag that onSucceed matches to recognize this response.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 84, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {

        if (what == 84) {

            try {
                // The body is parsed twice: first as BaseModel only to read the state, then as the
                // list or error type that the state selects.
                BaseModel info = JSON.parseObject(response.get().toString(), BaseModel.class);
                if (info.getState() == 1) {
                    SystemMessageList jbinfo = JSON.parseObject(response.get().toString(), SystemMessageList.class);
                    // On page 1 the empty view is set before showList runs, so the empty list that
                    // showList installs makes it visible.
                    if (jbinfo.getData().size() == 0) {
                        ToastUtils.show("查询无数据！");
                        if (pageNum == 1) {
                            baseQuickAdapter.setEmptyView(notDataView);
                        }
                    }

                    showList(jbinfo.getData());
                } else {
                    // When the state is not 1, the server's message is read from JBModel's data
                    // field and shown in a toast.
                    JBModel jbinfo = JSON.parseObject(response.get().toString(), JBModel.class);
                    ToastUtils.show(jbinfo.getData());
                    onLoadFailed();

                }
            } catch (Exception e) {
                // Any parse or data error, including a missing data list, is reported in a toast
                // and rolled back like a failed request.
                ToastUtils.show(R.string.request_failed);
                onLoadFailed();
            }

        }

    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // The paging state is rolled back before the error dialog is shown.
        onLoadFailed();
        ((BaseAppCompatActivity) _mActivity).showMessageDialog(R.string.request_failed, response
                .getException().getMessage());
    }

    private void onLoadFailed() {
        // Example: load-more moved pageNum from 2 to 3 and the request failed. pageNum drops back
        // to 2, and loadMoreFail lets the user retry page 3. On page 1 only the spinner stops.
        mSwipeRefreshLayout.setRefreshing(false);
        if (pageNum > 1) {
            pageNum--;
            baseQuickAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, and its response replaces the adapter data.
        pageNum = 1;
        getShopCommentList();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum++;
        getShopCommentList();
    }
}
