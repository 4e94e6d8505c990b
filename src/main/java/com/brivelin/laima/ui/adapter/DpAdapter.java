/*
 * Binds each followed shop to a dp_item row, with its name and an icon loaded through
 * GlideImgManager. A tap on a row posts a StartBrotherEvent on the default EventBus, carrying a
 * DpHomePageFragment for that shop's id. MainFragment subscribes to that event and starts the page
 * over the tabs.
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
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.MyNoticeShopList;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.utils.GlideImgManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The followed shops of the contacts, in the index bar's order: icon and name; a tap opens the shop's page.
 */
public class DpAdapter extends RecyclerView.Adapter<DpAdapter.ViewHolder> {

    private final Context context;
    private List<MyNoticeShopList.DataBean> datas;

    public DpAdapter(Context context, List<MyNoticeShopList.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * This only swaps the reference, so the caller must still notify the adapter before the rows
     * redraw.
     */
    public void setDatas(List<MyNoticeShopList.DataBean> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.dp_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MyNoticeShopList.DataBean shop = datas.get(position);
        holder.name.setText(shop.getShopName());
        GlideImgManager.loadImage(context, shop.getShopIconUrl(), holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getId is a String, so Integer.parseInt throws NumberFormatException on a null or
                // non-numeric id. That happens at tap time, not at bind time.
                EventBus.getDefault().post(new StartBrotherEvent(DpHomePageFragment.newInstance(Integer.parseInt(shop.getId()))));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing on size().
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.image_dpyg);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
