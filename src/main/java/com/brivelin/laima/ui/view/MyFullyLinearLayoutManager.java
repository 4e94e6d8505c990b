package com.brivelin.laima.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a list inside a scrolling page: the list takes the height of all its rows and
 * leaves the scrolling to the page.
 */
public class MyFullyLinearLayoutManager extends LinearLayoutManager {

    public MyFullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
