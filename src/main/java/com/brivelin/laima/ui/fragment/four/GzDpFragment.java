/*
 * Shows two shop lists on one screen: the shops the user follows and the shops where the user
 * holds a recharge balance. Once the enter animation ends, both lists are requested by POST
 * through CallServer, tagged with the codes 41 and 48, and this fragment is the listener for both.
 * onSucceed uses the code to pick the parser and then builds a new RecyclerAdapter for the
 * matching RecyclerView. Tapping a row posts a StartBrotherEvent that opens DpHomePageFragment for
 * that row's shop.
 */
package com.brivelin.laima.ui.fragment.four;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.brivelin.laima.R;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.MyNoticeShopList;
import com.brivelin.laima.model.RechargeShopList;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Both network responses come back to this one instance through HttpListener, and the what code is
 * the only thing that tells them apart.
 */
public class GzDpFragment extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.gzdp_recy)
    RecyclerView gzdp_recy;
    @BindView(R.id.czdp_recy)
    RecyclerView czdp_recy;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    /**
     * Takes no parameters, so the arguments bundle stays empty, and nothing in this fragment reads
     * it.
     */
    public static GzDpFragment newInstance() {

        Bundle args = new Bundle();

        GzDpFragment fragment = new GzDpFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.gzdpfragment,container,false);
        ButterKnife.bind(this,view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.gzdp);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        gzdp_recy.setLayoutManager(linearLayoutManager);
        gzdp_recy.setHasFixedSize(true);
        // With nested scrolling disabled, this list does not pass nested scroll events to an
        // enclosing scrolling parent.
        gzdp_recy.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setSmoothScrollbarEnabled(true);
        linearLayoutManager2.setAutoMeasureEnabled(true);
        czdp_recy.setLayoutManager(linearLayoutManager2);
        czdp_recy.setHasFixedSize(true);
        czdp_recy.setNestedScrollingEnabled(false);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Starting the requests here means they are issued only after the transition finishes, and
        // each response arrives in onSucceed.
        getMyNoticeShopList();
        getRechargeShopList();
    }

    /**
     * These hold the most recent adapters, and each successful response replaces the adapter with
     * a new one instead of updating the old one.
     */
    RecyclerAdapter recyclerAdapter;
    RecyclerAdapter recyclerAdapter1;
    /**
     * Binds the followed-shops list to the gzdp_item row layout, which is shared with the recharge
     * list, so the balance view is hidden here.
     */
    private void showList(final List<MyNoticeShopList.DataBean> tlist) {
        recyclerAdapter=new RecyclerAdapter<MyNoticeShopList.DataBean>(getActivity(),tlist,R.layout.gzdp_item) {
            @Override
            @SuppressLint("WrongConstant")
            public void convert(RecycleHolder holder, final MyNoticeShopList.DataBean data, int position) {
                GlideImgManager.loadImage(GzDpFragment.this.getActivity(),data.getShopIconUrl(),(ShapeImageView)holder.findView(R.id.dptx));
                holder.setText(R.id.dpname,data.getShopName());
                holder.findView(R.id.balance).setVisibility(View.GONE);
                holder.findView(R.id.gzdp_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The followed-shop id arrives as a String and is converted with
                        // Integer.parseInt, while the recharge list passes getShopId() straight
                        // through.
                        EventBus.getDefault().post(new StartBrotherEvent(DpHomePageFragment.newInstance(Integer.parseInt(data.getId()))));
                    }
                });
            }



        };
        gzdp_recy.setAdapter(recyclerAdapter);
    }
    /**
     * Uses the same row layout as showList, but fills the balance view instead of hiding it.
     */
    private void showList2(final List<RechargeShopList.DataBean> reclist) {
        recyclerAdapter1=new RecyclerAdapter<RechargeShopList.DataBean>(getActivity(),reclist,R.layout.gzdp_item) {
            @Override
            public void convert(RecycleHolder holder, final RechargeShopList.DataBean data, int position) {
                GlideImgManager.loadImage(GzDpFragment.this.getActivity(),data.getShopIconUrl(),(ShapeImageView)holder.findView(R.id.dptx));
                holder.setText(R.id.dpname,data.getShopName());
                // The balance is shown after a fixed text label and concatenated exactly as the
                // model returns it.
                holder.setText(R.id.balance,"余额："+data.getBalance());
                holder.findView(R.id.gzdp_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new StartBrotherEvent(DpHomePageFragment.newInstance(data.getShopId())));
                    }
                });
            }

        };
        czdp_recy.setAdapter(recyclerAdapter1);
    }

    public void getRechargeShopList(){
        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/laima/user/getRechargeShopList", RequestMethod.POST);
        // Code 48 is the value onSucceed checks to route this response to the recharge list.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(),48,request,this,false,false);
    }
    public void getMyNoticeShopList(){
        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/laima/user/getMyNoticeShopList", RequestMethod.POST);
        // Code 41 routes this response to the followed-shops list in onSucceed.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(),41,request,this,false,false);
    }
    /**
     * Handles both list responses: state 1 means success and fills the list, while any other state
     * shows the envelope's data field as a toast.
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if(what==41){
                // The body is parsed twice, first into MyBaseModel only to read state and the
                // message, then into the typed list model only when state is 1.
                MyBaseModel info= JSON.parseObject(response.get().toString(),MyBaseModel.class);
                if (info.getState()==1){
                    MyNoticeShopList acty=JSON.parseObject(response.get().toString(),MyNoticeShopList.class);
                    showList(acty.getData());
                }else{
                    ToastUtils.show(info.getData());
                }

            }else if(what==48){
                MyBaseModel info= JSON.parseObject(response.get().toString(),MyBaseModel.class);
                if (info.getState()==1){
                    RechargeShopList reccty=JSON.parseObject(response.get().toString(),RechargeShopList.class);
                    showList2(reccty.getData());
                }else{
                    ToastUtils.show(info.getData());
                }
            }
        }catch (Exception e){
            // Any exception while parsing the response or building the adapter ends here and shows
            // a single generic server-error toast, so no list is updated.
            ToastUtils.show("服务器端异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
}
