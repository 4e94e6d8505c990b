/*
 * Lets a user pay a shop: an amount, an optional part kept out of the shop's discount, a coupon
 * and one of three channels chosen by zftag. Entry fires request 55 for the shop's pay settings
 * and coupons, and request 133 for the balance and the userRecharge flag. Each request names this
 * fragment as listener, so onSucceed dispatches every reply by its number. The amount watchers,
 * onFragmentResult and the FkYhjFkEvent handler all rebuild the button label from couponNum and
 * infodata's discount. Paying checks userRecharge and the balance, then calls payMoney or creates
 * an order whose reply opens the WeChat or Alipay SDK.
 */
package com.brivelin.laima.ui.fragment.second;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.brivelin.laima.R;
import com.brivelin.laima.event.FkYhjFkEvent;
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
import com.brivelin.laima.ui.activity.DpFkDetailActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.JdkDpDetailFragment;
import com.brivelin.laima.ui.fragment.second.CzFragment;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.ui.fragment.second.DyjFragment;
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

/**
 * 付款页面
 */
public class FkFragment extends BaseFragment implements HttpListener<JSONObject>,View.OnLayoutChangeListener {

    @BindView(R.id.yhjxx)
    TextView yhjxx;
    @BindView(R.id.discount)
    TextView discount;
    /**
     * Amount kept out of the discount. It only matters while reayout_czsz is visible, because
     * hiding that row clears this text.
     */
    @BindView(R.id.edtp)
    EditText edtp;
    @BindView(R.id.jmjg)
    TextView jmjg;
    @BindView(R.id.wxxzimg)
    ImageView wximg;
    @BindView(R.id.zfxzbimg)
    ImageView zfbimg;
    @BindView(R.id.laimaxzimg)
    ImageView laimaxzimg;
    @BindView(R.id.wx_layout)
    RelativeLayout wxLayout;
    @BindView(R.id.zfb_layout)
    RelativeLayout zfbLayout;
    @BindView(R.id.yhj_relayout)
    RelativeLayout yhjRelayout;
    @BindView(R.id.dpiamge)
    ShapeImageView dpiamge;
    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.bt_fk)
    Button bt_fk;

    /**
     * Filled by the reply to request 56 and read by showView() to build the WeChat PayReq, so it
     * must be set before that call.
     */
    private GenerateOrderInfo orderinfo;
    /**
     * Set by the request 57 reply. mHandler reads its data to extract total_fee after Alipay
     * returns.
     */
    GenerateZfborderInfo zfborderinfo;
    private IWXAPI api;

    /**
     * Amount to pay. Every price computation and payment request reads its text directly rather
     * than a cached number.
     */
    @BindView(R.id.edit_sz)
    EditText editSz;

    /**
     * Chosen channel: "laimaye", "weixin" or "zhifubao". The three channel rows set it, onClick()
     * calls payMoney for "laimaye" and generateOrderInfo otherwise, and it is sent as
     * orderChannel.
     */
    private String zftag = "laimaye";
    /**
     * Sent with every payment. Each assignment falls back to "" when its source gives null, so
     * requests carry an empty id rather than null.
     */
    String couponId = "";//优惠卷id
    /**
     * Pay settings from request 55, including discount, charge and jhk. It stays null until that
     * reply arrives, and every price computation reads it.
     */
    PayInterface.DataBean infodata;
    /**
     * Coupon list from the request 55 reply. It is passed to DyjFragment when the coupon row is
     * tapped and supplies the default selection when no coupon came from the caller.
     */
    private List<PayInterface.DataBean.UserCouponsBean> pdu;
    /**
     * Last non-empty text of editSz; clearing the field does not reset it. onFragmentResult and
     * the coupon event only refresh the label when it parses above zero, and the request 56 reply
     * stores it minus yhjxzje as total_fee.
     */
    private String fkje = "0";
    Float yhjxzje = 0.0F;     //选中优惠券的金额
    /**
     * Threshold for the selected coupon. onClick() refuses to pay when it is non-zero and the
     * discounted amount is below it; 0 means no threshold. couponNum is subtracted from every
     * displayed total.
     */
    Float couponRequestNum = 0.0F; //满多少可用
    Float couponNum = 0.0F;      //优惠券面额

    @BindView(R.id.cztv)
    TextView cztv;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.radiobutton)
    AppCompatRadioButton radiobutton;
    @BindView(R.id.reayout_czsz)
    RelativeLayout reayout_czsz;
    @BindView(R.id.sqdjswc)
    SwitchCompat sqdjswc;
    @BindView(R.id.jdkcz_relayout)
    RelativeLayout jdkcz_relayout;
    @BindView(R.id.jdkdel_img)
    ImageView jdkdel_img;
    @BindView(R.id.tv_dpjdk)
    TextView tv_dpjdk;
    @BindView(R.id.tv_dpstatus)
    TextView tv_dpstatus;
    @BindView(R.id.tv_dpzsxjj)
    TextView tv_dpzsxjj;
    /**
     * Bundle keys read in onFragmentResult. YHJXZ present clears the coupon; YHJXZ_SEL carries the
     * chosen face value, with COUPONID and COUPONREQUSETNUM alongside.
     */
    static final String YHJXZ = "yhjxz";
    static final String YHJXZ_SEL = "yhjxz_sel";
    static final String COUPONID = "couponId";
    static final String COUPONREQUSETNUM = "couponRequestNum";
    /**
     * True while the excluded-amount row is hidden. Each radiobutton click flips it together with
     * that row's visibility.
     */
    Boolean radiobuttontag = true;
    private String detailShoppicPath;
    private int shopid;
    /**
     * Balance shown to the user. It comes from the arguments, is refreshed by request 133, and
     * onClick() refuses every channel when it is 0 or below.
     */
    float balancestr;
    private String namestr;   //商家名称
    @BindView(R.id.fk_containter)
    LinearLayout fk_containter;
    /**
     * What-code the auth thread puts on its message to mHandler. SDK_AUTH_FLAG has no case there
     * and would fall to default.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    int layoutPosition;
    @BindView(R.id.laima_layout)
    RelativeLayout laimaLayout;
    @BindView(R.id.fk_fragment)
    FrameLayout fk_fragment;
    /**
     * Both are set in onViewCreated. onLayoutChange treats a bottom edge moving by more than
     * keyHeight as the soft keyboard opening or closing.
     */
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    @BindView(R.id.sqdpimg)
    ImageView sqdpimg;
    @BindView(R.id.reayout_jm)
    RelativeLayout reayout_jm;
    /**
     * Discounted part plus excluded part, in the same unit as the entered amount. It is set by
     * onClick() and payMoney() and read by the request 82 reply for total_fee. For example, 100
     * with 20 excluded at discount 8 gives 80 × 0.8 + 20 = 84.
     */
    double outDiscountFee=0;
    /**
     * Copied from the request 133 reply. onClick() only proceeds to payment when it is 1; the
     * default 0 before that reply shows the non-member dialog.
     */
    private int userRecharge;
    /**
     * Coupon preselected by the caller. When its couponNum is non-empty, it takes priority over
     * the first coupon in pdu in the request 55 reply.
     */
    FkYhjFk fkYhjFk;
    /**
     * Writes every value into both the fields and the arguments Bundle, with fkYhjFk stored as a
     * JSON string. onCreate reads the arguments back, so the values are restored when the system
     * recreates the fragment from its arguments alone.
     */
    public static FkFragment newInstance(String detailShoppicPath, String name, int shopid, float balance, FkYhjFk fkYhjFk) {
        Bundle args = new Bundle();
        args.putString("detailShoppicPath", detailShoppicPath);
        args.putString("name", name);
        args.putInt("shopid", shopid);
        args.putFloat("balance", balance);
        args.putString("fkYhjFk", JSON.toJSONString(fkYhjFk));
        FkFragment fragment = new FkFragment();
        fragment.namestr=name;
        fragment.detailShoppicPath = detailShoppicPath;
        fragment.shopid = shopid;
        fragment.balancestr=balance;
        fragment.fkYhjFk=fkYhjFk;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overwrites the fields that newInstance set with the values from the Bundle. fkYhjFk is
     * rebuilt by parsing its JSON.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            detailShoppicPath = args.getString("detailShoppicPath");
            namestr = args.getString("name");
            shopid = args.getInt("shopid");
            balancestr = args.getFloat("balance");
            fkYhjFk = JSON.parseObject(args.getString("fkYhjFk"), FkYhjFk.class);
        }
    }

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fkfragment, container, false);
        ButterKnife.bind(this, view);                                                                                   // 绑定到butterknife
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.fk);
        // Pairs with the unregister in onDestroyView. It lets both onDataSynEvent methods receive
        // HyKGxEvent and FkYhjFkEvent while the view exists.
        EventBus.getDefault().register(this);
        _mActivity.getWindow().setSoftInputMode(38);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // WeChat API object that showView() later uses to send the PayReq. It must exist before
        // any request 56 reply arrives.
        api = WXAPIFactory.createWXAPI(_mActivity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        GlideImgManager.loadImage(_mActivity, detailShoppicPath, dpiamge);
        name.setText(namestr);
        // Shows the balance passed in. Request 133 later overwrites it with the server value.
        balance.setText("余额:￥"+balancestr);
        List<String> tlist=new ArrayList<>();
        tlist.add(0,"新店");
        tlist.add(1,"热门");
        tlist.add(2,"推荐");
        showList(tlist);
        // Recomputes the pay button label and the saving line on every change to the amount. Any
        // exception, such as parsing a lone ".", is swallowed and leaves the labels as they were.
        editSz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int count) {
                try {
                    if (arg0.length() > 0) {
                        bt_fk.setBackgroundResource(R.drawable.fk_btn_sel);
                        fkje = arg0.toString();
                        // A discount of 0 means no discount. The saving line stays at zero, and
                        // the label becomes the amount minus couponNum, but only while edtp is
                        // empty. Totals at or below zero are shown as ￥0.0.
                        if (infodata.getDiscount() == 0) {
                            if(edtp.getText().toString().isEmpty()) {
                                if(Utils.formatDouble(Double.valueOf(editSz.getText().toString()) - couponNum)>0) {
                                    bt_fk.setText("￥" + Utils.formatDouble(Double.valueOf(editSz.getText().toString()) - couponNum) + "确认付款");
                                }else{
                                    bt_fk.setText("￥" + 0.0 + "确认付款");
                                }
                            }
                            jmjg.setText("-￥0.00");
                        } else {
                            if (!editSz.getText().toString().isEmpty() && edtp.getText().toString().isEmpty()) {
                                // Rejects a lone "." and non-positive amounts before parsing them
                                // for a saving.
                                if (!editSz.getText().toString().equals(".") && Double.valueOf(editSz.getText().toString()) > 0 && edtp.getText().toString().isEmpty()) {
                                    // Discount is in tenths. At discount 8 with amount 100 and a
                                    // coupon of 5: yhje = 100 − 100 × 0.8 = 20, shown as −￥20.00,
                                    // and the label is 100 − 20 − 5 = 75.
                                    Double yhje = Double.valueOf(editSz.getText().toString()) - (Double.valueOf(editSz.getText().toString())) * (infodata.getDiscount() / 10.0);
                                    jmjg.setText("-￥" + Utils.formatDouble(yhje));
                                    Double qrfk = Double.valueOf(editSz.getText().toString()) - yhje;
                                    if(Utils.formatDouble(qrfk-couponNum)>0) {
                                        bt_fk.setText("￥" + Utils.formatDouble(qrfk - couponNum) + "确认付款");
                                    }else{
                                        bt_fk.setText("￥" + 0.0 + "确认付款");
                                    }
                                }
                            } else if (!editSz.getText().toString().isEmpty() && !edtp.getText().toString().isEmpty()) {
                                // Only the part above edtp is discounted. With amount 100,
                                // excluded 20 and discount 8: yhje = 80 − 80 × 0.8 = 16, so the
                                // total is 84 before the coupon.
                                if (Double.valueOf(editSz.getText().toString()) > Double.valueOf(edtp.getText().toString())) {
                                    Double yhje = Double.valueOf(editSz.getText().toString()) - Double.valueOf(edtp.getText().toString()) - ((Double.valueOf(editSz.getText().toString()) - Double.valueOf(edtp.getText().toString())) * (infodata.getDiscount() / 10.0));
                                    jmjg.setText("-￥" + Utils.formatDouble(yhje));
                                    Double qrfk = Double.valueOf(editSz.getText().toString()) - yhje;
                                    if(Utils.formatDouble(qrfk-couponNum)>0) {
                                        bt_fk.setText("￥" + Utils.formatDouble(qrfk - couponNum) + "确认付款");
                                    }else{
                                        bt_fk.setText("￥" + 0.0 + "确认付款");
                                    }
                                } else {
                                    // Reached when the excluded part is at least the amount. Only
                                    // exact equality updates anything: there is no saving, and the
                                    // label is the amount minus the coupon. A larger excluded part
                                    // leaves the labels here untouched, and the edtp watcher shows
                                    // its error text.
                                    double aa = Double.valueOf(editSz.getText().toString());
                                    double bb = Double.valueOf(edtp.getText().toString());
                                    if (aa == bb) {
                                        jmjg.setText("-￥0.00");
                                        if(Utils.formatDouble(Double.valueOf(editSz.getText().toString()) - couponNum)>0) {
                                            bt_fk.setText("￥" + Utils.formatDouble(Double.valueOf(editSz.getText().toString()) - couponNum) + "确认付款");
                                        }else{
                                            bt_fk.setText("￥" + 0.0 + "确认付款");
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // An empty amount resets the button text and background to the empty-state
                        // resources and zeroes the saving line.
                        bt_fk.setText(R.string.qrfk);
                        bt_fk.setBackgroundResource(R.drawable.fk_btn_no);
                        jmjg.setText("-￥0.00");
                    }

                } catch (Exception e) {

                }
            }

            // Keeps at most two decimals. For "12.345", posDot is 2 and 6 − 2 − 1 = 3 digits
            // follow the dot, so index 5 is deleted, giving "12.34". A posDot of 0 or below
            // returns early, so text with no dot or a leading dot is left alone. The delete edits
            // the Editable and runs the watchers again.
            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    editable.delete(posDot + 3, posDot + 4);
                }
            }
        });
        // Recomputes the labels when the excluded amount changes. Only NumberFormatException is
        // caught in this watcher.
        edtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int i, int i1, int i2) {
                try {
                if (arg0.length() > 0) {
                    if (infodata.getDiscount() == 0) {
                        jmjg.setText("-￥0.00");
                    } else {   //参与折扣
                        if (!editSz.getText().toString().isEmpty() && !edtp.getText().toString().isEmpty()) {

                            // An excluded part above the amount puts an error text on the button
                            // instead of a price. onClick() and payMoney() check the same
                            // condition before sending anything.
                            if (Double.valueOf(edtp.getText().toString()) > Double.valueOf(editSz.getText().toString())) {

                                jmjg.setText("-￥0.00");
                                bt_fk.setText("输入金额不对");
                            }else {
                                Double yhje = Double.valueOf(editSz.getText().toString()) - Double.valueOf(edtp.getText().toString()) - Double.valueOf(((Double.valueOf(editSz.getText().toString()) - Double.valueOf(edtp.getText().toString())) * (infodata.getDiscount() / 10.0)));
                                jmjg.setText("-￥" + Utils.formatDouble(yhje));
                                Double qrfk = Double.valueOf(editSz.getText().toString()) - yhje;
                                if(Utils.formatDouble(qrfk-couponNum)>0) {
                                    bt_fk.setText("￥" + Utils.formatDouble(qrfk - couponNum) + "确认扣款");
                                }else{
                                    bt_fk.setText("￥" + 0.0 + "确认扣款");
                                }
                            }
                        } else if (!editSz.getText().toString().isEmpty() && edtp.getText().toString().isEmpty()) {
                            Double yhje = Double.valueOf(editSz.getText().toString()) - (Double.valueOf(editSz.getText().toString())) * (infodata.getDiscount() / 10.0);
                            jmjg.setText("-￥" + Utils.formatDouble(yhje));
                            Double qrfk = Double.valueOf(editSz.getText().toString()) - yhje;
                            if(Utils.formatDouble(qrfk-couponNum)>0) {
                                bt_fk.setText("￥" + Utils.formatDouble(qrfk - couponNum) + "确认付款");
                            }else{
                                bt_fk.setText("￥" + 0.0 + "确认付款");
                            }
                        } else if (editSz.getText().toString().isEmpty() && !edtp.getText().toString().isEmpty()) {
                            // With no amount entered yet, an excluded part alone gives no saving.
                            jmjg.setText("-￥0.00");
                        }
                    }
                } else {
                    // Clearing edtp recomputes the saving over the whole amount with the discount
                    // formula.
                    if (!editSz.getText().toString().isEmpty() && edtp.getText().toString().isEmpty()) {
                        Double yhje = Double.valueOf(editSz.getText().toString()) - (Double.valueOf(editSz.getText().toString())) * (infodata.getDiscount() / 10.0);
                        jmjg.setText("-￥" + Utils.formatDouble(yhje));
                        Double qrfk = Double.valueOf(editSz.getText().toString()) - yhje;
                        if(Utils.formatDouble(qrfk-couponNum)>0) {
                            bt_fk.setText("￥" + Utils.formatDouble(qrfk - couponNum) + "确认付款");
                        }else{
                            bt_fk.setText("￥" + 0.0 + "确认付款");
                        }
                    }
                }
                } catch (NumberFormatException e) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    editable.delete(posDot + 3, posDot + 4);
                }
            }
        });
        // Toggles the excluded-amount row. Hiding it also empties edtp, which fires the edtp
        // watcher, so the labels are recomputed without an excluded part.
        radiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                if (radiobuttontag) {
                    radiobutton.setChecked(true);
                    radiobuttontag = false;
                    reayout_czsz.setVisibility(View.VISIBLE);
                } else {
                    radiobutton.setChecked(false);
                    radiobuttontag = true;
                    reayout_czsz.setVisibility(View.GONE);
                    edtp.setText("");
                }
            }
        });
        fk_fragment.addOnLayoutChangeListener(this);
        screenHeight = _mActivity.getWindowManager().getDefaultDisplay().getHeight();
        // A third of the screen height is the keyboard threshold, for example 600 px on a 1800 px
        // screen.
        keyHeight = screenHeight / 3;
        //切换
        sqdjswc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CompoundButton toggles before it calls click listeners, so request 116 carries
                // the switch's new state.
                updateUserCharge(shopid);
            }
        });
        sqdpimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        cztv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the shop details with what-code 34, whose reply opens CzFragment
                // through czTc.
                cancelNoticeShop(shopid);
            }
        });

    }

    /**
     * Shows a text-only alert. Both callbacks are empty, so no state changes whichever button is
     * pressed.
     */
    protected void showDialog() {
        DialogUIUtils.showAlert(_mActivity, null, "此权限开启后，商家可对会员\n余额进行扣款。会员将实时收\n到扣款通知，并可以在消费记\n录中查看扣款记录",
                new DialogUIListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                }).show();
    }

    /**
     * On API 12 to 18, passes View.GONE as the visibility flags. From API 19, hides the navigation
     * and status bars in sticky immersive mode, where a swipe reveals them only briefly. API 11
     * and below do nothing.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = _mActivity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = _mActivity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * dp转px
     */
    protected int dp2px(Context context, int dpVal) {
        // Example: 10 dp at density 2.0 is 20 px. The cast truncates any fraction, so 1.5 px
        // becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Pay settings are fetched only after the enter animation ends and again on each
        // HyKGxEvent, so infodata is null until that reply.
        openPayInterface(shopid);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Balance and userRecharge come from request 133 independently of request 55, and the two
        // replies may arrive in either order.
        getyue(shopid);
    }

    private void showList(List<String> tlist) {
    }

    /**
     * Handles taps on the shop image, the coupon row, the jdk close icon and the three channel
     * rows. Each channel row sets zftag, marks its own image with pay_chose and marks the other
     * two with pay_none.
     */
    @OnClick({R.id.laima_layout, R.id.wx_layout, R.id.zfb_layout, R.id.yhj_relayout,R.id.dpiamge,R.id.jdkdel_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dpiamge:
                // Opens the shop page by posting StartBrotherEvent, leaving the navigation itself
                // to that event's subscriber.
                EventBus.getDefault().post(new StartBrotherEvent(DpHomePageFragment.newInstance(shopid)));
                break;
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
                // Reads pdu, so it depends on the request 55 reply. The chosen coupon comes back
                // in onFragmentResult under REQ_MODIFY_FRAGMENT.
                if (pdu.size() == 0) {
                    yhjxx.setText("无现金券使用");
                } else {
                    yhjxx.setText("");
                }
                startForResult(DyjFragment.newInstance(pdu), REQ_MODIFY_FRAGMENT);
                break;
            case R.id.laima_layout:
                zftag = "laimaye";
                laimaxzimg.setImageResource(R.drawable.pay_chose);
                wximg.setImageResource(R.drawable.pay_none);
                zfbimg.setImageResource(R.drawable.pay_none);
                break;
            case R.id.jdkdel_img:
                jdkcz_relayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Checks run in order: userRecharge must be 1, balancestr above 0, the amount non-empty and
     * not ".", the excluded part not above the amount, and finally the coupon threshold. The
     * positive button of both dialogs calls cancelNoticeShop, which leads to CzFragment.
     */
    @OnClick(R.id.bt_fk)
    public void onClick() {

        // Checked first, so a user who fails it never reaches the balance check.
        if (userRecharge != 1) {
            AlertDialog.Builder normalDialog =
                    new AlertDialog.Builder(_mActivity);
            normalDialog.setTitle("提示");
            normalDialog.setMessage("非会员无法支付");
            normalDialog.setPositiveButton("成为会员",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           //跳充值套餐
                            cancelNoticeShop(shopid);
                        }
                    });
            normalDialog.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            // 显示
            normalDialog.show();
        } else {
        // A balance of 0 or below blocks every channel, WeChat and Alipay included, and offers the
        // recharge flow instead.
        if(balancestr<=0){
            AlertDialog.Builder normalDialog =
                    new AlertDialog.Builder(_mActivity);
            normalDialog.setTitle("提示");
            normalDialog.setMessage("余额不足");
            normalDialog.setPositiveButton("立即续费",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //跳充值套餐
                            cancelNoticeShop(shopid);
                        }
                    });
            normalDialog.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            // 显示
            normalDialog.show();
        }  else {
            if (editSz.getText().toString().isEmpty()) {
                ToastUtils.show("请输入金额！");
                return;
            }else if(editSz.getText().toString().equals(".") || edtp.getText().toString().equals(".")){
                ToastUtils.show("请输入正确的付款余额！");
                return;
            }else if(!editSz.getText().toString().isEmpty()&&!edtp.getText().toString().isEmpty()){
            // The excluded part may equal the amount but not exceed it.
            if (Double.valueOf(edtp.getText().toString()) > Double.valueOf(editSz.getText().toString())){
                ToastUtils.show("输入金额不对！");
                return;
            }
            }
        // outDiscountFee is the value checked against the coupon threshold: the discounted part
        // plus the excluded part, or the full amount when the discount is 0. For example, 50 at
        // discount 9 with nothing excluded gives 45, so a coupon that needs 50 is refused.
        if (infodata.getDiscount() != 0) {
            if (!edtp.getText().toString().isEmpty()) {
                outDiscountFee = (Double.valueOf(editSz.getText().toString())- Float.parseFloat(edtp.getText().toString())) * (infodata.getDiscount() / 10.0);
                outDiscountFee += Double.valueOf(edtp.getText().toString());
                Utils.formatDouble(outDiscountFee);
            } else {
              double dis =(infodata.getDiscount() / 10.0);
                 outDiscountFee = Double.valueOf(editSz.getText().toString())*dis;
                Utils.formatDouble(outDiscountFee);
            }
        } else {
            outDiscountFee = Double.valueOf(editSz.getText().toString());
        }
        // With no threshold, payment goes straight to the chosen channel. For WeChat and Alipay,
        // PayDetail carries the raw amount text and couponId as JSON.
        if (couponRequestNum == 0) {
            if (zftag.equals("laimaye")) {
                payMoney(shopid, couponId, editSz.getText().toString());
            } else {
                PayDetail payd = new PayDetail();
                payd.setP(editSz.getText().toString());
                payd.setCouponId(couponId);
                generateOrderInfo(shopid, JSON.toJSONString(payd));
            }
        } else {
            // Compares the rounded value, so a threshold exactly equal to the rounded discounted
            // amount passes.
            if (Utils.formatDouble(outDiscountFee) >= couponRequestNum) {
                if (zftag.equals("laimaye")) {
                    payMoney(shopid, couponId, editSz.getText().toString());
                } else {
                    PayDetail payd = new PayDetail();
                    payd.setP(editSz.getText().toString());
                    payd.setCouponId(couponId);
                    generateOrderInfo(shopid, JSON.toJSONString(payd));
                }
            } else {

                ToastUtils.show("支付金额达到" + couponRequestNum + "元可使用该券");
            }
        }
    }
    }
    }

    /**
     * Stores the settings in infodata, which every later price computation reads. A discount of 0
     * or 10 hides the discount rows, because 0 is treated as no discount and 10 multiplies by 1.0.
     * A charge of "0" unchecks the switch, and any other value checks it.
     */
    private void showView(PayInterface.DataBean data) {
        infodata = data;
        if (data.getUserCoupons().size() == 0) {
            yhjxx.setText("无抵用券使用");
            yhjRelayout.setVisibility(View.GONE);
        } else {
            yhjxx.setText("");
            yhjRelayout.setVisibility(View.VISIBLE);
        }
        if (infodata.getDiscount() == 0||infodata.getDiscount() == 10) {
            discount.setVisibility(View.GONE);
            fk_containter.setVisibility(View.GONE);
            reayout_jm.setVisibility(View.GONE);
        } else {
            discount.setVisibility(View.VISIBLE);
            discount.setText(data.getDiscount()+"");
            fk_containter.setVisibility(View.VISIBLE);
            reayout_jm.setVisibility(View.VISIBLE);
        }
        if (data.getCharge().equals("0")) {
            sqdjswc.setChecked(false);
        } else {
            sqdjswc.setChecked(true);
        }
        //======以下为集点卡===========
        if (data.getJhk().getState() == 0){ //没有集点卡
            jdkcz_relayout.setVisibility(View.GONE);
        }else{
            jdkcz_relayout.setVisibility(View.GONE);
            // Html.fromHtml renders the font tag, so the threshold money appears in the given
            // color.
            String tv_dpjdkstr="单笔消费满<font color='#ff4d5f'>"+data.getJhk().getMoney()+"</font>元";
            tv_dpjdk.setText(Html.fromHtml(tv_dpjdkstr));
            // A Jhkstate of 0 shows the "去领取" text. The click listener below acts only while that
            // text is showing, and opens JdkDpDetailFragment with a DataBean copied from jhk.
            if (data.getJhk().getJhkstate() ==0){  //没有领取集点卡
             tv_dpstatus.setText("去领取");
            }else{
            tv_dpstatus.setText("已集" +data.getJhk().getCollectCount() + "点");
            }
            tv_dpstatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(tv_dpstatus.getText().toString().equals("去领取")){
                        JihuanKaList.DataBean jdatb= new JihuanKaList.DataBean();
                        jdatb.setShopIcon(data.getJhk().getShopIcon());
                        jdatb.setEndDate(data.getJhk().getEndDate());
                        jdatb.setId(data.getJhk().getId());
                        jdatb.setStartDate(data.getJhk().getStartDate());
                        jdatb.setState(data.getJhk().getState());
                        jdatb.setMoney(data.getJhk().getMoney());
                        EventBus.getDefault().post(new StartBrotherEvent(JdkDpDetailFragment.newInstance(jdatb)));
                    }
                }
            });
        }
    }

    /**
     * A recharge value of 0 shows a toast and stops. Otherwise this copies customList, drops its
     * first entry and starts CzFragment with the shop's details. Any exception here, such as a
     * null customList in addAll, is swallowed and nothing opens.
     */
    private void czTc(ShopDetailInfos shopDetailInfos) {
        if (shopDetailInfos.getData().getRecharge()==0) {
            ToastUtils.show("店铺暂时没有充值套餐呀！");
        } else {
            String detailShoppicPath = shopDetailInfos.getData().getShopDetailDto().getShopIconUrl();
            String name = shopDetailInfos.getData().getShopDetailDto().getName();
            String address = shopDetailInfos.getData().getShopDetailDto().getAddress();
            int shopid =  shopDetailInfos.getData().getShopDetailDto().getId();
            try {
                List<ShopDetailInfos.DataBean.CustomListBean> sdc = shopDetailInfos.getData().getCustomList();
                List<ShopDetailInfos.DataBean.CustomListBean> aa   = new ArrayList<>();
                aa.addAll(sdc);
                if (!aa.isEmpty()) aa.remove(0);
                this.start(CzFragment.newInstance(detailShoppicPath, name, address,shopid,aa, shopDetailInfos.getData().getShopDetailDto().getRechargeType(), shopDetailInfos.getData().getDiscount()));
            }catch(Exception e){
            }
        }
    }

    /**
     *    商家详情
     */
    public void getyue(int shopId) {
        // What-code 133 routes the reply to the balance branch of onSucceed. cancelNoticeShop
        // calls the same endpoint with 34, so only the code decides how the reply is used.
        Request<JSONObject> request = new FastJsonRequest("https://www.pay-api.example/laima/user/getShopDetailInfos", RequestMethod.POST);
        request.add("shopId", shopId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 133, request, this, false, true);
    }

    /**
     *    获取商家详情(用于跳转充值套餐)
     */
    public void cancelNoticeShop(int shopId) {
        Request<JSONObject> request = new FastJsonRequest("https://www.pay-api.example/laima/user/getShopDetailInfos", RequestMethod.POST);
        request.add("shopId", shopId);   // 商户id
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 34, request, this, false, true);
    }

    /**
     * 商家是否开启支付接口
     */
    public void openPayInterface(int shopId) {
        // What-code 55. Its reply fills pdu and infodata and picks the default coupon.
        Request<JSONObject> request = new FastJsonRequest("https://www.pay-api.example/laima/user/openPayInterface", RequestMethod.POST);
        request.add("shopId", shopId);   // 商户id
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 55, request, this, false, true);
    }

    /**
     * 生成订单(微信，支付宝支付)
     */
    public void generateOrderInfo(int shopId, String payDetail) {
        // Rejects a lone "." or any value equal to zero. Emptiness is not checked here because
        // onClick() has already rejected an empty amount.
        if (!editSz.getText().toString().equals(".")) {
            if (Float.valueOf(editSz.getText().toString()) == 0) {
                ToastUtils.show("请输入正确的付款余额！");
                return;
            }
        } else if (editSz.getText().toString().equals(".")) {
            ToastUtils.show("请输入正确的付款余额！");
            return;
        }


        // The channel also selects the what-code: 56 for "weixin", 57 for "zhifubao", and no
        // request is sent for any other value.
        Request<JSONObject> request = new FastJsonRequest("https://www.pay-api.example/laima/pay/generateOrderInfo", RequestMethod.POST);
        request.add("orderChannel", zftag);   // 支付渠道:weixin:微信支付,zhifubao:支付宝，laimaye 莱玛余额支付
        request.add("shopId", shopId);   // 商户id
        request.add("payType", "paybyself");
        request.add("payDetail", payDetail);
        if (zftag.equals("weixin")) {
            CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 56, request, this, false, true);
        } else if (zftag.equals("zhifubao")) {
            CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 57, request, this, false, true);
        }
    }

    /**
     *    商家会员付款
     */
    public void payMoney(int shopId, String couponId, String num) {
        // Same amount checks as generateOrderInfo, plus a check that edtp does not exceed num.
        if (!editSz.getText().toString().equals(".")) {
            if (Float.valueOf(editSz.getText().toString()) == 0) {
                ToastUtils.show("请输入正确的付款余额！");
                return;
            }
        } else if (editSz.getText().toString().equals(".")) {
            ToastUtils.show("请输入正确的付款余额！");
            return;
        }
        if (!edtp.getText().toString().isEmpty()&&!num.isEmpty()) {
        if (Double.valueOf(edtp.getText().toString()) > Double.valueOf(num)) {
                    ToastUtils.show("输入不参与折扣金额有误！");
                    return;
                }
    }
        Request<JSONObject> request = new FastJsonRequest("https://www.pay-api.example/laima/user/payMoney", RequestMethod.POST);
        request.add("shopId", shopId);   // 商户id
        request.add("couponId", couponId);   // 优惠券id
            // With a discount, outDiscountFee carries the excluded text, num carries the rounded
            // discounted total and totalFee carries the raw amount. For example, 100 with 20
            // excluded at discount 8 sends 20, 84 and 100. With discount 0, only num is sent, as
            // the raw text.
            if (infodata.getDiscount() != 0) {
                if (!edtp.getText().toString().isEmpty()) {
                    request.add("outDiscountFee", edtp.getText().toString());
                    outDiscountFee = (Double.valueOf(num) - Float.parseFloat(edtp.getText().toString())) * (infodata.getDiscount() / 10.0);
                    outDiscountFee += Double.valueOf(edtp.getText().toString());
                     request.add("num",Utils.formatDouble(outDiscountFee));
                } else {
                    request.add("outDiscountFee", 0);
                    double dis =(infodata.getDiscount() / 10.0);
                    outDiscountFee = Double.valueOf(num)*dis;
                    request.add("num", Utils.formatDouble(outDiscountFee));

                }
                request.add("totalFee", num);
            }else{
                request.add("num", num);
            }
        // Sends the switch state as "1" or "0", the same encoding updateUserCharge uses.
        if(sqdjswc.isChecked()){
            request.add("charge","1");
        }  else{
            request.add("charge","0");
        }
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 82, request, this, false, true);

    }
    /**
     *     更新是否授权商家扣款
     */
    public void updateUserCharge(int shopId) {
       Request<JSONObject> request = new FastJsonRequest("https://www.pay-api.example/laima/user/updateUserCharge", RequestMethod.POST);
        request.add("shopId", shopId);   // 商户id
        if(sqdjswc.isChecked()){
            request.add("charge","1");
        }  else{
            request.add("charge","0");
        }
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 116, request, this, false, true);
    }

    /**
     * Dispatches by what-code. Each branch first parses MyBaseModel and continues only on state 1;
     * otherwise it toasts the reply's data. An exception in any branch shows the server-error
     * toast instead.
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == 55) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    PayInterface payInterface = JSON.parseObject(response.get().toString(), PayInterface.class);
                    pdu = payInterface.getData().getUserCoupons();
                    showView(payInterface.getData());
                    try {
                        // A caller coupon with non-empty couponNum wins; otherwise the first
                        // coupon in pdu is preselected. An exception here, such as a null fkYhjFk,
                        // only prints a stack trace and leaves no coupon selected, without falling
                        // back to pdu.
                        if (!fkYhjFk.getCouponNum().isEmpty()) {
                            yhjxx.setTextColor(ContextCompat.getColor(_mActivity, R.color.dl5d));
                            couponId = fkYhjFk.getId();
                            if (couponId == null) {
                                couponId = "";
                            }
                            yhjxzje = Float.valueOf(fkYhjFk.getCouponNum());
                            couponRequestNum = Float.valueOf(fkYhjFk.getCouponRequestNum());
                            couponNum = Float.valueOf(fkYhjFk.getCouponNum());
                            yhjxx.setText("￥ " + fkYhjFk.getCouponNum());
                        }else if(pdu.size() != 0){
                            yhjxx.setTextColor(ContextCompat.getColor(_mActivity, R.color.dl5d));
                            couponId = pdu.get(0).getId() + "";
                            if (couponId == null) {
                                couponId = "";
                            }
                            yhjxzje = pdu.get(0).getCouponNum().floatValue();
                            couponRequestNum = pdu.get(0).getCouponRequestNum().floatValue();
                            couponNum = pdu.get(0).getCouponNum().floatValue();
                            yhjxx.setText("￥ " + pdu.get(0).getCouponNum());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 56) {

                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    orderinfo = JSON.parseObject(response.get().toString(), GenerateOrderInfo.class);
                    // Stores out_trade_no, total_fee and the shop id in preferences before the
                    // WeChat call. For example, fkje "50" with yhjxzje 5 stores "45.0".
                    MyPreferencesStorageModule.getInstance().put("out_trade_no", orderinfo.getData().getOut_trade_no());
                    MyPreferencesStorageModule.getInstance().put("total_fee", (Float.valueOf(fkje) - yhjxzje) + "");
                    MyPreferencesStorageModule.getInstance().put("dpshopid", shopid);
                    // The no-argument showView sends the PayReq built from orderinfo. HyKGxEvent
                    // is posted immediately, before any payment result, and reloads the settings
                    // here.
                    showView();
                    EventBus.getDefault().post(new HyKGxEvent("1"));
                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 57) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    zfborderinfo = JSON.parseObject(response.get().toString(), GenerateZfborderInfo.class);
                    // authV2 blocks, so it runs on a new thread with info.getData() as the order
                    // string. Its result map is sent to mHandler under SDK_PAY_FLAG so the UI work
                    // happens there.
                    Runnable authRunnable = new Runnable() {
                        @Override
                        public void run() {
                            AuthTask authTask = new AuthTask(_mActivity);
                            Map<String, String> result = authTask.authV2(info.getData(), true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);

                        }
                    };
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();

                } else {
                    ToastUtils.show(info.getData());
                }
            }else if (what == 82) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                               MyPreferencesStorageModule.getInstance().put("zftztag", "0");
                               ToastUtils.show("付款成功！");
                              // Total for the detail screen: the amount minus couponNum when the
                              // discount is 0, otherwise outDiscountFee minus couponNum. The
                              // out_trade_no extra carries the shop id.
                              if(infodata.getDiscount() == 0) {
                                  startActivity(new Intent(_mActivity, DpFkDetailActivity.class).putExtra("out_trade_no",shopid+"" ).putExtra("total_fee",Utils.formatDouble(Double.valueOf(editSz.getText().toString()) - couponNum)+""));
                              }else{
                                  startActivity(new Intent(_mActivity, DpFkDetailActivity.class).putExtra("out_trade_no",shopid+"" ).putExtra("total_fee", Utils.formatDouble(outDiscountFee - couponNum)+""));
                              }
                                // This event also reaches onDataSynEvent here and reloads the
                                // settings just before the fragment is popped.
                                EventBus.getDefault().post(new HyKGxEvent("1"));
                                _mActivity.onBackPressed();
                } else {
                    ToastUtils.show(info.getData());
                }
            }else if (what == 116) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                // Both outcomes toast the server's message, and the switch keeps whatever state
                // the user left it in.
                ToastUtils.show(info.getData());
                } else {
                    ToastUtils.show(info.getData());
                }
            }else if (what == 34) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ShopDetailInfos shopDetailInfos = JSON.parseObject(response.get().toString(), ShopDetailInfos.class);

                    czTc(shopDetailInfos);
                } else {
                    ToastUtils.show(info.getData());
                }
            }else if (what == 133) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ShopDetailInfos shopDetailInfos = JSON.parseObject(response.get().toString(), ShopDetailInfos.class);
                    // Updates balancestr and userRecharge, which onClick() checks before paying.
                    float bal =  shopDetailInfos.getData().getBalance();
                    balancestr =bal;
                    balance.setText("余额:￥"+balancestr);
                    userRecharge = shopDetailInfos.getData().getUserRecharge();
                } else {
                    ToastUtils.show(info.getData());
                }
            }
        } catch (Exception e) {
            ToastUtils.show("服务器端异常！");
        }
    }

    /**
     * This fragment takes no action on a failed request, so labels and state stay as they were.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }

    private void showView() {
        // Copies the order fields from orderinfo into a PayReq, with packageValue fixed to
        // "Sign=WXPay". It must run only after a request 56 reply has set orderinfo.
        PayReq req = new PayReq();
        req.appId = orderinfo.getData().getAppid();
        req.partnerId = orderinfo.getData().getPartnerid();//商户号
        req.prepayId = orderinfo.getData().getPrepayid();    //预支付单号
        req.nonceStr = orderinfo.getData().getNoncestr();
        req.timeStamp = orderinfo.getData().getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = orderinfo.getData().getSign();
        api.sendReq(req);
    }

    /**
     * Request code shared by startForResult in onClick and by the check in onFragmentResult.
     */
    private static final int REQ_MODIFY_FRAGMENT = 100;

    /**
     * Handles the result from DyjFragment. YHJXZ clears every coupon field and recomputes the
     * labels the same way the amount watcher does. YHJXZ_SEL loads the chosen coupon and
     * recomputes. Any other outcome, such as a cancel, only redraws the coupon label.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == REQ_MODIFY_FRAGMENT && resultCode == RESULT_OK && data != null) {
            if (data.getString(YHJXZ) != null) {
                yhjxx.setTextColor(ContextCompat.getColor(_mActivity, R.color.texttimea8));
                yhjxx.setText(data.getString(YHJXZ));
                couponNum = 0.0F;
                couponId = "";
                couponRequestNum = 0.0F;
                yhjxzje = 0F;
                // Recomputes only when fkje parses above zero, so the initial "0" before any input
                // skips the recompute.
                if (!fkje.equals(".") && Float.parseFloat(fkje) > 0) {
                    bt_fk.setText("确认付款");
                    try {
                        String arg0 = editSz.getText().toString().trim();
                        if (arg0.length() > 0) {
                            bt_fk.setBackgroundResource(R.drawable.fk_btn_sel);
                            fkje = arg0.toString();
                            if (infodata.getDiscount() == 0) {
                                if(edtp.getText().toString().isEmpty()) {
                                    if(Utils.formatDouble(Double.valueOf(editSz.getText().toString()) - couponNum)>0) {
                                        bt_fk.setText("￥" + Utils.formatDouble(Double.valueOf(editSz.getText().toString()) - couponNum) + "确认付款");
                                    }else{
                                        bt_fk.setText("￥" + 0.0 + "确认付款");
                                    }
                                }
                                jmjg.setText("-￥0.00");
                            } else {
                                if (!editSz.getText().toString().isEmpty() && edtp.getText().toString().isEmpty()) {
                                    if (!editSz.getText().toString().equals(".") && Double.valueOf(editSz.getText().toString()) > 0 && edtp.getText().toString().isEmpty()) {
                                        Double yhje = Double.valueOf(editSz.getText().toString()) - (Double.valueOf(editSz.getText().toString())) * (infodata.getDiscount() / 10.0);
                                        jmjg.setText("-￥" + Utils.formatDouble(yhje));
                                        Double qrfk = Double.valueOf(editSz.getText().toString()) - yhje;
                                        if(Utils.formatDouble(qrfk-couponNum)>0) {
                                            bt_fk.setText("￥"+ Utils.formatDouble(qrfk - couponNum) + "确认付款");
                                        }else{
                                            bt_fk.setText("￥" + 0.0 + "确认付款");
                                        }
                                    }
                                } else if (!editSz.getText().toString().isEmpty() && !edtp.getText().toString().isEmpty()) {
                                    if (Double.valueOf(editSz.getText().toString()) > Double.valueOf(edtp.getText().toString())) {
                                        Double yhje = Double.valueOf(editSz.getText().toString()) - Double.valueOf(edtp.getText().toString()) - ((Double.valueOf(editSz.getText().toString()) - Double.valueOf(edtp.getText().toString())) * (infodata.getDiscount() / 10.0));
                                        jmjg.setText("-￥" + Utils.formatDouble(yhje));
                                        Double qrfk = Double.valueOf(editSz.getText().toString()) - yhje;
                                        if(Utils.formatDouble(qrfk-couponNum)>0) {
                                            bt_fk.setText("￥"+ Utils.formatDouble(qrfk - couponNum) + "确认付款");
                                        }else{
                                            bt_fk.setText("￥" + 0.0 + "确认付款");
                                        }
                                    } else {
                                        double aa = Double.valueOf(editSz.getText().toString());
                                        double bb = Double.valueOf(edtp.getText().toString());
                                        if (aa == bb) {
                                            jmjg.setText("-￥0.00");
                                            if(Utils.formatDouble(Double.valueOf(editSz.getText().toString()) - couponNum)>0) {
                                                bt_fk.setText("￥" + Utils.formatDouble(Double.valueOf(editSz.getText().toString()) - couponNum) + "确认付款");
                                            }else{
                                                bt_fk.setText("￥" + 0.0 + "确认付款");
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            bt_fk.setText(R.string.qrfk);
                            bt_fk.setBackgroundResource(R.drawable.fk_btn_no);
                            jmjg.setText("-￥0.00");
                        }
                    } catch (Exception e) {

                    }

                }

            } else if (data.getString(YHJXZ_SEL) != null) {
                yhjxx.setTextColor(ContextCompat.getColor(_mActivity, R.color.dl5d));
                couponId = data.getString(COUPONID);
                if (couponId == null) {
                    couponId = "";
                }
                // The face value arrives as a string and is parsed into both yhjxzje and
                // couponNum. The threshold arrives under COUPONREQUSETNUM.
                yhjxzje = Float.valueOf(data.getString(YHJXZ_SEL));
                couponRequestNum = Float.valueOf(data.getString(COUPONREQUSETNUM));
                couponNum = Float.valueOf(data.getString(YHJXZ_SEL));
                yhjxx.setText("￥ " + data.getString(YHJXZ_SEL));
                // Three cases: an excluded part with a discount, the whole amount with a discount,
                // and no discount, where the label is the amount minus couponNum (for example, 30
                // − 5 = 25).
                if (!fkje.equals(".") && Float.valueOf(fkje) > 0) {
                    bt_fk.setText("确认付款");
                    if (!edtp.getText().toString().isEmpty()) {
                        if (Double.valueOf(edtp.getText().toString()) > 0&& infodata.getDiscount() != 0) {
                            Double yhje = Double.valueOf(editSz.getText().toString()) - Double.valueOf(edtp.getText().toString()) - Double.valueOf(((Double.valueOf(editSz.getText().toString()) - Double.valueOf(edtp.getText().toString())) * (infodata.getDiscount() / 10.0)));
                            Double qrfk = Double.valueOf(editSz.getText().toString()) - yhje;
                            if(Utils.formatDouble(qrfk-couponNum)>0) {
                                bt_fk.setText("￥" + Utils.formatDouble(qrfk - couponNum)+ "确认付款");
                            }else{
                                bt_fk.setText("￥" + 0.0 + "确认付款");
                            }
                        }
                    } else {
                        if(infodata.getDiscount() != 0) {
                            Double yhje = Double.valueOf(editSz.getText().toString()) - (Double.valueOf(editSz.getText().toString())) * (infodata.getDiscount() / 10.0);
                            Double qrfk = Double.valueOf(editSz.getText().toString()) - yhje;
                            if(Utils.formatDouble(qrfk-couponNum)>0) {
                                bt_fk.setText("￥" + Utils.formatDouble(qrfk - couponNum) + "确认付款");
                            }else{
                                bt_fk.setText("￥" + 0.0 + "确认付款");
                            }
                        }else{
                            try {
                                Double qrfk =Double.valueOf(editSz.getText().toString())-couponNum;
                                if(Utils.formatDouble(qrfk)>0) {
                                    bt_fk.setText("￥" + Utils.formatDouble(qrfk) + "确认付款");
                                }else{
                                    bt_fk.setText("￥" + 0.0 + "确认付款");
                                }
                            }catch (Exception e){

                            }
                        }
                    }
                }
            }
        } else {
            // Redraws the label from yhjxzje: its value when non-zero, otherwise the no-coupon
            // text.
            if (yhjxzje != 0.0F) {
                yhjxx.setText("￥ " + yhjxzje);
            } else {
                yhjxx.setText("不使用现金券");
            }
        }
    }

    /**
     * Receives the auth thread's message. A Handler built without a Looper binds to the looper of
     * the thread that creates it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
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
                        // Extracts fields from the order string with Utils.zfbPtMa, then strips
                        // the key prefix, spaces and quotes. total_fee is passed on to the detail
                        // screen.
                        String out_trade_no= Utils.zfbPtMa(zfborderinfo.getData(),"out_trade_no").replace("out_trade_no=","").replace(" ","").replace("\"","");
                        String total_fee= Utils.zfbPtMa(zfborderinfo.getData(),"total_fee").replace("total_fee=","").replace(" ","").replace("\"","");
                        Toast.makeText(_mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        // Pops this fragment first and then starts the detail activity. As in the
                        // balance path, the out_trade_no extra is the shop id.
                        _mActivity.onBackPressed();
                        startActivity(new Intent(_mActivity, DpFkDetailActivity.class).putExtra("out_trade_no",shopid+"" ).putExtra("total_fee", total_fee));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(_mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Every HyKGxEvent, including those this fragment posts after a payment or order, reloads the
     * pay settings with request 55.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(HyKGxEvent event) {
        openPayInterface(shopid);
    }

    /**
     * Applies a coupon sent over EventBus the same way as the YHJXZ_SEL result: it sets the id,
     * amounts and label, then recomputes the button only when fkje parses above zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(FkYhjFkEvent event) {
        yhjxx.setTextColor(ContextCompat.getColor(_mActivity, R.color.dl5d));
        couponId = event.getId();
        if (couponId == null) {
            couponId = "";
        }
        yhjxzje = Float.valueOf(event.getCouponNum());
        couponRequestNum = Float.valueOf(event.getCouponRequestNum());
        couponNum = Float.valueOf(event.getCouponNum());
        yhjxx.setText("￥ " + event.getCouponNum());
        // Example: amount 100, excluded 20, discount 8 and a coupon of 5 give a label of 84 − 5 =
        // 79.
        if (!fkje.equals(".") && Float.valueOf(fkje) > 0) {
            bt_fk.setText("确认付款");
            if(!edtp.getText().toString().isEmpty()) {
                if (Double.valueOf(edtp.getText().toString()) > 0 && infodata.getDiscount() != 0) {
                    Double yhje = Double.valueOf(editSz.getText().toString()) - Double.valueOf(edtp.getText().toString()) - Double.valueOf(((Double.valueOf(editSz.getText().toString()) - Double.valueOf(edtp.getText().toString())) * (infodata.getDiscount() / 10.0)));
                    Double qrfk = Double.valueOf(editSz.getText().toString()) - yhje;
                    if(Utils.formatDouble(qrfk-couponNum)>0) {
                        bt_fk.setText("￥" + Utils.formatDouble(qrfk - couponNum) + "确认付款");
                    }else{
                        bt_fk.setText("￥" + 0.0 + "确认付款");
                    }
                }
            } else {
                if (infodata.getDiscount() != 0) {
                    Double yhje = Double.valueOf(editSz.getText().toString()) - (Double.valueOf(editSz.getText().toString())) * (infodata.getDiscount() / 10.0);
                    Double qrfk = Double.valueOf(editSz.getText().toString()) - yhje;
                    if(Utils.formatDouble(qrfk-couponNum)>0) {
                        bt_fk.setText("￥" + Utils.formatDouble(qrfk - couponNum) + "确认付款");
                    }else{
                        bt_fk.setText("￥" + 0.0 + "确认付款");
                    }
                } else {
                    try {
                        Double qrfk = Double.valueOf(editSz.getText().toString()) - couponNum;
                        if (Utils.formatDouble(qrfk)>0){
                            bt_fk.setText("￥" + Utils.formatDouble(qrfk) + "确认付款");
                        }else{
                            bt_fk.setText("￥" + 0.0 + "确认付款");
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Unregisters here to match the register in onCreateView, so a recreated view can register
     * again without a duplicate registration.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bottom values of 0, as on a first layout, are ignored. For example, with a 1800 px screen
     * keyHeight is 600, so a bottom moving from 1700 to 1000 (a change of 700) counts as the
     * keyboard opening.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //      old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值  现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起

        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            // While the keyboard is up, the jdk row, the pay button and cztv are hidden. The
            // closing branch shows the button and cztv again.
            jdkcz_relayout.setVisibility(View.GONE);
            bt_fk.setVisibility(View.GONE);
            cztv.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            if(infodata == null || infodata.getJhk().getState()==0)
                 {
                        jdkcz_relayout.setVisibility(View.GONE);
                     }else{
                jdkcz_relayout.setVisibility(View.GONE);
                 }
            bt_fk.setVisibility(View.VISIBLE);
            cztv.setVisibility(View.VISIBLE);
        }
    }

}
