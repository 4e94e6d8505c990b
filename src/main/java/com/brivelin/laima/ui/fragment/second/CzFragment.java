/*
 * Lets a user choose a recharge package for one shop and pay for it through the WeChat or Alipay
 * SDK. When the view is first shown, it requests the shop's pay ways (request code 64). onSucceed
 * parses the package lists, keeps an optional header list in cxinfo2, and hands the rest to
 * showList, which fills a header row and a RecyclerView of packages. Every selection runs
 * setpayDetail, which writes the chosen package into payDetail. The pay button's dialog then calls
 * generateOrderInfo, and its response (code 56 or 57) either sends a PayReq or starts an Alipay
 * task whose result comes back through mHandler.
 */
package com.brivelin.laima.ui.fragment.second;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brivelin.laima.R;
import com.brivelin.laima.event.HyKGxEvent;
import com.brivelin.laima.model.CzXt;
import com.brivelin.laima.model.GenerateOrderInfo;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.PayResult;
import com.brivelin.laima.model.ShopDetailInfos;
import com.brivelin.laima.model.ShopPaywayInfo;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.DpFkDetailActivity;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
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

/**
 * Implements HttpListener so that each request it queues through CallServer reports back to
 * onSucceed or onFailed. The integer what passed with the request tells the responses apart.
 */
public class CzFragment extends BaseFragment implements HttpListener<JSONObject> {

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.dpiamge)
    ShapeImageView dpiamge;
    @BindView(R.id.tv_dpname)
    TextView tvDpname;
    @BindView(R.id.tv_adress)
    TextView tvAdress;
    @BindView(R.id.cz_recyclerview)
    RecyclerView czRecyclerview;
    @BindView(R.id.tv_cz_scyl)
    TextView tv_cz_scyl;
    @BindView(R.id.tv_cz_scyrelayout)
    LinearLayout tv_cz_scyrelayout;
    @BindView(R.id.wxxzimg)
    ImageView wximg;
    @BindView(R.id.zfxzbimg)
    ImageView zfbimg;
    @BindView(R.id.bt_cz)
    Button btCz;
    @BindView(R.id.cztjr_recyclerview)
    RecyclerView cztjr_recyclerview;
    @BindView(R.id.czttr_tv)
    TextView czttr_tv;
    @BindView(R.id.czttr_line)
    View czttr_line;
    @BindView(R.id.hyczttr_tv)
    TextView hyczttr_tv;
    @BindView(R.id.hytjr_line)
    View hytjr_line;
    @BindView(R.id.hytjphoneedit)
    EditText hytjphoneedit;
    @BindView(R.id.descsctv)
    TextView descsctv;
    @BindView(R.id.viewhh)
    View viewhh;
    @BindView(R.id.wx_layout)
    RelativeLayout wxLayout;
    @BindView(R.id.zfb_layout)
    RelativeLayout zfbLayout;
    /**
     * Sent as shopId in both requests. After an Alipay success it is also put into the detail
     * activity's intent.
     */
    private int shopid;
    private String namestr;
    private String address;
    private String detailShoppicPath;
    /**
     * Parsed in onSucceed. Only its first entry is used, as the header package in
     * tv_cz_scyrelayout. While it is null, the header row is hidden and the member tab is not
     * offered.
     */
    List<CzXt> cxinfo2;
    /**
     * Set by newInstance. When it is nonzero, the pay button compares it with the selected
     * package's discount before ordering.
     */
    private float discount;
    /**
     * Backs the three-column grid adapter. An empty list changes how showList lays out the tab
     * row.
     */
    private List<ShopDetailInfos.DataBean.CustomListBean> customList;
    private IWXAPI api;
    /**
     * Each adapter is created only on the first showList call. Later calls reuse it with the list
     * it was first given.
     */
    RecyclerAdapter recyclerAdapter, czsyrecyclerAdapter;
    /**
     * Parsed from a successful code-56 response and read field by field in showView.
     */
    private GenerateOrderInfo orderinfo;
    private ShopPaywayInfo spi;
    /**
     * Either "weixin" or "zhifubao". It is sent as orderChannel and picks request code 56 or 57 in
     * generateOrderInfo.
     */
    private String zftag = "weixin";
    /**
     * JSON text of the selected package, built by setpayDetail. While it is empty,
     * generateOrderInfo shows a toast and sends nothing.
     */
    private String payDetail = "";
    /**
     * dianjitag is true when the header package is not the current choice, so a tap on it
     * re-selects it. csztag is true when a list row is the choice, so that row gets the
     * highlighted background. hydianjitag turns on the grid's toggle logic after the first tap on
     * a grid item.
     */
    boolean dianjitag = true, csztag = true, hydianjitag = false;
    /**
     * empAccount starts empty and is sent unchanged for a normal payment. It is filled by a grid
     * tap or by the invite-code dialog.
     */
    private String empAccount = "", phone = "";//用于会员充值的员工帐户或手机号
    private int cztypetag = 0;//支付类型0为普通支付，1为会员支付

    /**
     * The what value the Alipay worker thread uses to post its result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Kept as fields so that the button listeners created inside the dialogs can dismiss them.
     * dialog is the pay confirmation and dialog1 is the invite-code prompt.
     */
    private Dialog dialog, dialog1;

    /**
     * Positions of grid items currently toggled on. The grid's convert adds and removes entries as
     * rows are rebound.
     */
    ArrayList<Integer> integers = new ArrayList<Integer>();
    /**
     * layoutPosition is the selected package row. p is the selected package amount, stored as
     * total_fee after a WeChat order. czsylayoutPosition is the grid item tapped last.
     */
    int layoutPosition, p, czsylayoutPosition;

    /**
     * 创建CzFragment
     */
    public static CzFragment newInstance(String detailShoppicPath, String name, String address, int shopid, List<ShopDetailInfos.DataBean.CustomListBean> customList, String rechargeType, float discount) {
        // The values are assigned straight to fields, and the Bundle attached below stays empty.
        // rechargeType is accepted but not stored.
        Bundle args = new Bundle();
        CzFragment fragment = new CzFragment();
        fragment.namestr = name;
        fragment.detailShoppicPath = detailShoppicPath;
        fragment.address = address;
        fragment.shopid = shopid;
        fragment.customList = customList;
        fragment.discount = discount;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.czfragment, container, false);
        // Binding must come first, because the toolbar and title fields are null until ButterKnife
        // fills them.
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.cz);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The WeChat API object is created here so that api exists before showView calls sendReq.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        // Packages are shown in one column and grid items in three columns.
        czRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        cztjr_recyclerview.setLayoutManager(new GridLayoutManager(_mActivity, 3));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // These views are filled from the fields set by newInstance. The package list waits for
        // the pay-way response started on the next line.
        GlideImgManager.loadImage(_mActivity, detailShoppicPath, dpiamge);
        tvDpname.setText(namestr);
        tvAdress.setText(address);
        getShopPaywayInfo();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * Fills the header row from cxinfo2.get(0) and the list from tlist, using one label rule for
     * both. A k of "0" or "10.0" counts as no discount, and a g of "0" as no bonus. For example,
     * p=100, g=20, k="9.5" gives "充100送20 享9.5折", while p=100, g=0, k="10.0" gives just "充100".
     */
    @SuppressLint("WrongConstant")
    private void showList(List<CzXt> tlist) {
        // When a header exists it is pre-selected: payDetail and p come from it, dianjitag goes
        // false, and csztag false keeps every list row plain. An empty cxinfo2 throws at get(0).
        // showList runs inside onSucceed's try, so that surfaces as the server-error toast.
        if (cxinfo2 != null) {
            tv_cz_scyrelayout.setVisibility(View.VISIBLE);
            if (cxinfo2.get(0).getG().toString().equals("0")) {//不送
                if (cxinfo2.get(0).getK().equals("0") || cxinfo2.get(0).getK().equals("10.0")) {
                    tv_cz_scyl.setText("充" + cxinfo2.get(0).getP());
                } else {
                    tv_cz_scyl.setText("充" + cxinfo2.get(0).getP() + " 享" + cxinfo2.get(0).getK() + "折");
                }
            } else {
                if (cxinfo2.get(0).getK().equals("0") || cxinfo2.get(0).getK().equals("10.0")) {
                    tv_cz_scyl.setText("充" + cxinfo2.get(0).getP() + "送" + cxinfo2.get(0).getG());
                } else {
                    tv_cz_scyl.setText("充" + cxinfo2.get(0).getP() + "送" + cxinfo2.get(0).getG() + " 享" + cxinfo2.get(0).getK() + "折");
                }
            }
            // An empty desc hides the description line instead of showing a blank one.
            if (!cxinfo2.get(0).getDesc().isEmpty()) {
                descsctv.setText(cxinfo2.get(0).getDesc());
                descsctv.setVisibility(View.VISIBLE);
            } else {
                descsctv.setVisibility(View.GONE);
            }
            // The spacer view is shown only when there is no header row.
            viewhh.setVisibility(View.GONE);
            setpayDetail(cxinfo2.get(0));
            tv_cz_scyrelayout.setBackgroundResource(R.drawable.shouchon);
            dianjitag = false;
            tv_cz_scyl.setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolor3b));
            p = cxinfo2.get(0).getP();
            csztag = false;
        } else {
            tv_cz_scyrelayout.setVisibility(View.GONE);
            viewhh.setVisibility(View.VISIBLE);
        }
        // Set even when cxinfo2 is null. The row is GONE then, so a tap cannot reach get(0). A tap
        // re-selects the header only if it was not already chosen. It then always clears the list
        // highlight and restores the normal-tab look.
        tv_cz_scyrelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dianjitag) {
                    setpayDetail(cxinfo2.get(0));
                    tv_cz_scyrelayout.setBackgroundResource(R.drawable.shouchon);
                    dianjitag = false;
                    tv_cz_scyl.setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolor3b));
                    p = cxinfo2.get(0).getP();
                }
                csztag = false;
                recyclerAdapter.notifyDataSetChanged();
                czttr_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.dpline));
                czttr_line.setVisibility(View.VISIBLE);
                hyczttr_tv.setVisibility(View.VISIBLE);
                hyczttr_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.textcol3b));
                hytjr_line.setVisibility(View.INVISIBLE);
                hytjphoneedit.setVisibility(View.GONE);
                cztjr_recyclerview.setVisibility(View.GONE);
            }
        });
        // Guarded so that a later call does not replace the adapter already attached to
        // czRecyclerview.
        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter<CzXt>(getActivity(), tlist, R.layout.cz_item) {
                @Override
                public void convert(RecycleHolder holder, CzXt data, int position) {
                    if (data.getG().toString().equals("0")) {//不送
                        if (data.getK().equals("0") || data.getK().equals("10.0")) {
                            holder.setText(R.id.tv_cz, "充" + data.getP());
                        } else {
                            holder.setText(R.id.tv_cz, "充" + data.getP() + " 享" + data.getK() + "折");
                        }
                    } else {//另送
                        if (data.getK().equals("0") || data.getK().equals("10.0")) {
                            holder.setText(R.id.tv_cz, "充" + data.getP() + "送" + data.getG());
                        } else {
                            holder.setText(R.id.tv_cz, "充" + data.getP() + "送" + data.getG() + " 享" + data.getK() + "折");
                        }
                    }
                    if (!data.getDesc().isEmpty()) {
                        holder.setText(R.id.desctv, data.getDesc());
                        holder.findView(R.id.desctv).setVisibility(View.VISIBLE);
                    } else {
                        holder.findView(R.id.desctv).setVisibility(View.GONE);
                    }
                    // Only the row at layoutPosition gets the pressed background, and only while
                    // csztag is set. The text colour is the same in every branch.
                    if (csztag) {
                        if (position == layoutPosition) {
                            ((TextView) holder.findView(R.id.tv_cz)).setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolor3b));
                            holder.findView(R.id.tvczlayout).setBackgroundResource(R.drawable.czbgimg_onclick);
                        } else {
                            ((TextView) holder.findView(R.id.tv_cz)).setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolor3b));
                            holder.findView(R.id.tvczlayout).setBackgroundResource(R.drawable.czbgimg);
                        }
                    } else {
                        ((TextView) holder.findView(R.id.tv_cz)).setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolor3b));
                        holder.findView(R.id.tvczlayout).setBackgroundResource(R.drawable.czbgimg);
                    }
                    // A row tap hands the selection from the header to this row and rebuilds
                    // payDetail and p. It stores the amount under total_fee and forces a normal
                    // payment (cztypetag 0), hiding the member widgets.
                    holder.findView(R.id.tvczlayout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dianjitag = true;
                            tv_cz_scyl.setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolor3b));
                            tv_cz_scyrelayout.setBackgroundResource(R.drawable.shouchin_click);
                            csztag = true;
                            layoutPosition = position;
                            // notifyDataSetChanged lets convert repaint every row, so the
                            // previously chosen row loses its pressed background.
                            recyclerAdapter.notifyDataSetChanged();
                            setpayDetail(data);
                            p = data.getP();
                            // This total_fee is overwritten with p when a WeChat order later
                            // succeeds.
                            MyPreferencesStorageModule.getInstance().put("total_fee", data.getP());
                            cztypetag = 0;
                            czttr_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.dpline));
                            czttr_line.setVisibility(View.VISIBLE);
                            hyczttr_tv.setVisibility(View.INVISIBLE);
                            hyczttr_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.textcol3b));
                            hytjr_line.setVisibility(View.INVISIBLE);
                            hytjphoneedit.setVisibility(View.GONE);
                            cztjr_recyclerview.setVisibility(View.GONE);
                        }
                    });
                }
            };
            czRecyclerview.setAdapter(recyclerAdapter);
        }
        // Runs only when customList is empty. With a header present, the member tab becomes active
        // (cztypetag 1). Without one, the tab row is hidden and payment stays normal. A null
        // customList throws at size() and is swallowed here, leaving the tabs as they were.
        try {
            if (customList.size() == 0) {
                if (cxinfo2 != null) {
                    cztypetag = 1;
                    czttr_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.textcol3b));
                    czttr_line.setVisibility(View.INVISIBLE);
                    hyczttr_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.dpline));
                    hytjr_line.setVisibility(View.VISIBLE);
                    hytjphoneedit.setVisibility(View.GONE);
                    cztjr_recyclerview.setVisibility(View.GONE);
                } else {
                    cztypetag = 0;
                    czttr_tv.setVisibility(View.GONE);
                    czttr_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.textcol3b));
                    czttr_line.setVisibility(View.GONE);
                    hyczttr_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.dpline));
                    hytjr_line.setVisibility(View.GONE);
                    hytjphoneedit.setVisibility(View.GONE);
                    cztjr_recyclerview.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
        // The grid is bound to customList. Its selection lives in integers and empAccount rather
        // than in the adapter.
        if (czsyrecyclerAdapter == null) {
            czsyrecyclerAdapter = new RecyclerAdapter<ShopDetailInfos.DataBean.CustomListBean>(_mActivity, customList, R.layout.czsy_item) {
                @Override
                public void convert(final RecycleHolder holder, ShopDetailInfos.DataBean.CustomListBean data, final int position) {
                    holder.setText(R.id.tv_czsy, data.getNickname());
                    // Once any item has been tapped, rebinding toggles the tapped row. If its
                    // position is already in integers, it is un-highlighted, empAccount is
                    // cleared, and the entry is removed. Otherwise it is highlighted and added.
                    // For example, tapping item 2 twice leaves integers [2] and then [], with
                    // empAccount emptied. The click stores the account before the rebind pass that
                    // clears it.
                    if (hydianjitag) {
                        if (position == czsylayoutPosition) {
                            for (int i = 0; i < integers.size(); i++) {
                                if (integers.get(i) == czsylayoutPosition) {
                                    ((TextView) holder.findView(R.id.tv_czsy)).setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolor3b));
                                    holder.findView(R.id.tv_czsy).setBackgroundResource(R.drawable.czhy_bg);
                                    empAccount = "";
                                    integers.remove(i);
                                    return;
                                }
                            }
                            ((TextView) holder.findView(R.id.tv_czsy)).setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolor3b));
                            holder.findView(R.id.tv_czsy).setBackgroundResource(R.drawable.czbgimg_onclick);
                            integers.add(czsylayoutPosition);
                        } else {
                            ((TextView) holder.findView(R.id.tv_czsy)).setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolor3b));
                            holder.findView(R.id.tv_czsy).setBackgroundResource(R.drawable.czhy_bg);
                            for (int i = 0; i < integers.size(); i++) {
                                if (integers.get(i) == position) {
                                    integers.remove(i);
                                }
                            }
                        }
                    }
                    // notifyDataSetChanged only schedules the rebind. empAccount is therefore set
                    // before convert runs, and convert may clear it again on a second tap.
                    holder.findView(R.id.tv_czsy).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hydianjitag = true;
                            ((TextView) holder.findView(R.id.tv_czsy)).setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolor3b));
                            holder.findView(R.id.tv_czsy).setBackgroundResource(R.drawable.czhy_bg);
                            czsylayoutPosition = position;
                            czsyrecyclerAdapter.notifyDataSetChanged();
                            empAccount = data.getAccount();
                        }
                    });
                }
            };
            cztjr_recyclerview.setAdapter(czsyrecyclerAdapter);
        }
    }

    @SuppressLint("WrongConstant")
    @OnClick({R.id.wx_layout, R.id.zfb_layout, R.id.czttr_tv, R.id.hyczttr_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the two payment rows change zftag. The two image swaps keep exactly one shown
            // as chosen.
            case R.id.wx_layout:
                zftag = "weixin";
                wximg.setImageResource(R.drawable.pay_chose);
                zfbimg.setImageResource(R.drawable.pay_none);
                break;
            case R.id.zfb_layout:
                zftag = "zhifubao";
                wximg.setImageResource(R.drawable.pay_none);
                zfbimg.setImageResource(R.drawable.pay_chose);
                break;
            // Switches to normal payment. The member tab stays visible only when a header package
            // exists.
            case R.id.czttr_tv:
                cztypetag = 0;
                czttr_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.dpline));
                czttr_line.setVisibility(View.VISIBLE);
                if (cxinfo2 != null) {
                    hyczttr_tv.setVisibility(View.VISIBLE);
                    hyczttr_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.textcol3b));
                    hytjr_line.setVisibility(View.INVISIBLE);
                } else {
                    hyczttr_tv.setVisibility(View.INVISIBLE);
                }
                hytjphoneedit.setVisibility(View.GONE);
                cztjr_recyclerview.setVisibility(View.GONE);
                break;
            // Switches to member payment. The phone field stays hidden, so generateOrderInfo sends
            // the phone field's value unless the edit already holds text.
            case R.id.hyczttr_tv:
                cztypetag = 1;
                czttr_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.textcol3b));
                czttr_line.setVisibility(View.INVISIBLE);
                hyczttr_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.dpline));
                hytjr_line.setVisibility(View.VISIBLE);
                hytjphoneedit.setVisibility(View.GONE);
                cztjr_recyclerview.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the WeChat PayReq from the fields the server returned in orderinfo. Only packageValue
     * is fixed here.
     */
    private void showView() {
        PayReq req = new PayReq();
        req.appId = orderinfo.getData().getAppid();
        req.partnerId = orderinfo.getData().getPartnerid();
        req.prepayId = orderinfo.getData().getPrepayid();
        req.nonceStr = orderinfo.getData().getNoncestr();
        req.timeStamp = orderinfo.getData().getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = orderinfo.getData().getSign();
        api.sendReq(req);
        // This fragment is left right after the request is sent. The WeChat payment outcome is not
        // handled in this class.
        _mActivity.onBackPressed();
    }

    /**
     * The confirm button places the order and cancel does nothing. It is used for the discount
     * warning raised by the pay button.
     */
    private void showDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                generateOrderInfo();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("WrongConstant")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the result map from authV2, posted by the worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Each replace chain strips the key prefix, spaces and double quotes. For
                        // example, the text out_trade_no="A1 " becomes A1.
                        String out_trade_no = Utils.zfbPtMa(resultInfo, "out_trade_no");
                        out_trade_no = out_trade_no.replace("out_trade_no=", "").replace(" ", "").replace("\"", "");
                        String total_fee = Utils.zfbPtMa(resultInfo, "total_fee");
                        total_fee = total_fee.replace("total_fee=", "").replace(" ", "").replace("\"", "");
                        // Broadcasts HyKGxEvent("1") on the default EventBus before the fragment
                        // is popped.
                        EventBus.getDefault().post(new HyKGxEvent("1"));
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        _mActivity.onBackPressed();
                        // Opens the detail activity with the parsed total_fee and congzhi=1, after
                        // popping this fragment.
                        startActivity(new Intent(_mActivity, DpFkDetailActivity.class).putExtra("out_trade_no", shopid + "").putExtra("total_fee", total_fee).putExtra("congzhi", 1));
                    } else {
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the order request for the current selection.
     */
    public void generateOrderInfo() {
        if (payDetail.isEmpty()) {
            ToastUtils.show("亲！要选择充值套餐呐！");
            return;
        }
        // Every order carries the channel, the shop, a fixed payType and the serialized package.
        Request<JSONObject> request = new FastJsonRequest("https://backend.example/app/pay/generateOrderInfo", RequestMethod.POST);
        request.add("orderChannel", zftag);
        request.add("shopId", shopid);
        request.add("payType", "payandback");
        request.add("payDetail", payDetail);
        // A normal payment sends empAccount, which may be empty. A member payment sends the phone
        // edit's text, or the phone field when the edit is blank.
        if (cztypetag == 0) {
            request.add("empAccount", empAccount);
        } else if (cztypetag == 1) {
            if (hytjphoneedit.getText().toString().isEmpty()) {
                request.add("phone", phone);//用户手机号
            } else {
                request.add("phone", hytjphoneedit.getText().toString());//用户手机号
            }
        }
        // zftag only ever holds these two values in this class, so one of the two requests is
        // queued. The response arrives in onSucceed as 56 or 57.
        if (zftag.equals("weixin")) {//微信
            CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 56, request, this, false, true);
        } else if (zftag.equals("zhifubao")) {//支付宝
            CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 57, request, this, false, false);
        }
    }

    /**
     * 商家支持的充值方式
     */
    public void getShopPaywayInfo() {
        // Its response, code 64, decides how showList lays out the packages.
        Request<JSONObject> request = new FastJsonRequest("https://backend.example/app/user/getShopPaywayInfo", RequestMethod.POST);
        request.add("shopId", shopid);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 64, request, this, false, false);
    }

    /**
     * 成功回调
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // One try covers all branches. Any parse error, missing field or list index error shows
        // the same server-error toast.
        try {
            if (what == 64) {//商家支持的充值方式
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                // A state of 1 marks success. Otherwise the server's data text is shown as the
                // message.
                if (info.getState() == 1) {
                    spi = JSON.parseObject(response.get().toString(), ShopPaywayInfo.class);
                    // A single list of type "payplatform" becomes the header only, and showList
                    // gets an empty list. Any other single list is shown as normal packages with
                    // its first entry pre-selected.
                    if (spi.getData().size() == 1) {
                        if (spi.getData().get(0).getType().equals("payplatform")) {
                            cxinfo2 = JSON.parseArray(spi.getData().get(0).getPayDetail(), CzXt.class);
                            List<CzXt> cxinfo1 = new ArrayList<CzXt>();
                            showList(cxinfo1);
                        } else {
                            // The normal tab is forced here because no header package exists in
                            // this branch.
                            cztypetag = 0;
                            czttr_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.dpline));
                            czttr_line.setVisibility(View.VISIBLE);
                            hyczttr_tv.setVisibility(View.INVISIBLE);
                            hyczttr_tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.textcol3b));
                            hytjr_line.setVisibility(View.INVISIBLE);
                            hytjphoneedit.setVisibility(View.GONE);
                            cztjr_recyclerview.setVisibility(View.GONE);
                            List<CzXt> cxinfo1 = JSON.parseArray(spi.getData().get(0).getPayDetail(), CzXt.class);
                            setpayDetail(cxinfo1.get(0));
                            p = cxinfo1.get(0).getP();
                            MyPreferencesStorageModule.getInstance().put("total_fee", cxinfo1.get(0).getP());
                            showList(cxinfo1);
                        }
                    } else if (spi.getData().size() == 2) {
                        List<CzXt> cxinfo1 = JSON.parseArray(spi.getData().get(0).getPayDetail(), CzXt.class);
                        cxinfo2 = JSON.parseArray(spi.getData().get(1).getPayDetail(), CzXt.class);
                        showList(cxinfo1);
                    } else {
                        ToastUtils.show("暂时没有充值套餐呐！");
                    }
                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 37) {
                // Both outcomes show the server's data text.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ToastUtils.show(info.getData());
                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 56) {//微信
                final MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    // The order number, p and the shop id are stored in preferences before
                    // showView sends the request and leaves the fragment.
                    orderinfo = JSON.parseObject(response.get().toString(), GenerateOrderInfo.class);
                    //微信支付传入参数
                    MyPreferencesStorageModule.getInstance().put("out_trade_no", orderinfo.getData().getOut_trade_no());
                    MyPreferencesStorageModule.getInstance().put("total_fee", p);
                    MyPreferencesStorageModule.getInstance().put("dpshopid", shopid);
                    showView();
                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 57) {//支付宝
                final MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    // authV2 is called on a new worker thread with the server's data string. The
                    // result map is handed to mHandler as SDK_PAY_FLAG, so the toasts and
                    // navigation run on the handler's thread.
                    Runnable authRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造AuthTask 对象
                            AuthTask authTask = new AuthTask(getActivity());
                            // 调用授权接口，获取授权结果
                            Map<String, String> result = authTask.authV2(info.getData(), true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 异步调用
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                } else {
                    ToastUtils.show(info.getData());
                }
            }
        } catch (Exception e) {
            ToastUtils.show("服务器端异常！");
        }
    }

    /**
     * 失败回调
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
    }

    /**
     * 会员充值提示
     */
    @OnClick(R.id.bt_cz)
    public void onClick() {
        // Inflates the confirmation layout. Its two buttons are wired below, each closing dialog
        // first.
        View rootView = View.inflate(getActivity(), R.layout.custom_czdialog_layout, null);
        dialog = DialogUIUtils.showCustomAlert(getActivity(), rootView).show();
        Button yhjlq_btn = (Button) rootView.findViewById(R.id.yhjlq_btn);
        Button yhjlqx_btn = (Button) rootView.findViewById(R.id.yhjlqx_btn);
        yhjlq_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUIUtils.dismiss(dialog);
                // When a member discount exists, it is compared with the chosen package's k after
                // removing "折". For example, a discount of 8.5 with k "9" triggers the warning,
                // and the order then waits for the confirm. With k "8", the order is sent straight
                // away.
                if (discount != 0) {//会员充值
                    CzXt czxtinfo = JSON.parseObject(payDetail, CzXt.class);
                    if (discount < Float.valueOf(czxtinfo.getK().toString().replaceAll("折", ""))) {
                        showDialog("", "您当前账户充值折扣为" + discount + "折，本次充值后将以最新折扣计算，是否继续充值?");
                        return;
                    }
                }
                generateOrderInfo();
            }
        });
        yhjlqx_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    /**
     * 绑定邀请码展示
     */
    public void yGYqM() {
        // Asks for an invite code. A non-empty code becomes empAccount and places the order.
        View rootView = View.inflate(getActivity(), R.layout.ygyqm_czdialog_layout, null);
        dialog1 = DialogUIUtils.showCustomAlert(getActivity(), rootView).show();
        EditText yzzm_edit = (EditText) rootView.findViewById(R.id.yzzm_edit);
        TextView ygyqmqd_tv = (TextView) rootView.findViewById(R.id.ygyqmqd_tv);
        ImageButton tjsybtn = (ImageButton) rootView.findViewById(R.id.tjsybtn);
        yzzm_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int count) {
                // The confirm button's background switches between two drawables depending on
                // whether the field has text.
                if (charSequence.length() > 0) {
                    ygyqmqd_tv.setBackgroundResource(R.drawable.ygyqm_btn_sel);
                } else {
                    ygyqmqd_tv.setBackgroundResource(R.drawable.ygyqm_btn);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps at most two digits after the first dot. For "12.345", posDot is 2 and
                // 6-2-1=3, so the character at index 5 is deleted, giving "12.34". The delete
                // re-triggers this watcher until two or fewer digits remain. No dot, or a leading
                // dot, leaves the text alone.
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    editable.delete(posDot + 3, posDot + 4);
                }
            }
        });
        ygyqmqd_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                empAccount = yzzm_edit.getText().toString();
                if (empAccount == null) {
                    empAccount = "";
                }
                // Blank input keeps the dialog open and sends nothing.
                if (!empAccount.isEmpty()) {
                    DialogUIUtils.dismiss(dialog1);
                    generateOrderInfo();
                }
            }
        });
        tjsybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUIUtils.dismiss(dialog1);
            }
        });
    }

    /**
     * 判断選中哪個充值套餐
     */
    private void setpayDetail(CzXt cx) {
        // Serializes the package by string concatenation, with every value quoted. The g key is
        // omitted when g is "0", and k when it is "0", "10" or "10.0". For example, p=100, g=20,
        // k="9.5", desc "x" gives {"g":"20","p":"100","k":"9.5","desc":"x"}.
        if (cx.getG().toString().equals("0")) {//不送
            if (cx.getK().equals("0") || cx.getK().equals("10") || cx.getK().equals("10.0")) {
                payDetail = "{\"p\":\"" + cx.getP() + "\",\"desc\":\"" + cx.getDesc() + "\"}";
            } else {
                payDetail = "{\"p\":\"" + cx.getP() + "\",\"k\":\"" + cx.getK() + "\",\"desc\":\"" + cx.getDesc() + "\"}";
            }
        } else {//另送
            if (cx.getK().equals("0") || cx.getK().equals("10") || cx.getK().equals("10.0")) {
                payDetail = "{\"g\":\"" + cx.getG() + "\",\"p\":\"" + cx.getP() + "\",\"desc\":\"" + cx.getDesc() + "\"}";
            } else {
                payDetail = "{\"g\":\"" + cx.getG() + "\",\"p\":\"" + cx.getP() + "\",\"k\":\"" + cx.getK() + "\",\"desc\":\"" + cx.getDesc() + "\"}";
            }
        }
    }

}
