/*
 * Feeds a two-page tab pager. Position 0 gives a new PlFragment titled 种草 and any other position
 * gives a new DzFragment titled 点赞. The count and titles follow mTab.
 */
package com.brivelin.laima.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivelin.laima.ui.fragment.third.PlFragment;
import com.brivelin.laima.ui.fragment.third.DzFragment;

/**
 * The pages of the comment and like messages (XxFragment): comments, then likes.
 */
public class XxPagerFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTab = {"种草", "点赞"};

    public XxPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? PlFragment.newInstance() : DzFragment.newInstance();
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
