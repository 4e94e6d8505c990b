/*
 * Shows one shop's activities as a two-column staggered grid and lets the user praise or open each
 * one. The shop id is set in newInstance, and onLazyInitView reads it again from the arguments
 * before it requests the first page. Responses come back through onSucceed with request code 19,
 * and showList decides from pageNum whether to replace or append the data. Each load-more call
 * increments pageNum before it requests, and onFailed rolls it back. Tapping the praise area
 * updates the item and its count on the spot, then sends request code 37 with the same amount.
 */
package com.brivelin.laima.ui.fragment.first;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laima.R;
import com.brivelin.laima.model.ActivityList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.Product;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.FxDetailActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.view.BubbleView;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.brivelin.laima.utils.Utils;
import com.bumptech.glide.Glide;
import com.recker.flyshapeimageview.ShapeImageView;
import com.wx.goodview.GoodView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class HdFragment extends BaseFragment implements HttpListener<JSONObject> ,BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.ima_nodongtaikekan)
    ImageView ima_nodongtaikekan;
    /**
     * Shop whose activities are listed; it is sent as shopId with every list request.
     */
    private int shopid;
    private BaseQuickAdapter baseQuickAdapter;
    private List<Product> productList;
    /**
     * Page number sent with the next list request; showList reads it to choose between replacing
     * the list (page 1) and appending to it.
     */
    private int pageNum = 1;
    /**
     * Handed to the adapter when it is built, before any page has loaded; loaded pages reach the
     * adapter through showList rather than through this field.
     */
    List<ActivityList.DataBean> activitylist;
    private Animation animation;

    /**
     * Stores the id both in the field and in the arguments, so onLazyInitView can restore it after
     * the system recreates the fragment and the field is back at 0.
     */
    public static HdFragment newInstance(int shopid) {
        Bundle args = new Bundle();
        HdFragment fragment = new HdFragment();
        fragment.shopid=shopid;
        args.putInt("shopid", shopid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fxlistfragment2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        initAdapter();
    }

    /**
     * The first page loads here, on lazy init, rather than in onViewCreated; pageNum is still 1 at
     * this point.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().containsKey("shopid")) {
            shopid = getArguments().getInt("shopid");
        }
        getActivityList();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

    }

    private void initAdapter() {

        new GoodView(getActivity());
        animation= AnimationUtils.loadAnimation(getActivity(), R.anim.anim1);
        baseQuickAdapter = new BaseQuickAdapter<ActivityList.DataBean, BaseViewHolder>(R.layout.home_masonry_item, activitylist) {
            @SuppressLint("WrongConstant")
            @Override
            protected void convert(final BaseViewHolder holder, final ActivityList.DataBean data) {
                GlideImgManager.loadImage(_mActivity,data.getShopIconUrl(),(ShapeImageView)holder.getView(R.id.dptxiamge));
                // When the picture list is empty or missing, get(0) throws; clearing the recycled
                // ImageView stops it from showing an image left over from an earlier item.
                try {
                    GlideImgManager.loadImage(_mActivity,data.getPicList().get(0),(ImageView)holder.getView(R.id.masonry_item_img));
                }catch (Exception ex){
                    Glide.clear((ImageView) holder.getView(R.id.masonry_item_img));
                }
                // A praise value of "0" shows the not-yet-praised icon; any other value shows the
                // praised one.
                if(data.getPraise().equals("0")) {
                    ((ImageView)holder.getView(R.id.tv_sc)).setImageResource(R.drawable.jdian_no);
                }else{
                    ((ImageView)holder.getView(R.id.tv_sc)).setImageResource(R.drawable.renqi);

                }
                holder.setText(R.id.tv_scnum,""+data.getPraiseNum());
                holder.setText(R.id.tv_dpname,data.getShopName());
                // Titles longer than 25 characters are cut to their first 24 and given "..."; a
                // 30-character title becomes 24 characters plus the ellipsis, and a 25-character
                // title is shown whole.
                holder.setText(R.id.masonry_item_title,""+(data.getTitle().length() > 25 ?
                        data.getTitle().substring(0,24) + "..." : data.getTitle()));
                // The pinned badge shows only when up is 1, and it is hidden explicitly otherwise
                // so a recycled row does not keep it.
                if(data.getUp()==1){
                    ((ImageView)holder.getView(R.id.imageView6)).setVisibility(View.VISIBLE);
                    ((ImageView)holder.getView(R.id.imageView6)).setImageResource(R.drawable.zhiding);
                }else{
                    ((ImageView)holder.getView(R.id.imageView6)).setVisibility(View.GONE);
                }
                // The coupon badge shows when a coupon object is present, and the cart icon shows
                // when goods is 1; any exception in this block is ignored.
                try {
                    if (data.getShopCoupon() != null) {
                        holder.getView(R.id.quan_jiaobiao_juan).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.quan_jiaobiao_juan).setVisibility(View.GONE);
                    }
                    if (data.getGoods() == 1) {
                        holder.getView(R.id.goods_gouwuche).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.goods_gouwuche).setVisibility(View.GONE);
                    }
                }catch (Exception e){

                }
                ((BubbleView) holder.getView(R.id.praise_anim)).setDefaultDrawableList();

                // A random amount from Utils.RandomSj is added to the local count, and the item is
                // marked praised, so a later rebind shows the new state. The same amount is sent
                // to the server and sets how many bubbles run: with 10 praises and an amount of 3,
                // the row shows 13, the request sends num=3 and three bubble animations start. A
                // server error is only shown as a toast; the local count is not rolled back.
                holder.getView(R.id.layout_sc).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 mIndex= Utils.RandomSj();
                 ((ImageView)holder.getView(R.id.tv_sc)).setImageResource(R.drawable.renqi);
                 holder.setText(R.id.tv_scnum,""+(data.getPraiseNum()+mIndex));
                 data.setPraiseNum(data.getPraiseNum()+mIndex);
                 data.setPraise("1");
                 praiseActivty(data.getId(),mIndex);
                 mIndex2=mIndex;
                 for (int k = 0; k < mIndex2; k++) {
                     ((BubbleView)holder.getView(R.id.praise_anim)).startAnimation(((BubbleView) holder.getView(R.id.praise_anim)).getWidth(), ((BubbleView) holder.getView(R.id.praise_anim)).getHeight());
                 }
             }
         });

        // Opens the activity detail screen, passing this item's id as activityId.
        holder.getView(R.id.cardview_fx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("activityId",data.getId());
                intent.setClass(_mActivity, FxDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                _mActivity.startActivity(intent);

            }
        });
            }
        };
        recyclerview.setAdapter(baseQuickAdapter);

        baseQuickAdapter.setOnLoadMoreListener(this);
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                ToastUtils.show("onItemClick");

            }
        });
    }

    
    /**
     * Takes one page of results. An empty page after the first means the end was reached, so a
     * toast is shown and load-more is closed. Page 1 replaces the data, and any later page is
     * appended and ends the load-more spinner. The empty-state image shows only when the first
     * page is empty.
     */
    @SuppressLint("WrongConstant")
    private void showList(List<ActivityList.DataBean> activitylist) {


        if (activitylist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        }else{

            if(pageNum==1){
                baseQuickAdapter.setNewData(activitylist);
                baseQuickAdapter.removeAllFooterView();
            }else{
                baseQuickAdapter.addData(activitylist);
                baseQuickAdapter.loadMoreComplete();
            }
            if(activitylist.size()==0&&pageNum==1){
                ima_nodongtaikekan.setVisibility(View.VISIBLE);
            }else{
                ima_nodongtaikekan.setVisibility(View.GONE);

            }

        }

    }




    //获取本店人气
    public void getActivityList(){
        // Uses the current pageNum and shopid, so callers must set pageNum before calling; request
        // code 19 routes the reply to the list branch of onSucceed.
        Request<JSONObject> request = new FastJsonRequest("https://www.shopapp.example/laima/user/getActivityList", RequestMethod.POST);
        request.add("pageNum",pageNum);
        request.add("shopId",shopid);
        CallServer.getRequestInstance().add((BaseAppCompatActivity)getActivity(), 19, request, this, false, false);

    }

    /**
     * Request code 37; num carries the amount already added to the item on screen, and userType is
     * always "member".
     */
    public void praiseActivty(int activityId,int random){
        Request<JSONObject> request = new FastJsonRequest("https://www.shopapp.example/laima/shop/praiseActivty", RequestMethod.POST);
        request.add("activityId",activityId);
        request.add("userType","member");
        request.add("num",random);
        CallServer.getRequestInstance().add((BaseAppCompatActivity)getActivity(), 37, request, this, false, false);

    }


    /**
     * Each reply is parsed first as MyBaseModel to read the state; only state 1 counts as success,
     * and otherwise its data is shown as the message. Any exception while parsing or displaying
     * ends in a generic server-error toast.
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == 19) {


                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    // The same JSON is parsed a second time as ActivityList to get the typed page
                    // of items.
                    ActivityList  activitylist= JSON.parseObject(response.get().toString(), ActivityList.class);
                    showList(activitylist.getData());
                }else{
                    ToastUtils.show(info.getData());
                }
            } else if (what == 37) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() != 1) {
                    ToastUtils.show(info.getData());
                }
            }
        }catch (Exception e){
            ToastUtils.show("服务器端异常！");

        }
    }

    private int mIndex = 0;
    private int mIndex2 = 0;


    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // Only a failed load-more (page above 1) rolls pageNum back, so the next attempt asks for
        // the same page again: if page 3 fails, pageNum returns to 2 and the next load-more asks
        // for 3 again.
        if (what == 19 && pageNum > 1) {
            pageNum--;
            baseQuickAdapter.loadMoreFail();
        }
    }


    /**
     * The page number goes up before the request because getActivityList reads the field.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNum++;
        getActivityList();
    }
}
