/*
 * Supplies a two-page tab pager. Position 0 gives a new DpFragment titled 店铺 and any other
 * position gives a new HyFragment titled 好友.
 */
package com.brivelin.laima.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivelin.laima.ui.fragment.third.DpFragment;
import com.brivelin.laima.ui.fragment.third.HyFragment;

/**
 * The contacts' pages (DpHyFragment): followed shops, then friends.
 */
public class DpHyPagerFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTab = {"店铺", "好友"};

    public DpHyPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? DpFragment.newInstance() : HyFragment.newInstance();
    }

    @Override
    public int getCount() {
        // The count follows mTab, so an added title without a matching branch in getItem would
        // also get a HyFragment.
        return mTab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTab[position];
    }
}
