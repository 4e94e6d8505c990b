/*
 * Lists incoming friend messages in a list with pull-to-refresh and load-more, and lets the user
 * accept a pending one. Views are bound in onCreateView and the list and adapter are set up in
 * onViewCreated; the first page is requested only once the enter animation ends. Every server call
 * goes through CallServer with this fragment as listener, and onSucceed and onFailed tell the
 * replies apart by the request codes 71, 72, 73 and 80. pageNum is shared state: refresh resets
 * it, load-more raises it, and showList and onFailed read it to decide whether a reply replaces
 * the list, extends it or rolls back.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laima.R;
import com.brivelin.laima.event.HyGxEvent;
import com.brivelin.laima.model.FriendMessage;
import com.brivelin.laima.model.HisNoticeShopList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.view.RecycleViewDivider;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddNewFriendFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, HttpListener<JSONObject> {

    public static AddNewFriendFragment newInstance() {
        Bundle args = new Bundle();
        AddNewFriendFragment fragment = new AddNewFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Page asked for by the next list request; starts at 1, is reset to 1 by onRefresh and is
     * raised by onLoadMoreRequested.
     */
    private int pageNum = 1;
    RecyclerAdapter recyclerAdapter;
    List<FriendMessage.DataBean> tlist;
    BaseQuickAdapter baseQuickAdapter;
    /**
     * The item whose accept request is in flight, kept so a failed reply can reset its state; a
     * new tap replaces it, so only the latest tap can be rolled back.
     */
    private FriendMessage.DataBean agreeingItem;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.qtdp_recyclerview)
    RecyclerView qtdpRecyclerview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.addnewfriendfragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.xdpy);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        qtdpRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        qtdpRecyclerview.addItemDecoration(new RecycleViewDivider(_mActivity, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(_mActivity, R.color.dpinfoline)));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initAdapter();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading here rather than in onViewCreated delays the first request until the transition
        // finishes; pageNum is still 1, so the reply replaces the adapter data.
        getFriendMessageDtos();
    }

    private void initAdapter() {
        // The adapter starts from tlist, which nothing in this class assigns, so rows arrive only
        // through showList.
        baseQuickAdapter = new BaseQuickAdapter<FriendMessage.DataBean, BaseViewHolder>(R.layout.addnewfriend_item, tlist) {

            @Override
            protected void convert(final BaseViewHolder holder, final FriendMessage.DataBean data) {
                GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.getView(R.id.usericon));
                holder.setText(R.id.nickname, data.getUsername());
                holder.setText(R.id.signature, data.getSignature());
                // State 0 marks a pending request and shows an active accept button; any other
                // value shows the muted added label with no background.
                if (data.getState() == 0) {
                    holder.setText(R.id.tvstate, "接受");
                    holder.getView(R.id.tvstate).setBackgroundResource(R.drawable.addfriend_btn);
                    ((TextView)holder.getView(R.id.tvstate)).setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
                } else {
                    holder.setText(R.id.tvstate, "已添加");
                    holder.getView(R.id.tvstate).setBackgroundResource(0);
                    ((TextView)holder.getView(R.id.tvstate)).setTextColor(ContextCompat.getColor(_mActivity, R.color.textcol9d));
                }
                // A new listener is set on every bind because holders are reused; it captures this
                // row's data, so it acts on the item currently shown.
                holder.getView(R.id.tvstate).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The row switches to added before the server replies, so the screen
                        // updates at once; setting state to 1 makes repeated taps do nothing, and
                        // revertAgree undoes the change if request 73 fails.
                        if(data.getState() == 0) {
                            agreeingItem = data;
                            agreeAddFriend(data.getId()+"");
                            data.setState(1);
                            holder.setText(R.id.tvstate, "已添加");
                            holder.getView(R.id.tvstate).setBackgroundResource(0);
                            ((TextView)holder.getView(R.id.tvstate)).setTextColor(ContextCompat.getColor(_mActivity, R.color.textcol9d));
                        }
                    }
                });
            }
        };
        qtdpRecyclerview.setAdapter(baseQuickAdapter);
        // Load-more callbacks go to onLoadMoreRequested, which raises pageNum before fetching.
        baseQuickAdapter.setOnLoadMoreListener(this);
    }

    private void showList(List<FriendMessage.DataBean> tlist) {


        // An empty reply on a later page ends load-more: for example, pageNum 3 with no rows shows
        // a toast and stops further requests. An empty first page still goes to setNewData and
        // clears the list.
        if (tlist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        } else {
            // Page 1 comes from the initial load or a refresh, so it replaces all rows and stops
            // the refresh spinner; later pages are appended and load-more is marked complete.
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

    public void getFriendMessageDtos() {
        String url = "https://api.example/laima/user/getFriendMessageDtos";
        Request<JSONObject> request = new FastJsonRequest(url, RequestMethod.POST);
        request.add("pageNum", pageNum);
        // The host activity must be a BaseAppCompatActivity or this cast throws; code 71 routes
        // the reply to the list branches of onSucceed and onFailed.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 71, request, this, false, false);
    }

    public void sendFriendMessage(String toUserId) {
        String url = "https://api.example/laima/user/sendFriendMessage";
        Request<JSONObject> request = new FastJsonRequest(url, RequestMethod.POST);
        request.add("toUserId", toUserId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 72, request, this, false, false);
    }

    public void agreeAddFriend(String messageId) {
        String url = "https://api.example/laima/user/agreeAddFriend";
        Request<JSONObject> request = new FastJsonRequest(url, RequestMethod.POST);
        // messageId is the row's id converted to text; code 73 ties the reply to the accept
        // handling and to rollback.
        request.add("messageId", messageId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 73, request, this, false, false);
    }

    public void disAgreeAddFriend() {
        String url = "https://api.example/laima/user/disAgreeAddFriend";
        Request<JSONObject> request = new FastJsonRequest(url, RequestMethod.POST);
        request.add("pageNum", pageNum);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 80, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == 71) {
                // Each branch first parses the body as the base model and treats state 1 as
                // success. The list branch then parses the same text again into FriendMessage. On
                // any other state, the model's data value is shown as the message.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    FriendMessage friendMessage = JSON.parseObject(response.get().toString(), FriendMessage.class);
                    showList(friendMessage.getData());
                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 72) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ToastUtils.show("发送成功！");
                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 73) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ToastUtils.show("已添加");
                    // Posts a HyGxEvent on the default EventBus so its subscribers can react to
                    // the newly added friend.
                    EventBus.getDefault().post(new HyGxEvent("1"));
                } else {
                    revertAgree();
                    ToastUtils.show(info.getData());
                }
            } else if (what == 80) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    HisNoticeShopList list = JSON.parseObject(response.get().toString(), HisNoticeShopList.class);
                } else {
                    ToastUtils.show(info.getData());
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or handling a reply, for any code, ends in this single
            // generic toast.
            ToastUtils.show("服务器端异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        if (what == 71) {
            if (pageNum == 1) {
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // Rolling pageNum back makes the next load-more ask for the same page again: a
                // failure while loading page 3 leaves pageNum at 2, and the next request raises it
                // back to 3.
                pageNum--;
                baseQuickAdapter.loadMoreFail();
            }
        } else if (what == 73) {
            revertAgree();
        }
    }

    /**
     * Does nothing when no accept is pending; otherwise it restores the pending state and redraws
     * all rows so the accept button returns.
     */
    private void revertAgree() {
        if (agreeingItem != null) {
            agreeingItem.setState(0);
            agreeingItem = null;
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes showList replace the whole list with the reply.
        pageNum = 1;
        getFriendMessageDtos();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum++;
        getFriendMessageDtos();
    }
}
