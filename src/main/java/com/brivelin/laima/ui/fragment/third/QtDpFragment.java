/*
 * Shows the shops tied to the user id it was created with, one row per shop with icon and name.
 * The id is kept both on the instance and in the arguments Bundle, and it is read back from the
 * arguments when the view is created. After the enter animation, removeFromBlackList posts that id
 * as request 67. A reply with state 1 goes to showList, which builds the adapter, and tapping a
 * row starts that shop's home page fragment.
 */
package com.brivelin.laima.ui.fragment.third;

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
import com.brivelin.laima.model.HisNoticeShopList;
import com.brivelin.laima.model.MyBaseModel;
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

public class QtDpFragment extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.qtdp_recyclerview)
    RecyclerView qtdpRecyclerview;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    RecyclerAdapter recyclerAdapter;
    String hisUserId;
    public static QtDpFragment newInstance(String hisUserId) {
        Bundle args = new Bundle();
        QtDpFragment fragment = new QtDpFragment();
        // The field alone is lost if the system recreates the fragment. The Bundle copy survives,
        // which is why onCreateView reads the id back from it.
        fragment.hisUserId = hisUserId;
        args.putString("hisUserId", hisUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qtdpfragment, container, false);
        if (getArguments() != null) {
            hisUserId = getArguments().getString("hisUserId");
        }
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.tgzddp);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the layout manager is set here; the adapter is attached later, from the first
        // successful reply.
        qtdpRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        removeFromBlackList();
    }

    private void showList(List<HisNoticeShopList.DataBean> tlist) {
        // The adapter is created and attached once, from the first list received. If showList runs
        // again, this check skips it and the newer list is not shown.
        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter<HisNoticeShopList.DataBean>(_mActivity, tlist, R.layout.qtdp_item) {

                @Override
                public void convert(RecycleHolder holder, final HisNoticeShopList.DataBean data, int position) {
                    GlideImgManager.loadImage(_mActivity, data.getShopIconUrl(),
                            (ShapeImageView) holder.findView(R.id.iamgedptx));
                    holder.setText(R.id.dpnamen, data.getShopName());
                    holder.findView(R.id.layout_shtype).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // shopId arrives as a string and must parse as a decimal int;
                            // otherwise Integer.parseInt throws NumberFormatException inside the
                            // click handler.
                            start(DpHomePageFragment.newInstance(Integer.parseInt(data.getShopId())));
                        }
                    });
                }
            };
            qtdpRecyclerview.setAdapter(recyclerAdapter);
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }

    /**
     * Posts hisUserId as request 67; the reply is handled in onSucceed under that id.
     */
    public void removeFromBlackList() {
        Request<JSONObject> request = new FastJsonRequest("https://www.api.example/laima/user/getHisNoticeShopList", RequestMethod.POST);
        request.add("hisUserId", hisUserId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 67, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, com.yanzhenjie.nohttp.rest.Response<JSONObject> response) {
        if (what == 67) {
            try {
                // The state is read through MyBaseModel first. Only state 1 is parsed again as
                // HisNoticeShopList; otherwise the data field is shown as the message. A parse or
                // null error shows a generic toast and leaves the list as it was.
                MyBaseModel info = JSON.parseObject(response.get().toString(),MyBaseModel.class);
                if (info.getState() == 1){
                    HisNoticeShopList hisNoticeShopList = JSON.parseObject(response.get().toString(),HisNoticeShopList.class);
                    showList(hisNoticeShopList.getData());
                }else{
                    ToastUtils.show(info.getData());
                }
            } catch (Exception e) {
                ToastUtils.show("服务器端异常！");

            }
        }
    }
}
