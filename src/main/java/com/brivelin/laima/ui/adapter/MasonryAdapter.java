/*
 * Binds a list of ActivityList.DataBean rows to RecyclerView cells inflated from
 * home_masonry_item. The constructor keeps the list, Context, GoodView and Animation by reference.
 * onBindViewHolder and getItemCount read the caller's list by position, so changes to that list
 * need a matching notify call. Each bind loads the shop icon and first picture through
 * GlideImgManager, picks the praise icon from the bean's praise flag, fills the text views and
 * attaches click listeners to the holder's views.
 */
package com.brivelin.laima.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivelin.laima.R;
import com.brivelin.laima.model.ActivityList;
import com.brivelin.laima.ui.view.AutoCardView;
import com.brivelin.laima.utils.GlideImgManager;
import com.bumptech.glide.Glide;
import com.recker.flyshapeimageview.ShapeImageView;
import com.wx.goodview.GoodView;

import java.util.List;

public class MasonryAdapter extends RecyclerView.Adapter<MasonryAdapter.MasonryView> {
    private List<ActivityList.DataBean> products;
    private GoodView goodView;

    private Context _context;
    /**
     * One Animation instance is played on the praise icon of whichever row is tapped, so every row
     * shares it.
     */
    private Animation animation;
    public MasonryAdapter(List<ActivityList.DataBean> products, GoodView goodView, Context _context, Animation animation){
        this._context  =_context;
        this.products = products;
        this.goodView = goodView;
        this.animation = animation;
    }

    @Override
    public MasonryAdapter.MasonryView onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_masonry_item, parent, false);
        MasonryView staggeredView = new MasonryView(v);
        return staggeredView;
    }

    @Override
    public void onBindViewHolder(final MasonryView holder, final int i) {

        // Loads the shop icon for row i into the shaped image view; the picture below goes into
        // the large item image.
        GlideImgManager.loadImage(_context,products.get(i).getShopIconUrl(),holder.dptxiamge);
        // Any exception while reading or casting the first picture is ignored, and the image view
        // is then cleared so a recycled row does not keep an earlier picture.
        try{
            GlideImgManager.loadImage(_context, (String) products.get(i).getPicList().get(0),holder.masonry_item_img);
        }catch (Exception e){
            Glide.clear(holder.masonry_item_img);
        }
        // getPraise() must not be null, since equals is called on it. Exactly "0" shows the zan
        // icon, and any other value, such as "1", shows zanclick.
        if(products.get(i).getPraise().equals("0")){
            holder.tv_sc.setImageResource(R.drawable.zan);
        }else{
            holder.tv_sc.setImageResource(R.drawable.zanclick);
        }
        // The "" prefix turns the praise count into a String, so the CharSequence overload of
        // setText is used rather than the int resource-id overload.
        holder.tv_scnum.setText(""+products.get(i).getPraiseNum());
        holder.tv_dpname.setText(products.get(i).getShopName());
        //分享
        holder.cardview_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        //收藏
        holder.layout_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.tv_sc.setImageResource(R.drawable.zanclick);
                holder.tv_sc.startAnimation(animation);
            }
        });


    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Holds each inflated row's child views, looked up once by id in the constructor so binds do
     * not search the layout again.
     */
    public static class MasonryView extends RecyclerView.ViewHolder {
        private ImageView masonry_item_img;
        private TextView textView;
        private AutoCardView cardview_fx;
        private ImageView tv_sc;
        private LinearLayout layout_sc;
        private ShapeImageView dptxiamge;
        private TextView tv_dpname,tv_scnum;//收藏量
        public MasonryView(View v) {
            super(v);
            masonry_item_img = (ImageView) v.findViewById(R.id.masonry_item_img);
            textView = (TextView) v.findViewById(R.id.masonry_item_title);
            cardview_fx = (AutoCardView) v.findViewById(R.id.cardview_fx);
            tv_sc = ((ImageView) v.findViewById(R.id.tv_sc));
            layout_sc = (LinearLayout) v.findViewById(R.id.layout_sc);
            dptxiamge = (ShapeImageView) v.findViewById(R.id.dptxiamge);
            tv_dpname = (TextView) v.findViewById(R.id.tv_dpname);
            tv_scnum = (TextView) v.findViewById(R.id.tv_scnum);
        }
    }
}
