package com.brivelin.laima.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivelin.laima.ui.fragment.second.DpBj1Fragment;

/**
 * The header pager of DpInfoDetailFragment: the shop's page with following, its staff to chat with and its phone.
 */
public class DpBjPagerFragmentAdapter extends FragmentPagerAdapter {

    public DpBjPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return DpBj1Fragment.newInstance();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
