/*
 * Caches a row's views in a SparseArray keyed by view id. A recycled holder calls findViewById
 * only the first time each id is asked for.
 */
package com.brivelin.laima.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * The row holder of RecyclerAdapter: finds the row's views by id, once each.
 */
public class RecycleHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();

    public RecycleHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // in the caller.
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return findView(viewId);
    }

    public RecycleHolder setText(int viewId, String text) {
        getTextView(viewId).setText(text);
        return this;
    }
}
