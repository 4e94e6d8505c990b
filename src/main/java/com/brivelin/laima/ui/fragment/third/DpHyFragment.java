/*
 * Hosts a two-tab screen whose pages come from DpHyPagerFragmentAdapter, with a toolbar back
 * button and a right-hand button that opens SearchHyFragment. onCreateView inflates the view and
 * hides the button, and onViewCreated adds the tabs and click listeners. The pager and its tab
 * listener are attached later, in onLazyInitView. After that, the right button's visibility
 * follows the selected tab: it is hidden on position 0 and shown on any other position.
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
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.ui.adapter.DpHyPagerFragmentAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class DpHyFragment extends BaseFragment {
    @BindView(R.id.hytoolbar)
    Toolbar hytoolbar;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.text_right)
    TextView textRight;

    public static DpHyFragment newInstance() {
        Bundle args = new Bundle();
        DpHyFragment fragment = new DpHyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dphyfragment, container, false);
        ButterKnife.bind(this, view);
        // The button gets an image background and starts hidden, matching position 0, where the
        // tab listener below also hides it.
        textRight.setBackgroundResource(R.drawable.tongxunlv_addfriend);
        textRight.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initEvent();
        hytoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back on the toolbar goes through the activity's own back handling instead of
                // popping this fragment directly.
                _mActivity.onBackPressed();
            }
        });
    }

    private void initEvent() {
        //添加好友
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is opened by posting a StartBrotherEvent on the default bus
                // rather than by starting the fragment here.
                EventBus.getDefault().post(new StartBrotherEvent(SearchHyFragment.newInstance()));

            }
        });
    }

    private void initView() {
        // The tabs are added in this order, so the first label is position 0 and the second is
        // position 1, the positions the tab listener tests.
        mTab.addTab(mTab.newTab().setText("店铺"));
        mTab.addTab(mTab.newTab().setText("好友"));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The pages are child fragments of this one through getChildFragmentManager, so they are
        // managed inside this fragment rather than by the activity.
        viewPager.setAdapter(new DpHyPagerFragmentAdapter(getChildFragmentManager()));
        mTab.setupWithViewPager(viewPager);
        // Trace: moving from position 0 to 1 fires unselected for 0 and selected for 1, and both
        // show the button. Moving back fires unselected for 1 and selected for 0, and both hide
        // it, so the two callbacks agree on the end state.
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition()==0) {
                    textRight.setVisibility(View.GONE);
                } else {
                    textRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition()==1) {
                    textRight.setVisibility(View.GONE);
                } else {
                    textRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting uses the same rule as selecting, so tapping the current tab again
                // reapplies the visibility for that position.
                if (tab.getPosition()==0) {
                    textRight.setVisibility(View.GONE);
                } else {
                    textRight.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }
}
