/*
 * Feeds a two-page tab pager. Position 0 gives a new XfJlFragment titled 消费 and any other position
 * gives a new CzJlFragment titled 充值. The count and titles follow mTab.
 */
package com.brivelin.laima.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivelin.laima.ui.fragment.four.CzJlFragment;
import com.brivelin.laima.ui.fragment.four.XfJlFragment;

/**
 * The pages of the records screen (XfMjlFragment): the consumption records, then the recharge records.
 */
public class XfmjlPagerFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTab = {"消费", "充值"};

    public XfmjlPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? XfJlFragment.newInstance() : CzJlFragment.newInstance();
    }

    @Override
    public int getCount() {
        return mTab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position outside 0 and 1 throws ArrayIndexOutOfBoundsException.
        return mTab[position];
    }
}
