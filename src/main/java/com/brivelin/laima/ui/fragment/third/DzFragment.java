/*
 * Lists shop comments fetched page by page from the server; pull-to-refresh goes back to the first
 * page and load-more fetches the next. pageNum is the shared state: onRefresh sets it to 1,
 * onLoadMoreRequested raises it, and loadMoreFailed lowers it after a failed later page.
 * praiseActivty sends whatever value it holds. Every response reaches onSucceed or onFailed under
 * code 98, and showList uses pageNum to decide whether to replace the rows, append them or end
 * loading. Row taps open a detail screen by posting an event on the default EventBus.
 */
package com.brivelin.laima.ui.fragment.third;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laima.R;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.event.XtXxEvent;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.ShopCommentList;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.second.FxDetailFragment;
import com.brivelin.laima.ui.view.RecycleViewDivider;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DzFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, HttpListener<JSONObject>,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.xxdz_recyclerview)
    RecyclerView xxdzRecyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The adapter is built with this field as its starting data; pages reach the adapter only
     * through setNewData and addData in showList.
     */
    List<ShopCommentList.DataBean> tlist;
    RecyclerAdapter recyclerAdapter;
    BaseQuickAdapter baseQuickAdapter;
    /**
     * Number of the page most recently requested, starting at 1. It is changed before the request
     * goes out, so a failed load-more has to move it back through loadMoreFailed.
     */
    private int pageNum =1;
    public static DzFragment newInstance() {
        Bundle args = new Bundle();
        DzFragment fragment = new DzFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dzfragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        xxdzRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        xxdzRecyclerview.addItemDecoration(new RecycleViewDivider(_mActivity, LinearLayoutManager.HORIZONTAL, 30,
                ContextCompat.getColor(_mActivity, R.color.fxbg)));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initAdapter();
    }

    private void initAdapter() {
        // Binds one comment per row: avatar, first picture if there is one, user name, time, shop
        // name and text, plus two tap targets.
        baseQuickAdapter=new BaseQuickAdapter<ShopCommentList.DataBean, BaseViewHolder>
                (R.layout.xxdz_item, tlist) {
            @Override
            protected void convert(BaseViewHolder holder, ShopCommentList.DataBean data) {
                GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.getView
                        (R.id.image_messicon));
                // A comment with no pictures throws here. The exception clears the picture so the
                // rest of the row still binds.
                try {
                    GlideImgManager.loadImage(_mActivity, (String) data.getPicList().get(0), (ShapeImageView) holder.getView
                            (R.id.image_messicon2));
                }catch (Exception e){
                    Glide.clear((ShapeImageView) holder.getView(R.id.image_messicon2));
                }

                holder.setText(R.id.text_message_title, data.getUserName());
                holder.setText(R.id.text_message_title_sm, data.getCreateTime());
                holder.setText(R.id.shopName, "@"+data.getShopName()+":");
                holder.setText(R.id.text_wdhf, "我的种草："+data.getInfo());
                // Tapping the text opens FxDetailFragment with the activity id as a string, 2, and
                // the commenter's user type, target id and name.
                holder.getView(R.id.text_wdhf).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new StartBrotherEvent(FxDetailFragment.newInstance(data.getActivityId() +
                                        "" ,
                                2,
                                data.getUserType(), data.getToUserid(), data.getUserName())));

                    }
                });
                // Tapping elsewhere on the row opens the same screen with 0 and empty strings in
                // place of those user fields.
                holder.getView(R.id.xxdz_relayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击item
                        EventBus.getDefault().post(new StartBrotherEvent(FxDetailFragment.newInstance(data.getActivityId() +
                                        "" , 0, "", "", "")));

                    }
                });
            }
        };
        xxdzRecyclerview.setAdapter(baseQuickAdapter);
        // Registering this fragment lets the adapter call onLoadMoreRequested when it wants the
        // next page.
        baseQuickAdapter.setOnLoadMoreListener(this);

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        praiseActivty();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        EventBus.getDefault().post(new XtXxEvent("1"));
    }
    /**
     * Chooses from pageNum and the page size. Example: page 3 arriving with 0 rows gets the end
     * toast and loadMoreEnd, so no further load-more follows. Page 1 with 0 rows still goes
     * through setNewData and leaves the list empty.
     */
    private void showList(List<ShopCommentList.DataBean> tlist) {

        if(tlist.size()==0&&pageNum>1){
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        }else{
            if(pageNum==1){
                baseQuickAdapter.setNewData(tlist);
                // Footers are removed and the spinner stopped only on page 1, the branch a refresh
                // leads to.
                baseQuickAdapter.removeAllFooterView();
                mSwipeRefreshLayout.setRefreshing(false);
            }else{
                baseQuickAdapter.addData(tlist);
                // Returns the load-more footer to idle so the adapter can request the following
                // page.
                baseQuickAdapter.loadMoreComplete();
            }

        }
    }
    /**
     * Sends the current pageNum, so callers must set it first, as onRefresh and
     * onLoadMoreRequested do.
     */
    public void praiseActivty() {
        Request<JSONObject> request = new FastJsonRequest("https://www.service.example/laima/comment/getShopCommentListByPraise", RequestMethod.POST);
        request.add("pageNum", pageNum);
        CallServer.getRequestInstance().add((BaseAppCompatActivity)_mActivity, 98, request, this, false, false);
    }
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // Only failures under code 98 are handled, and loadMoreFailed rolls back only later pages;
        // a failed page 1 leaves pageNum at 1.
        if (what == 98) {
            loadMoreFailed();
        }
    }

    /**
     * Example: a load-more raised pageNum from 2 to 3 and failed, so it drops back to 2 and the
     * next load-more asks for 3 again. At page 1 nothing changes, because there is no earlier page
     * to return to.
     */
    private void loadMoreFailed() {
        if (pageNum > 1) {
            pageNum--;
            baseQuickAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        pageNum=1;
        praiseActivty();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the call so the request carries the new page number.
        pageNum++;
       praiseActivty();
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 98) {
            try {

                // The body is read first as the base model to check its state; only state 1 is
                // parsed again into the comment list.
                MyBaseModel info=JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if(info.getState()==1){
                    ShopCommentList shopCommentList=JSON.parseObject(response.get().toString(), ShopCommentList.class);

                    // An empty page shows this toast and still goes on to showList, which decides
                    // from pageNum what the adapter does with it.
                    if(shopCommentList.getData().size()==0){
                        ToastUtils.show("查询无数据！");
                        if(pageNum==1);
                    }
                    showList(shopCommentList.getData());

                }else{
                    // A state other than 1 leaves the rows as they are and steps a load-more page back.
                    ToastUtils.show(info.getData());
                    loadMoreFailed();
                }

            }catch (Exception e){
                // A body that fails to parse, a null body or a null data list lands here and is
                // handled like a failed page.
                ToastUtils.show("服务器端异常！");
                loadMoreFailed();
            }
        }
    }

}
