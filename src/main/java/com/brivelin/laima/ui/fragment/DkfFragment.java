/*
 * Sends two requests once the enter animation ends and shows their results in two RecyclerViews.
 * Coupons are fetched page after page until a page comes back short, and the kept ones build up in
 * vouchers. Points replace their list in one step. Both responses come to onSucceed, which first
 * checks the shared state field and then tells the two apart by the what code.
 */
package com.brivelin.laima.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.model.MemberCardList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.MyCoupons;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 代金券 and 积分: the user's cash coupons that can still be used (user/getMyCoupons, type 2), and the points
 * held at each shop (user/getMemberCardList, userShopScoreList), as the card screens beside it show them.
 */
public class DkfFragment extends BaseFragment implements HttpListener<JSONObject> {

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.dkf_recyclerview)
    RecyclerView dkfRecyclerview;
    @BindView(R.id.jf_recyclerview)
    RecyclerView jfRecyclerview;

    /** The kind of page its openers ask for; they all ask for 1. */
    int type;
    /**
     * The next coupon page to request. It starts at 1 and is raised only after a full page.
     */
    private int pageNum = 1;
    /**
     * Holds the kept coupons of every page loaded so far. The adapter is built over this list and
     * is given it again after each page.
     */
    private final List<MyCoupons.DataBean> vouchers = new ArrayList<>();
    private BaseQuickAdapter<MyCoupons.DataBean, BaseViewHolder> voucherAdapter;
    private BaseQuickAdapter<MemberCardList.DataBean.UserShopScoreListBean, BaseViewHolder> scoreAdapter;

    public static DkfFragment newInstance(int type) {
        Bundle args = new Bundle();
        DkfFragment fragment = new DkfFragment();
        fragment.type = type;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dkffragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText("代金券");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dkfRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        jfRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Every bind hides ljsytv and sets the cash-voucher background, so a recycled row never
        // keeps what an earlier bind left. The amount gets 元代金券 appended, so 20 shows as 20元代金券.
        voucherAdapter = new BaseQuickAdapter<MyCoupons.DataBean, BaseViewHolder>(R.layout.quan_item, vouchers) {
            @Override
            protected void convert(BaseViewHolder holder, MyCoupons.DataBean data) {
                GlideImgManager.loadImage(_mActivity, data.getShopIconUrl(), (ShapeImageView) holder.getView(R.id.dptx));
                holder.setText(R.id.dpname, data.getShopName());
                holder.setText(R.id.quan_je, data.getMoney() + "元代金券");
                holder.setText(R.id.quantj, "有限期至：" + data.getEndDate());
                holder.getView(R.id.ljsytv).setVisibility(View.GONE);
                holder.getView(R.id.relayoutxjq).setBackgroundResource(R.drawable.xianjinquan);
            }
        };
        dkfRecyclerview.setAdapter(voucherAdapter);
        // Starts with no data until the member card response arrives.
        scoreAdapter = new BaseQuickAdapter<MemberCardList.DataBean.UserShopScoreListBean, BaseViewHolder>(R.layout.czk_item, null) {
            @Override
            protected void convert(BaseViewHolder holder, MemberCardList.DataBean.UserShopScoreListBean data) {
                GlideImgManager.loadImage(_mActivity, data.getShopIconUrl(), (ShapeImageView) holder.getView(R.id.dpiamge));
                holder.setText(R.id.tv_dpname, data.getShopName());
                holder.setText(R.id.tv_time, "积分：" + data.getScore());
            }
        };
        jfRecyclerview.setAdapter(scoreAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Both requests go out after the transition animation, not while the view is being built.
        // Each is handled on its own in onSucceed by its what code.
        getMyCoupons();
        Request<JSONObject> request = new FastJsonRequest("https://shop-api.example/laima/user/getMemberCardList", RequestMethod.POST);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, MEMBERCARDLIST, request, this, false, false);
    }

    private void getMyCoupons() {
        Request<JSONObject> request = new FastJsonRequest("https://shop.example/app/user/getMyCoupons", RequestMethod.POST);
        // The page number is read when the request is built, so pageNum must be raised before the
        // next getMyCoupons call.
        request.add("pageNum", pageNum);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, MYCOUPON, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
            // A state other than 1 shows the response's data field as a toast and updates neither
            // list.
            if (info.getState() != 1) {
                ToastUtils.show(info.getData());
            } else if (what == MYCOUPON) {
                // A null data list throws in the loop, which ends in the catch toast and stops
                // paging.
                List<MyCoupons.DataBean> page = JSON.parseObject(response.get().toString(), MyCoupons.class).getData();
                for (MyCoupons.DataBean coupon : page) {
                    // Only coupons with type 2, state 1 and useState 0 are kept. For example, a
                    // page of 10 with 3 matches adds 3 rows.
                    if (coupon.getType() == 2 && coupon.getState() == 1 && coupon.getUseState() == 0) {
                        vouchers.add(coupon);
                    }
                }
                // The same growing list is passed each time, so earlier pages stay on screen.
                voucherAdapter.setNewData(vouchers);
                // The whole list: the next page while this one was full.
                if (page.size() == PAGE_SIZE) {
                    // A page of exactly PAGE_SIZE items asks for the next one. A shorter page,
                    // even an empty one, ends the chain.
                    pageNum++;
                    getMyCoupons();
                }
            } else if (what == MEMBERCARDLIST) {
                // Replaces the points list in one step. A null data object throws and shows the
                // catch toast.
                scoreAdapter.setNewData(JSON.parseObject(response.get().toString(), MemberCardList.class).getData().getUserShopScoreList());
            }
        } catch (Exception e) {
            // Any parse or null failure in either branch ends here with the same message. On the
            // coupon path this also stops further paging.
            ToastUtils.show("服务器端异常！");
        }
    }

    /**
     * A failed request shows nothing and leaves both lists as they are. A failed coupon page also
     * ends the paging.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
}
