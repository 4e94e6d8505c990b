/*
 * Binds a list of DpBean to dp_item rows, with each user's name and an avatar loaded through
 * GlideImgManager. Only a row whose username is exactly 新的朋友 uses the local newfriend drawable
 * instead of a remote image. No click handling is attached here.
 */
package com.brivelin.laima.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivelin.laima.R;
import com.brivelin.laima.model.DpBean;
import com.brivelin.laima.utils.GlideImgManager;

import java.util.List;

/**
 * Rows of the friends list (dp_item): the avatar and the name; the "新的朋友" row shows its own icon.
 */
public class HyAdapter extends RecyclerView.Adapter<HyAdapter.ViewHolder> {

    private Context mContext;
    private List<DpBean> mDatas;

    public HyAdapter(Context context, List<DpBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Swaps the list and returns this for chaining. The caller still has to notify the adapter for
     * the rows to redraw.
     */
    public HyAdapter setDatas(List<DpBean> datas) {
        mDatas = datas;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dp_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DpBean bean = mDatas.get(position);
        // The label is matched exactly, so any other spelling loads the avatar URL. A null
        // username throws here.
        if (bean.getUsername().equals("新的朋友")) {
            holder.avatar.setImageResource(R.drawable.newfriend);
        } else {
            GlideImgManager.loadImage(mContext, bean.getUserIconUrl(), holder.avatar);
        }
        holder.name.setText(bean.getUsername());
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * The views are looked up once per holder, so recycled rows reuse them across binds.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.image_dpyg);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
