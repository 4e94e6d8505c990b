/*
 * Serves four fixed pages in order, Ydy1Fragment to Ydy4Fragment, through a
 * FragmentStatePagerAdapter. Pages that scroll out of range can therefore be destroyed and rebuilt
 * from saved state.
 */
package com.brivelin.laima.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brivelin.laima.ui.fragment.Ydy1Fragment;
import com.brivelin.laima.ui.fragment.Ydy2Fragment;
import com.brivelin.laima.ui.fragment.Ydy3Fragment;
import com.brivelin.laima.ui.fragment.Ydy4Fragment;

public class YdyPagerFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * The array length of 4 alone sets the page count. Any position of 3 or more falls to
     * Ydy4Fragment in getItem.
     */
    private String[] mTab ={"背景1","背景2","背景2","背景2"};

    public YdyPagerFragmentAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        return  position == 0 ? Ydy1Fragment.newInstance()
                : position == 1 ? Ydy2Fragment.newInstance()
                : position == 2 ? Ydy3Fragment.newInstance()
                : Ydy4Fragment.newInstance();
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
