/*
 * Hosts the fan-list pages for a shop under a toolbar, with tabs linked to a ViewPager. The pager
 * adapter is created from the child fragment manager and the shop id only after the enter
 * animation. setupWithViewPager then rebuilds the tab strip from the adapter. Child pages that
 * cast their parent to this class call startBrotherFragment, so their profile screens are started
 * through this fragment's start.
 */
package com.brivelin.laima.ui.fragment.second;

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
import com.brivelin.laima.ui.adapter.FsPagerFragmentAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class FsLbFragment extends BaseFragment {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    private List<String> tabStr;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.text_title)
    TextView textTitle;
    public static final String TYPE = "FsLbFragment";
    /**
     * Read from the arguments bundle in onCreateView and handed to the pager adapter.
     */
    int shopid;

    public static FsLbFragment newInstance(int shopid) {
        Bundle bundle = new Bundle();
        FsLbFragment fragment = new FsLbFragment();
        fragment.shopid = shopid;
        bundle.putInt("shopid", shopid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are always set by newInstance; the field is refreshed here because it resets
        // to 0 if the system recreates the fragment.
        shopid = getArguments().getInt("shopid");
        View view = inflater.inflate(R.layout.fslbfragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.fs);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // These two tabs exist only until setupWithViewPager in onEnterAnimationEnd replaces them
        // with the adapter's page titles.
        mTab.addTab(mTab.newTab().setText("贡献榜"));
        mTab.addTab(mTab.newTab().setText("粉丝团"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // A child fragment manager is used so the pages are children of this fragment, which their
        // getParentFragment calls rely on.
        viewPager.setAdapter(new FsPagerFragmentAdapter(getChildFragmentManager(), shopid));
        mTab.setupWithViewPager(viewPager);
    }

    public void startBrotherFragment(SupportFragment targetFragment) {
        // Starts the target through this fragment's start on behalf of a child page.
        start(targetFragment);
    }
}
