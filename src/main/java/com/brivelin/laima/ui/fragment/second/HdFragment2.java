/*
 * Shows a paged list of one shop's activities, fetched by POST with the current page number and
 * shop id. The first request starts when the enter animation ends; refresh and a DpXxMEvent reset
 * to page 1, and load more raises the page by one. Replies tagged 19 come back to onSucceed or
 * onFailed, which either pass the rows to showList or roll the page number back. The fragment
 * registers with EventBus in onCreateView and unregisters in onDestroyView, and tapping a card
 * posts a StartBrotherEvent that opens the detail screen.
 */
package com.brivelin.laima.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laima.R;
import com.brivelin.laima.event.DpXxMEvent;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.ActivityList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HdFragment2 extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener, HttpListener<JSONObject> {
    @BindView(R.id.hd_recyclerview)
    RecyclerView recyclerview;
    /**
     * Set directly by newInstance rather than stored in the arguments, replaced when a DpXxMEvent
     * arrives, and sent as shopId.
     */
    private int shopid;
    private Animation animation;
    private BaseQuickAdapter baseQuickAdapter;

    /**
     * The shown code never assigns this field, so it is null when handed to the adapter; rows
     * arrive later through setNewData and addData.
     */
    List<ActivityList.DataBean> activitylist;

    public static HdFragment2 newInstance(int shopid) {

        Bundle args = new Bundle();

        HdFragment2 fragment = new HdFragment2();
        fragment.shopid = shopid;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hdfragment, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        initAdapter();
    }

    private void initAdapter() {
        // One animation instance is shared by every row and played on the like icon when it is
        // tapped.
        animation = AnimationUtils.loadAnimation(_mActivity, R.anim.anim1);
        baseQuickAdapter = new BaseQuickAdapter<ActivityList.DataBean, BaseViewHolder>(R.layout.home_masonry_item
                , activitylist) {
            @Override
            protected void convert(BaseViewHolder holder, ActivityList.DataBean data) {
                GlideImgManager.loadImage(_mActivity, data.getShopIconUrl(), (ShapeImageView) holder.getView(R.id.dptxiamge));
                // The first picture of the activity fills the main image; a missing or empty
                // picture list throws, and the view is cleared so a recycled row does not keep the
                // previous row's picture.
                try {
                    GlideImgManager.loadImage(_mActivity, (String) data.getPicList().get(0), (ImageView) holder.getView(R.id.masonry_item_img));
                } catch (Exception e) {
                    Glide.clear((ImageView) holder.getView(R.id.masonry_item_img));
                }
                // A praise value of "0" shows the plain icon; any other value shows the clicked
                // icon.
                if (data.getPraise().equals("0")) {
                    ((ImageView) holder.getView(R.id.tv_sc)).setImageResource(R.drawable.zan);
                } else {
                    ((ImageView) holder.getView(R.id.tv_sc)).setImageResource(R.drawable.zanclick);
                }
                holder.setText(R.id.tv_scnum, data.getPraiseNum() + "");
                holder.setText(R.id.tv_dpname, data.getShopName());
                holder.setText(R.id.masonry_item_title, data.getTitle());
                // The coupon badge shows only when the activity carries a shop coupon; any
                // exception from this lookup is swallowed and the badge is left as it was.
                try {
                    if (data.getShopCoupon() != null) {
                        holder.getView(R.id.quan_jiaobiao_juan).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.quan_jiaobiao_juan).setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
                // Tapping the like area only switches the icon and plays the animation on this
                // row; no request is sent from here.
                holder.getView(R.id.layout_sc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ImageView) holder.getView(R.id.tv_sc)).setImageResource(R.drawable.zanclick);
                        ((ImageView) holder.getView(R.id.tv_sc)).startAnimation(animation);

                    }
                });
                holder.getView(R.id.cardview_fx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens FxDetailFragment with the activity id as a string and fixed values
                        // for the other arguments.
                        EventBus.getDefault().post(new StartBrotherEvent(FxDetailFragment.newInstance(data.getId() + "", 0, "", "", "")));
                    }
                });
            }

        };
        recyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnLoadMoreListener(this);
    }

    /**
     * Current page, starting at 1: reset to 1 by refresh and by a shop change, raised by load
     * more, and lowered again by loadMoreFailed.
     */
    int pageNum = 1;

    public void showList(List<ActivityList.DataBean> ad) {
        // An empty reply past page 1 ends paging; for example, if page 3 comes back empty, a toast
        // shows and loadMoreEnd is called while pageNum stays 3. An empty page 1 falls through to
        // the else branch and empties the list.
        if (ad.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        } else {
            // Page 1 replaces all rows and removes footers; later pages append and close the
            // pending load-more state.
            if (pageNum == 1) {
                baseQuickAdapter.setNewData(ad);
                baseQuickAdapter.removeAllFooterView();
            } else {
                baseQuickAdapter.addData(ad);
                baseQuickAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        getActivityList();
    }

    public void getActivityList() {
        // Every list request uses tag 19, which onSucceed and onFailed check before doing
        // anything.
        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/laima/user/getActivityList", RequestMethod.POST);
        request.add("pageNum", pageNum);
        request.add("shopId", shopid);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 19, request, this, false, false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DpXxMEvent event) {
        // Switching shops restarts at page 1 so the new shop's rows replace the old ones.
        shopid = event.getShopDetailInfo().getShopDetailDto().getId();
        pageNum = 1;
        getActivityList();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getActivityList();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request is sent; for example 2 becomes 3, and a failed
        // reply brings it back to 2.
        pageNum = pageNum + 1;
        getActivityList();
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 19) {
            try {
                // The body is parsed twice: as MyBaseModel to read state, then, when state is 1,
                // as ActivityList to get the rows; any other state shows the data text as a
                // message.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ActivityList activitylist = JSON.parseObject(response.get().toString(), ActivityList.class);
                    showList(activitylist.getData());
                } else {
                    ToastUtils.show(info.getData());
                    loadMoreFailed();
                }
            } catch (Exception e) {
                // Any exception while parsing or showing the reply gets the same rollback as a
                // failed request.
                ToastUtils.show("服务器端异常！");
                loadMoreFailed();
            }

        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        if (what == 19) {
            loadMoreFailed();
        }
    }

    private void loadMoreFailed() {
        // Only a load-more page is rolled back; a failure on page 1 leaves pageNum at 1 and does
        // not touch the adapter's load-more state.
        if (pageNum > 1) {
            pageNum = pageNum - 1;
            baseQuickAdapter.loadMoreFail();
        }
    }

}
