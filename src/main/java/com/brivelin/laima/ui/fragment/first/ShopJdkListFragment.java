/*
 * Shows a shop's stamp cards: a header card for the first card the user can still claim, and below
 * it a list of the user's member cards. Loading always runs in one order: getJihuankaList (request
 * 99) fills the header and stores jihuanKaList, and only its success starts getActivityList
 * (request 53), whose result fills the adapter and decides on the empty view using jihuanKaList.
 * The lazy first load, pull-to-refresh, a tap on the empty view and an HyKGxEvent all restart this
 * chain at request 99. Both requests report to this fragment as HttpListener, and onSucceed tells
 * them apart by their what code.
 */
package com.brivelin.laima.ui.fragment.first;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brivelin.laima.model.JihuanKaList;
import com.brivelin.laima.model.MemberCardList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.JdkDetailFragment;
import com.brivelin.laima.ui.fragment.JdkDpDetailFragment;
import com.brivelin.laima.ui.fragment.JdkTjFragment;
import com.brivelin.laima.ui.fragment.second.DhSussessFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//店铺集点卡列表
public class ShopJdkListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, HttpListener<JSONObject> {
    private BaseQuickAdapter baseQuickAdapter;
    @BindView(R.id.jdk_recyclerview)
    RecyclerView jdkRecyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Starts null, so the adapter is built with no data. showList replaces it each time request 53
     * succeeds.
     */
    List<MemberCardList.DataBean.UserJihuankaListBean> tlist;
    public final static int PAGE_SIZE = 10;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    /**
     * Sent as the "shopId" parameter of both requests.
     */
    private String shopId;
    @BindView(R.id.jdktj_cardview)
    CardView jdktj_cardview;
    /**
     * Set only when request 99 succeeds. The header click and request 53's empty check read it, so
     * they rely on request 99 having succeeded first.
     */
    JihuanKaList jihuanKaList;
    @BindView(R.id.dpiamge)
    com.recker.flyshapeimageview.ShapeImageView dpiamge;
    @BindView(R.id.tv_dpname)
    TextView tv_dpname;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.czk_layout)
    LinearLayout czk_layout;

    public static ShopJdkListFragment newInstance(String shopId) {

        Bundle args = new Bundle();

        ShopJdkListFragment fragment = new ShopJdkListFragment();
        // shopId is kept in this field and in the arguments Bundle, so it survives recreation.
        args.putString("shopId", shopId);
        fragment.shopId = shopId;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.shopjdklistfragment, container, false);
        // Reading the arguments restores shopId after recreation, when the field set in
        // newInstance is gone.
        if (getArguments() != null) {
            shopId = getArguments().getString("shopId");
        }
        ButterKnife.bind(this, view);
        // 初始化toolbar
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.jdk);
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        jdkRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initAdapter();
        // Inflated against the list's parent for layout params but not attached. The adapter
        // receives it as its empty view only in onSucceed.
        notDataView = _mActivity.getLayoutInflater().inflate(R.layout.empty_view,(ViewGroup) jdkRecyclerview.getParent(),false);
        ((ImageView)notDataView.findViewById(R.id.kzt_img)).setImageResource(R.drawable.jidiancard_none);
        // A tap on the empty view reloads both the header and the list.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Posts a StartBrotherEvent carrying a new JdkTjFragment, and the event's subscriber opens
        // it.
        jdktj_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加集点卡
                EventBus.getDefault().post(new StartBrotherEvent(JdkTjFragment.newInstance()));


            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        czk_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens only the first claimable card, the same one the header shows.
                if (jihuanKaList.getData().size() > 0) {
                    start(JdkDpDetailFragment.newInstance(jihuanKaList.getData().get(0)));
                }
            }
        });

        // The first load happens here, when the fragment is first shown, rather than in
        // onViewCreated.
        getJihuankaList();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);


    }


    private void initAdapter() {

        baseQuickAdapter = new BaseQuickAdapter<MemberCardList.DataBean.UserJihuankaListBean, BaseViewHolder>(R.layout.shopjdk_item, tlist) {
            @Override
            protected void convert(BaseViewHolder holder, final MemberCardList.DataBean.UserJihuankaListBean data) {

                GlideImgManager.loadImage(getActivity(), data.getShopIconUrl(), (com.recker.flyshapeimageview.ShapeImageView) holder.getView(R.id.dpiamge));
                holder.setText(R.id.tv_dpname, data.getShopName() + "");

                // Defaults are set before the try because holders are recycled. Without them, a
                // card whose list is empty would keep the previous row's text.
                holder.setText(R.id.jdk, "0/0");
                holder.setText(R.id.jzds, "");
                try{
                    if (data.getList().size() != 0) {


                            // The collected count is shown over the last entry's count. For
                            // example, collectCount 3 with counts 5 and 10 shows "3/10".
                            holder.setText(R.id.jdk, data.getCollectCount() + "/" + data.getList().get(data.getList().size() - 1).getCount());
                            String dsstr = "";
                            // With counts 5 and 10 this builds "/5/10", and substring(1) drops the
                            // leading slash, giving "集满5/10点领取礼品".
                            for (int i = 0; i < data.getList().size(); i++) {
                                dsstr = dsstr + "/" + data.getList().get(i).getCount();

                            }
                            holder.setText(R.id.jzds, "集满" + dsstr.substring(1, dsstr.length()) + "点领取礼品");





                    }
                }catch (Exception e){
                    // Any failure above, such as a null list, falls back to "0/0"; jzds keeps its
                    // cleared text.
                    holder.setText(R.id.jdk, "0/0");
                }



                // (int)(Math.random()*2) is 0 or 1, so an active card gets yellow or red at random
                // each time its row is bound.
                if(data.getState()==1){
                    //没过期
                    if((int)(Math.random()*2)==1){
                        holder.getView(R.id.jdk_layout).setBackgroundResource(R.drawable.ka_bg_yellow);
                    }else{
                        holder.getView(R.id.jdk_layout).setBackgroundResource(R.drawable.ka_bg_red);
                    }
                    // Visibility and all three text colors are set in both branches, because a
                    // recycled row may still carry the other state's styling.
                    holder.getView(R.id.jdkgq_img).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.jzds)).setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
                    ((TextView) holder.getView(R.id.tv_dpname)).setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
                    ((TextView) holder.getView(R.id.jdk)).setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
                }else{
                    //过期
                    holder.getView(R.id.jdkgq_img).setVisibility(View.VISIBLE);
                    holder.getView(R.id.jdk_layout).setBackgroundResource(R.drawable.jidian_no);

                    ((TextView) holder.getView(R.id.jzds)).setTextColor(ContextCompat.getColor(_mActivity, R.color.texttimea8));
                    ((TextView) holder.getView(R.id.tv_dpname)).setTextColor(ContextCompat.getColor(_mActivity, R.color.texttimea8));
                    ((TextView) holder.getView(R.id.jdk)).setTextColor(ContextCompat.getColor(_mActivity, R.color.texttimea8));
                }


                holder.getView(R.id.jdk_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opened with REQ_MODIFY_FRAGMENT, so the detail fragment's result comes
                        // back to onFragmentResult.
                        startForResult(JdkDetailFragment.newInstance(data), REQ_MODIFY_FRAGMENT);
                    }
                });
            }
        };
        jdkRecyclerview.setAdapter(baseQuickAdapter);
        jdkRecyclerview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });

    }


    View notDataView;

    //更新List
    private void showList(List<MemberCardList.DataBean.UserJihuankaListBean> tlist) {
        // setNewData replaces the whole adapter content. Only page 1 is ever requested, so nothing
        // is appended.
        this.tlist = tlist;
        baseQuickAdapter.setNewData(tlist);

    }


    @Override
    public void onRefresh() {
        // Restarts at request 99, so the header reloads as well as the list. The spinner stops
        // only on request 53's success or on a failure.
        getJihuankaList();

    }

    /**
     * Request code shared by startForResult and onFragmentResult.
     */
    private static final int REQ_MODIFY_FRAGMENT = 100;

    @Override
    public void onLoadMoreRequested() {


    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // -1: result OK
        if (requestCode == REQ_MODIFY_FRAGMENT && resultCode == -1) {
            // A non-null result bundle is required. Then only the member list is refetched, not
            // the header, and the success page is pushed on top.
            if (data != null) {
                // 获取数据, 刷新ui等

                getActivityList();
                start(DhSussessFragment.newInstance());
            }
        }
    }


    //获取集满点卡列表
    public void getActivityList() {
        Request<JSONObject> request = new FastJsonRequest("https://backend.example/api/user/getMemberCardList", RequestMethod.POST);
        request.add("shopId", shopId);
        // The what code 53 routes this response to its case in onSucceed.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 53, request, this, false, false);
    }


    //可领取集点卡列表
    public void getJihuankaList() {
        Request<JSONObject> request = new FastJsonRequest("https://backend.example/api/user/getJihuankaList", RequestMethod.POST);
        request.add("shopId", shopId);
        // Always asks for the first page only.
        request.add("pageNum", "1");
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 99, request, this, false, false);
    }


    /**
     * Holds the slash-joined counts for the header text. It is cleared before each rebuild so
     * counts from an earlier load do not pile up.
     */
    String mdsstr = "";//记点次数

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            switch (what) {
                case 53:
                    // The body is parsed twice: first as MyBaseModel to check state, then as
                    // MemberCardList for the data.
                    MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                    if (info.getState() == 1) {

                        MemberCardList menberlist = JSON.parseObject(response.get().toString(), MemberCardList.class);
                        // The empty view is shown only when there is no claimable card and no
                        // member card. For example, one claimable card and zero member cards still
                        // shows the header with no empty view.
                        if (jihuanKaList.getData().size() == 0 && menberlist.getData().getUserJihuankaList().size() == 0) {
                            baseQuickAdapter.setEmptyView(notDataView);
                        }

                        showList(menberlist.getData().getUserJihuankaList());
                        //关闭刷新图标
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        ToastUtils.show(info.getData());
                    }
                    break;
                case 99:
                    MyBaseModel info1 = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                    if (info1.getState() == 1) {
                        jihuanKaList = JSON.parseObject(response.get().toString(), JihuanKaList.class);
                        // A failure while filling the header is swallowed here, so getActivityList
                        // below still runs.
                        try {
                            if (jihuanKaList.getData().size() > 0) {
                                tv_info.setText("");
                                mdsstr = "";
                                czk_layout.setVisibility(View.VISIBLE);
                                GlideImgManager.loadImage(_mActivity, jihuanKaList.getData().get(0).getShopIconUrl(), dpiamge);
                                tv_dpname.setText(jihuanKaList.getData().get(0).getShopName());

                                // The same slash-join as in the list rows, applied to the first
                                // claimable card only.
                                for (int i = 0; i < jihuanKaList.getData().get(0).getList().size(); i++) {
                                    mdsstr = mdsstr + "/" + jihuanKaList.getData().get(0).getList().get(i).getCount();

                                }
                                tv_info.setText("集满" + mdsstr.substring(1, mdsstr.length()) + "点领取礼品");

                            } else {
                                czk_layout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }

                        // The list request is chained here, so if request 99 fails or returns a
                        // state other than 1, the list is not reloaded.
                        getActivityList();


                    } else {
                        ToastUtils.show(info1.getData());
                    }

                    break;

            }
        } catch (Exception e) {
            // Any exception during parsing or view updates for either request ends here with a
            // generic toast.
            ToastUtils.show("服务器端异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // A failure of either request only stops the refresh spinner.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Delivered on the main thread. It reloads the whole chain, starting with the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(HyKGxEvent event) {
        getJihuankaList();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
