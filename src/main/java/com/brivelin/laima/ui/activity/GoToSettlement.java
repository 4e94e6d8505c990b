/*
 * Checkout screen that totals the goods passed in the launching Intent, then lets the user pick an
 * address, a delivery or pickup mode, a coupon, a note and a payment channel before submitting the
 * order. On start it requests the user's addresses and the shop's balance and coupons. Once an
 * address is known, a ride route from that address to the shop gives a distance; if it is under
 * 10000, the distance is sent to the server, which returns the freight, the minimum order and the
 * free-delivery threshold. Successful replies land in onSucceed, which branches on the request
 * code given to CallServer; address, route, mode and coupon changes then end in countPaymoney,
 * which rebuilds the shown total. gotozhifu sends a zero total or a shop-balance payment to
 * payMoney, and otherwise calls generateOrderInfo, whose reply starts a WeChat pay request or an
 * Alipay AuthTask whose result comes back through mHandler.
 */
package com.brivelin.laima.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.brivelin.laima.R;
import com.brivelin.laima.event.HyKGxEvent;
import com.brivelin.laima.model.AddressBean;
import com.brivelin.laima.model.GenerateOrderInfo;
import com.brivelin.laima.model.GenerateZfborderInfo;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.PayDetail;
import com.brivelin.laima.model.PayInterface;
import com.brivelin.laima.model.PayResult;
import com.brivelin.laima.model.ShopDetailInfos;
import com.brivelin.laima.model.ShopGoodsBean;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.five.Mytestactivity;
import com.brivelin.laima.ui.fragment.second.TakeOutTestFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;
import com.brivelin.laima.utils.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own HttpListener, so every request in this class passes this as the callback
 * together with a request code that onSucceed switches on. It also receives route-search
 * callbacks, and only the ride callback does any work.
 */
public class GoToSettlement extends BaseAppCompatActivity implements
        HttpListener<JSONObject>, RouteSearch.OnRouteSearchListener {
    @BindView(R.id.layout_add_button)
    LinearLayout layout_add_button;
    @BindView(R.id.layout_address)
    LinearLayout layout_address;
    @BindView(R.id.text_address)
    TextView text_address;

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView title;
    @BindView(R.id.recyc_layout)
    RecyclerView recyc_layout;
    @BindView(R.id.gouwuchenum)
    TextView gouwuchenum;
    @BindView(R.id.paymony)
    TextView paymony;
    @BindView(R.id.text_xiaoji)
    TextView text_xiaoji;
    /**
     * rb1_djps and rb2_ddlq are kept mutually exclusive by setRdbutton. With rb1_djps checked,
     * orders go out as deliveryType 1 with an address and freight; otherwise they go out as
     * deliveryType 2 with a pickup time.
     */
    @BindView(R.id.rb_djps)
    RadioButton rb1_djps;
    @BindView(R.id.rb_ddlq)
    RadioButton rb2_ddlq;
    /**
     * rb3_dpzf, rb4_wxzf and rb5_zfbzf are kept mutually exclusive by setPayMatch. rb3_dpzf pays
     * from the shop balance through payMoney, and the other two go through generateOrderInfo.
     */
    @BindView(R.id.rb_dpzf)
    RadioButton rb3_dpzf;
    @BindView(R.id.rb_wxzf)
    RadioButton rb4_wxzf;
    @BindView(R.id.rb_zfbzf)
    RadioButton rb5_zfbzf;
    @BindView(R.id.text_moneyoff_mian)
    TextView text_moneyoff_mian;
    @BindView(R.id.layout_moneyoff)
    RelativeLayout layout_moneyoff;
    @BindView(R.id.text_moneyoff)
    TextView text_moneyoff;
    @BindView(R.id.layout_note)
    LinearLayout layout_note;
    @BindView(R.id.layout_choosetime)
    LinearLayout layout_choosetime;
    @BindView(R.id.relayout_ddlq)
    RelativeLayout relayout_ddlq;
    @BindView(R.id.relayout_djps)
    RelativeLayout relayout_djps;
    @BindView(R.id.layout_dpzf)
    LinearLayout layout_dpzf;
    @BindView(R.id.layout_wxzf)
    LinearLayout layout_wxzf;
    @BindView(R.id.layout_zfbzf)
    LinearLayout layout_zfbzf;
    /**
     * Clicking this row reveals the two extra payment rows and hides itself (see the
     * layout_morepay case in OnClick).
     */
    @BindView(R.id.layout_morepay)
    LinearLayout layout_morepay;
    @BindView(R.id.tjdz_button)
    Button tjdz_button;
    @BindView(R.id.layout_choose_address)
    LinearLayout layout_choose_address;

    /**
     * Created only when gotolist arrived in the Intent, so it can stay null.
     */
    private RecyclerAdapter<ShopGoodsBean.DataBean> recycAda;
    /**
     * Items read from the "gotolist" extra. initData, payMoney and generateOrderInfo loop over it
     * without a null check, so the launching Intent must carry it.
     */
    private List<ShopGoodsBean.DataBean> gotolist = null;
    private String shopId = "";
    /**
     * Index of the choice in the setTime dialog. It is -1 until the dialog first opens, and
     * setTime resets it to 0 to match the item checked by default.
     */
    private int timetype = -1;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    private RouteSearch mRouteSearch;
    /**
     * Shop coordinates kept as strings from the Intent. initDistince parses them with
     * Double.parseDouble, so callers check that they are non-empty first, and gotozhifu refuses
     * delivery when either one is missing.
     */
    private String lat;
    private String lng;
    private IWXAPI api;
    private GenerateOrderInfo orderinfo;
    private GenerateZfborderInfo zfborderinfo;
    /**
     * Message code that the Alipay worker thread uses, so that mHandler can tell its result apart
     * from other messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Replaced by the code-55 reply. While it is empty, tapping the coupon row does nothing.
     */
    List<PayInterface.DataBean.UserCouponsBean> userCoupons = new ArrayList<>();
    /**
     * Goods subtotal, the sum of quantity times price computed in initData. The freight and the
     * coupon are applied on top of it, never stored in it.
     */
    private double needpaymoney = 0.00;
    /**
     * Set by the code-130 reply. It is reset to 0 when the address is lost, the route fails or the
     * address is out of range.
     */
    private double freight = 0.00;
    /**
     * Minimum order for delivery, from the code-130 reply. Delivery orders below it are refused,
     * and countPaymoney offers to close the screen.
     */
    private double firstPrice = 0.00;
    /**
     * Subtotal at or above which the freight is waived, but only while moneyOffOn is 1.
     */
    private double moneyOff;
    private int moneyOffOn;
    @BindView(R.id.text_hongbao) TextView text_hongbao;
    @BindView(R.id.layout_hongbao) LinearLayout layout_hongbao;
    /**
     * Coupon id. It is sent as couponId only when non-zero; 0 means no coupon.
     */
    private int yhqId;
    /**
     * Coupon value as the float the picker returns. yhqNumber holds the same value as a double and
     * is the one used in the totals.
     */
    private float yhqNum;
    private double yhqNumber = 0.00;
    @BindView(R.id.text_zhifu) TextView text_zhifu;
    @BindView(R.id.text_name_phone) TextView text_name_phone;
    /**
     * Id of the chosen address, sent as addressId with delivery orders.
     */
    private int AddressId = 0;
    /**
     * Set only by onRideRouteSearched. Delivery payment is blocked until a route shorter than the
     * limit has been found.
     */
    private boolean isqualified = false;

    @BindView(R.id.layout_chongzhi) LinearLayout layout_chongzhi;
    @BindView(R.id.text_yue) TextView text_yue;
    @BindView(R.id.text_time_text) TextView text_time_text;
    @BindView(R.id.text_note_text) TextView text_note_text;
    /**
     * Shop balance text from the code-55 reply. It stays empty until that reply arrives, and
     * gotozhifu waits for it before paying by balance.
     */
    private String Yue = "";
    /**
     * Extra from the Intent. When it equals "1", every freight branch uses 0 freight.
     */
    private String buygoods = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_go_to_settlement;
    }

    /**
     * ButterKnife must bind before initView touches the views. initView must run before initData
     * because it reads gotolist and shopId from the Intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        this.initView();
        this.initData();
        this.initBroad();


    }

    /**
     * Registers a receiver for two app-internal actions. It has to stay paired with the
     * unregisterReceiver call in onDestroy, or the activity would leak.
     */
    private void initBroad() {
        //创建IntentFilter
        intentFilter = new IntentFilter();
        //添加广播的Action
        intentFilter.addAction("NOADDRESSNOTICEORDER");//这是该app中的一用于接收提示当前无地址信息
        //这是app中用于接收充值后刷新余额
        intentFilter.addAction("CHONGZHIREFRESHGOTOSETTLEMENT");
        //实例化接收广播的类
        networkChangeReceiver = new NetworkChangeReceiver();
        //注册广播
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    /**
     * Reads the Intent extras, sets up the goods list and the route search. It also creates the
     * WeChat API object that showView uses later.
     */
    private void initView() {
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        this.api.registerApp("YOUR_WECHAT_APP_ID");
        idToolBar.setNavigationIcon(R.drawable.back);
        idToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // Closes the screen first and then hides the soft keyboard tied to the toolbar's
                // window.
                onBackPressed();
                //关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(idToolBar.getWindowToken(), 0);
            }
        });
        title.setText("去结算");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyc_layout.setLayoutManager(layoutManager);
        // With nested scrolling off, the list scrolls together with the rest of the page instead
        // of on its own.
        recyc_layout.setHasFixedSize(true);
        recyc_layout.setNestedScrollingEnabled(false);
        gotolist = (List<ShopGoodsBean.DataBean>) getIntent()
                .getSerializableExtra("gotolist");
        shopId = getIntent().getStringExtra("shopId");
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        buygoods=getIntent().getStringExtra("buygoods");
        if (gotolist != null) {
            // Each row shows the goods name, the quantity prefixed with x, and the unit price
            // prefixed with ￥.
            recycAda = new RecyclerAdapter<ShopGoodsBean.DataBean>(this,
                    gotolist, R.layout.settlement_item) {
                @Override
                public void convert(RecycleHolder holder,
                                    ShopGoodsBean.DataBean data, int position) {
                    holder.setText(R.id.name, data.getGoodsName());
                    holder.setText(R.id.num, "x" + data.getNeed());
                    holder.setText(R.id.price, "￥" + data.getPrice());
                }
            };
            recyc_layout.setAdapter(recycAda);
        }

        mRouteSearch = new RouteSearch(this);
        // Route results come back asynchronously to this activity's OnRouteSearchListener methods.
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * Sums the quantities and the price totals. For example, items (need 2, price 3.5) and (need
     * 1, price 4) give t = 3 and m = 11.0.
     */
    private void initData() {
        int t = 0;
        double m = 0.00;
        for (int i = 0; i < gotolist.size(); i++) {
            t = t + gotolist.get(i).getNeed();
            double price = (gotolist.get(i).getPrice());
            m = m + gotolist.get(i).getNeed() * price;
        }
        gouwuchenum.setText("    " + t + "    ");
        // Shows the raw sum without ￥ until countPaymoney formats it. gotozhifu strips ￥ before
        // parsing, so both forms parse.
        paymony.setText("" + m);
        this.needpaymoney = m;
        // The address request starts the route and freight chain. Balance and coupons are fetched
        // only when shopId is non-empty.
        this.getAddressList();
        if (!TextUtils.isEmpty(shopId)) {
            openPayInterface(shopId);
        }

    }

    //配送距离
    private void initDistince(double lat_a, double lng_a) {
        if (TextUtils.isEmpty("" + lat_a))
            return;
        if (TextUtils.isEmpty("" + lng_a))
            return;
        LatLonPoint mStartPoint = null;
        LatLonPoint mEndPoint = null;

        // The start point is the user's address and the end point is the shop from the Intent, so
        // the route measures the delivery leg.
        mStartPoint = new LatLonPoint(lat_a, lng_a);
        mEndPoint = new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng));

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // 第一个参数表示路径规划的起点和终点，第二个参数表示计算路径的模式
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(
                fromAndTo, 4);
        // The result arrives later in onRideRouteSearched, which decides isqualified and may
        // request the freight.
        mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
    }


    /**
     * 获取用户地址列表
     */
    public void getAddressList() {
        FastJsonRequest request = new FastJsonRequest(
                "https://www.shop-api.example/app/user/new/getUserAddressList",
                RequestMethod.POST);
        // Request code 118. onSucceed takes the first address in the reply as the default.
        CallServer.getRequestInstance().add(this, 118, request, this,
                false, true);
    }

    /**
     * Request code 130. It sends the route distance, and the reply fills freight, firstPrice,
     * moneyOff and moneyOffOn.
     */
    public void getDeliveryPrice(double distince) {
        FastJsonRequest request = new FastJsonRequest(
                "https://www.shop-api.example/app/user/new/getDeliveryPrice",
                RequestMethod.POST);
        request.add("shopId", shopId);
        request.add("distince", distince);
        CallServer.getRequestInstance().add(this, 130, request, this, false, true);
    }

    /**
     * Request code 55. Its reply fills the coupon list and the shop balance, and it is repeated
     * when the recharge broadcast arrives.
     */
    public void openPayInterface(String shopId) {
        Request<JSONObject> request = new FastJsonRequest(
                "https://www.shop-api.example/app/user/openPayInterface",
                RequestMethod.POST);
        request.add("shopId", shopId);
        CallServer.getRequestInstance().add(this, 55, request,
                this, false, false);
    }

    /**
     * Submits an order paid from the shop balance, or one with a zero payable total, under code
     * 82. num is the goods subtotal, and freight is added here when it is not waived. Every failed
     * check shows a toast and returns before anything is sent.
     */
    public void payMoney(String num) {
        Request<JSONObject> request = new FastJsonRequest(
                "https://www.shop-api.example/app/user/payMoney",
                RequestMethod.POST);
        request.add("shopId", shopId);
        if (yhqId != 0) {
            request.add("couponId", yhqId + "");
        }
        // The minimum order is checked before the range check. For example, with firstPrice 20 and
        // num "15" the request stops here even if the address is in range.
        if (rb1_djps.isChecked()) {
            if (Double.parseDouble(num) < firstPrice) {
                ToastUtils.show("购买商品价格不得低于起送价");
                return;
            }
            request.add("deliveryType", 1);
            if (!isqualified) {
                ToastUtils.show("该地址超出配送范围");
                return;
            }
            request.add("addressId", AddressId);
            // Freight handling. With moneyOffOn 1, moneyOff 25 and subtotal 30, deliverPrice is 0
            // and num is 30. With subtotal 20 and freight 5, deliverPrice is 5 and num is 25.0. A
            // buygoods value of "1" always sends 0.
            if (this.moneyOffOn == 1) {
                if(buygoods.equals("1")){
                    request.add("deliverPrice", 0);
                    request.add("num", Double.parseDouble(num));
                }else {
                    if (needpaymoney >= moneyOff) {
                        request.add("deliverPrice", 0);
                        request.add("num", Double.parseDouble(num));
                    } else {
                        request.add("deliverPrice", freight);
                        request.add("num", (Double.parseDouble(num) + freight));
                    }
                }
            } else {
                if(buygoods.equals("1")){
                    request.add("deliverPrice", 0);
                    request.add("num", Double.parseDouble(num));
                }else {
                    request.add("deliverPrice", freight);
                    request.add("num", (Double.parseDouble(num) + freight));
                }
            }
        } else {
            request.add("deliveryType", 2);
            // Pickup needs a real choice: the empty text or the placeholder prompt counts as not
            // chosen.
            if (TextUtils.isEmpty(text_time_text.getText().toString()) || text_time_text.getText().toString().equals("选择领取时间")) {
                ToastUtils.show("请选择领取时间");
                return;
            }
            request.add("deliveryTime", text_time_text.getText().toString());
            // Choosing the dialog's last item, the remarks option, makes a non-blank note
            // mandatory.
            if (text_time_text.getText().toString().equals("备注（如有特殊情况请备注）") && TextUtils.isEmpty(text_note_text.getText().toString().trim())) {
                ToastUtils.show("请填写备注");
                return;
            }
            request.add("num", Double.parseDouble(num));
        }
        if (!TextUtils.isEmpty(text_note_text.getText().toString())) {
            request.add("info", text_note_text.getText().toString());
        }
        // Builds the goods JSON by hand. For example, ids 7 and 9 with quantities 2 and 1 give
        // [{"goodsId":"7","num":2},{"goodsId":"9","num":1}], and deleteCharAt removes the trailing
        // comma before the closing bracket.
        StringBuffer sb = new StringBuffer("");
        sb.append("[");
        for (int i = 0; i < gotolist.size(); i++) {
            sb.append("{\"goodsId\":\"" + gotolist.get(i).getGoodsId()
                    + "\",\"num\":" + gotolist.get(i).getNeed() + "},");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");
        request.add("goods", sb.toString());
        CallServer.getRequestInstance().add(this, 82, request,
                this, false, true);
    }

    /**
     * Runs the same checks and freight rules as payMoney, but puts the payable amount into a
     * PayDetail that is serialized as payDetail, and sends payType "paybyself".
     */
    private void generateOrderInfo(String num) {
        Request<JSONObject> request = new FastJsonRequest(
                "https://www.shop-api.example/app/pay/generateOrderInfo",
                RequestMethod.POST);
        request.add("shopId", shopId);
        request.add("payType", "paybyself");
        PayDetail payd = new PayDetail();
        if (rb1_djps.isChecked()) {
            if (Double.parseDouble(num) < firstPrice) {
                ToastUtils.show("购买商品价格不得低于起送价");
                return;
            }
            request.add("deliveryType", 1);
            if (!isqualified) {
                ToastUtils.show("该地址超出配送范围");
                return;
            }
            request.add("addressId", AddressId);
            if (this.moneyOffOn == 1) {
                if(buygoods.equals("1")){
                    request.add("deliverPrice", 0);
                    payd.setP("" + (Double.parseDouble(num)));
                }else {
                    if (needpaymoney >= moneyOff) {
                        request.add("deliverPrice", 0);
                        payd.setP("" + (Double.parseDouble(num)));
                    } else {
                        request.add("deliverPrice", freight);
                        payd.setP("" + (Double.parseDouble(num) + freight));
                    }
                }
            } else {
                if(buygoods.equals("1")){
                    request.add("deliverPrice", 0);
                    payd.setP("" + (Double.parseDouble(num)));
                }else {
                    request.add("deliverPrice", freight);
                    payd.setP("" + (Double.parseDouble(num) + freight));
                }
            }
        }else {
            request.add("deliveryType", 2);
            if (TextUtils.isEmpty(text_time_text.getText().toString()) || text_time_text.getText().toString().equals("选择领取时间")) {
                ToastUtils.show("请选择领取时间");
                return;
            }
            request.add("deliveryTime", text_time_text.getText().toString());
            if (text_time_text.getText().toString().equals("备注（如有特殊情况请备注）") && TextUtils.isEmpty(text_note_text.getText().toString().trim())) {
                ToastUtils.show("请填写备注");
                return;
            }
            payd.setP("" + (Double.parseDouble(num)));
        }
        if (!TextUtils.isEmpty(text_note_text.getText().toString())) {
            request.add("info", text_note_text.getText().toString());
        }
        StringBuffer sb = new StringBuffer("");
        sb.append("[");
        for (int i = 0; i < gotolist.size(); i++) {
            sb.append("{\"goodsId\":\"" + gotolist.get(i).getGoodsId()
                    + "\",\"num\":" + gotolist.get(i).getNeed() + "},");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");
        request.add("goods", sb.toString());
        // When no coupon is chosen, yhqId is 0, so couponId is the string "0".
        payd.setCouponId(yhqId+"");
        request.add("payDetail", JSON.toJSONString(payd));
        // The request goes out only for the two online channels: code 56 for WeChat and code 57
        // for Alipay. With neither checked, nothing is sent.
        if (rb4_wxzf.isChecked()) {
            request.add("orderChannel", "weixin");
            CallServer.getRequestInstance().add(this, 56, request, this, false, true);
        } else if (rb5_zfbzf.isChecked()) {
            request.add("orderChannel", "zhifubao");
            CallServer.getRequestInstance().add(this, 57, request, this, false, true);
        }

    }

    //获取店铺详情
    public void cancelNoticeShop(String shopId) {
        Request<JSONObject> request = new FastJsonRequest(
                "https://www.shop-api.example/app/user/getShopDetailInfos",
                RequestMethod.POST);
        request.add("shopId", shopId);
        CallServer.getRequestInstance().add(this, 34, request, this,
                false, true);
    }

    @SuppressLint("WrongConstant")
    @OnClick({R.id.relayout_djps, R.id.layout_choose_address, R.id.tjdz_button, R.id.relayout_ddlq, R.id.layout_choosetime, R.id.layout_note,
            R.id.layout_hongbao,
            R.id.layout_dpzf, R.id.layout_wxzf, R.id.layout_zfbzf, R.id.layout_morepay,
            R.id.rb_dpzf, R.id.rb_wxzf, R.id.rb_zfbzf, R.id.rb_ddlq, R.id.rb_djps,
            R.id.layout_chongzhi, R.id.text_zhifu})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.relayout_djps:
            case R.id.rb_djps:
                setRdbutton(rb1_djps);
                countPaymoney();
                break;
            case R.id.layout_choose_address:
                // Choosing and adding an address both use request code 5, so onActivityResult
                // handles the returned address the same way.
                startActivityForResult(new Intent(this, GLAddress.class).putExtra("type", "ChooseAddress"), 5);
                break;
            case R.id.tjdz_button:
                startActivityForResult(new Intent(this, GLAddress.class).putExtra("type", "AddAddress"), 5);
                break;
            case R.id.relayout_ddlq:
            case R.id.rb_ddlq:
                setRdbutton(rb2_ddlq);
                countPaymoney();
                break;
            case R.id.layout_choosetime:
                setTime();
                break;
            case R.id.layout_note:
                startActivityForResult(new Intent(this, OrderNoteActivity.class).putExtra("note", text_note_text.getText().toString()), 6);
                break;
            case R.id.layout_hongbao:
                // The coupon picker opens only once the code-55 reply has listed at least one
                // coupon.
                if (!userCoupons.isEmpty()) {
                    Intent bundle = new Intent();
                    bundle.setClass(this, DyjActivity.class);
                    bundle.putExtra("shopId", shopId);
                    startActivityForResult(bundle, 100);
                }
                break;
            case R.id.layout_dpzf:
            case R.id.rb_dpzf:
                setPayMatch(rb3_dpzf);
                break;
            case R.id.layout_wxzf:
            case R.id.rb_wxzf:
                setPayMatch(rb4_wxzf);
                break;
            case R.id.layout_zfbzf:
            case R.id.rb_zfbzf:
                setPayMatch(rb5_zfbzf);
                break;
            case R.id.layout_morepay:
                layout_wxzf.setVisibility(View.VISIBLE);
                layout_zfbzf.setVisibility(View.VISIBLE);
                layout_morepay.setVisibility(View.GONE);
                break;
            case R.id.layout_chongzhi:

                // Recharging needs a stored phone number; without one, the phone-binding screen
                // opens instead.
                if (MyPreferencesStorageModule.getInstance().getString("mphoneNumber", "").equals("")) {
                    startActivity(new Intent(this, ResetPasswordActivity.class).putExtra("forgetpsw", "绑定手机号"));
                } else {
                    cancelNoticeShop(shopId);
                }

                break;
            case R.id.text_zhifu:
                gotozhifu();
                break;
            default:
                break;
        }
    }

    /**
     * Handles results only when the result code is RESULT_OK: 5 is an address, 6 is the note text,
     * and 100 is the coupon choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    if (null != data) {
                        // A returned address replaces the current one and, when the shop has
                        // coordinates, starts a new route and freight check.
                        AddressBean.DataBean data1 = (AddressBean.DataBean) data.getSerializableExtra("key");
                        text_address.setText(data1.getAddress());
                        text_name_phone.setText(data1.getName() + "   " + data1.getTel());
                        AddressId = data1.getId();
                        isAddress(true);
                        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                            initDistince(Double.parseDouble(data1.getLat()), Double.parseDouble(data1.getLng()));
                        }
                    } else {
                        // Without an address the freight drops to 0, so the total is recomputed
                        // without it.
                        ToastUtils.show("获取地址失败");
                        isAddress(false);
                        this.freight = 0.00;
                        countPaymoney();
                    }
                    break;
                case 6:
                    if (null != data) {
                        text_note_text.setText(data.getStringExtra("editnote"));
                    }
                    break;
                case 100:
                    if (null != data) {
                        // The picker's "do not use coupon" label clears every coupon field. Any
                        // other label takes the value and id from the extras.
                        if (data.getStringExtra("yhjxz").equals("不使用优惠券")) {
                            yhqNum = 0;
                            yhqId = 0;
                            text_hongbao.setText("有可用红包");
                            yhqNumber = 0.00;
                        } else {
                            yhqNum = data.getFloatExtra("yhjxz_sel", 0.00f);
                            yhqId = data.getIntExtra("couponId", 0);
                            text_hongbao.setText("￥ " + yhqNum);
                            yhqNumber = yhqNum;
                        }
                        countPaymoney();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every reply is first parsed as MyBaseModel. A state other than 1 shows its data as a toast,
     * and only state 1 reaches the branches for each request code.
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
        if (info.getState() == 1) {
            if (what == 118) {
                AddressBean adBean = JSON.parseObject(response.get().toString(), AddressBean.class);
                List<AddressBean.DataBean> adlist = adBean.getData();
                // The first address in the list becomes the default, the same way a picked address
                // does in onActivityResult.
                if (adlist.size() > 0) {
                    text_address.setText(adlist.get(0).getAddress());
                    text_name_phone.setText(adlist.get(0).getName() + "   " + adlist.get(0).getTel());
                    AddressId = adlist.get(0).getId();
                    isAddress(true);
                    if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                        initDistince(Double.parseDouble(adlist.get(0).getLat()), Double.parseDouble(adlist.get(0).getLng()));
                    }
                } else {
                    isAddress(false);
                }
            } else if(what == 55){
                PayInterface payInterface = JSON.parseObject(response.get().toString(),PayInterface.class);
                userCoupons = payInterface.getData().getUserCoupons();
                text_yue.setText("余额:"+payInterface.getData().getMoney());
                Yue = payInterface.getData().getMoney();
                // An empty list says there are no red packets; a non-empty one says one is
                // available.
                if(userCoupons.isEmpty()){
                    text_hongbao.setText("无可用红包");
                }else if(userCoupons.size()>0){
                    text_hongbao.setText("有可用红包");
                }
            }  else if (what == 130) {
                JSONObject data = JSON.parseObject(info.getData());
                // The reply's data string is parsed again. For example, freight "5", firstPrice
                // "20", moneyOff "25" and moneyOffOn "1" set those fields, and countPaymoney runs
                // right away.
                if (data.getString("firstPrice") != null && data.getString("freight") != null) {
                    freight = Double.parseDouble(data.getString("freight"));
                    firstPrice = Double.parseDouble(data.getString("firstPrice"));
                    moneyOff = Double.parseDouble(data.getString("moneyOff"));
                    moneyOffOn = Integer.parseInt(data.getString("moneyOffOn"));
                    // Shares the minimum order with two other screens through their static fields.
                    TakeOutTestFragment.firstPrice = firstPrice;
                    Mytestactivity.firstPrice = firstPrice;
                    countPaymoney();
                }
            } else if (what == 56) {
                orderinfo = JSON.parseObject(response.get().toString(),
                        GenerateOrderInfo.class);
                // Stores the trade number, the shop id and the expected total in preferences, for
                // use after the WeChat pay screen returns, because showView finishes this
                // activity.
                MyPreferencesStorageModule.getInstance().put("out_trade_no", orderinfo.getData().getOut_trade_no());
                MyPreferencesStorageModule.getInstance().put("dpshopid", shopId);

                if (rb1_djps.isChecked()) {
                    // Mirrors countPaymoney. For example, subtotal 30, moneyOff 25 and moneyOffOn
                    // 1 with a 3 coupon store 27.0, while subtotal 20, freight 5 and a 3 coupon
                    // store 22.0.
                    if ((needpaymoney >= moneyOff||buygoods.equals("1")) && moneyOffOn == 1) {
                        MyPreferencesStorageModule.getInstance().put("total_fee", "" + (needpaymoney - yhqNumber));
                    } else {
                        MyPreferencesStorageModule.getInstance().put("total_fee", "" + (needpaymoney + freight - yhqNumber));
                    }
                } else {
                    MyPreferencesStorageModule.getInstance().put("total_fee", "" + (needpaymoney - yhqNumber));
                }
                showView();
                EventBus.getDefault().post(new HyKGxEvent("1"));
            } else if (what == 57) {
                zfborderinfo = JSON.parseObject(response.get().toString(),
                        GenerateZfborderInfo.class);
                // The AuthTask call runs on its own thread and hands the result map to mHandler,
                // which reads it on the main thread.
                Runnable authRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造AuthTask 对象
                        AuthTask authTask = new AuthTask(GoToSettlement.this);
                        // 调用授权接口，获取授权结果
                        Map<String, String> result = authTask.authV2(info.getData(), true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread authThread = new Thread(authRunnable);
                authThread.start();
            } else if (what == 82) {
                // A balance or zero-total order succeeded. The amount shown next is clamped at 0
                // and uses the same freight-waiver rule as the stored WeChat total.
                MyPreferencesStorageModule.getInstance().put("zftztag", "0");
                double a = 0.00;
                if (rb1_djps.isChecked()) {
                    if ((needpaymoney >= moneyOff||buygoods.equals("1")) && moneyOffOn == 1) {
                        if (needpaymoney - yhqNumber > 0.00) {
                            a = needpaymoney - yhqNumber;
                        }
                    } else {
                        if (needpaymoney + freight - yhqNumber > 0.00) {
                            a = (needpaymoney + freight - yhqNumber);
                        }
                    }
                } else {
                    if (needpaymoney - yhqNumber > 0.00) {
                        a = (needpaymoney - yhqNumber);
                    }
                }
                // Opens the detail screen with the formatted amount, posts HyKGxEvent("1") and
                // then closes checkout.
                startActivity(new Intent(this, DpFkDetailActivity.class).putExtra("out_trade_no", shopId).putExtra("total_fee", "" + Utils.formatDouble(a)));
                EventBus.getDefault().post(new HyKGxEvent("1"));
                onBackPressed();
            } else if (what == 34) {
                ShopDetailInfos shopDetailInfos = JSON.parseObject(response.get().toString(), ShopDetailInfos.class);
                // A recharge value of 0 means the shop has no top-up packages.
                if (shopDetailInfos.getData().getRecharge() == 0) {
                    ToastUtils.show("店铺暂时没有充值套餐呀！");
                } else {
                    String detailShoppicPath = shopDetailInfos.getData().getShopDetailDto().getShopIconUrl();
                    String name = shopDetailInfos.getData().getShopDetailDto().getName();
                    String address = shopDetailInfos.getData().getShopDetailDto().getAddress();
                    int shopid = shopDetailInfos.getData().getShopDetailDto().getId();
                    try {
                        List<ShopDetailInfos.DataBean.CustomListBean> sdc = shopDetailInfos.getData().getCustomList();
                        List<ShopDetailInfos.DataBean.CustomListBean> aa = new ArrayList<>();
                        aa.addAll(sdc);
                        // The list is copied before its first entry is dropped, and only the
                        // remaining entries go to EmptyActivity.
                        if (!aa.isEmpty()) aa.remove(0);
                        Intent intent = new Intent(this, EmptyActivity.class);
                        intent.putExtra("detailShoppicPath", detailShoppicPath);
                        intent.putExtra("name", name);
                        intent.putExtra("address", address);
                        intent.putExtra("shopid", shopid);
                        intent.putExtra("aa", (Serializable) aa);
                        intent.putExtra("RechargeType", shopDetailInfos.getData().getShopDetailDto().getRechargeType());
                        intent.putExtra("Discount", shopDetailInfos.getData().getDiscount());
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            ToastUtils.show(info.getData());
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
    }

    /**
     * Shows either the add-address button or the address block, never both.
     */
    @SuppressLint("WrongConstant")
    private void isAddress(boolean b) {
        if (!b) {
            layout_add_button.setVisibility(View.VISIBLE);
            layout_address.setVisibility(View.GONE);
        } else {
            layout_add_button.setVisibility(View.GONE);
            layout_address.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Unchecks both mode buttons and then checks the one passed in, so exactly one ends up
     * checked.
     */
    private void setRdbutton(RadioButton rb) {
        rb1_djps.setChecked(false);
        rb2_ddlq.setChecked(false);
        rb.setChecked(true);
    }

    /**
     * Same pattern for the three payment buttons.
     */
    private void setPayMatch(RadioButton rb) {
        rb3_dpzf.setChecked(false);
        rb4_wxzf.setChecked(false);
        rb5_zfbzf.setChecked(false);
        rb.setChecked(true);
    }

    /**
     * Single-choice dialog. Tapping an item only records its index in timetype; the text changes
     * only when OK is pressed.
     */
    private void setTime() {
        timetype = 0;
        final String[] items = new String[]{"半小时内", "一小时内", "二小时内", "备注（如有特殊情况请备注）"};
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(GoToSettlement.this);
        singleChoiceDialog.setTitle("请选择领取时间");
        singleChoiceDialog.setSingleChoiceItems(items, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int c) {
                        timetype = c;
                    }
                });
        singleChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (timetype != -1) {
                            text_time_text.setText(items[timetype]);
                        }
                    }
                });
        singleChoiceDialog.show();
    }

    //接收无地址通知与充值后刷新余额的广播
    class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * Handles the no-address action by clearing the address and freight. The recharge action
         * reloads balance and coupons.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("NOADDRESSNOTICEORDER")) {
                isAddress(false);
                freight = 0.00;
                countPaymoney();
                // For an ordered broadcast, this stops lower-priority receivers from getting the
                // no-address notice.
                abortBroadcast();
            } else if (intent.getAction().equals("CHONGZHIREFRESHGOTOSETTLEMENT")) {
                openPayInterface(shopId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initBroad.
        super.onDestroy();
        //注销广播
        unregisterReceiver(networkChangeReceiver);
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Code 1000 means success. Any other code is an invalid address: freight goes to 0 and
     * delivery is blocked.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        // 1000 表示路径规划成功
        if (i != 1000) {
            ToastUtils.show("该地址为无效地址\n请选择一个有效地址");
            this.freight = 0.00;
            isqualified = false;
            countPaymoney();
        } else {
            // Only the first returned path is measured.
            RidePath ridePath = rideRouteResult
                    .getPaths().get(0);
            // Under 10000, the freight is requested and delivery allowed. For example, 3200
            // triggers getDeliveryPrice(3200), while 12000 blocks the address.
            if (ridePath.getDistance() < 10000) {
                getDeliveryPrice(ridePath.getDistance());
                isqualified = true;
            } else {
                ToastUtils.show("该地址超出配送范围");
                this.freight = 0.00;
                isqualified = false;
                countPaymoney();
            }
        }
    }

    /**
     * Recomputes the payable total in paymony, clamped at 0 and with two decimals, then copies it
     * to text_xiaoji. With neither mode checked, paymony is left unchanged.
     */
    @SuppressLint("WrongConstant")
    private void countPaymoney() {
        if (rb1_djps.isChecked()) {
            // Below the minimum, a dialog offers to close checkout, and the total is still
            // computed below it.
            if(firstPrice>needpaymoney){
                AlertDialog.Builder normalDialog =
                        new AlertDialog.Builder(GoToSettlement.this);
                normalDialog.setMessage("未满足此地址起送价，请返回继续选购商品");
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
           normalDialog.show();
            }
            if (this.moneyOffOn == 1) {
                if(buygoods.equals("1")){
                    if (needpaymoney - yhqNumber > 0.00) {
                        paymony.setText("￥" + String.format("%.2f", (needpaymoney - yhqNumber)));
                    } else {
                        paymony.setText("￥0");
                    }
                    text_moneyoff.setText("0元");
                    layout_moneyoff.setVisibility(View.VISIBLE);
                    text_moneyoff_mian.setText("(每日首单可免配送费)");
                }else {
                    // Example: moneyOff 25 and subtotal 30 with a 2 coupon show ￥28.00 with 0
                    // freight. Subtotal 20, freight 5 and a 2 coupon show ￥23.00.
                    if (needpaymoney >= moneyOff) {
                        if (needpaymoney - yhqNumber > 0.00) {
                            paymony.setText("￥" + String.format("%.2f", (needpaymoney - yhqNumber)));
                        } else {
                            paymony.setText("￥0");
                        }
                        text_moneyoff.setText("0元");
                    } else {
                        if (needpaymoney + freight - yhqNumber > 0.00) {
                            paymony.setText("￥" + String.format("%.2f", (needpaymoney + freight - yhqNumber)));
                        } else {
                            paymony.setText("￥0");
                        }
                        text_moneyoff.setText(freight + "元");
                    }
                    layout_moneyoff.setVisibility(View.VISIBLE);
                    text_moneyoff_mian.setText("(满" + moneyOff + "即可免配送费)");
                }
            } else {
                if(buygoods.equals("1")){
                    if (needpaymoney- yhqNumber> 0.00) {
                        paymony.setText("￥" + String.format("%.2f", (needpaymoney - yhqNumber)));
                    } else {
                        paymony.setText("￥0");
                    }
                    text_moneyoff.setText("0元");
                    layout_moneyoff.setVisibility(View.VISIBLE);
                    text_moneyoff_mian.setText("(每日首单可免配送费)");
                }else {
                    if (needpaymoney + freight- yhqNumber> 0.00) {
                        paymony.setText("￥" + String.format("%.2f", (needpaymoney + freight - yhqNumber)));
                    } else {
                        paymony.setText("￥0");
                    }
                    text_moneyoff.setText(freight + "元");
                    layout_moneyoff.setVisibility(View.VISIBLE);
                    text_moneyoff_mian.setText("");
                }
            }
        } else if (rb2_ddlq.isChecked()) {
            if (needpaymoney- yhqNumber> 0.00) {
                paymony.setText("￥" + String.format("%.2f", (needpaymoney - yhqNumber)));
            } else {
                paymony.setText("￥0");
            }
            layout_moneyoff.setVisibility(View.GONE);
        }
        text_xiaoji.setText(paymony.getText().toString());
    }

    /**
     * Validates the order and sends it through the right request. Delivery needs shop coordinates
     * because the route check depends on them.
     */
    private void gotozhifu() {
        if ((TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) && rb1_djps.isChecked()) {
            ToastUtils.show("店铺暂时没有设置经纬度，\n请选择“到店领取”");
            return;
        }
        // The shown total is parsed back after removing ￥, so it must stay numeric apart from that
        // sign.
        String str = paymony.getText().toString().replace("￥", "");
        if (rb1_djps.isChecked()) {
            if (rb1_djps.isChecked()) {
                if (Double.parseDouble(str) < freight) {
                    return;
                }
            }
        }
        // A zero total needs no external payment and goes straight to payMoney.
        if (Double.parseDouble(str) == 0.00) {
            payMoney("" + needpaymoney);
        } else {
            if (Double.parseDouble(str) > 0.00) {
                if (rb3_dpzf.isChecked()) {
                    // Balance payment waits for the code-55 reply, then compares the balance with
                    // the subtotal plus any freight that is not waived, before any coupon. For
                    // example, balance 20 against subtotal 20 plus freight 5 is refused.
                    if (TextUtils.isEmpty(Yue)) {
                        ToastUtils.show("正在获取店铺余额，请稍后");
                        return;
                    }
                    if (rb1_djps.isChecked()) {
                        if ((needpaymoney >= moneyOff && moneyOffOn == 1)||buygoods.equals("1")) {
                            if (Double.parseDouble(Yue) < needpaymoney) {
                                ToastUtils.show("店铺余额不足，请充值");
                                return;
                            }
                        } else {
                            if (Double.parseDouble(Yue) < needpaymoney + freight) {
                                ToastUtils.show("店铺余额不足，请充值");
                                return;
                            }
                        }
                    } else {
                        if (Double.parseDouble(Yue) < needpaymoney) {
                            ToastUtils.show("店铺余额不足，请充值");
                            return;
                        }
                    }
                    payMoney("" + needpaymoney);
                } else {
                    // Any other channel goes through generateOrderInfo, which sends nothing unless
                    // WeChat or Alipay is checked.
                    generateOrderInfo("" + needpaymoney);
                }

            }
        }

    }

    /**
     * Fills a WeChat PayReq from the code-56 reply, sends it through api, and finishes checkout.
     */
    private void showView() {
        final PayReq req = new PayReq();
        req.appId = orderinfo.getData().getAppid();
        req.partnerId = orderinfo.getData().getPartnerid();
        req.prepayId = orderinfo.getData().getPrepayid();
        req.nonceStr = orderinfo.getData().getNoncestr();
        req.timeStamp = orderinfo.getData().getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = orderinfo.getData().getSign();
        this.api.sendReq(req);
        finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("WrongConstant")
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyPreferencesStorageModule.getInstance().put("zftztag", "0");
                        // Each value returned by Utils.zfbPtMa has its key= prefix, spaces and
                        // double quotes removed. For example, a hypothetical total_fee="12.50"
                        // would become 12.50.
                        final String out_trade_no = Utils.zfbPtMa(zfborderinfo.getData(), "out_trade_no").replace("out_trade_no=", "").replace(" ", "").replace("\"", "");
                        final String total_fee = Utils.zfbPtMa(zfborderinfo.getData(), "total_fee").replace("total_fee=", "").replace(" ", "").replace("\"", "");
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(GoToSettlement.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Checkout closes before the detail screen opens with the extracted
                        // total_fee.
                        onBackPressed();
                        startActivity(new Intent(GoToSettlement.this, DpFkDetailActivity.class).putExtra("out_trade_no", shopId).putExtra("total_fee", total_fee));

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(GoToSettlement.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

}
