/*
 * Message-notification screen: a toolbar over two tabs that page through a ViewPager. onCreateView
 * inflates and binds the views, then sets the title and toolbar navigation. onViewCreated adds two
 * tabs, and the pager gets its adapter only when the enter animation ends.
 */
package com.brivelin.laima.ui.fragment.third;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.adapter.XxPagerFragmentAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;

/**
 * 消息通知
 */

public class XxFragment extends BaseFragment {
    /**
     * Arguments are an empty Bundle; the fragment takes no input.
     */
    public static XxFragment newInstance() {

        Bundle args = new Bundle();

        XxFragment fragment = new XxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xxfragment, container, false);
        // Binding must come before the next two lines, since textTitle and idToolBar are null
        // until ButterKnife fills them.
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.message);
        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so mTab is already bound when tabs are added.
        initView();

    }

    private void initView() {
        mTab.addTab(mTab.newTab().setText("种草"));
        mTab.addTab(mTab.newTab().setText("点赞"));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Until the enter animation ends the pager has no adapter and shows no pages.
        // setupWithViewPager then rebuilds the tab list from the adapter's page titles.
        viewPager.setAdapter(new XxPagerFragmentAdapter(getChildFragmentManager()));
        // 将TabLayout和ViewPager关联起来。
        mTab.setupWithViewPager(viewPager);
    }


}
