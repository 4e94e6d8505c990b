/*
 * Shows a list of coupons for the user to pick from, using the coupon list handed to newInstance
 * directly as the adapter's data. Picking a row marks it, posts an FkYhjFkEvent with the coupon
 * amount, request number and id, returns the same three values as a fragment result, and closes
 * the screen with a back press. Tapping yhj_relayout instead returns a result under a different
 * key and closes the screen the same way. showList holds the page-based replace/append/end logic
 * for the adapter, keyed on pageNum.
 */
package com.brivelin.laima.ui.fragment.second;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laima.R;
import com.brivelin.laima.event.FkYhjFkEvent;
import com.brivelin.laima.model.MyCoupons;
import com.brivelin.laima.model.PayInterface;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DyjFragment extends BaseFragment {


    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.quan_recyclerview)
    RecyclerView quanRecyclerview;
    RecyclerAdapter recyclerAdapter;
    @BindView(R.id.bsyyhjrbjt)
    ImageView bsyyhjrbjt;
    @BindView(R.id.yhj_relayout)
    RelativeLayout yhjRelayout;
    List<MyCoupons.DataBean> myCouponslist;


    /**
     * showList reads this page counter: 1 means a fresh list, and larger values mean appended
     * pages.
     */
    private int pageNum = 1;
    List<PayInterface.DataBean.UserCouponsBean> pdu;

    /**
     * The list is stored on the instance, not in the arguments Bundle, which stays empty; the
     * adapter later uses this same list object as its data.
     */
    public static DyjFragment newInstance(List<PayInterface.DataBean.UserCouponsBean> pdu) {

        Bundle args = new Bundle();
        DyjFragment fragment = new DyjFragment();
        fragment.pdu = pdu;
        fragment.setArguments(args);
        return fragment;
    }


    BaseQuickAdapter baseQuickAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View mView = inflater.inflate(R.layout.dyjfragment, container, false);
        // Binding must happen before the toolbar and title are used on the next lines, since those
        // fields are null until then.
        ButterKnife.bind(this, mView);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.dyj);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so quanRecyclerview is already bound here.
        quanRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        initAdapter();
    }


    private void initAdapter() {
        // Each coupon in pdu becomes one dyj_item row; convert fills a row every time a holder is
        // bound or reused.
        baseQuickAdapter = new BaseQuickAdapter<PayInterface.DataBean.UserCouponsBean, BaseViewHolder>(R.layout.dyj_item, pdu) {
            @SuppressLint("WrongConstant")
            @Override
            protected void convert(final BaseViewHolder holder, final PayInterface.DataBean.UserCouponsBean data) {
                // A new listener is set on every bind, which replaces the one left by the row's
                // previous coupon on a reused holder.
                holder.getView(R.id.fk_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ImageView) holder.getView(R.id.zfxzbimg)).setImageResource(R.drawable.pay_chose);
                        // Coupon values are turned into strings by appending ""; for example, a
                        // coupon number of 10 is sent as "10".
                        EventBus.getDefault().post(new FkYhjFkEvent(data.getCouponNum() + "", data.getCouponRequestNum() + "", data.getId() + ""));
                        Bundle bundle = new Bundle();
                        bundle.putString("yhjxz_sel", data.getCouponNum() + "");
                        bundle.putString("couponRequestNum", data.getCouponRequestNum() + "");
                        bundle.putString("couponId", data.getId() + "");
                        // The result keys yhjxz_sel, couponRequestNum and couponId carry the same
                        // values as the event, so the caller can read either one; setting the
                        // result before the back press hands it to the previous fragment.
                        setFragmentResult(RESULT_OK, bundle);
                        _mActivity.onBackPressed();
                    }
                });

                holder.setText(R.id.couponNum, "￥" + data.getCouponNum());
                // Visibility is reset first because a reused holder may still have dpname hidden
                // from a type-2 coupon.
                holder.getView(R.id.dpname).setVisibility(View.VISIBLE);
                // Type 2 hides the line; any other type shows the request number inside fixed
                // text, e.g. 50 yields "·消费满50可用".
                if (data.getType() == 2) {
                    holder.getView(R.id.dpname).setVisibility(View.GONE);
                } else {
                    holder.setText(R.id.dpname, "·消费满" + data.getCouponRequestNum() + "可用");
                }
                // Shows the validity period as start and end joined by "~".
                holder.setText(R.id.quantj, data.getStartDate() + "~" + data.getEndDate());
            }
        };


        quanRecyclerview.setAdapter(baseQuickAdapter);
    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

    }

    private void showList(List<MyCoupons.DataBean> tlist) {
        // Cases, in order: an empty page after the first shows a toast and ends loading more; page
        // 1 replaces all data and removes footers, even when the list is empty; later pages with
        // data are appended and loading is marked complete.
        if (tlist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        } else if (pageNum == 1) {
            baseQuickAdapter.setNewData(tlist);
            baseQuickAdapter.removeAllFooterView();
        } else {
            baseQuickAdapter.addData(tlist);
            baseQuickAdapter.loadMoreComplete();
        }
    }

    /**
     * The no-coupon choice returns its result under the key yhjxz rather than yhjxz_sel, which
     * lets the receiver tell it apart from a picked coupon, and then closes the screen the same
     * way.
     */
    @OnClick(R.id.yhj_relayout)
    public void onClick() {
        bsyyhjrbjt.setImageResource(R.drawable.pay_chose);
        Bundle bundle = new Bundle();
        bundle.putString("yhjxz", "不使用优惠券");
        setFragmentResult(RESULT_OK, bundle);
        _mActivity.onBackPressed();
    }
}
