/*
 * Shows the details of one order: the order id comes from the launching intent, is posted to the
 * order-detail endpoint, and the reply fills an item list and a set of header and summary views.
 * onCreate binds the views, then initView reads orderId and wires a RecyclerView to the shared
 * list mylist, and only then does initData send the request. The request goes through the
 * CallServer queue with code 131, and the reply comes back to onSucceed. onSucceed appends the
 * items to mylist, notifies myadapter, and hands the order data to showView, which maps server
 * codes to labels, icons and row visibility.
 */
package com.brivelin.laima.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.XFDetailBean;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HttpListener so that the CallServer queue reports each result here, tagged with the
 * code passed when the request was added.
 */
public class XfDetailActivity extends BaseAppCompatActivity implements HttpListener<JSONObject> {

    /**
     * Set from the "orderid" intent extra in initView, then sent as the "orderId" form field; the
     * extra key is lower-case while the request field is camel-case.
     */
    private String orderId;


    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView title;
    @BindView(R.id.image_shop_image)
    ImageView shop_image;
    @BindView(R.id.image_paytype)
    ImageView image_paytype;
    @BindView(R.id.text_paytype)
    TextView text_paytype;
    @BindView(R.id.text_money)
    TextView text_money;
    @BindView(R.id.text_shop_name)
    TextView shop_name;
    @BindView(R.id.text_dikou_money)
    TextView text_dikou_money;
    @BindView(R.id.text_shifu_money)
    TextView text_shifu_money;
    @BindView(R.id.text_order_time)
    TextView text_order_time;
    @BindView(R.id.text_order_num)
    TextView text_order_num;
    @BindView(R.id.text_order_state)
    TextView text_order_state;
    @BindView(R.id.text_note)
    TextView text_note;
    @BindView(R.id.text_peisongfei)
    TextView text_peisongfei;
    @BindView(R.id.text_state)
    TextView text_state;
    @BindView(R.id.text_shop_tel)
    TextView text_shop_tel;//商家电话
    @BindView(R.id.layout_dikou)
    LinearLayout layout_dikou;//是否有抵扣金额
    @BindView(R.id.layout_psf)
    LinearLayout layout_psf;//是否有配送费
    @BindView(R.id.recyc_layout)
    RecyclerView recyc_layout;

    @BindView(R.id.scroll_view)
    ScrollView scroll_view;

    /**
     * The same list object is handed to myadapter, so items are added here and the adapter is then
     * notified, rather than giving the adapter a new list.
     */
    private List<XFDetailBean.DataBean.ListBean> mylist = new ArrayList<>();

    private RecyclerAdapter<XFDetailBean.DataBean.ListBean> myadapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xf_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, because initView uses the @BindView fields and they
        // are null until they are bound.
        ButterKnife.bind(this);
        // initView has to run first: it sets orderId and myadapter, which getXFDetail and
        // onSucceed rely on.
        initView();
        initData();
    }

    private void initView() {
        idToolBar.setNavigationIcon(R.drawable.back);
        idToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // The keyboard is hidden after onBackPressed using the toolbar's window token, so
                // it does not stay open over the previous screen.
                onBackPressed();
                //收起软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(idToolBar.getWindowToken(), 0);
            }
        });
        title.setText("消费详情");
        orderId = getIntent().getStringExtra("orderid");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure, together with nested scrolling turned off below, lets the list size itself
        // to its content inside scroll_view, so only the outer ScrollView scrolls.
        layoutManager.setAutoMeasureEnabled(true);
        recyc_layout.setLayoutManager(layoutManager);
        recyc_layout.setHasFixedSize(true);
        recyc_layout.setNestedScrollingEnabled(false);
        // Each row shows the goods name, then "x" plus the count, then "￥" plus the price; for
        // example, num 2 and price 9.9 show "x2" and "￥9.9".
        myadapter = new RecyclerAdapter<XFDetailBean.DataBean.ListBean>(this, mylist, R.layout.xf_detail_item) {
            @Override
            public void convert(RecycleHolder ho, XFDetailBean.DataBean.ListBean data, int position) {
                ho.setText(R.id.name, data.getGoodsName());
                ho.setText(R.id.num, "x" + data.getNum());
                ho.setText(R.id.price, "￥" + data.getPrice());
            }
        };
        recyc_layout.setAdapter(myadapter);

    }

    private void initData() {
        getXFDetail();
    }

    /**
     * 获取消费详情的内容
     * 消费详情接口：getOrderDetail
     * 连接：/laima/user/new/getOrderDetail
     * 请求方式:Post
     */

    public void getXFDetail() {
        FastJsonRequest request = new FastJsonRequest("https://www.shop.example/laima/user/new/getOrderDetail", RequestMethod.POST);
        request.add("orderId", orderId);
        // Code 131 is the value that the switch in onSucceed matches to parse this reply as an
        // XFDetailBean.
        CallServer.getRequestInstance().add(this, 131, request, this, false, true);
    }

    @SuppressLint("WrongConstant")
    private void showView(XFDetailBean.DataBean xf) {
        // Pay channel "weixin" gets the WeChat label and icon, and "zhifubao" gets the Alipay
        // ones; any other value falls through to balance payment.
        if (xf.getPayChannel().equals("weixin")) {
            text_paytype.setText("微信支付");
            image_paytype.setImageDrawable(getResources().getDrawable(R.drawable.wetchatpay));
        } else if (xf.getPayChannel().equals("zhifubao")) {
            text_paytype.setText("支付宝支付");
            image_paytype.setImageDrawable(getResources().getDrawable(R.drawable.zhifubao));
        } else {
            text_paytype.setText("余额支付");
            image_paytype.setImageDrawable(getResources().getDrawable(R.drawable.yue));
        }
        // getNum is shown here as a deduction, for example "- ￥12.5", and again as the paid total
        // in text_shifu_money.
        text_money.setText("- ￥" + xf.getNum());
        GlideImgManager.loadImage(this, xf.getShopIconUrl(), shop_image);
        shop_name.setText(xf.getName());
        text_shop_tel.setText(xf.getShopTel());

        // Delivery type "1" shows the fee row and a delivered or pending status, and "2" hides the
        // fee row and shows self-pickup; any other value leaves layout_psf and text_state as the
        // layout set them.
        if (xf.getDeliveryType().equals("1")) {
            layout_psf.setVisibility(View.VISIBLE);
            text_peisongfei.setText("￥" + xf.getDeliverPrice());
            Drawable yipeisong = getResources().getDrawable(R.mipmap.yipeisong_boss);
            Drawable daipeisong = getResources().getDrawable(R.mipmap.daipeisong_boss);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so each icon is
            // given its intrinsic width and its minimum height.
            yipeisong.setBounds(0, 0, yipeisong.getIntrinsicWidth(), yipeisong.getMinimumHeight());
            daipeisong.setBounds(0, 0, daipeisong.getIntrinsicWidth(), daipeisong.getMinimumHeight());
            // 配送状态 3 或 4 视为已配送
            if (xf.getDeliveryState() == 3 || xf.getDeliveryState() == 4) {
                text_state.setText("已配送");
                text_state.setCompoundDrawables(yipeisong, null, null, null);
            } else {
                text_state.setText("待配送");
                text_state.setCompoundDrawables(daipeisong, null, null, null);
            }

        } else if (xf.getDeliveryType().equals("2")) {
            layout_psf.setVisibility(View.GONE);
            Drawable ziti = getResources().getDrawable(R.mipmap.ziti_boss);
            ziti.setBounds(0, 0, ziti.getIntrinsicWidth(), ziti.getMinimumHeight());
            //到店自提
            text_state.setCompoundDrawables(ziti, null, null, null);
            // If the delivery time equals the placeholder prompt text, only the pickup word is
            // shown; otherwise the time is put in front, so "10:00" becomes "10:00自提".
            if (xf.getDeliveryTime().equals("备注（如有特殊情况请备注）")) {
                text_state.setText("自提");
            } else {
                text_state.setText(xf.getDeliveryTime() + "自提");
            }
        }
        // The discount row appears only when couponMoney is neither null nor empty; for example,
        // "5" is shown as "- ￥5".
        if (!TextUtils.isEmpty(xf.getCouponMoney())) {
            layout_dikou.setVisibility(View.VISIBLE);
            text_dikou_money.setText("- ￥" + xf.getCouponMoney());
        } else {
            layout_dikou.setVisibility(View.GONE);
        }

        text_shifu_money.setText("实付：￥" + xf.getNum());
        text_order_time.setText(xf.getCreatetime());
        text_order_num.setText(xf.getOrderId());
        // Pay types "payandback", "paybyself" and "prepay" share one status text, and
        // "returnmoney" has its own; every other value gets the third text.
        if (xf.getPayType().equals("payandback") || xf.getPayType().equals("paybyself") || xf.getPayType().equals("prepay")) {
            text_order_state.setText("对方已收款");

        } else if (xf.getPayType().equals("returnmoney")) {
            text_order_state.setText("已收款");
        } else {
            text_order_state.setText("对方已扣款");
        }

        text_note.setText(xf.getInfo());

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // The body is parsed twice: first as MyBaseModel to read the state, then, inside the
        // switch, as XFDetailBean for the full data.
        MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
        // Only state 1 goes on to parse the data; any other state shows the toString of the data
        // field as a toast.
        if (info.getState() == 1) {
            switch (what) {
                case 131:
                    XFDetailBean xfbean = JSON.parseObject(response.get().toString(), XFDetailBean.class);
                    // mylist is not cleared first, so each successful reply adds its items after
                    // any that are already there.
                    if (xfbean.getData().getList().size() > 0) {
                        scroll_view.setVisibility(View.VISIBLE);
                        for (int i = 0; i < xfbean.getData().getList().size(); i++) {
                            mylist.add(xfbean.getData().getList().get(i));
                        }
                        myadapter.notifyDataSetChanged();
                        // showView runs only when the item list is non-empty; with an empty list,
                        // the scroll view is shown but the header views keep their layout
                        // defaults.
                        showView(xfbean.getData());
                    } else {
                        scroll_view.setVisibility(View.VISIBLE);
                        ToastUtils.show("暂无数据");
                    }
                    break;
            }
        } else {
            ToastUtils.show(info.getData().toString());
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
}
