/*
 * Builds one FxListFragment per TitleInfo, passing the title's name to newInstance and showing
 * "name,info" as the tab title. mChildCount forces the ViewPager to drop its current pages after a
 * data change. Each notify method records the page count in it, and getItemPosition then answers
 * POSITION_NONE that many times before falling back to the default.
 */
package com.brivelin.laima.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.SpannableStringBuilder;

import com.brivelin.laima.model.TitleInfo;
import com.brivelin.laima.ui.fragment.first.FxListFragment;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<TitleInfo> mTitles;
    private int mChildCount = 0;
    private Context _context;

    public MyPagerAdapter(FragmentManager fm, ArrayList<TitleInfo> mTitles, Context context) {
        super(fm);
        this.mTitles = mTitles;
        this._context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return FxListFragment.newInstance(mTitles.get(position).getName());
    }

    @Override
    public int getCount() {
        // A null title list gives zero pages instead of failing.
        return mTitles != null ? mTitles.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        //字体不变
        SpannableStringBuilder ssb = new SpannableStringBuilder(mTitles.get(position).getName() + "," + mTitles.get(position).getInfo());
        return ssb.toString();

    }


    public void MynotifyDataSetChanged(ArrayList<TitleInfo> mTitles) {
        // The count is taken before the list is swapped, so it matches the pages now on screen.
        // For example, 3 old titles and 5 new ones make the next 3 getItemPosition calls return
        // POSITION_NONE.
        mChildCount = getCount();
        this.mTitles = mTitles;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }


    @Override
    public int getItemPosition(Object object) {
        // Each call uses up one of the recorded pages. Once the counter reaches 0, the superclass
        // answer is used again until the next notify.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
