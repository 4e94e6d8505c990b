/*
 * Serves a two-page tab pager: page 0 is FsGxBFragment and every other position is FsFragment.
 * Both are built for the shop id given to the constructor, and the two-entry mTab array sets the
 * page count and the tab titles.
 */
package com.brivelin.laima.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivelin.laima.ui.fragment.second.FsFragment;
import com.brivelin.laima.ui.fragment.second.FsGxBFragment;

public class FsPagerFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTab ={"贡献榜","粉丝团"};
    int shopid;

    public FsPagerFragmentAdapter(FragmentManager fm,int shopid) {
        super(fm);
        this.shopid = shopid;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 falls to FsFragment, so a third title added to mTab without a
        // new branch here would show a second FsFragment.
        return  position == 0 ? FsGxBFragment.newInstance(shopid) : FsFragment.newInstance(shopid);
    }

    @Override
    public int getCount() {
        return mTab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTab[position];
    }
}
