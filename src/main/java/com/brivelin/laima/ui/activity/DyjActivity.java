/*
 * Lets the user pick one coupon for a payment at a shop, or decline coupons, and hands the choice
 * back to the calling screen. onCreate binds views, builds the list adapter, then reads the shop
 * id and, when present, posts a request whose reply arrives in onSucceed under request code 55. A
 * successful reply fills the adapter through showList. Tapping a coupon row and tapping the
 * no-coupon row both set a RESULT_OK result and finish; the coupon path also posts an FkYhjFkEvent
 * on the default EventBus carrying the same values.
 */
package com.brivelin.laima.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laima.R;
import com.brivelin.laima.event.FkYhjFkEvent;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.MyCoupons;
import com.brivelin.laima.model.PayInterface;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DyjActivity extends BaseAppCompatActivity implements HttpListener<JSONObject> {

    /**
     * Extra keys for the result Intent, under which the chosen coupon amount, its minimum spend,
     * its id and the YHJXZ label are returned.
     */
    static final String YHJXZ_SEL = "yhjxz_sel";
    static final String COUPONREQUSETNUM = "couponRequestNum";
    static final String YHJXZ = "yhjxz";
    static final String COUPONID = "couponId";
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.quan_recyclerview)
    RecyclerView quanRecyclerview;
    @BindView(R.id.bsyyhjrbjt)
    ImageView bsyyhjrbjt;
    @BindView(R.id.yhj_relayout)
    RelativeLayout yhjRelayout;
    RecyclerAdapter recyclerAdapter;
    BaseQuickAdapter baseQuickAdapter;
    /**
     * Read by showList to decide between replacing and appending rows; it starts at 1.
     */
    private int pageNum = 1;
    List<MyCoupons.DataBean> myCouponslist;
    List<PayInterface.DataBean.UserCouponsBean> userCoupons;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the toolbar and title are touched, since those fields are filled by this
        // call.
        ButterKnife.bind(this);
        idToolBar.setNavigationIcon(R.drawable.back);
        idToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Leaves the screen first, then hides the soft keyboard through the toolbar's
                // window token; "input_method" is the system service name of the input method
                // manager.
                onBackPressed();
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
                imm.hideSoftInputFromWindow(idToolBar.getWindowToken(),0);
            }
        });
        textTitle.setText(R.string.dyj);
        // The adapter exists before initData sends the request, so showList has an adapter to fill
        // when the reply comes in.
        initView();
        initData();
    }

    private void initData() {
        shopId = getIntent().getStringExtra("shopId");
        // No request is sent when the shopId extra is missing or empty, and the list stays empty.
        if (!TextUtils.isEmpty(shopId)){
            openPayInterface();
        }
    }


    public void openPayInterface(){
        Request<JSONObject> request = new FastJsonRequest("https://api.example/app/user/openPayInterface", RequestMethod.POST);
        request.add("shopId", shopId);
        // Request code 55 ties the reply to the matching branch in onSucceed.
        CallServer.getRequestInstance().add(this, 55, request, this, false, false);
    }

    private void initView() {
        //RecyclerView显示
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        quanRecyclerview.setLayoutManager(layoutManager);
        quanRecyclerview.setHasFixedSize(true);
        quanRecyclerview.setNestedScrollingEnabled(false);

        // Each row renders one user coupon with dyj_item; the rows are later replaced through
        // setNewData in showList.
        baseQuickAdapter = new BaseQuickAdapter<PayInterface.DataBean.UserCouponsBean, BaseViewHolder>(R.layout.dyj_item, userCoupons) {
            @SuppressLint("WrongConstant")
            @Override
            protected void convert(final BaseViewHolder holder, final PayInterface.DataBean.UserCouponsBean data) {
                //选中优惠券点击
                holder.getView(R.id.fk_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the tapped row's icon, posts amount, minimum spend and id as
                        // strings in an FkYhjFkEvent, then returns the same values as extras with
                        // an empty YHJXZ label, unlike the no-coupon path. The -1 is
                        // Activity.RESULT_OK.
                        ImageView imageView = (ImageView)holder. getView(R.id.zfxzbimg);
                        imageView.setImageResource(R.drawable.pay_chose);
                        EventBus.getDefault().post(new FkYhjFkEvent(data.getCouponNum() + "",data.getCouponRequestNum() + "",data.getId() + ""));
                        Intent bundle=new Intent();
                        bundle.putExtra(YHJXZ_SEL, data.getCouponNum());
                        bundle.putExtra(COUPONREQUSETNUM, data.getCouponRequestNum());
                        bundle.putExtra(COUPONID, data.getId());
                        bundle.putExtra(YHJXZ, "");
                        setResult(-1, bundle);
                        finish();
                    }
                });
                holder.setText(R.id.couponNum,"￥"+data.getCouponNum());
                // Rows are recycled, so visibility is reset before the type check; without it a
                // row that last showed a type 2 coupon would stay hidden when reused for another
                // type.
                holder.getView(R.id.dpname).setVisibility(View.VISIBLE);
                // Type 2 coupons show no minimum-spend line; other types show one built from
                // getCouponRequestNum.
                if (data.getType() == 2) {
                    holder.getView(R.id.dpname).setVisibility(View.GONE);
                } else {
                    holder.setText(R.id.dpname, "·消费满" + data.getCouponRequestNum() + "可用");
                }
                holder.setText(R.id.quantj,data.getStartDate()+"~"+data.getEndDate());
            }
        };
        quanRecyclerview.setAdapter(baseQuickAdapter);

    }


    /**
     * Declining coupons marks the no-coupon icon and returns RESULT_OK with a non-empty YHJXZ
     * label and none of the coupon extras.
     */
    @OnClick(R.id.yhj_relayout)
    public void onClick() {
        bsyyhjrbjt.setImageResource(R.drawable.pay_chose);
        Intent bundle=new Intent();
        bundle.putExtra(YHJXZ, "不使用优惠券");
        setResult(-1, bundle);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dyjfragment;
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 55) {
            // The body is parsed twice: first as MyBaseModel to read the state flag, then, only
            // when state is 1, as PayInterface to reach the coupon list. Any other state shows the
            // data field as a toast.
            MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
            if (info.getState() == 1) {
                PayInterface payInterface = JSON.parseObject(response.get().toString(), PayInterface.class);
                userCoupons = payInterface.getData().getUserCoupons();
                showList(userCoupons);
            }else {
                ToastUtils.show(info.getData());
            }
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }

    private void showList(List<PayInterface.DataBean.UserCouponsBean> tlist) {
        // An empty page after the first ends load-more with a toast; page 1 replaces all rows and
        // drops footers, even when empty; later pages append and mark load-more complete.
        if (tlist.size() == 0 && pageNum > 1) {//无下一页
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        } else {
            if (pageNum == 1) {
                baseQuickAdapter.setNewData(tlist);
                baseQuickAdapter.removeAllFooterView();
            } else {
                baseQuickAdapter.addData(tlist);
                baseQuickAdapter.loadMoreComplete();
            }
        }
    }

}
