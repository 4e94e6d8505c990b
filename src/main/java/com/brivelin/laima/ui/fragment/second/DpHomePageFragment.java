/*
 * Shows one shop's home page: it requests the shop's detail after the enter animation ends, then
 * fills the header, the call popup and the follow icon from it, and switches an embedded area
 * between a ranking list and a HdFragment. Successful replies to all three requests land in
 * onSucceed, keyed by the code each sender passes (34 detail, 32 follow, 33 unfollow). The parsed
 * detail kept in shopDetailInfos is read by the share, recharge, payment, takeout and map actions,
 * so those need the detail to have arrived. Scrolling fades the toolbar in over the height of the
 * header image, and the fragment stays registered with EventBus while its view exists.
 */
package com.brivelin.laima.ui.fragment.second;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.event.DpSerachGxEvent;
import com.brivelin.laima.event.DpXxMEvent;
import com.brivelin.laima.model.FkYhjFk;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.ShopDetailInfos;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.ResetPasswordActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.first.HdFragment;
import com.brivelin.laima.ui.view.ObservableScrollView;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DpHomePageFragment extends BaseFragment implements HttpListener<JSONObject>, ObservableScrollView.ScrollViewListener {

    /**
     * Request code passed to startForResult when the payment page is opened from text_fk.
     */
    private static final int REQ_MODIFY_FRAGMENT = 100;

    /**
     * Number row of the call popup. onSucceed writes the shop's tel into it and its click dials
     * whatever text it holds, so it must exist (initPop2) before the detail reply arrives.
     */
    private TextView tv_dh;
    private PopupWindow pop2;
    private LinearLayout ll_popup2;
    /**
     * Notice user list taken from the last detail reply.
     */
    private List<ShopDetailInfos.DataBean.NoticeUserListBean> shoplist;

    @BindView(R.id.image_top)
    ImageView image_top;

    @BindView(R.id.image_head)
    ImageView image_head;

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;

    @BindView(R.id.image_guanzhu)
    ImageView image_guanzhu;

    @BindView(R.id.image_phone)
    ImageView image_phone;

    //背景图的高度
    private int imageHeight;

    @BindView(R.id.text_shopname)
    TextView text_shopname;
    @BindView(R.id.text_address)
    TextView text_address;
    @BindView(R.id.text_fk)
    TextView text_fk;
    @BindView(R.id.text_waimai)
    TextView text_waimai;

    @BindView(R.id.text_dongtai)
    TextView text_dongtai;
    @BindView(R.id.text_bangdan)
    TextView text_bangdan;
    @BindView(R.id.view_dongtai)
    View view_dongtai;

    @BindView(R.id.view_bangdan)
    View view_bangdan;

    @BindView(R.id.layout_dongtai)
    LinearLayout layout_dongtai;
    @BindView(R.id.layout_bangdan)
    LinearLayout layout_bangdan;
    @BindView(R.id.layout_goto_address)
    LinearLayout layout_goto_address;

    /**
     * Copied from the detail in showView and passed on to the takeout page together with shopname.
     */
    private String iconUrl;
    private String shopname;

    /**
     * Selects tab 0 (ranking list) or 1 (HdFragment). It restyles both tab labels and underlines,
     * then in one child transaction hides both children and adds or shows the chosen one. Each
     * child is created on first use and afterwards only shown or hidden, so its state survives
     * switching. For any other value the styles follow the default branch and no transaction is
     * committed.
     */
    private void setSelect(int i) {
        switch (i) {
            case 0:
                // The chosen tab gets the dark label and a black underline; the other gets the
                // grey label and a white underline.
                text_bangdan.setTextColor(Color.parseColor("#3b3b3b"));
                view_bangdan.setBackgroundColor(Color.parseColor("#000000"));

                text_dongtai.setTextColor(Color.parseColor("#989898"));
                view_dongtai.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            default:
                text_dongtai.setTextColor(Color.parseColor("#3b3b3b"));
                view_dongtai.setBackgroundColor(Color.parseColor("#000000"));

                text_bangdan.setTextColor(Color.parseColor("#989898"));
                view_bangdan.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
        }
        // Child manager, so the tab fragments live inside layout_frame and follow this fragment's
        // lifecycle.
        FragmentManager fm = getChildFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 隐藏所有fragment
        hideFragment(transaction);
        switch (i) {
            case 0:
                // Created lazily with the current shopid; later selections reuse the same
                // instance.
                if (tab03 == null) {
                    tab03 = RankingListFragment2.newInstance(shopid);
                    transaction.add(R.id.layout_frame, tab03);
                } else {
                    transaction.show(tab03);
                }
                transaction.commit();
                break;
            case 1:
                if (tab01 == null) {
                    tab01 = HdFragment.newInstance(shopid);
                    transaction.add(R.id.layout_frame, tab01);
                } else {
                    transaction.show(tab01);
                }
                transaction.commit();
                break;
        }
        // Scrolls to y 20 after each switch. At that offset onScrollChanged gives the toolbar
        // alpha 255*20/imageHeight; for example, with imageHeight 400 that is 12, nearly
        // transparent.
        obscrollview.smoothScrollTo(0, 20);
        obscrollview.setFocusable(true);
    }

    /**
     * Both stay null until their tab is first selected; hideFragment skips the null ones.
     */
    private HdFragment tab01;
    private RankingListFragment2 tab03;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // On first lazy init the ranking tab is shown by default.
        setSelect(0);

    }

    /**
     * Hides whichever children exist; a null one has never been added to the transaction.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (tab01 != null) {
            transaction.hide(tab01);
        }
        if (tab03 != null) {
            transaction.hide(tab03);
        }
    }

    /**
     * Builds a one-key share of the shop: the title comes from the shop name, the text from its
     * description and the image from its icon. Two links carry the stored accountId, this shopid,
     * page 1 and a fixed version parameter. A null platformToShare leaves the platform choice to
     * the share UI, and showContentEdit false makes the share silent.
     */
    public void showShare3(Context context, String platformToShare,
                           boolean showContentEdit) {
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showContentEdit);
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // Every share field below reads the detail, so nothing is shown before it loads.
        if (shopDetailInfos == null) {
            return;
        }
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();
        // 在自动授权时可以禁用SSO方式
        oks.disableSSOWhenAuthorize();
        oks.setTitle("【" + shopDetailInfos.getData().getShopDetailDto().getName() + "】等你来品鉴");
        // accountId falls back to an empty string when none is stored.
        oks.setTitleUrl("https://www.shop-service.example/app/webapp/share/shareIndex/shareIndex.html?accountId=" + MyPreferencesStorageModule.getInstance().getString("accountId", "") + "&shopId=" + shopid + "&pageNum=" + 1 + "&version=" + "3");
        // 分享文本
        oks.setText(shopDetailInfos.getData().getShopDetailDto().getDescription());
        oks.setImageUrl(shopDetailInfos.getData().getShopDetailDto().getShopIconUrl());
        oks.setUrl("https://www.shop-service.example/app/webapp/marketShare/ranking.html?accountId=" + MyPreferencesStorageModule.getInstance().getString("accountId", "") + "&shopId=" + shopid + "&pageNum=" + 1 + "&version=" + "3");

        // VenueName
        oks.setVenueName("shopapp");
        // VenueDescription
        oks.setVenueDescription("shopapp!");
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Does nothing until shopDetailInfos is loaded. A
     * recharge value of 0 means the shop has no recharge packages.
     */
    private void czTc() {
        if (shopDetailInfos == null) {
            return;
        }
        if (shopDetailInfos.getData().getRecharge() == 0) {
            ToastUtils.show("店铺暂时没有充值套餐呀！");
            return;
        }
        // The local shopid shadows the field and comes from the loaded detail's id.
        String detailShoppicPath = shopDetailInfos.getData().getShopDetailDto().getShopIconUrl();
        String name = shopDetailInfos.getData().getShopDetailDto().getName();
        String address = shopDetailInfos.getData().getShopDetailDto().getAddress();
        int shopid = shopDetailInfos.getData().getShopDetailDto().getId();
        // An exception here, for example from addAll on a null custom list, is caught and the
        // recharge page is not opened.
        try {
            List<ShopDetailInfos.DataBean.CustomListBean> sdc = shopDetailInfos.getData().getCustomList();
            // Copies the list before trimming, so dropping the first entry leaves the model's own
            // list intact. For example, a custom list [A, B, C] sends [B, C].
            List<ShopDetailInfos.DataBean.CustomListBean> aa = new ArrayList<ShopDetailInfos.DataBean.CustomListBean>();
            aa.addAll(sdc);
            // 第一项不传给充值页面
            if (!aa.isEmpty()) aa.remove(0);
            start(CzFragment.newInstance(detailShoppicPath, name, address, shopid, aa, shopDetailInfos.getData().getShopDetailDto().getRechargeType(), shopDetailInfos.getData().getDiscount()));

        } catch (Exception e) {

        }
    }

    @BindView(R.id.layout_dpxq)
    LinearLayout layout_dpxq;

    @BindView(R.id.text_title)
    TextView textTitle;

    @BindView(R.id.line_view)
    View lineView;

    @BindView(R.id.obscrollview)
    ObservableScrollView obscrollview;

    @BindView(R.id.layout_hycz)
    LinearLayout layout_hycz;

    @BindView(R.id.layout_frame)
    FrameLayout layout_frame;

    private ShopDetailInfos shopDetailInfos;

    /**
     * The shop id is kept in a field and in the Bundle passed to setArguments.
     */
    public static DpHomePageFragment newInstance(int shopId) {
        Bundle args = new Bundle();
        args.putInt("shopId", shopId);
        DpHomePageFragment fragment = new DpHomePageFragment();
        // Setting the field covers use before onCreateView. The Bundle copy is what survives
        // recreation, when the platform rebuilds the fragment through the no-arg constructor.
        fragment.shopid = shopId;
        fragment.setArguments(args);
        return fragment;
    }

    private int shopid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Reads back the id saved by newInstance, keeping the field's current value if the key
            // is absent.
            shopid = getArguments().getInt("shopId", shopid);
        }
        View view = inflater.inflate(R.layout.fragment_dp_home_page, container, false);
        // Binding must come before initDpBjToolbarNav and the later listeners, which all use bound
        // views.
        ButterKnife.bind(this, view);
        initDpBjToolbarNav(idToolBar);
        // Paired with the unregister in onDestroyView. EventBus refuses to register a class with
        // no @Subscribe method, and the empty onEvent provides one.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onEnterAnimationEnd sends the detail request, so tv_dh exists when onSucceed
        // fills it.
        initPop2();
        initListeners();
    }


    /**
     * Receives String events and ignores them.
     */
    @Subscribe
    public void onEvent(String event) {

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The detail is requested only once the enter animation has ended.
        getShopDetail(shopid);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initListeners() {

        // Waits for the first layout pass so image_head has a measured height. The listener then
        // removes itself, and only after that attaches the scroll listener, so onScrollChanged
        // never runs while imageHeight is still 0.
        ViewTreeObserver vto = image_head.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                image_head.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                imageHeight = image_head.getHeight();
                obscrollview.setScrollViewListener(DpHomePageFragment.this);
            }
        });
    }

    /**
     * Maps the scroll offset to toolbar opacity over the header height. At or above the top, the
     * toolbar and title are almost transparent and the white back icon is used. Within the header,
     * alpha = 255 * y / imageHeight. Past the header both are opaque and the dark back icon is
     * used. Example: with imageHeight 400, y 200 gives alpha 127 and y 320 gives alpha 204.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

        if (y <= 0) {   //设置标题的背景颜色
            idToolBar.setBackgroundColor(Color.argb((int) 1, 247, 247, 247));
            textTitle.setTextColor(Color.argb((int) 1, 59, 59, 59));
            lineView.setVisibility(View.GONE);
            idToolBar.setNavigationIcon(R.drawable.back_white);
        } else if (y > 0 && y <= imageHeight) { //滑动过程中渐变
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            idToolBar.setBackgroundColor(Color.argb((int) alpha, 247, 247, 247));
            textTitle.setTextColor(Color.argb((int) alpha, 59, 59, 59));

            // The divider appears from alpha 197, that is, once y reaches about 77% of imageHeight
            // (197/255).
            if (alpha >= 197) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }

            idToolBar.setNavigationIcon(R.drawable.back_white);
        } else {
            idToolBar.setBackgroundColor(Color.argb((int) 255, 247, 247, 247));
            textTitle.setTextColor(Color.argb((int) 255, 59, 59, 59));
            idToolBar.setNavigationIcon(R.drawable.back);
        }
    }

    /**
     * One handler for all header buttons, dispatched by view id; analytics events are logged only
     * on the paths that call MobclickAgent.
     */
    @SuppressLint("ResourceAsColor")
    @OnClick({R.id.text_address, R.id.shareimgbtn, R.id.image_phone, R.id.layout_bangdan, R.id.layout_dongtai, R.id.layout_hycz, R.id.text_fk, R.id.text_waimai, R.id.layout_goto_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shareimgbtn:
                showShare3(_mActivity, null, true);
                break;
            case R.id.image_phone:
                // Shows the prebuilt call popup at the bottom of the window that holds
                // layout_dpxq.
                pop2.showAtLocation(layout_dpxq, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.layout_bangdan:
                MobclickAgent.onEvent(_mActivity, "homepage_bangdan");

                setSelect(0);
                break;
            case R.id.layout_dongtai:
                MobclickAgent.onEvent(_mActivity, "homepage_dongtai");
                setSelect(1);
                break;
            case R.id.layout_hycz:
                // Recharge needs a stored phone number. With none, the bind-phone activity opens
                // with this shopid and czTc is not called.
                if (MyPreferencesStorageModule.getInstance().getString("mphoneNumber", "").equals("")) {
                    _mActivity.startActivity(new Intent(_mActivity, ResetPasswordActivity.class).putExtra("forgetpsw", "绑定手机号").putExtra("shopid",shopid));
                    return;
                }
                MobclickAgent.onEvent(_mActivity, "homepage_chongzhi");
                czTc();
                break;
            case R.id.text_waimai:
                // Takeout opens only after the detail has loaded, passing the cached icon, name
                // and several detail fields.
                if (shopDetailInfos != null) {
                    MobclickAgent.onEvent(_mActivity, "homepage_waisong");
                    start(TakeOutTestFragment.newInstance(shopDetailInfos.getData().getShopDetailDto().getApprove(),shopid, iconUrl, shopname, shopDetailInfos.getData().getShopDetailDto(), shopDetailInfos.getData().getBuyGoods(),shopDetailInfos.getData().getShopDetailDto().getDescription(),shopDetailInfos.getData().getOpenStatus()));
                }
                break;
            case R.id.text_fk:
                // Like takeout, this path does nothing until the detail has loaded.
                if (shopDetailInfos == null) {
                    break;
                }
                String detailShoppicPath = shopDetailInfos.getData().getShopDetailDto().getShopIconUrl();
                String name = shopDetailInfos.getData().getShopDetailDto().getName();
                // Shadows the field with the id from the loaded detail.
                int shopid = shopDetailInfos.getData().getShopDetailDto().getId();
                float balance = shopDetailInfos.getData().getBalance();
                MobclickAgent.onEvent(_mActivity, "homepage_fukuan");

                // Opened for result under REQ_MODIFY_FRAGMENT with the shop's icon, name, id and
                // the balance from the detail.
                startForResult(FkFragment.newInstance(detailShoppicPath, name, shopid, balance, new FkYhjFk()),REQ_MODIFY_FRAGMENT);
                break;
            case R.id.text_address:
            case R.id.layout_goto_address:
                // Both address views open the map. Before the detail loads, the null access throws
                // and is caught, so the tap does nothing.
                try {
                    start(MapFragment.newInstance(shopDetailInfos.getData().getShopDetailDto()));
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Builds the full-screen call popup once. A background drawable set together with focusable
     * and outside-touchable lets an outside tap or the back key dismiss it. The parent area, the
     * cancel row and the number row each dismiss it and clear ll_popup2's animation.
     */
    private void initPop2() {
        pop2 = new PopupWindow(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dhpopupwindows_item, null);
        ll_popup2 = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop2.setWidth(LayoutParams.MATCH_PARENT);
        pop2.setHeight(LayoutParams.MATCH_PARENT);
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.setFocusable(true);
        pop2.setOutsideTouchable(true);
        pop2.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        tv_dh = (TextView) view.findViewById(R.id.tv_dh);
        TextView tv_qx = (TextView) view.findViewById(R.id.tv_qx);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
                ll_popup2.clearAnimation();
            }
        });
        tv_dh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = tv_dh.getText().toString();
                // ACTION_CALL dials directly, which Android allows only with the call-phone
                // permission; the number is whatever onSucceed put into tv_dh.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                startActivity(intent);
                MobclickAgent.onEvent(_mActivity, "homepage_zhidianshangjia");
                pop2.dismiss();
                ll_popup2.clearAnimation();
            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.dismiss();
                ll_popup2.clearAnimation();
            }
        });
    }

    /**
     * Posts shopId and queues the request under code 34, so onSucceed treats the reply as the shop
     * detail.
     */
    public void getShopDetail(int shopId) {
        Request<JSONObject> request = new FastJsonRequest("https://www.shop-service.example/app/user/getShopDetailInfos", RequestMethod.POST);
        request.add("shopId", shopId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 34, request, this, false, true);
    }

    //收藏店铺
    public void noticeShop(int shopId) {
        // The reply arrives as code 32, and onSucceed then marks the shop as followed.
        Request<JSONObject> request = new FastJsonRequest("https://www.shop-service.example/app/user/noticeShop", RequestMethod.POST);
        request.add("shopId", shopId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 32, request, this, false, false);
    }

    //取消收藏店铺
    public void cancelNoticeShop(int shopId) {
        // The reply arrives as code 33, and onSucceed then marks the shop as not followed.
        Request<JSONObject> request = new FastJsonRequest("https://www.shop-service.example/app/user/cancelNoticeShop", RequestMethod.POST);
        request.add("shopId", shopId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 33, request, this, false, false);
    }

    /**
     * Caches the detail and fills the header from it. The follow listener reads notice at click
     * time from this same object, which onSucceed updates after each follow or unfollow, so
     * repeated taps alternate between noticeShop and cancelNoticeShop.
     */
    @SuppressLint("WrongConstant")
    public void showView(final ShopDetailInfos shopDetailInfos) {
        this.shopDetailInfos = shopDetailInfos;
        textTitle.setText(shopDetailInfos.getData().getShopDetailDto().getName());
        // Subscribers receive the data and its notice flag as soon as the detail arrives.
        EventBus.getDefault().post(new DpXxMEvent(shopDetailInfos.getData(), shopDetailInfos.getData().getNotice()));

        // notice 0 shows the not-followed icon; any other value shows the followed one.
        if ((shopDetailInfos.getData().getNotice()) == 0) {
            image_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.guanzhu));
        } else {
            image_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.yiguanzhu));
        }
        image_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((shopDetailInfos.getData().getNotice()) == 0) {
                    noticeShop(shopDetailInfos.getData().getShopDetailDto().getId());
                } else {
                    cancelNoticeShop(shopDetailInfos.getData().getShopDetailDto().getId());
                }
            }
        });

        GlideImgManager.loadImage(_mActivity, shopDetailInfos.getData().getShopDetailDto().getShopIconUrl(), image_head);
        text_address.setText(shopDetailInfos.getData().getShopDetailDto().getAddress());
        text_shopname.setText(shopDetailInfos.getData().getShopDetailDto().getName());
        iconUrl = shopDetailInfos.getData().getShopDetailDto().getShopIconUrl();
        shopname = shopDetailInfos.getData().getShopDetailDto().getName();
        // The takeout entry is visible only when getShopGoods returns exactly 1.
        if (1 == shopDetailInfos.getData().getShopGoods()) {
            text_waimai.setVisibility(View.VISIBLE);
        } else {
            text_waimai.setVisibility(View.GONE);
        }

    }

    /**
     * Every reply is first parsed as MyBaseModel, and only state 1 counts as success; the request
     * code then picks the handling. Otherwise the server's data text is shown as a toast. Any
     * exception during parsing or view updates ends in a generic error toast.
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
            if (info.getState() == 1) {
                if (what == 34) {
                    // The same body is parsed a second time into the full detail model.
                    shopDetailInfos = JSON.parseObject(response.get().toString(), ShopDetailInfos.class);
                    shoplist = shopDetailInfos.getData().getNoticeUserList();
                    showView(shopDetailInfos);
                    // Feeds the call popup, which must already exist; onViewCreated builds it
                    // before the request is sent.
                    tv_dh.setText(shopDetailInfos.getData().getShopDetailDto().getTel());
                } else if (what == 32) {
                    ToastUtils.show(info.getData());
                    image_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.yiguanzhu));
                    EventBus.getDefault().post(new DpSerachGxEvent(1));
                    // Updating notice keeps the follow listener from showView in step with the
                    // icon.
                    shopDetailInfos.getData().setNotice(1);
                } else if (what == 33) {
                    ToastUtils.show(info.getData());
                    image_guanzhu.setImageDrawable(getResources().getDrawable(R.mipmap.guanzhu));
                    EventBus.getDefault().post(new DpSerachGxEvent(0));
                    shopDetailInfos.getData().setNotice(0);
                }
            } else {
                ToastUtils.show(info.getData());
            }
        } catch (Exception e) {
            ToastUtils.show("服务器端异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }

    /**
     * Lets callers push a fragment through this fragment's own start().
     */
    public void startBrotherFragment(SupportFragment targetFragment) {
        start(targetFragment);
    }

}
