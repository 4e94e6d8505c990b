/*
 * Shows a four-column grid of shops fetched from the server with one POST that sends no
 * parameters. The fetch runs when the enter animation ends, on pull-to-refresh and on tapping the
 * empty-state layout. The reply is first parsed as MyBaseModel to check its state. When that state
 * is 1, it is parsed again as ConsumerShops, whose data list replaces the grid contents and
 * decides whether the empty-state layout shows. Tapping a shop opens DpHomePageFragment for that
 * shop's id.
 */
package com.brivelin.laima.ui.fragment.four;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laima.R;
import com.brivelin.laima.model.ConsumerShops;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class WqGdDpFragment extends BaseFragment implements HttpListener<JSONObject>, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.text_title)
    TextView textTitle;//	大标题
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;//	标题栏
    @BindView(R.id.wqgddp_recy)
    RecyclerView wqgddp_recy;
    /**
     * Empty-state layout: it is made visible when the server returns zero shops and hidden
     * otherwise, and tapping it repeats the fetch.
     */
    @BindView(R.id.woquguodedian_relayout)
    RelativeLayout woquguodedian_relayout;
    @BindView(R.id.wqgddp_swipeLayout)
    SwipeRefreshLayout wqgddp_swipeLayout;

    View notDataView;
    BaseQuickAdapter baseQuickAdapter;
    /**
     * Only handed to the adapter as its starting list; the rows shown later come from showList,
     * not from this field.
     */
    List<ConsumerShops.DataBean> tlist;

    /**
     * The arguments bundle is empty; this fragment reads no arguments.
     */
    public static WqGdDpFragment newInstance() {

        Bundle args = new Bundle();

        WqGdDpFragment fragment = new WqGdDpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wqgddpfragment, container, false);
        // Binding must come before the two lines below, which use the bound toolbar and title
        // fields.
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.wqgddp);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        wqgddp_swipeLayout.setOnRefreshListener(this);

        initAdapter();
        GridLayoutManager girdLayoutManager = new GridLayoutManager(getActivity(), 4);
        wqgddp_recy.setLayoutManager(girdLayoutManager);


        woquguodedian_relayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConsumerShops();
            }
        });


    }

    private void initAdapter() {
        // convert runs each time a row is bound, including when a recycled view is reused. The
        // click listener is therefore replaced each time with one capturing that row's own data,
        // so it opens the right shop.
        baseQuickAdapter = new BaseQuickAdapter<ConsumerShops.DataBean, BaseViewHolder>(R.layout.wqgddp_item, tlist) {
            @Override
            protected void convert(BaseViewHolder holder, final ConsumerShops.DataBean data) {


                GlideImgManager.loadTxImage(getActivity(), data.getShopIconUrl(), (ShapeImageView) holder.getView(R.id.img_type));
                holder.getView(R.id.layout_shtype).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start(DpHomePageFragment.newInstance(data.getId()));
                    }
                });
            }

        };
        wqgddp_recy.setAdapter(baseQuickAdapter);
    }

    /**
     * The first load waits for the enter animation to finish instead of running in onViewCreated.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        getConsumerShops();
    }

    /**
     * Replaces the whole list, since the request has no paging, and stops the refresh spinner.
     */
    private void showList(List<ConsumerShops.DataBean> tlist) {

        baseQuickAdapter.setNewData(tlist);
        wqgddp_swipeLayout.setRefreshing(false);
    }

    public void getConsumerShops() {
        Request<JSONObject> request = new FastJsonRequest("https://api.shop.example/laima/user/getConsumerShops", RequestMethod.POST);


        // 49 tags the request; onSucceed only acts on replies carrying that same tag.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 49, request, this, false, false);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == 49) {
                // This first parse reads just the common state and message; only a state of 1
                // leads to the full parse below.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);

                if (info.getState() == 1) {

                    ConsumerShops css = JSON.parseObject(response.get().toString(), ConsumerShops.class);
                    // A reply without a data list throws here and lands in the catch below.
                    if (css.getData().size() == 0) {
                        woquguodedian_relayout.setVisibility(View.VISIBLE);
                    } else {
                        woquguodedian_relayout.setVisibility(View.GONE);
                    }
                    showList(css.getData());
                } else {
                    // For any other state, the data field is shown to the user as the message.
                    ToastUtils.show(info.getData());
                }
            }
        } catch (Exception e) {
            ToastUtils.show("服务器端异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // On a network failure only the spinner stops; the grid keeps what it showed before.
        wqgddp_swipeLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        getConsumerShops();
    }
}
