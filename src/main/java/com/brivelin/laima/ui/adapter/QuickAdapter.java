/*
 * Adapts a list of strings to rows inflated from the given layout resource through
 * BaseQuickAdapter. It keeps the Context, but convert leaves each row exactly as inflated and
 * binds no string into it.
 */
package com.brivelin.laima.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    Context _context;
    public QuickAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this._context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {

    }
}
