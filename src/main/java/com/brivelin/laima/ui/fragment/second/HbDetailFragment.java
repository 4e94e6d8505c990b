/*
 * Shows a shop's coupon detail from an ActivityDetail.DataBean held in info, which every lifecycle
 * step reads. onCreateView restores info from the "info" argument if needed, binds views, and sets
 * the header text by whether the category equals "same". onViewCreated loads the shop icon and
 * shows an expiry dialog. After the enter animation, onEnterAnimationEnd fills the shop name and
 * counts and POSTs the coupon id. onSucceed parses the reply and passes the list to showList,
 * which builds and attaches the adapter.
 */
package com.brivelin.laima.ui.fragment.second;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.model.ActivityDetail;
import com.brivelin.laima.model.FetchCouponList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.third.HyInfoFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * As the HttpListener for its own request, it receives results through onSucceed and onFailed,
 * with the request told apart by the what code.
 */
public class HbDetailFragment extends BaseFragment implements HttpListener<JSONObject>{

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;


    /**
     * info is stored on the instance and, as JSON, in args so it can be restored on recreation.
     * Every lifecycle method below dereferences info.
     */
    public static HbDetailFragment newInstance(ActivityDetail.DataBean info) {
        // info is stored in the arguments as a fastjson string, and onCreateView parses it back
        // into the same bean type with the same library.
        Bundle args = new Bundle();
        args.putString("info", JSON.toJSONString(info));
        HbDetailFragment fragment = new HbDetailFragment();
        fragment.info = info;
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.shopicon)
    ImageView shopicon;
    @BindView(R.id.hbshopname)
    TextView hbshopname;
    @BindView(R.id.line_view)
    View line_view;
    @BindView(R.id.hbrecyclerview)
    RecyclerView hbrecyclerview;
    RecyclerAdapter recyclerAdapter;
    @BindView(R.id.lqsltv)
    TextView lqsltv;
    @BindView(R.id.hbgzdpinfo)
    TextView hbgzdpinfo;

    @Override
    @SuppressLint("WrongConstant")
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Parses only when info is null, for example when the fragment was recreated without going
        // through newInstance. A fragment built by newInstance keeps the object it was given.
        if (info == null && getArguments() != null) {
            info = JSON.parseObject(getArguments().getString("info"), ActivityDetail.DataBean.class);
        }
        View view = inflater.inflate(R.layout.hbdetailfragment, container, false);
        // Binding must come before anything below that touches idToolBar, textTitle, hbgzdpinfo or
        // line_view.
        ButterKnife.bind(this, view);
        initToolbarHb(idToolBar);
        // The category is compared literally with "same". Any other value, including one that
        // differs only in case, takes the else branch.
        if(info.getCategory().equals("same")){
            textTitle.setText("来码·粉丝红包");
            hbgzdpinfo.setText("关注店铺，领取现金红包");
        }else{
            textTitle.setText("来码·手气红包");
            hbgzdpinfo.setText("可在“我~来券”中查看");
        }
        textTitle.setTextColor(ContextCompat.getColor(_mActivity,R.color.white));
        line_view.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the layout manager is set here; the adapter is attached later by showList, once the
        // fetch list arrives.
        hbrecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        GlideImgManager.loadImage(_mActivity, info.getShopIconUrl(), shopicon);
        shopicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // shopId is a String parsed when the icon is clicked, so a non-numeric id throws
               // NumberFormatException at that moment, not during setup.
               start( DpHomePageFragment.newInstance(Integer.parseInt(info.getShopId())));
            }
        });
        // The expiry dialog is shown each time the view is created, before the list request is
        // sent.
        showNormalDialog();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }


    /**
     * Shared by all methods; it is set by newInstance or by onCreateView.
     */
    ActivityDetail.DataBean info;

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Text and the request wait until the enter animation ends, so the list reply arrives
        // after the transition.
        hbshopname.setText(info.getShopName());
        if(info.getCategory().equals("same")){
            // Example: fetchNum 3 and num 10 give "已领取3/10人". In the else branch, with leftMoney
            // 25 and couponNum 50 as well, the text becomes "已领取3/10，剩25/50元", parsed by
            // Html.fromHtml so any markup in the values is interpreted.
            lqsltv.setText("已领取"+info.getFetchNum()+"/"+info.getShopCoupon().getNum()+"人");
        }else {
            String temp = "已领取" + info.getFetchNum() + "/" + info.getShopCoupon().getNum()+"，" +
                    "剩" + info.getLeftMoney() + "/" + info.getShopCoupon().getCouponNum() + "元";
            lqsltv.setText(Html.fromHtml(temp));
        }
        getUserConsume(info.getShopCoupon().getId());

    }
    /**
     * The request code for the fetch-list call; onSucceed acts only on responses tagged with 115.
     */
    public static final int GETUSERCOUSUMSYS = 115;

    private void showList(List<FetchCouponList.DataBean> tlist) {


        // The adapter is built only on the first call. A later call leaves the first list in place
        // and ignores tlist.
        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter<FetchCouponList.DataBean>(_mActivity, tlist, R.layout.hdlqr_item) {
                @SuppressLint("WrongConstant")
                @Override
                public void convert(RecycleHolder holder, final FetchCouponList.DataBean data, int position) {
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge));
                    // A sex of "0" selects the woman icon; any other value selects the man icon.
                    if (data.getSex().equals("0")){
                        ((ImageView) holder.findView(R.id.sex)).setImageResource(R.drawable.chat_woman);
                    }else {
                        ((ImageView) holder.findView(R.id.sex)).setImageResource(R.drawable.chat_man);
                    }
                    holder.setText(R.id.userName,data.getUserName());
                    holder.setText(R.id.lqtime,data.getCreatetime());
                    holder.setText(R.id.jjyuan,data.getCouponNum()+"元");
                    // Each branch sets the mark's visibility explicitly because holders are
                    // recycled. Only position 0 shows it, and only when the reason is "random".
                    // Without the GONE branches, a recycled holder from row 0 would keep the mark.
                    if(info.getShopCoupon().getReason().equals("same")){
                        holder.findView(R.id.shouqizuijiaimg).setVisibility(View.GONE);
                    }else if(info.getShopCoupon().getReason().equals("random")){
                           if(position==0){
                               holder.findView(R.id.shouqizuijiaimg).setVisibility(View.VISIBLE);
                           }else {
                               holder.findView(R.id.shouqizuijiaimg).setVisibility(View.GONE);
                           }
                    }else {
                        holder.findView(R.id.shouqizuijiaimg).setVisibility(View.GONE);
                    }

                    holder.findView(R.id.iamge).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds a UserInfo from the row, converting userId and sex to strings
                            // with "" + concatenation, and opens HyInfoFragment with it.
                            UserInfo finfo=new UserInfo();
                            finfo.setIcon(data. getUserIconUrl());
                            finfo.setId(""+data. getUserId());
                            finfo.setSex(""+data.getSex());
                            finfo.setSignature(data. getSignature());
                            finfo.setUsername(data. getUserName());
                            start(HyInfoFragment.newInstance(finfo));
                        }
                    });

                }
            };
            hbrecyclerview.setAdapter(recyclerAdapter);
        }

    }

    public void getUserConsume(int couponId) {
        // POSTs the couponId parameter; the reply goes to onSucceed with what equal to
        // GETUSERCOUSUMSYS.
        Request<JSONObject> request = new FastJsonRequest("https://api.example/laima/user/getFetchCouponList", RequestMethod.POST);
        request.add("couponId", couponId);
        // The host activity is cast to BaseAppCompatActivity, so this fragment works only inside
        // that activity type.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), GETUSERCOUSUMSYS, request, this, false, false);// 添加到请求队列。
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == GETUSERCOUSUMSYS) {
            try {
                // The body is parsed twice. The first parse as MyBaseModel reads state, and only
                // state 1 leads to a second parse as FetchCouponList. Any other state shows the
                // base model's data as a toast, and any exception shows a generic toast.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    FetchCouponList userConsume = JSON.parseObject(response.get().toString(), FetchCouponList.class);
                    showList(userConsume.getData());
                } else {
                    ToastUtils.show(info.getData());
                }

            } catch (Exception e) {
                ToastUtils.show("服务器端异常！");
            }


        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The positive button's listener is empty, so a click only closes the dialog through
     * AlertDialog's default dismissal. The message includes the coupon's end date.
     */
    private void showNormalDialog(){
        final android.support.v7.app.AlertDialog.Builder normalDialog =
                new android.support.v7.app.AlertDialog.Builder(_mActivity);
        normalDialog.setMessage("红包将于"+info.getShopCoupon().getEndDate()+"过期,请尽快使用");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }


}
