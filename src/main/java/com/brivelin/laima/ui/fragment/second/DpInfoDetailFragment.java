/*
 * Shows one shop's detail page. Once the enter transition ends it requests the shop data by
 * shopid, and it asks again whenever a HyKGxEvent arrives. onSucceed parses the response into
 * shopDetailInfos and showView then fills the background image, the title, the counters and a
 * four-cell action grid from it. The grid clicks, the sector menu, the layout clicks and both
 * share methods read that shared field, so they depend on a successful response having arrived.
 * Scrolling fades the toolbar in over the banner's height, which is measured once after the first
 * layout. EventBus registration in onCreateView is paired with unregistering in onDestroyView.
 */
package com.brivelin.laima.ui.fragment.second;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.brivelin.laima.R;
import com.brivelin.laima.event.DpXxMEvent;
import com.brivelin.laima.event.Hy;
import com.brivelin.laima.event.HyKGxEvent;
import com.brivelin.laima.model.FkYhjFk;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.ShopDetailInfos;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.ResetPasswordActivity;
import com.brivelin.laima.ui.adapter.DpBjPagerFragmentAdapter;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.DkfFragment;
import com.brivelin.laima.ui.fragment.first.HdFragment;
import com.brivelin.laima.ui.fragment.first.ShopJdkListFragment;
import com.brivelin.laima.ui.view.ObservableScrollView;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;
import com.rance.library.ButtonData;
import com.rance.library.ButtonEventListener;
import com.rance.library.SectorMenuButton;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ScrollViewListener to receive scroll offsets for the toolbar fade, and HttpListener
 * so the shop request, sent with what code 34, reports back to onSucceed and onFailed here.
 */
public class DpInfoDetailFragment extends BaseFragment implements ObservableScrollView.ScrollViewListener, HttpListener<JSONObject> {

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.rollpagerview)
    RollPagerView mRollViewPager;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.toolbar_layout)
    RelativeLayout toolbarLayout;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.zpnum)
    TextView zpnum;
    @BindView(R.id.activityCount)
    TextView activityCount;
    @BindView(R.id.noticeUserCount)
    TextView noticeUserCount;
    @BindView(R.id.leaveMessageCount)
    TextView leaveMessageCount;
    @BindView(R.id.dpcjfk_recyclerview)
    RecyclerView dpcjfkRecyclerview;
    @BindView(R.id.dpmain_layout)
    LinearLayout dpmainLayout;
    @BindView(R.id.zp_layout)
    LinearLayout zpLayout;
    @BindView(R.id.dpzp_line)
    View dpzpLine;
    @BindView(R.id.hd_layout)
    LinearLayout hdLayout;
    @BindView(R.id.hddp_line)
    View hddpLine;
    @BindView(R.id.fs_layout)
    LinearLayout fsLayout;
    @BindView(R.id.fsdp_line)
    View fsdpLine;
    @BindView(R.id.fsq_layout)
    LinearLayout fsqLayout;
    @BindView(R.id.fsqdp_line)
    View fsqdpLine;
    @BindView(R.id.dpmain_reayout)
    RelativeLayout dpmainReayout;
    @BindView(R.id.id_content)
    FrameLayout idContent;
    @BindView(R.id.dwimgbtn)
    ImageButton dwimgbtn;
    @BindView(R.id.bjtpimg)
    ImageView bjtpimg;
    @BindView(R.id.top_sector_menu)
    SectorMenuButton sectorMenuButton;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    /**
     * Banner pager height in pixels, captured by the one-shot layout listener in initListeners;
     * onScrollChanged uses it as the scroll distance over which the toolbar becomes opaque.
     */
    private int imageHeight;
    public static final String YE = "ye";
    private Dialog dialog;
    private RecyclerAdapter recyclerAdapter;

    /**
     * Labels of the four grid cells, rebuilt by showView; their order must match the position
     * checks in showList's convert and click handlers.
     */
    List<String> tlist;
    /**
     * Used for the request, the share links and several child screens; newInstance sets it
     * directly, and onCreateView restores it from the arguments after the fragment is recreated.
     */
    public int shopid;
    /**
     * Last parsed response; null until onSucceed gets a state of 1.
     */
    ShopDetailInfos shopDetailInfos;
    /**
     * Follower list from the response; while it is still null, the fans click opens the list
     * screen instead of showing the empty-list toast.
     */
    List<ShopDetailInfos.DataBean.NoticeUserListBean> shoplist;

    // 修改fragment标识
    private static final int REQ_MODIFY_FRAGMENT = 100;
    /**
     * Child fragment placed in id_content; setSelect creates and adds it on first use, then only
     * shows or hides it.
     */
    HdFragment tab01;
    private PopupWindow pop = null; //弹出窗口变量
    LinearLayout ll_popup;
    /**
     * Created by initPop2 in onViewCreated and shown from sector menu index 2 or a Hy event.
     */
    private PopupWindow pop2 = null; //弹出窗口变量
    LinearLayout ll_popup2;
    /**
     * Phone label inside pop2; onSucceed writes the shop's tel into it, and tapping it dials
     * whatever text it holds.
     */
    TextView tv_dh;

    /**
     * Stores the id in both the field and the arguments bundle; the bundle copy is the one that
     * survives recreation, when a new instance would start with the field at 0.
     */
    public static DpInfoDetailFragment newInstance(int shopid) {
        Bundle args = new Bundle();
        DpInfoDetailFragment fragment = new DpInfoDetailFragment();
        fragment.shopid = shopid;
        args.putInt("shopid", shopid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dpinfodetailfragment, container, false);
        // Uses the current field value as the default if the key is missing.
        if (getArguments() != null) shopid = getArguments().getInt("shopid", shopid);
        // Binding must happen before initDpBjToolbarNav, which works on the bound toolbar.
        ButterKnife.bind(this, view);
        initDpBjToolbarNav(idToolBar);
        // Paired with unregister in onDestroyView, so each view lifetime registers once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Four columns, so the four action cells from showList sit in a single row.
        GridLayoutManager girdLayoutManager = new GridLayoutManager(getActivity(), 4);
        dpcjfkRecyclerview.setLayoutManager(girdLayoutManager);
        // Runs before any response can arrive, so tv_dh already exists when onSucceed sets the
        // phone number.
        initPop2();
        initRoll();
        initTopSectorMenuButton();
        initListeners();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loads the shop detail only after the transition finishes; the result arrives in
        // onSucceed under what code 34.
        cancelNoticeShop(shopid);
    }

    private void initRoll() {
        // The child fragment manager keeps the banner pages nested inside this fragment.
        mRollViewPager.setAdapter(new DpBjPagerFragmentAdapter(getChildFragmentManager()));
        mRollViewPager.setHintView(new ColorPointHintView(getActivity(), ContextCompat.getColor(getActivity(), R.color.dpcolorAccent), Color.WHITE));
    }

    /**
     * Builds the grid adapter over tlist. Its convert and click code both branch on positions 0 to
     * 3, so they assume exactly the four labels in the order showView adds them.
     */
    private void showList(final List<String> tlist, final ShopDetailInfos shopDetailInfos) {
        recyclerAdapter = new RecyclerAdapter<String>(getActivity(), tlist, R.layout.dpinfodetail_item) {
            @SuppressLint("WrongConstant")
            @Override
            public void convert(RecycleHolder holder, String data, int position) {
                holder.setText(R.id.text_sytype, data);
                // The position picks the icon, and only position 3 shows the balance line; for
                // example, a balance of 12.5 shows as "余:￥12.5".
                if (position == 0) {
                    ((ImageView) holder.findView(R.id.img_type)).setImageResource(R.drawable.chonzhi);
                    holder.findView(R.id.text_ye).setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    ((ImageView) holder.findView(R.id.img_type)).setImageResource(R.drawable.jidian_icon);
                    holder.findView(R.id.text_ye).setVisibility(View.INVISIBLE);
                } else if (position == 2) {
                    ((ImageView) holder.findView(R.id.img_type)).setImageResource(R.drawable.mabi);
                    holder.findView(R.id.text_ye).setVisibility(View.INVISIBLE);
                } else if (position == 3) {
                    ((ImageView) holder.findView(R.id.img_type)).setImageResource(R.drawable.payfor);
                    holder.findView(R.id.text_ye).setVisibility(View.VISIBLE);
                    holder.setText(R.id.text_ye, "余:￥" + shopDetailInfos.getData().getBalance());
                }
            }
        };
        dpcjfkRecyclerview.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                if (position == 0) {
                    // Recharge needs a stored phone number. With the default empty value, the user
                    // is sent to the binding screen instead of reaching czTc.
                    if (MyPreferencesStorageModule.getInstance().getString("mphoneNumber", "").equals("")) {
                        _mActivity.startActivity(new Intent(_mActivity, ResetPasswordActivity.class).putExtra("forgetpsw", "绑定手机号"));
                    } else {
                        czTc();
                    }
                } else if (position == 1) {
                    // Appending "" turns the int shop id into the String that ShopJdkListFragment
                    // takes.
                    start(ShopJdkListFragment.newInstance(shopDetailInfos.getData().getShopDetailDto().getId() + ""));
                } else if (position == 2) {
                    start(DkfFragment.newInstance(1));
                } else if (position == 3) {
                    String detailShoppicPath = shopDetailInfos.getData().getShopDetailDto().getShopIconUrl();
                    String name = shopDetailInfos.getData().getShopDetailDto().getName();
                    int shopid = shopDetailInfos.getData().getShopDetailDto().getId();
                    float balance = shopDetailInfos.getData().getBalance();
                    // Opens payment for a result under request code 100, passing icon, name, id,
                    // balance and a newly constructed FkYhjFk.
                    startForResult(FkFragment.newInstance(detailShoppicPath, name, shopid, balance, new FkYhjFk()), REQ_MODIFY_FRAGMENT);
                }
            }
        });
    }

    private void czTc() {
        // A recharge value of 0 means the shop has no recharge packages, so only a toast is shown.
        if (shopDetailInfos.getData().getRecharge() == 0) {
            ToastUtils.show("店铺暂时没有充值套餐呀！");
        } else {
            String detailShoppicPath = shopDetailInfos.getData().getShopDetailDto().getShopIconUrl();
            String name = shopDetailInfos.getData().getShopDetailDto().getName();
            String address = shopDetailInfos.getData().getShopDetailDto().getAddress();
            int shopid = shopDetailInfos.getData().getShopDetailDto().getId();
            try {
                // The custom list is copied, so removing its first entry leaves shopDetailInfos
                // unchanged; for example, three packages pass two on to CzFragment. Any exception
                // here, such as a null list in addAll, is caught and the screen does not open.
                List<ShopDetailInfos.DataBean.CustomListBean> sdc = shopDetailInfos.getData().getCustomList();
                List<ShopDetailInfos.DataBean.CustomListBean> aa = new ArrayList<>();
                aa.addAll(sdc);
                if (!aa.isEmpty()) aa.remove(0);
                start(CzFragment.newInstance(detailShoppicPath, name, address, shopid, aa, shopDetailInfos.getData().getShopDetailDto().getRechargeType(), shopDetailInfos.getData().getDiscount()));
            } catch (Exception e) {
            }
        }
    }

    private void initTopSectorMenuButton() {
        List<ButtonData> buttonDatas = new ArrayList<>();
        // Icon order fixes the button indexes checked in onButtonClicked: 1 shares, 2 opens the
        // phone popup, 3 opens the map, and index 0 has no branch.
        int[] drawable = {R.drawable.dianpu_jia, R.drawable.dianpu_share, R.drawable.phone, R.drawable.dingwei};
        for (int i = 0; i < 4; i++) {
            ButtonData buttonData = ButtonData.buildIconButton(getActivity(), drawable[i], 0);
            buttonData.setBackgroundColorId(getActivity(), R.color.colorAccent);
            buttonDatas.add(buttonData);
        }
        sectorMenuButton.setButtonDatas(buttonDatas);
        setListener(sectorMenuButton);
    }

    /**
     * True while the sector menu is expanded; kept current by onExpand and onCollapse, so a back
     * press can collapse the menu first.
     */
    boolean sectorMenuButtontag;

    private void setListener(final SectorMenuButton button) {
        button.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                try {
                    // Exceptions, for example when no shop data has loaded yet, are caught, so the
                    // tap has no effect.
                    if (index == 1) {
                        showShare2(getActivity(), null, true);
                    } else if (index == 2) {
                        pop2.showAtLocation(dpmainReayout, Gravity.BOTTOM, 0, 0);
                    } else if (index == 3) {
                        start(MapFragment.newInstance(shopDetailInfos.getData().getShopDetailDto()));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onExpand() {
                sectorMenuButtontag = true;
            }

            @Override
            public void onCollapse() {
                sectorMenuButtontag = false;
            }
        });
    }

    /**
     * Builds and shows a share dialog from the loaded shop data. A null platform lets the user
     * choose a target. The shop icon URL is used as received, while showShare prefixes it with the
     * server address.
     */
    public void showShare2(Context context, String platformToShare, boolean showContentEdit) {
        final OnekeyShare oks = new OnekeyShare();
        // Silent mode is the inverse of showContentEdit, so passing true shows the content editor
        // before sending.
        oks.setSilent(!showContentEdit);
        // platformToShare指定XX平台直接分享
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("【" + shopDetailInfos.getData().getShopDetailDto().getName() + "】" + "等你来品鉴");
        // The title link and the target link are the same page, built from the stored accountId
        // (empty if never saved) and this fragment's shopid.
        oks.setTitleUrl("https://www.shop.example/app/webapp/share/shareIndex/shareIndex.html?accountId=" + MyPreferencesStorageModule.getInstance().getString("accountId", "") + "&shopId=" + shopid + "&pageNum=1&version=3");
        oks.setText(shopDetailInfos.getData().getShopDetailDto().getDescription());
        oks.setImageUrl(shopDetailInfos.getData().getShopDetailDto().getShopIconUrl());
        oks.setUrl("https://www.shop.example/app/webapp/share/shareIndex/shareIndex.html?accountId=" + MyPreferencesStorageModule.getInstance().getString("accountId", "") + "&shopId=" + shopid + "&pageNum=1&version=3");
        oks.setVenueName("laima");
        oks.setVenueDescription("laima!");
        oks.show(context);
    }

    /**
     * Returning true consumes the back press: an expanded menu is collapsed instead of leaving the
     * page.
     */
    @Override
    public boolean onBackPressedSupport() {
        try {
            if (sectorMenuButtontag == true) {
                sectorMenuButton.collapse();
                return true;
            }
        } catch (Exception e) {

        }
        return super.onBackPressedSupport();
    }

    private void initListeners() {
        // The pager has no height before layout, so it is read in a global layout listener that
        // removes itself and runs once.
        ViewTreeObserver vto = mRollViewPager.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRollViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = mRollViewPager.getHeight();
                // The scroll listener is attached only now, so every fade calculation uses the
                // measured banner height.
                scrollview.setScrollViewListener(DpInfoDetailFragment.this);
            }
        });
        dwimgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    start(MapFragment.newInstance(shopDetailInfos.getData().getShopDetailDto()));
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        setSelect(0);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Three bands. At the top the toolbar is almost transparent (alpha 1 of 255). Within the
        // banner height alpha rises linearly. Beyond it the toolbar is opaque with the dark back
        // icon. For example, with imageHeight 400, y 100 gives scale 0.25 and alpha 63; the
        // divider appears once alpha reaches 197, first at y 310.
        if (y <= 0) {
            idToolBar.setBackgroundColor(Color.argb(1, 247, 247, 247));
            textTitle.setTextColor(Color.argb(1, 59, 59, 59));
            lineView.setVisibility(View.GONE);
            idToolBar.setNavigationIcon(R.drawable.back_white);
        } else if (y > 0 && y <= imageHeight) {
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            idToolBar.setBackgroundColor(Color.argb((int) alpha, 247, 247, 247));
            textTitle.setTextColor(Color.argb((int) alpha, 59, 59, 59));
            if (alpha >= 197) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
            idToolBar.setNavigationIcon(R.drawable.back_white);
        } else {
            idToolBar.setBackgroundColor(Color.argb(255, 247, 247, 247));
            textTitle.setTextColor(Color.argb(255, 59, 59, 59));
            idToolBar.setNavigationIcon(R.drawable.back);
        }
    }

    @SuppressLint("WrongConstant")
    private void setSelect(int i) {
        resetImg();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // 先隐藏所有Fragment
        hideFragment(transaction);
        switch (i) {
            case 0:
                // Reuses the same HdFragment after the first add, so repeated selection does not
                // stack duplicate children in id_content.
                if (tab01 == null) {// 如果tab01为空，则创建一个并添加到界面上
                    tab01 = HdFragment.newInstance(shopid);
                    transaction.add(R.id.id_content, tab01);
                } else {// 否则直接显示出来
                    transaction.show(tab01);
                }
                hddpLine.setVisibility(View.VISIBLE);
                transaction.commit();
                break;
        }
        // Scrolls 20 pixels below the top after switching the content.
        scrollview.smoothScrollTo(0, 20);
        scrollview.setFocusable(true);
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (tab01 != null) {
            transaction.hide(tab01);
        }
    }

    @SuppressLint("WrongConstant")
    private void resetImg() {
        dpzpLine.setVisibility(View.INVISIBLE);
        hddpLine.setVisibility(View.VISIBLE);
    }

    @OnClick({2131689986, 2131689983, 2131689989, 2131689992, 2131689995, 2131689964})
    public void onClick(View view) {
        // Branches on the clicked view's id; several cases read shopDetailInfos and need a loaded
        // response.
        switch (view.getId()) {
            case R.id.shareimgbtn:
                showShare2(_mActivity, null, true);
                break;
            case R.id.hd_layout:
                setSelect(0);
                break;
            case R.id.zp_layout:
                start(ZpFragment.newInstance(shopDetailInfos.getData().getShopDetailDto().getDetailShoppicPath(),
                        shopDetailInfos.getData().getShopDetailDto().getEnvdes()));
                break;
            case R.id.fs_layout:
                // The toast appears only when the list has loaded and is empty; a null list still
                // opens the follower list.
                if (shoplist != null && shoplist.size() == 0) {
                    ToastUtils.show("当前店铺无粉丝，要加油呀！");
                } else {
                    start(FsLbFragment.newInstance(shopid));
                }
                break;
            case R.id.fsq_layout:
                start(LyqFragment.newInstance(shopid));
                break;
            case R.id.tq_layout:
                // Passes the shop's recMoney value on to TqFragment.
                start(TqFragment.newInstance(shopDetailInfos.getData().getShopDetailDto().getRecMoney()));
                break;
        }
    }

    /**
     * Builds a full-screen recharge popup; each of its four clickable views only dismisses it and
     * clears the animation on ll_popup.
     */
    private void initPop() {
        pop = new PopupWindow(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.czpopupwindows_item, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // PopupWindow uses a background drawable to dismiss on outside touches and the back key,
        // so an empty one is set.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        TextView xjcz = (TextView) view.findViewById(R.id.xjcz);
        TextView cskcz = (TextView) view.findViewById(R.id.cskcz);
        TextView czqx = (TextView) view.findViewById(R.id.czqx);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        xjcz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        cskcz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        czqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * Builds the full-screen phone popup; tapping the backdrop or cancel dismisses it, and tapping
     * the number dials.
     */
    private void initPop2() {
        pop2 = new PopupWindow(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dhpopupwindows_item, null);
        ll_popup2 = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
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
                // ACTION_CALL places the call directly rather than opening the dialer, so it needs
                // the CALL_PHONE permission.
                String number = tv_dh.getText().toString();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                startActivity(intent);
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
     * Stores the data and renders the header. It posts a DpXxMEvent carrying the data and notice
     * for other subscribers, sets the counters, and rebuilds the action grid.
     */
    public void showView(final ShopDetailInfos shopDetailInfos) {
        this.shopDetailInfos = shopDetailInfos;
        GlideImgManager.loadImage(_mActivity, shopDetailInfos.getData().getShopDetailDto().getShopBg(), bjtpimg);
        textTitle.setText(shopDetailInfos.getData().getShopDetailDto().getName());
        EventBus.getDefault().post(new DpXxMEvent(shopDetailInfos.getData(), shopDetailInfos.getData().getNotice()));
        List<String> xxid = new ArrayList<>();
        String asd = shopDetailInfos.getData().getShopDetailDto().getEnvdes();
        // The photo count comes from stripping quotes, braces, colons and spaces from envdes and
        // splitting on commas; for example, {"a":"1","b":"2"} becomes a1,b2 and counts 2. A null
        // envdes throws here, and onSucceed reports that as the server error toast.
        String[] dasd = asd.replace("\"", "").replace("\"\"", "").replace("{", "").replace(":", "").replace("}", "").replace(" ", "").split(",");
        zpnum.setText(dasd.length + "");
        activityCount.setText(shopDetailInfos.getData().getActivityCount() + "");
        noticeUserCount.setText(shopDetailInfos.getData().getNoticeUserCount() + "");
        leaveMessageCount.setText(shopDetailInfos.getData().getLeaveMessageCount() + "");
        // Fixed order: the positions 0 to 3 in showList rely on it.
        tlist = new ArrayList<>();
        tlist.add(0, "会员充值");
        tlist.add(1, "集点");
        tlist.add(2, "积分");
        tlist.add(3, "付款");
        showList(tlist, shopDetailInfos);
    }

    public void cancelNoticeShop(int shopId) {
        // Posts the shopId to the detail endpoint. The cast requires the host activity to be a
        // BaseAppCompatActivity.
        Request<JSONObject> request = new FastJsonRequest("https://www.shop.example/app/user/getShopDetailInfos", RequestMethod.POST);
        request.add("shopId", shopId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 34, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // The body is parsed twice: first as MyBaseModel to read the state, then, when the state
        // is 1, as ShopDetailInfos. Any other state shows the server's data text. Any exception
        // during parsing or rendering shows the generic error toast.
        if (what == 34) {
            try {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    shopDetailInfos = JSON.parseObject(response.get().toString(), ShopDetailInfos.class);
                    shoplist = shopDetailInfos.getData().getNoticeUserList();
                    showView(shopDetailInfos);
                    // Set after showView; tv_dh exists because initPop2 ran in onViewCreated.
                    tv_dh.setText(shopDetailInfos.getData().getShopDetailDto().getTel());//设置店铺电话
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
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * Same as showShare2, except the icon path is prefixed with the server address.
     */
    public void showShare(Context context, String platformToShare, boolean showContentEdit) {
        final OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showContentEdit);
        // platformToShare指定XX平台直接分享
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("【" + shopDetailInfos.getData().getShopDetailDto().getName() + "】" + "等你来品鉴");
        oks.setTitleUrl("https://www.shop.example/app/webapp/share/shareIndex/shareIndex.html?accountId=" + MyPreferencesStorageModule.getInstance().getString("accountId", "") + "&shopId=" + shopid + "&pageNum=1&version=3");
        oks.setText(shopDetailInfos.getData().getShopDetailDto().getDescription());
        oks.setImageUrl("https://www.shop.example/app" + shopDetailInfos.getData().getShopDetailDto().getShopIconUrl());
        oks.setUrl("https://www.shop.example/app/webapp/share/shareIndex/shareIndex.html?accountId=" + MyPreferencesStorageModule.getInstance().getString("accountId", "") + "&shopId=" + shopid + "&pageNum=1&version=3");
        oks.setVenueName("laima");
        oks.setVenueDescription("laima!");
        oks.show(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(HyKGxEvent event) {
        cancelNoticeShop(shopid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(Hy event) {
        pop2.showAtLocation(dpmainReayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the views are gone, matching the register call in
        // onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the recharge flow through czTc directly, without the phone-number check that grid
     * position 0 applies.
     */
    public void startBrotherFragment() {
        czTc();
    }

}
