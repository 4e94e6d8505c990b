/*
 * Shows a red packet amount under a white 红包 title, with a fixed note saying the packet went into
 * the user's coupons. The amount is kept both on a field and in the arguments Bundle, and the
 * Bundle copy is the one used when the view is built.
 */
package com.brivelin.laima.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivelin.laima.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The red packet that HongbaoActivity hosts: it shows the amount it is given.
 */
public class HongbaoFragment extends BaseFragment {

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.tv_hbje)
    TextView tvHbje;
    @BindView(R.id.tv_hbts)
    TextView tvHbts;
    String couponMoney;

    public static HongbaoFragment newInstance(String couponMoney) {
        Bundle args = new Bundle();
        args.putString("couponMoney", couponMoney);
        HongbaoFragment fragment = new HongbaoFragment();
        fragment.couponMoney = couponMoney;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hongbaofragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarHb(idToolBar);
        textTitle.setText("红包");
        textTitle.setTextColor(getResources().getColor(R.color.white));
        // Reading the arguments brings the amount back after the fragment is recreated, when the
        // field set in newInstance is no longer there.
        if (getArguments() != null) couponMoney = getArguments().getString("couponMoney");
        // A missing amount shows as ￥0. The text is not formatted, so "12.5" shows as ￥12.5.
        tvHbje.setText("￥" + (couponMoney == null ? "0" : couponMoney));
        tvHbts.setText("红包已放入“我的优惠券”");
        return view;
    }
}
