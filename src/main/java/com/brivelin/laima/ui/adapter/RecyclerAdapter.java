/*
 * A generic base for lists that use one layout. Subclasses supply only convert. The click handler
 * is attached while a row binds, so setOnItemClickListener must be called before the rows bind, or
 * already bound rows stay without it.
 */
package com.brivelin.laima.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter over the caller's data: each row is inflated from itemLayoutId and filled by
 * convert. A tap on a row goes to the OnItemClickListener, with the row's position.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecycleHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private final int mItemLayoutId;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the tapped row view and the row's position at the moment of the tap.
         */
        void OnItemClickListener(View view, int position);
    }

    public RecyclerAdapter(Context context, List<T> datas, int itemLayoutId) {
        mContext = context;
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
    }

    public abstract void convert(RecycleHolder holder, T data, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Shows a new list. */
    public void onDateChange(List<T> datas) {
        // Replaces the reference and redraws every row. Passing null empties the list, because
        // getItemCount then returns 0.
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecycleHolder(LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecycleHolder holder, int position) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the tap happens, not when the row was bound,
                    // so the index stays correct after items move without a rebind.
                    mOnItemClickListener.OnItemClickListener(v, holder.getLayoutPosition());
                }
            });
        }
        // The listener is set before convert, so a subclass can override a row's click handler
        // inside convert.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
