/*
 * Shows a paged list of comments fetched from the server, with pull-to-refresh and load-more. The
 * first page is requested once the enter animation ends. After that, onRefresh and
 * onLoadMoreRequested set the shared pageNum before calling praiseActivty, so pageNum always names
 * the page the pending request asked for. onSucceed and onFailed pass results to showList or
 * loadFailed, which use pageNum to decide whether to replace or append rows and whether to roll
 * the counter back.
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

public class PlFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, HttpListener<JSONObject>, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.xxpl_recyclerview)
    RecyclerView xxplRecyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerAdapter recyclerAdapter;
    BaseQuickAdapter baseQuickAdapter;
    /**
     * Never assigned in this class, so initAdapter passes null and rows come only from setNewData
     * and addData in showList.
     */
    List<ShopCommentList.DataBean> tlist;
    private int pageNum = 1;      //分页，第几页
    public static PlFragment newInstance() {
        Bundle args = new Bundle();
        PlFragment fragment = new PlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plfragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        xxplRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        xxplRecyclerview.addItemDecoration(new RecycleViewDivider(_mActivity, LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(_mActivity, R.color.line)));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initAdapter();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loads page 1 (pageNum starts at 1) only after the transition has finished, then posts an
        // XtXxEvent carrying "1".
        praiseActivty();
        EventBus.getDefault().post(new XtXxEvent("1"));
    }

    private void initAdapter() {
        baseQuickAdapter = new BaseQuickAdapter<ShopCommentList.DataBean, BaseViewHolder>(R.layout.xxpl_item, tlist) {
            @Override
            protected void convert(BaseViewHolder holder, final ShopCommentList.DataBean data) {
                // A "boss" comment shows the shop's icon and, below, the shop's name; any other
                // user type shows the commenter's own icon and name.
                if (data.getUserType().equals("boss")) {
                    GlideImgManager.loadImage(_mActivity, data.getShopIconUrl(),
                            (ShapeImageView) holder.getView(R.id.image_messicon));
                } else {
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(),
                            (ShapeImageView) holder.getView(R.id.image_messicon));
                }
                // Only the first picture is loaded. A null or empty picture list throws here, and
                // the catch clears the recycled image view so a picture from an earlier row does
                // not stay visible.
                try {
                    GlideImgManager.loadImage(_mActivity, data.getPicList().get(0),
                            (ShapeImageView) holder.getView(R.id.image_messicon2));
                } catch (Exception e) {
                    Glide.clear((ShapeImageView) holder.getView(R.id.image_messicon2));
                }
                if (data.getUserType().equals("boss")) {
                    holder.setText(R.id.text_message_title, data.getShopName());
                } else {
                    holder.setText(R.id.text_message_title, data.getUserName());
                }
                holder.setText(R.id.text_message_title_sm, data.getCreateTime());
                holder.setText(R.id.text_plcontent, data.getInfo());
                holder.setText(R.id.text_message_title_sm2, data.getActivityContent());
                // The second title always names the shop, prefixed with "@", whoever wrote the
                // comment.
                holder.setText(R.id.text_message_title2, "@" + data.getShopName());
                holder.getView(R.id.huifu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reply button passes mode 2 with the commenter's type, target user id
                        // and name, while tapping the row passes mode 0 with empty strings. Both
                        // post a StartBrotherEvent carrying the new FxDetailFragment rather than
                        // calling start.
                        EventBus.getDefault().post(new StartBrotherEvent(FxDetailFragment.newInstance("" + data.getActivityId(), 2, data.getUserType(), data.getToUserid(), data.getUserName())));
                    }
                });
                holder.getView(R.id.xxpl_relayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new StartBrotherEvent(FxDetailFragment.newInstance("" + data.getActivityId(), 0, "", "", "")));
                    }
                });
            }
        };
        xxplRecyclerview.setAdapter(baseQuickAdapter);
        // Makes the adapter call onLoadMoreRequested when the list is scrolled to its end.
        baseQuickAdapter.setOnLoadMoreListener(this);
    }

    private void showList(List<ShopCommentList.DataBean> tlist) {
        // An empty later page ends paging: the footer is switched to its end state and pageNum
        // keeps its value. An empty first page falls through to setNewData and clears the list.
        if (tlist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        } else {
            // Page 1 comes from a refresh or the first load, so its rows replace the list and the
            // spinner stops. Later pages are appended, and the load-more footer is reset for the
            // next request.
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

    /**
     * Undoes the increment made by onLoadMoreRequested so the same page is asked for again. For
     * example, a failure on page 3 sets pageNum back to 2, and the next load-more asks for page 3
     * again. A failed page 1 only stops the spinner.
     */
    private void loadFailed() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (pageNum > 1) {
            pageNum -= 1;
            baseQuickAdapter.loadMoreFail();
        }
    }

    public void praiseActivty() {
        // Sends the current pageNum and a fixed "member" user type. 51 is the request id that
        // onSucceed and onFailed check.
        com.yanzhenjie.nohttp.rest.Request<JSONObject> request = new FastJsonRequest("https://www.api.example/laima/comment/getShopCommentList", RequestMethod.POST);
        request.add("pageNum", pageNum);
        request.add("userType", "member");
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 51, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, com.yanzhenjie.nohttp.rest.Response<JSONObject> response) {
        if (what == 51) {
            try {
                // The body is parsed twice: first as MyBaseModel for the state flag, then, only
                // when the state is 1, as ShopCommentList for the rows. A parse or null error goes
                // to the catch and is handled like a network failure.
                MyBaseModel info = JSON.parseObject(response.get().toString(),MyBaseModel.class);
                if (info.getState() == 1){
                    ShopCommentList shopCommentList = JSON.parseObject(response.get().toString(),ShopCommentList.class);
                    // This toast appears for any empty page, so an empty later page also shows the
                    // toast from showList.
                    if (shopCommentList.getData().size() == 0){
                        ToastUtils.show("查询无数据！");
                        if (pageNum == 1){

                        }
                    }
                    showList(shopCommentList.getData());

                }else{
                    // When the state is not 1, the data field carries the message text shown to
                    // the user.
                    ToastUtils.show(info.getData());
                    loadFailed();
                }
            } catch (Exception e) {
                ToastUtils.show("服务器端异常！");
                loadFailed();
            }
        }
    }

    @Override
    public void onFailed(int what, com.yanzhenjie.nohttp.rest.Response<JSONObject> response) {
        if (what == 51) {
            loadFailed();
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        praiseActivty();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum += 1;
        praiseActivty();
    }
}
