// Replacement of rollviewpager's RollPagerView (not served by Maven Central): a ViewPager with a page
// hint along its bottom. A LoopPagerAdapter starts mid-way through its repeated pages.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.HintView;

public class RollPagerView extends FrameLayout {

    private final ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private HintView mHintView;

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // Fragment adapters add their pages to the pager by its id.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null) {
                    mHintView.setCurrent(realPosition(position));
                }
            }
        });
    }

    /**
     * The library's RollPagerView can advance pages by itself on a play-delay timer, but this stub
     * has no timer, so pages change only when the user swipes.
     */
    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        int real = realCount();
        if (adapter instanceof LoopPagerAdapter && real > 0) {
            int middle = adapter.getCount() / 2;
            mViewPager.setCurrentItem(middle - middle % real, false);
        }
        updateHint();
    }

    public void setHintView(HintView hintView) {
        if (mHintView != null) {
            removeView((View) mHintView);
        }
        mHintView = hintView;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView((View) hintView, lp);
        updateHint();
    }

    private int realCount() {
        if (mAdapter == null) {
            return 0;
        }
        return mAdapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) mAdapter).getRealCount() : mAdapter.getCount();
    }

    private int realPosition(int position) {
        int real = realCount();
        return real > 0 ? position % real : position;
    }

    private void updateHint() {
        if (mHintView != null) {
            mHintView.setPageCount(realCount());
            mHintView.setCurrent(realPosition(mViewPager.getCurrentItem()));
        }
    }
}
