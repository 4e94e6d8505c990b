/*
 * Adapts a list of AttentationList.DataBean items to rows of the given layout through
 * BaseQuickAdapter. It stores the Context, but convert is empty, so each row stays as inflated and
 * no field of the bean is shown.
 */
package com.brivelin.laima.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laima.model.AttentationList;

import java.util.List;

public class QuickGzAdapter extends BaseQuickAdapter<AttentationList.DataBean, BaseViewHolder> {

    Context _context;
    public QuickGzAdapter(Context _context, int layoutResId, List<AttentationList.DataBean> data) {
        super(layoutResId, data);
        this._context  = _context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AttentationList.DataBean dataBean) {

    }
}
