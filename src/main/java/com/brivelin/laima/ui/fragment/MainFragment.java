/*
 * Holds four tab roots in fl_tab_container through the child fragment manager and shows one of
 * them at a time. Any fragment carried by a StartBrotherEvent on the default EventBus is started
 * above itself, and the subscription lasts from onCreate to onDestroy. Tabs are tagged tab0 to
 * tab3 so they are found again after recreation instead of being added twice. The public static
 * mianhidden mirrors this fragment's hidden state.
 */
package com.brivelin.laima.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivelin.laima.R;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.ui.fragment.first.FirstNewFragment;
import com.brivelin.laima.ui.fragment.four.FourFragment;
import com.brivelin.laima.ui.fragment.second.SecondFragment;
import com.brivelin.laima.ui.fragment.third.ThirdFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The main screen's four tabs (home, discovery, messages, me). A page that a tab posts through
 * StartBrotherEvent is started over the tabs.
 */
public class MainFragment extends SupportFragment {

    /** True while a page started over the tabs hides this fragment. */
    public static boolean mianhidden;

    /**
     * The order of these ids sets the index shared by mFragments, tabs and the tab tags.
     */
    private static final int[] TAB_IDS = {R.id.tab_first, R.id.tab_second, R.id.tab_third, R.id.tab_four};

    private final SupportFragment[] mFragments = new SupportFragment[TAB_IDS.length];
    private final TextView[] tabs = new TextView[TAB_IDS.length];

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mainfragment, container, false);
        for (int i = 0; i < TAB_IDS.length; i++) {
            // A final copy of i for the listener, which runs after the loop has ended.
            final int position = i;
            tabs[i] = (TextView) view.findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(position);
                }
            });
        }
        loadTabs(savedInstanceState);
        return view;
    }

    private void loadTabs(Bundle savedInstanceState) {
        FragmentManager fm = getChildFragmentManager();
        // After recreation the manager has already restored the tabs, so they are only looked up
        // by tag. Adding new ones would stack duplicates.
        if (savedInstanceState != null) {
            for (int i = 0; i < mFragments.length; i++) {
                mFragments[i] = (SupportFragment) fm.findFragmentByTag("tab" + i);
            }
            return;
        }
        mFragments[0] = FirstNewFragment.newInstance();
        mFragments[1] = SecondFragment.newInstance();
        mFragments[2] = ThirdFragment.newInstance();
        mFragments[3] = FourFragment.newInstance();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] != null) {
                ft.add(R.id.fl_tab_container, mFragments[i], "tab" + i);
                // Every tab except the first starts hidden, so tab 0 is the one shown first.
                if (i != 0) {
                    ft.hide(mFragments[i]);
                }
            }
        }
        ft.commit();
        tabs[0].setSelected(true);
    }

    /**
     * Shows and hides inside one transaction so only the chosen tab is visible. For example,
     * tapping the third tab selects tabs[2], shows mFragments[2] and hides 0, 1 and 3.
     */
    private void showTab(int position) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            tabs[i].setSelected(i == position);
            Fragment tab = mFragments[i];
            if (tab != null) {
                if (i == position) {
                    ft.show(tab);
                } else {
                    ft.hide(tab);
                }
            }
        }
        ft.commit();
    }

    @Subscribe
    public void startBrother(StartBrotherEvent event) {
        // start, inherited from Fragmentation's SupportFragment, opens the target over the whole
        // main screen rather than inside a tab.
        start(event.targetFragment);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mianhidden = hidden;
    }

    @Override
    public void onDestroy() {
        // This pairs with the register in onCreate. Without it the bus would keep a reference to
        // this fragment and still deliver events to it after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
