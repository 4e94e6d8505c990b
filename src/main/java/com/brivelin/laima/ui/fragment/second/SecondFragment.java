/*
 * Shows the shops' activities as a list that loads page by page. pageNum is the shared cursor: a
 * refresh resets it to 1, load-more increments it before requesting, and onSucceed uses it to
 * choose between replacing and appending. A failed page beyond the first is rolled back so the
 * next load-more asks for the same page again. Paging ends when a response holds fewer than
 * PAGE_SIZE items. A card tap posts a StartBrotherEvent carrying a new detail fragment instead of
 * starting it directly.
 */
package com.brivelin.laima.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.ActivityList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseLazyMainFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 发现: the shops' activities, newest first, with pull to refresh and more pages; a card opens the
 * activity's detail.
 */
public class SecondFragment extends BaseLazyMainFragment implements HttpListener<JSONObject>,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.fx_recyclerview)
    RecyclerView fxRecyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_right)
    TextView text_right;

    private BaseQuickAdapter baseQuickAdapter;
    /**
     * One-based number of the page last requested. It is 1 before the first load.
     */
    private int pageNum = 1;

    public static SecondFragment newInstance() {
        Bundle args = new Bundle();
        SecondFragment fragment = new SecondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.secondfragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText("发现");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fxRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Created with no data; the first page fills it through setNewData.
        baseQuickAdapter = new BaseQuickAdapter<ActivityList.DataBean, BaseViewHolder>(R.layout.home_masonry_item, null) {
            @Override
            protected void convert(BaseViewHolder holder, final ActivityList.DataBean data) {
                GlideImgManager.loadImage(_mActivity, data.getShopIconUrl(), (ShapeImageView) holder.getView(R.id.dptxiamge));
                if (data.getPicList() != null && data.getPicList().size() > 0) {
                    GlideImgManager.loadImage(_mActivity, String.valueOf(data.getPicList().get(0)), (ImageView) holder.getView(R.id.masonry_item_img));
                } else {
                    // With no pictures the image is cleared, so a recycled row does not keep the
                    // previous card's picture.
                    Glide.clear((ImageView) holder.getView(R.id.masonry_item_img));
                }
                ((ImageView) holder.getView(R.id.tv_sc)).setImageResource("0".equals(data.getPraise()) ? R.drawable.zan : R.drawable.zanclick);
                holder.setText(R.id.tv_scnum, data.getPraiseNum() + "");
                holder.setText(R.id.tv_dpname, data.getShopName());
                holder.setText(R.id.masonry_item_title, data.getTitle());
                holder.getView(R.id.cardview_fx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 0 opens the detail without a reply target, so the three reply
                        // strings are empty.
                        EventBus.getDefault().post(new StartBrotherEvent(FxDetailFragment.newInstance(data.getId() + "", 0, "", "", "")));
                    }
                });
            }
        };
        fxRecyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The first load uses pageNum's starting value of 1.
        getActivityList();
    }

    public void getActivityList() {
        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/laima/user/getActivityList", RequestMethod.POST);
        request.add("pageNum", pageNum);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, ACTIVITYLIST, request, this, false, false);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next success replace the adapter's data instead of appending.
        pageNum = 1;
        getActivityList();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request. onSucceed and onFailed undo this on failure:
        // page 2 failing sets pageNum back to 1, and the next retry asks for page 2 again.
        pageNum++;
        getActivityList();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // The refresh spinner stops for every response, including errors.
        mSwipeRefreshLayout.setRefreshing(false);
        MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
        if (info.getState() != 1) {
            ToastUtils.show(info.getData());
            // Only pages after the first are rolled back; a failed first page leaves pageNum at 1
            // and the list as it was.
            if (pageNum > 1) {
                pageNum--;
                baseQuickAdapter.loadMoreFail();
            }
            return;
        }
        List<ActivityList.DataBean> list = JSON.parseObject(response.get().toString(), ActivityList.class).getData();
        if (pageNum == 1) {
            // Page 1 replaces all rows, which clears stale items after a refresh.
            baseQuickAdapter.setNewData(list);
        } else {
            baseQuickAdapter.addData(list);
            baseQuickAdapter.loadMoreComplete();
        }
        // A short page means no more data, and this also holds for page 1. For example, a first
        // response with fewer than PAGE_SIZE items turns off load-more at once.
        if (list.size() < PAGE_SIZE) {
            baseQuickAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // A transport failure stops the spinner and rolls back a page beyond 1 in the same way as
        // a state error.
        mSwipeRefreshLayout.setRefreshing(false);
        if (pageNum > 1) {
            pageNum--;
            baseQuickAdapter.loadMoreFail();
        }
    }
}
