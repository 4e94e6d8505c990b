/*
 * Shows a payment screen for one shop, where the user types an amount, picks WeChat ("weixin"),
 * Alipay ("zhifubao") or the in-app balance ("laimaye"), and may apply a coupon. Arguments come in
 * through newInstance and are restored from the Bundle in onCreate. When the enter animation ends,
 * openPayInterface loads coupon and stamp-card data (what 55), which fills couponId, yhjxzje and
 * couponRequestNum. The pay button routes on zftag: balance payments go to payMoney (82), and the
 * other channels go to generateOrderInfo (56 WeChat, 57 Alipay), whose responses launch the WeChat
 * request or an Alipay task that reports back through mHandler. Every response arrives in
 * onSucceed and is dispatched on its what code, a HyKGxEvent reloads the pay info, and layout
 * changes hide the stamp-card row and pay button while the soft keyboard is up.
 */
package com.brivelin.laima.ui.fragment.second;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.brivelin.laima.R;
import com.brivelin.laima.event.HyKGxEvent;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.FkYhjFk;
import com.brivelin.laima.model.GenerateOrderInfo;
import com.brivelin.laima.model.GenerateZfborderInfo;
import com.brivelin.laima.model.JihuanKaList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.PayDetail;
import com.brivelin.laima.model.PayInterface;
import com.brivelin.laima.model.PayResult;
import com.brivelin.laima.model.ShopDetailInfos;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.DpFkJdkDetailActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.JdkDpDetailFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;
import com.brivelin.laima.utils.Utils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//付款界面
public class FkMoreFragment extends BaseFragment implements HttpListener<JSONObject>,View.OnLayoutChangeListener {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.tv_dpjdk)
    TextView tv_dpjdk;
    @BindView(R.id.tv_dpzsxjj)
    TextView tv_dpzsxjj;
    @BindView(R.id.tv_dpstatus)
    TextView tv_dpstatus;
    @BindView(R.id.wxxzimg)
    ImageView wximg;
    @BindView(R.id.zfxzbimg)
    ImageView zfbimg;
    @BindView(R.id.laimaxzimg)
    ImageView laimaxzimg;
    @BindView(R.id.yhjxx)
    TextView yhjxx;
    /**
     * Id of the chosen coupon, or "" when none is chosen; it is sent as couponId to payMoney and
     * inside the PayDetail JSON for orders.
     */
    String couponId = "";
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.dpiamge)
    ShapeImageView dpiamge;
    @BindView(R.id.fk_fragment)
    FrameLayout fk_fragment;
    @BindView(R.id.edit_sz)
    EditText editSz;
    @BindView(R.id.jdkcz_relayout)
    RelativeLayout jdkcz_relayout;
    @BindView(R.id.jdkdel_img)
    ImageView jdkdel_img;
    @BindView(R.id.yhj_relayout)
    RelativeLayout yhjRelayout;
    @BindView(R.id.wx_layout)
    RelativeLayout wxLayout;
    @BindView(R.id.zfb_layout)
    RelativeLayout zfbLayout;
    @BindView(R.id.bt_fk)
    Button bt_fk;
    @BindView(R.id.cztv)
    TextView cztv;
    @BindView(R.id.laima_layout)
    RelativeLayout laimaLayout;
    /**
     * These four fields and title are set twice, once directly by newInstance and again from the
     * Bundle in onCreate, so they are filled even when the fragment is recreated from its
     * arguments alone.
     */
    private int shopid;
    float balancestr;
    private String detailShoppicPath, namestr, title;
    /**
     * Coupon list from the openPayInterface response; it is assigned only when a what 55 response
     * succeeds, and the coupon row click reads its size.
     */
    private List<PayInterface.DataBean.UserCouponsBean> pdu;
    /**
     * Request code for the DyjFragment coupon picker; onFragmentResult acts on a returned coupon
     * only when this code comes back with RESULT_OK.
     */
    private static final int REQ_MODIFY_FRAGMENT = 100;
    private IWXAPI api;
    /**
     * Payment channel: "weixin", "zhifubao" or "laimaye". It is sent as orderChannel and decides
     * which request and what code the pay button uses.
     */
    private String zftag = "weixin";
    /**
     * Parsed order responses for WeChat and Alipay; showView() reads orderinfo, and mHandler reads
     * zfborderinfo after the Alipay SDK returns.
     */
    private GenerateOrderInfo orderinfo;
    GenerateZfborderInfo zfborderinfo;
    /**
     * Coupon handed in by the caller; when its couponNum is non-empty, it takes precedence over
     * the first coupon in pdu once pay info loads.
     */
    FkYhjFk fkYhjFk;
    /**
     * Last data from the what 55 response; onLayoutChange reads it to decide whether the
     * stamp-card row may reappear when the keyboard closes.
     */
    PayInterface.DataBean infodata;
    /**
     * Bundle keys read from the DyjFragment result: YHJXZ marks "no coupon", while YHJXZ_SEL
     * carries the coupon value together with COUPONID and COUPONREQUSETNUM.
     */
    static final String YHJXZ = "yhjxz";
    static final String YHJXZ_SEL = "yhjxz_sel";
    static final String COUPONID = "couponId";
    static final String COUPONREQUSETNUM = "couponRequestNum";
    /**
     * Last non-empty text of the amount field, copied in onTextChanged; it can be "." and feeds
     * the WeChat total_fee and the button relabel in onFragmentResult.
     */
    private String fkje = "0";
    /**
     * yhjxzje is the selected coupon's value and couponRequestNum is its minimum spend; both are 0
     * when no coupon applies, and the pay button checks yhjxzje != 0.
     */
    Float yhjxzje = 0f, couponRequestNum = 0f;
    private int screenHeight = 0;
    /**
     * Height change that counts as the soft keyboard opening or closing, set to a third of the
     * screen height in onViewCreated.
     */
    private int keyHeight = 0;
    /**
     * Message code that mHandler switches on; the Alipay thread sends what 1, which matches this
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;//支付宝
    int layoutPosition;

    /**
     * Serializes fkYhjFk to a JSON string so the Bundle holds only strings and primitives, and
     * onCreate parses it back with FastJSON into the same type.
     */
    public static FkMoreFragment newInstance(String detailShopPath, String name, int shopid, float balance, String title, FkYhjFk fkYhjFk) {
        Bundle args = new Bundle();
        args.putString("detailShopPath", detailShopPath);
        args.putString("name", name);
        args.putInt("shopid", shopid);
        args.putFloat("balance", balance);
        args.putString("title", title);
        args.putString("fkYhjFk", JSON.toJSONString(fkYhjFk));
        FkMoreFragment fragment = new FkMoreFragment();
        fragment.namestr = name;
        fragment.detailShoppicPath = detailShopPath;
        fragment.shopid = shopid;
        fragment.balancestr = balance;
        fragment.title = title;
        fragment.fkYhjFk = fkYhjFk;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, the fields keep whatever newInstance assigned directly.
        if (args != null) {
            detailShoppicPath = args.getString("detailShopPath");
            namestr = args.getString("name");
            shopid = args.getInt("shopid");
            balancestr = args.getFloat("balance");
            title = args.getString("title");
            fkYhjFk = JSON.parseObject(args.getString("fkYhjFk"), FkYhjFk.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fkmorefragment, container, false);
        // Views must be bound before initToolbarNav and textTitle use them.
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(title);
        // Paired with the unregister in onDestroyView, so each view creation registers exactly
        // once.
        EventBus.getDefault().register(this);//订阅消息
        _mActivity.getWindow().setSoftInputMode(38);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // WeChat API handle that showView() uses to send the PayReq built from the order response.
        api = WXAPIFactory.createWXAPI(_mActivity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        GlideImgManager.loadImage(_mActivity, detailShoppicPath, dpiamge);
        name.setText(namestr);
        // Shows the raw float, so 100.5 prints as "余额:￥100.5".
        balance.setText("余额:￥" + balancestr);
        List<String> tlist = new ArrayList<>();
        tlist.add(0, "新店");
        tlist.add(1, "热门");
        tlist.add(2, "推荐");
        showList(tlist);
        editSz.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text counts, including a lone ".", so fkje can be "." and the
                // later pay paths test for it before parsing.
                if (s.length() > 0) {
                    bt_fk.setBackgroundResource(R.drawable.fk_btn_sel);
                    fkje = s.toString();
                    bt_fk.setText("确认付款");
                } else {
                    bt_fk.setText(R.string.qrfk);
                    bt_fk.setBackgroundResource(R.drawable.fk_btn_no);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps at most two digits after the dot, for example "12.345": posDot is 2, 6 - 2
                // - 1 = 3 > 2, so the character at index 5 is deleted, leaving "12.34".
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                // No dot (-1) or a leading dot (0) skips the trim.
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);

                }
            }
        });
        // onLayoutChange on this container drives the keyboard show/hide handling.
        fk_fragment.addOnLayoutChangeListener(this);
        screenHeight = _mActivity.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;//键盘的测试高度定义为屏幕高度的1/3
        // Fetches the shop details (what 34); the response goes to czTc, which opens the recharge
        // screen.
        cztv.setOnClickListener(new View.OnClickListener() {//添加充值方式
            @Override
            public void onClick(View v) {
                cancelNoticeShop(shopid);
            }
        });
    }

    //店铺详情
    public void cancelNoticeShop(int shopId) {
        // Posts shopId to the shop-detail endpoint with what 34, and the result returns to this
        // fragment's onSucceed.
        com.yanzhenjie.nohttp.rest.Request<JSONObject> request = new FastJsonRequest("https://www.server.example/app/user/getShopDetailInfos", RequestMethod.POST);
        request.add("shopId", shopId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 34, request, this, false, true);
    }

    protected void hideBottomUIMenu() {
        // From API 19 on, the flags hide the navigation and status bars, and IMMERSIVE_STICKY lets
        // them show only briefly after a swipe.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = _mActivity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = _mActivity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Converts dp to pixels using the display density and truncates toward zero, so 10 dp at
     * density 2.0 gives 20 and 3 dp at 1.5 gives 4.
     */
    protected int dp2px(Context context, int dpVal) {
        return (int)
                TypedValue.
                        applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                dpVal, context.getResources().getDisplayMetrics());
    }

    //确保Fragment完全显示后才加载支付信息
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // The same request runs again whenever a HyKGxEvent arrives.
        super.onEnterAnimationEnd(savedInstanceState);
        openPayInterface(shopid);
    }

    private void showList(List<String> tlist) {

    }


    @SuppressLint("WrongConstant")
    @OnClick({R.id.wx_layout, R.id.zfb_layout, R.id.yhj_relayout, R.id.laima_layout, R.id.jdkdel_img})
    public void onClick(View view) {
        // Each channel case marks exactly one of the three images as chosen and sets zftag to
        // match.
        switch (view.getId()) {
            case R.id.wx_layout:
                zftag = "weixin";
                laimaxzimg.setImageResource(R.drawable.pay_none);
                wximg.setImageResource(R.drawable.pay_chose);
                zfbimg.setImageResource(R.drawable.pay_none);
                break;
            case R.id.zfb_layout:
                zftag = "zhifubao";
                laimaxzimg.setImageResource(R.drawable.pay_none);
                wximg.setImageResource(R.drawable.pay_none);
                zfbimg.setImageResource(R.drawable.pay_chose);
                break;
            case R.id.yhj_relayout:
                // pdu is filled only by a successful what 55 response.
                if (pdu.size() == 0) {
                    yhjxx.setText("无抵用券使用");
                } else {
                    yhjxx.setText("");
                }
                // The picker's answer comes back through onFragmentResult with
                // REQ_MODIFY_FRAGMENT.
                startForResult(DyjFragment.newInstance(pdu), REQ_MODIFY_FRAGMENT);
                break;
            case R.id.laima_layout:
                zftag = "laimaye";
                laimaxzimg.setImageResource(R.drawable.pay_chose);
                wximg.setImageResource(R.drawable.pay_none);
                zfbimg.setImageResource(R.drawable.pay_none);
                break;
            case R.id.jdkdel_img://集点卡关闭
                jdkcz_relayout.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.bt_fk)
    public void onClick() {
        if (editSz.getText().toString().isEmpty()) {
            ToastUtils.show("请输入金额！");
        } else {//付款
            // A lone "." skips the coupon branch so parseFloat never sees it, and the payMoney or
            // generateOrderInfo call that follows then rejects it.
            if (yhjxzje != 0 && !editSz.getText().toString().equals(".")) {
                if (Float.parseFloat(editSz.getText().toString()) >= couponRequestNum) {//输入金额≥指定限制金额
                    if (Float.parseFloat(editSz.getText().toString()) <= yhjxzje) {//输入金额不大于优惠券金额
                        payMoney(shopid, couponId, "0");
                    } else {//输入金额大于优惠券金额
                        if (zftag.equals("laimaye")) {
                            payMoney(shopid, couponId, editSz.getText().toString());
                        } else {
                            PayDetail payd = new PayDetail();
                            payd.setP(editSz.getText().toString());
                            payd.setCouponId(couponId);
                            generateOrderInfo(shopid, JSON.toJSONString(payd));
                        }
                    }
                } else {
                    ToastUtils.show("消费总额要达到" + couponRequestNum + "元，才可使用本券！");
                }
            } else {
                // Without a coupon, or with a "." amount, balance payments pass the typed amount
                // as num, and other channels wrap it with couponId in a PayDetail JSON.
                if (zftag.equals("laimaye")) {
                    payMoney(shopid, couponId, editSz.getText().toString());
                } else {
                    PayDetail payd = new PayDetail();
                    payd.setP(editSz.getText().toString());
                    payd.setCouponId(couponId);
                    generateOrderInfo(shopid, JSON.toJSONString(payd));
                }
            }
        }
    }

    //根据服务器返回情况，显示视图。
    private void showView(final PayInterface.DataBean data) {

        infodata = data;
        if (data.getUserCoupons().size() == 0) {
            yhjxx.setText("无抵用券使用");
            yhjRelayout.setVisibility(View.GONE);
        } else {
            yhjxx.setText("");
            yhjRelayout.setVisibility(View.VISIBLE);
        }
        if (data.getJhk().getState() == 0) {
            jdkcz_relayout.setVisibility(View.GONE);
        } else {
            jdkcz_relayout.setVisibility(View.VISIBLE);
            // Html.fromHtml renders the font tag, so only the money figure is drawn in the
            // highlight colour.
            String tv_dpjdkstr = "消费每满<font color='#ff4d5f'>" + data.getJhk().getMoney() + "</font>元自动集1点";
            tv_dpjdk.setText(Html.fromHtml(tv_dpjdkstr));
            if (data.getJhk().getJhkstate() == 0) {
                tv_dpstatus.setText("去领取");
            } else {
                tv_dpstatus.setText("已集" + data.getJhk().getCollectCount() + "点");
            }
            tv_dpstatus.setOnClickListener(new View.OnClickListener() {//去领取
                @Override
                public void onClick(View view) {
                    // The listener checks the label text, so taps act only while the card shows
                    // "去领取"; once collected, the count label makes it a no-op.
                    if (tv_dpstatus.getText().toString().equals("去领取")) {
                        JihuanKaList.DataBean jdatb = new JihuanKaList.DataBean();
                        jdatb.setShopIconUrl(data.getJhk().getShopIconUrl());
                        jdatb.setEndDate(data.getJhk().getEndDate());
                        jdatb.setId(data.getJhk().getId());
                        jdatb.setStartDate(data.getJhk().getStartDate());
                        jdatb.setState(data.getJhk().getState());
                        jdatb.setMoney(data.getJhk().getMoney());
                        List<JihuanKaList.DataBean.ListBean> list = new ArrayList<>();
                        for (int i = 0; i < data.getJhk().getList().size(); i++) {
                            JihuanKaList.DataBean.ListBean pdjl = new JihuanKaList.DataBean.ListBean();
                            // Type 1 entries copy money and type 2 entries copy the goods name;
                            // entries of any other type are still added, with only default fields.
                            if (data.getJhk().getList().get(i).getType() == 1) {
                                pdjl.setType(data.getJhk().getList().get(i).getType());
                                pdjl.setMoney(data.getJhk().getList().get(i).getMoney());
                                pdjl.setId(data.getJhk().getList().get(i).getId());
                                pdjl.setCount(data.getJhk().getList().get(i).getCount());
                            } else if (data.getJhk().getList().get(i).getType() == 2) {
                                pdjl.setType(data.getJhk().getList().get(i).getType());
                                pdjl.setId(data.getJhk().getList().get(i).getId());
                                pdjl.setCount(data.getJhk().getList().get(i).getCount());
                                pdjl.setGoodsName(data.getJhk().getList().get(i).getGoodsName());
                            }
                            list.add(pdjl);
                        }
                        jdatb.setList(list);
                        EventBus.getDefault().post(new StartBrotherEvent(JdkDpDetailFragment.newInstance(jdatb)));
                    }
                }
            });
        }
    }

    //优惠券及集点卡信息
    public void openPayInterface(int shopId) {
        // Uses what 55, and onSucceed fills pdu, infodata and the coupon selection from the
        // response.
        com.yanzhenjie.nohttp.rest.Request<JSONObject> request = new FastJsonRequest("https://www.server.example/app/user/openPayInterface", RequestMethod.POST);
        request.add("shopId", shopId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 55, request, this, false, false);
    }

    //生成支付订单（微信或支付宝）
    public void generateOrderInfo(int shopId, String payDetail) {
        // Rejects a lone "." and any amount that parses to zero, so "0.00" shows the toast and no
        // request is sent.
        if (!editSz.getText().toString().equals(".")) {
            if (Float.valueOf(editSz.getText().toString()) == 0) {
                ToastUtils.show("请输入正确的付款余额！");
                return;
            }
        } else if (editSz.getText().toString().equals(".")) {
            ToastUtils.show("请输入正确的付款余额！");
            return;
        }
        com.yanzhenjie.nohttp.rest.Request<JSONObject> request = new FastJsonRequest("https://www.server.example/app/pay/generateOrderInfo", RequestMethod.POST);
        request.add("orderChannel", zftag);
        request.add("shopId", shopId);
        request.add("payType", "paybyself");
        request.add("payDetail", payDetail);
        // Only "weixin" (56) and "zhifubao" (57) enqueue the request; any other zftag builds it
        // but sends nothing.
        if (zftag.equals("weixin")) {
            CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 56, request, this, false, true);
        } else if (zftag.equals("zhifubao")) {
            CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 57, request, this, false, true);
        }
    }

    //支付接口
    public void payMoney(int shopId, String couponId, String num) {
        // The check uses the field's text rather than num, so a coupon-covered payment sent with
        // num "0" still needs a non-zero typed amount.
        if (!editSz.getText().toString().equals(".")) {
            if (Float.valueOf(editSz.getText().toString()) == 0) {
                ToastUtils.show("请输入正确的付款余额！");
                return;
            }
        } else if (editSz.getText().toString().equals(".")) {
            ToastUtils.show("请输入正确的付款余额！");
            return;
        }
        com.yanzhenjie.nohttp.rest.Request<JSONObject> request = new FastJsonRequest("https://www.server.example/app/user/payMoney", RequestMethod.POST);
        request.add("shopId", shopId);
        request.add("couponId", couponId);
        request.add("num", num);
        // The what 82 response deducts the paid part from the shown balance and returns it to the
        // caller.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 82, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Every branch first parses a MyBaseModel; state 1 means success, and otherwise its data
        // is shown as the message. Exceptions thrown by any branch end in the generic server-error
        // toast.
        try {
            if (what == 55) {
                MyBaseModel baseModel = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (baseModel.getState() == 1) {
                    PayInterface payInterface = JSON.parseObject(response.get().toString(), PayInterface.class);
                    pdu = payInterface.getData().getUserCoupons();
                    showView(payInterface.getData());
                    // The inner try lets a bad preset coupon fail on its own without losing the
                    // view that showView has already filled.
                    try {
                        // The caller's coupon wins when its couponNum is non-empty; otherwise the
                        // first coupon in pdu, if any, becomes the default selection.
                        if (!fkYhjFk.getCouponNum().isEmpty()) {
                            yhjxx.setTextColor(ContextCompat.getColor(_mActivity, R.color.dl5d));
                            couponId = fkYhjFk.getId();
                            if (couponId == null) {
                                couponId = "";
                            }
                            yhjxzje = Float.valueOf(fkYhjFk.getCouponNum());
                            couponRequestNum = Float.valueOf(fkYhjFk.getCouponRequestNum());
                            yhjxx.setText("￥ " + fkYhjFk.getCouponNum());
                        } else {
                            if (pdu.size() != 0) {
                                yhjxx.setTextColor(ContextCompat.getColor(_mActivity, R.color.dl5d));
                                couponId = pdu.get(0).getId() + "";
                                if (couponId == null) {
                                    couponId = "";
                                }
                                yhjxzje = pdu.get(0).getCouponNum().floatValue();
                                couponRequestNum = pdu.get(0).getCouponRequestNum().floatValue();
                                yhjxx.setText("￥ " + pdu.get(0).getCouponNum());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show(baseModel.getData());
                }
            } else if (what == 56) {
                MyBaseModel baseModel = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (baseModel.getState() == 1) {
                    orderinfo = JSON.parseObject(response.get().toString(), GenerateOrderInfo.class);

                    MyPreferencesStorageModule.getInstance().put("out_trade_no", orderinfo.getData().getOut_trade_no());
                    // Stores the amount after the coupon as a float string, so a typed 30 with a
                    // 10 coupon stores "20.0".
                    MyPreferencesStorageModule.getInstance().put("total_fee", (Float.valueOf(fkje) - yhjxzje) + "");
                    MyPreferencesStorageModule.getInstance().put("zfmore", "110");
                    MyPreferencesStorageModule.getInstance().put("dpshopid", shopid);
                    // Sends the WeChat PayReq built from orderinfo.
                    showView();
                    // This fragment also subscribes to HyKGxEvent, so posting it reloads the pay
                    // info here as well.
                    EventBus.getDefault().post(new HyKGxEvent("1"));
                } else {
                    ToastUtils.show(baseModel.getData());
                }
            } else if (what == 57) {
                MyBaseModel baseModel = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (baseModel.getState() == 1) {
                    zfborderinfo = JSON.parseObject(response.get().toString(), GenerateZfborderInfo.class);
                    // The Alipay SDK call runs on a new thread and hands its result map to
                    // mHandler with what 1, which handleMessage processes on the main thread.
                    Runnable authRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 构造AuthTask 对象
                            AuthTask authTask = new AuthTask(_mActivity);
                            // 调用授权接口，获取授权结果
                            Map<String, String> result = authTask.authV2(baseModel.getData(), true);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                } else {
                    ToastUtils.show(baseModel.getData());
                }
            } else if (what == 82) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    MyPreferencesStorageModule.getInstance().put("zftztag", "0");
                    ToastUtils.show("付款成功！");
                    // Balance actually spent is the amount minus the coupon, floored at zero: 8
                    // with a 10 coupon gives -2, which becomes 0, and 60 gives 50.
                    float yeje = Float.valueOf(editSz.getText().toString()) - yhjxzje;
                    if (yeje <= 0) {
                        yeje = 0;
                    }
                    startActivity(new Intent(_mActivity, DpFkJdkDetailActivity.class).putExtra("dpshopid", shopid + "").putExtra("out_trade_no", info.getData()).putExtra("total_fee", yeje + ""));
                    EventBus.getDefault().post(new HyKGxEvent("1"));
                    // Rounds to two decimals, so a balance of 100.5 minus 50 shows 50.5; the same
                    // value goes back to the caller under "ye".
                    float mybalancestr = Math.round((balancestr - yeje) * 100) / 100f;
                    balance.setText("余额:￥" + mybalancestr);
                    Bundle bundle = new Bundle();
                    bundle.putFloat("ye", mybalancestr);
                    setFragmentResult(RESULT_OK, bundle);
                    // The result is set before popping, so the previous fragment receives the new
                    // balance.
                    _mActivity.onBackPressed();
                } else {
                    ToastUtils.show(info.getData());
                }
            }
            // Kept as a separate if rather than another else-if; it handles the shop-detail
            // request started from the recharge text.
            if (what == 34) {//获取店铺信息;
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ShopDetailInfos shopDetailInfos = JSON.parseObject(response.get().toString(), ShopDetailInfos.class);
                    czTc(shopDetailInfos);
                } else {
                    ToastUtils.show(info.getData());
                }
            }
        } catch (Exception e) {
            ToastUtils.show("服务器端异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }

    //充值方式
    private void czTc(ShopDetailInfos shopDetailInfos) {
        // A recharge value of 0 only shows a toast; otherwise the shop's icon, name, address, id
        // and a copy of its custom list open CzFragment.
        if (shopDetailInfos.getData().getRecharge() == 0) {
            ToastUtils.show("店铺暂时没有充值套餐呀！");
        } else {
            String detailShoppicPath = shopDetailInfos.getData().getShopDetailDto().getShopIconUrl();
            String name = shopDetailInfos.getData().getShopDetailDto().getName();
            String address = shopDetailInfos.getData().getShopDetailDto().getAddress();
            int shopid = shopDetailInfos.getData().getShopDetailDto().getId();
            try {
                List<ShopDetailInfos.DataBean.CustomListBean> customList = shopDetailInfos.getData().getCustomList();
                List<ShopDetailInfos.DataBean.CustomListBean> customListCopy = new ArrayList<>();
                customListCopy.addAll(customList);
                // The copy drops the first package before handing the rest on, so a list of 3
                // packages passes 2, and the original list is left untouched.
                if (!customListCopy.isEmpty()) customListCopy.remove(0);
                start(CzFragment.newInstance(detailShoppicPath, name, address, shopid, customListCopy, shopDetailInfos.getData().getShopDetailDto().getRechargeType(), shopDetailInfos.getData().getDiscount()));

            } catch (Exception e) {
            }
        }
    }

    private void showView() {
        // Fills a WeChat PayReq from the order response with the fixed package value "Sign=WXPay"
        // that the SDK expects; the payment result is not read here.
        PayReq req = new PayReq();
        req.appId = orderinfo.getData().getAppid();
        req.partnerId = orderinfo.getData().getPartnerid();
        req.prepayId = orderinfo.getData().getPrepayid();
        req.nonceStr = orderinfo.getData().getNoncestr();
        req.timeStamp = orderinfo.getData().getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = orderinfo.getData().getSign();
        api.sendReq(req);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any other outcome, such as a cancel or another request code, only redraws the label from
        // the current yhjxzje.
        if (requestCode == REQ_MODIFY_FRAGMENT && resultCode == RESULT_OK && data != null) {
            // YHJXZ means the user chose no coupon, so the id, minimum and value are reset to the
            // "no coupon" state.
            if (data.getString(YHJXZ) != null) {
                yhjxx.setTextColor(ContextCompat.getColor(_mActivity, R.color.texttimea8));
                yhjxx.setText(data.getString(YHJXZ));
                // fkje can be "." after typing only a dot, so it is checked before parsing.
                if (!fkje.equals(".") && Float.parseFloat(fkje) > 0) {
                    bt_fk.setText("确认付款");
                }
                couponId = "";
                couponRequestNum = 0f;
                yhjxzje = 0f;
            } else if (data.getString(YHJXZ_SEL) != null) {
                yhjxx.setTextColor(ContextCompat.getColor(_mActivity, R.color.dl5d));
                couponId = data.getString(COUPONID);
                if (couponId == null) {
                    couponId = "";
                }
                // The picker sends numbers as strings, for example a value of "10" with a minimum
                // of "50" gives yhjxzje 10 and couponRequestNum 50.
                yhjxzje = Float.valueOf(data.getString(YHJXZ_SEL));
                couponRequestNum = Float.valueOf(data.getString(COUPONREQUSETNUM));
                yhjxx.setText("￥ " + data.getString(YHJXZ_SEL));
                if (!fkje.equals(".") && Float.valueOf(fkje) > 0) {
                    bt_fk.setText("确认付款");
                }
            }
        } else {
            try {
                if (yhjxzje != 0) {
                    yhjxx.setText("￥ " + yhjxzje);
                } else {
                    yhjxx.setText("不使用优惠券");
                }

            } catch (Exception e) {

            }
        }
    }

    //支付宝
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        MyPreferencesStorageModule.getInstance().put("zftztag", "0");
                        // Pulls out_trade_no and total_fee from the order string through
                        // Utils.zfbPtMa, then strips the key prefix, spaces and quotes before
                        // passing them to the detail screen.
                        String out_trade_no = Utils.zfbPtMa(zfborderinfo.getData(), "out_trade_no").replace("out_trade_no=", "").replace(" ", "").replace("\"", "");
                        String total_fee = Utils.zfbPtMa(zfborderinfo.getData(), "total_fee").replace("total_fee=", "").replace(" ", "").replace("\"", "");
                        Toast.makeText(_mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        // The screen is popped before the detail activity starts, and _mActivity
                        // still serves as the Context for the Intent.
                        _mActivity.onBackPressed();
                        startActivity(new Intent(_mActivity, DpFkJdkDetailActivity.class).putExtra("dpshopid", shopid + "").putExtra("out_trade_no", out_trade_no).putExtra("total_fee", total_fee));
                    } else {
                        Toast.makeText(_mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }

    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(HyKGxEvent event) {
        openPayInterface(shopid);
    }

    @Override
    public void onDestroyView() {
        // Unregisters in onDestroyView to match the registration in onCreateView.
        super.onDestroyView();
        //反注册EventBus.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be non-zero, which skips first layouts. With a 1920 px screen
        // keyHeight is 640, so a bottom moving from 1800 to 1000 (a drop of 800) counts as the
        // keyboard opening.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            // 软键盘弹起
            jdkcz_relayout.setVisibility(View.GONE);
            bt_fk.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // 软键盘关闭
            if (infodata == null || infodata.getJhk().getState() == 0) {
                jdkcz_relayout.setVisibility(View.GONE);
            } else {
                jdkcz_relayout.setVisibility(View.VISIBLE);
            }
            bt_fk.setVisibility(View.VISIBLE);
        }
    }
}
