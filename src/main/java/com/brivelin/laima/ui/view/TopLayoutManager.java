/*
 * Overrides smooth scrolling so the target item ends with its top at the list's top; everything
 * else is LinearLayoutManager's behaviour.
 */
package com.brivelin.laima.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/** A vertical LinearLayoutManager whose smooth scroll brings the item to the top of the list. */
public class TopLayoutManager extends LinearLayoutManager {

    public TopLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // Without this, LinearSmoothScroller picks the snap from the scroll direction, so
                // an item below would stop at the bottom edge instead.
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
