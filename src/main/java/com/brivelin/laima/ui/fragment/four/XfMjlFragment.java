/*
 * Shows a record screen with a toolbar title and two tabs labelled 消费 and 充值, and leaves paging to
 * XfmjlPagerFragmentAdapter until the enter animation has finished. Views are bound in
 * onCreateView, the tabs are added in onViewCreated, and the adapter is attached last, in
 * onEnterAnimationEnd.
 */
package com.brivelin.laima.ui.fragment.four;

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
import com.brivelin.laima.ui.adapter.XfmjlPagerFragmentAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;

/**
 * 消费码记录
 */
public class XfMjlFragment extends BaseFragment {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static XfMjlFragment newInstance() {
        Bundle args = new Bundle();
        XfMjlFragment fragment = new XfMjlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xxfragment, container, false);
        // Binding must run before textTitle and idToolBar are used on the next lines, since those
        // fields stay null until then.
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.xfjl);
        initToolbarNav(idToolBar);

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {

        mTab.addTab(mTab.newTab().setText("消费"));
        mTab.addTab(mTab.newTab().setText("充值"));
    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // The adapter gets the child fragment manager, so its pages belong to this fragment rather
        // than to the activity.
        viewPager.setAdapter(new XfmjlPagerFragmentAdapter(getChildFragmentManager()));
        // setupWithViewPager removes the tabs added in initView and rebuilds them from the
        // adapter's page titles, so from here on the tab labels come from the adapter.
        mTab.setupWithViewPager(viewPager);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {

    }
}
