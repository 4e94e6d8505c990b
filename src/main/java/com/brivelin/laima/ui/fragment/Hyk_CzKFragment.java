/*
 * Lists the user's member cards from the server in a pull-to-refresh RecyclerView. After each
 * successful load it appends one placeholder entry with shopId -1, which opens a web page instead
 * of a card. Tapping a real card pops this screen and posts an event carrying a new FkFragment for
 * that shop. Long-pressing a card whose num is 0 offers deletion: the row's position and shopId
 * are stored in the pos and shopId fields, the delete request sends shopId, and its response
 * removes the row at pos. The first load comes from onLazyInitView. Later loads come from
 * pull-to-refresh, a tap on the empty view, or any HyKGxEvent received while the view exists,
 * since EventBus registration spans onCreateView to onDestroyView.
 */
package com.brivelin.laima.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import com.brivelin.laima.event.HyKGxEvent;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.FkYhjFk;
import com.brivelin.laima.model.MemberCardList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.WebActivity;
import com.brivelin.laima.ui.fragment.second.FkFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Hyk_CzKFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, HttpListener<JSONObject> {

    public static final int PAGE_SIZE = 10;
    @BindView(R.id.czk_recyclerview)
    RecyclerView czkRecyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;

    private BaseQuickAdapter baseQuickAdapter;    // 继承BaseQuickAdapter
    View notDataView;

    /**
     * Last parsed list response. Its card list is the same object passed to showList, so appending
     * the placeholder changes what is displayed.
     */
    MemberCardList menberlist;
    /**
     * Same list object the adapter displays, so an index into tlist matches an adapter position.
     * It is null before the first successful load.
     */
    List<MemberCardList.DataBean.UserShopMoneyListBean> tlist;
    /**
     * Set by a long-press and read by deleteMemeberCard. A second long-press before the confirm
     * overwrites it, together with pos.
     */
    int shopId;
    private int pos = 1;

    public static Hyk_CzKFragment newInstance() {
        Bundle args = new Bundle();
        Hyk_CzKFragment fragment = new Hyk_CzKFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hykczkfragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.hyk);
        // Registered here and unregistered in onDestroyView, so each view creation has exactly one
        // registration and events arrive only while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager and adapter are set before any data arrives. The list request is sent
        // later, from onLazyInitView.
        czkRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initAdapter();
        // The recycler's parent is passed only for layout params and the view is not attached. The
        // default image is replaced, and a tap on the view reloads the list through onRefresh.
        notDataView = _mActivity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) czkRecyclerview.getParent(), false);
        ImageView img = (ImageView) notDataView.findViewById(R.id.kzt_img);
        img.setImageResource(R.drawable.card_none_k);  //改变默认图片
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getActivityList();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * Replaces both the field and the adapter data with the same list, which keeps click and
     * delete indexes in step with what is on screen.
     */
    private void showList(List<MemberCardList.DataBean.UserShopMoneyListBean> list) {
        tlist = list;
        baseQuickAdapter.setNewData(tlist);
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh resends the full list request. The spinner stops in onSucceed or in
        // onFailed for code 53.
        getActivityList(); // 下拉刷新需要重新获取数据
    }

    private void initAdapter() {
        // The adapter starts with tlist, which is still null at this point. Real rows arrive
        // through showList.
        baseQuickAdapter = new BaseQuickAdapter<MemberCardList.DataBean.UserShopMoneyListBean, BaseViewHolder>(R.layout.czk_item, tlist) {
            @Override
            protected void convert(final BaseViewHolder holder, final MemberCardList.DataBean.UserShopMoneyListBean data) {
                // The placeholder row (shopId -1) hides the icon with INVISIBLE so its space is
                // kept, hides the amount and name, and shows its label in yhsjtv with leading
                // spaces. A real row shows its name, icon and an amount such as "￥25" for num 25.
                if (data.getShopId() == -1) {
                    ((ShapeImageView) holder.getView(R.id.dpiamge)).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.tv_time).setVisibility(View.GONE);
                    holder.getView(R.id.yhsjtv).setVisibility(View.VISIBLE);
                    holder.setText(R.id.yhsjtv, "         " + data.getShopName());
                    holder.getView(R.id.tv_dpname).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_dpname).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_dpname, data.getShopName() + "");
                    holder.getView(R.id.yhsjtv).setVisibility(View.GONE);
                    GlideImgManager.loadImage(getActivity(), data.getShopIconUrl(), (ShapeImageView) holder.getView(R.id.dpiamge));
                    holder.setText(R.id.tv_time, "￥" + data.getNum());
                }
                //随机选择显示黄底还是红底
                if ((int) (Math.random() * 2) == 1) {
                    holder.getView(R.id.czk_relay).setBackgroundResource(R.drawable.ka_bg_yellow);
                } else {
                    holder.getView(R.id.czk_relay).setBackgroundResource(R.drawable.ka_bg_red);
                }
                // The placeholder row then replaces the random colour with its own background. The
                // check reads tlist at the holder's adapter position.
                if (tlist.get(holder.getAdapterPosition()).getShopId() == -1) {
                    holder.getView(R.id.czk_relay).setBackgroundResource(R.drawable.chonzhika_bt);
                }
                // Only cards with num 0 start deletion. Returning false leaves the long-press
                // unconsumed, and each bind replaces this listener with one for the row's current
                // data.
                holder.getView(R.id.czk_layout).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (data.getNum() == 0) {
                            pos = holder.getLayoutPosition();
                            shopId = data.getShopId();
                            showDialog("", "是否删除会员卡！");
                        }
                        return false;
                    }
                });
            }
        };
        czkRecyclerview.setAdapter(baseQuickAdapter);

        // RecyclerView 条目点击事件
        czkRecyclerview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(_mActivity, "membership_card");
                // position indexes tlist. The placeholder opens WebActivity with a fixed page and
                // title. Any other row pops this screen first and then posts a StartBrotherEvent
                // carrying FkFragment built from that row's icon, name, shopId and num, plus an
                // empty FkYhjFk.
                if (tlist.get(position).getShopId() == -1) {
                    startActivity(new Intent(_mActivity, WebActivity.class)
                            .putExtra("weburl", "https://shop-api.example/laima/webapp/shouchongtehui/index.html")
                            .putExtra("webtype", "")
                            .putExtra("title", "商家列表"));
                } else {
                    _mActivity.onBackPressed();
                    EventBus.getDefault().post(new StartBrotherEvent(FkFragment.newInstance(tlist.get(position).getShopIconUrl(),
                            tlist.get(position).getShopName(), tlist.get(position).getShopId(), tlist.get(position).getNum(), new FkYhjFk())));
                }
            }
        });
    }

    /**
     * Confirm sends the delete request for the shopId stored by the long-press. Cancel does
     * nothing. The title passed from the long-press is empty.
     */
    private void showDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteMemeberCard();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Takes no parameters and routes its response with code 53. It is called on lazy init, on
     * refresh, from the empty view and on HyKGxEvent.
     */
    public void getActivityList() {
        Request<JSONObject> request = new FastJsonRequest("https://shop-api.example/laima/user/getMemberCardList", RequestMethod.POST);

        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 53, request, this, false, false);
    }

    public void deleteMemeberCard() {
        Request<JSONObject> request = new FastJsonRequest("https://shop-api.example/laima/user/deleteMemeberCard", RequestMethod.POST);
        request.add("shopId", shopId);
        // 101 routes the response to the delete branch, which removes the row at pos.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 101, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Any exception while parsing or updating, such as a response missing its data, becomes a
        // generic server-error toast and stops the refresh spinner.
        try {
            if (what == 53) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    menberlist = JSON.parseObject(response.get().toString(), MemberCardList.class);
                    // Both branches append the same placeholder, so a loaded list always ends with
                    // exactly one shopId -1 entry. Two cards from the server become three rows,
                    // and an empty list becomes the placeholder alone.
                    if (menberlist.getData().getUserShopMoneyList().size() == 0) {
                        final MemberCardList.DataBean.UserShopMoneyListBean mdu = new MemberCardList.DataBean.UserShopMoneyListBean();
                        mdu.setShopName("其他优惠商家");
                        mdu.setNum(-1);
                        mdu.setShopId(-1);
                        menberlist.getData().getUserShopMoneyList().add(mdu);
                    }else{
                        final MemberCardList.DataBean.UserShopMoneyListBean mdu = new MemberCardList.DataBean.UserShopMoneyListBean();
                        mdu.setShopName("其他优惠商家");
                        mdu.setNum(-1);
                        mdu.setShopId(-1);
                        menberlist.getData().getUserShopMoneyList().add(mdu);
                    }
                    showList(menberlist.getData().getUserShopMoneyList());
                    mSwipeRefreshLayout.setRefreshing(false);// 刷新数据完毕我们需要取消刷新动画
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // When state is not 1, the response's data field is shown as the message.
                    ToastUtils.show(info.getData());
                }
            } else if (what == 101) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ToastUtils.show("删除成功！");
                    try {
                        // Removes the row at the position stored by the long-press. A failure
                        // there is only printed, so the adapter is still refreshed.
                        tlist.remove(pos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    baseQuickAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(info.getData());
                }
            }
        } catch (Exception e) {
            ToastUtils.show("服务器端异常！");
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // Only the list request stops the spinner on failure. A failed delete is silent and leaves
        // the list unchanged.
        if (what == 53) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Delivered on the main thread, so the reload and later UI updates run there. Any HyKGxEvent
     * posted while this view is registered reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(HyKGxEvent hyKGxEvent) {
        getActivityList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
