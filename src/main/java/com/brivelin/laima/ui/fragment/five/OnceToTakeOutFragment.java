/*
 * Runs a member takeout ordering page with five parts: a horizontal strip of followed shops, a
 * category column, one flat goods list, a cart bar showing count and total, and a popup cart that
 * hands off to settlement. After the view is built, the lazy-init hook fetches the shop strip
 * (request 134). The first returned shop is selected and a spring animation plays; when the spring
 * rests, that shop's goods are fetched (request 132). The goods reply fills typelist and flattens
 * its GoodsListBean objects into goodslist, so both lists hold the same item objects and a count
 * changed through one is seen through the other. Binding the category rows recomputes each
 * category's count and sum, binding the last category row triggers calculationMoney, and the
 * checkout label that method writes is the flag that later lets settlement start.
 */
package com.brivelin.laima.ui.fragment.five;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.brivelin.laima.R;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.OnceDataBean;
import com.brivelin.laima.model.ShopDetailInfos;
import com.brivelin.laima.model.ShopGoodsBean;
import com.brivelin.laima.model.TakeOutBean;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.GoToSettlement;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.view.TopLayoutManager;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;
import com.brivelin.laima.utils.Utils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also serves as the listener for both network requests; onSucceed tells the replies apart by the
 * what codes 132 (goods) and 134 (shop strip).
 */
public class OnceToTakeOutFragment extends BaseFragment implements HttpListener<JSONObject> {

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.rec_type)
    public RecyclerView rec_type;
    @BindView(R.id.rec_goods)
    public RecyclerView rec_goods;
    /**
     * Cart count badge. calculationMoney writes it padded with spaces on both sides, so every read
     * trims the text before Integer.parseInt.
     */
    @BindView(R.id.gouwuchenum)
    public TextView gouwuchenum;
    @BindView(R.id.paymony)
    public TextView paymony;
    @BindView(R.id.text_shop_name)
    public TextView shopname;
    /**
     * The label text doubles as state: both checkout buttons proceed only when it reads exactly
     * "去结算", which calculationMoney writes once the total reaches firstPrice.
     */
    @BindView(R.id.text_goto_jiesuan)
    public TextView text_goto_jiesuan;
    /**
     * Written by the shop strip adapter when it binds the selected shop; range_in shows its
     * firstPrice and range_out its threeFirstPrice.
     */
    @BindView(R.id.range_in)
    TextView range_in;
    @BindView(R.id.range_out)
    TextView range_out;
    @BindView(R.id.ima_head)
    public ImageView ima_head;
    /**
     * Fixed category caption above the goods list. It is set to the first category on load and
     * then to the category of the first visible goods while scrolling, which is why the goods
     * adapter hides the inline caption at position 0.
     */
    @BindView(R.id.type_nogoods)
    public TextView type_nogoods;
    @BindView(R.id.range_layout)
    LinearLayout range_layout;
    /**
     * Anchor view the popup cart drops down from in showPopList.
     */
    @BindView(R.id.viewline)
    public View viewline;
    @BindView(R.id.image_gouwuche)
    public ImageView image_gouwuche;
    @BindView(R.id.layout_shop)
    LinearLayout layout_shop;
    /**
     * Cart bar. Its first layout pass builds the popup, it turns grey while the popup is open, and
     * its top offset caps the popup list height when there are more than three rows.
     */
    @BindView(R.id.relayout_gwc)
    public RelativeLayout relayout_gwc;
    /**
     * Shop strip whose height the user drags and snaps in initMoveEvent through setHeight;
     * animateViewDirection collapses it to 0 once the first shop has loaded.
     */
    @BindView(R.id.relayout_top)
    RecyclerView relayout_top;
    @BindView(R.id.relayout_takeout)
    public RelativeLayout relayout_takeout;
    /**
     * Only shown while the shop is not open, and then only when both opening times came back
     * non-empty.
     */
    @BindView(R.id.text_shop_address)
    public TextView text_shop_address;

    /**
     * Checkout label inside the popup. It stays null until initPop runs, so calculationMoney
     * writes to it only after a null check.
     */
    private TextView text_pop_goto_jiesuan;
    private BaseQuickAdapter<OnceDataBean.DataBean, BaseViewHolder> topada;
    private BaseQuickAdapter<TakeOutBean.DataBean.RetlistBean, BaseViewHolder> typeAda;
    private BaseQuickAdapter<TakeOutBean.DataBean.RetlistBean.GoodsListBean, BaseViewHolder> goodsAda;
    /**
     * Popup cart adapter, rebuilt on every showPopList call; poplistupdate reads its data to
     * decide when to close the popup.
     */
    private BaseQuickAdapter<ShopGoodsBean.DataBean, BaseViewHolder> bqAda;
    private MessageReceiver mMessageReceiver;
    protected int shopId;
    protected String Url;
    protected String name;
    protected String description;
    /**
     * Only its lat and lng are used; checkout refuses to start while lat is empty.
     */
    protected ShopDetailInfos.DataBean.ShopDetailDtoBean shopDetailDto;
    /**
     * Makes initPop run on the first global layout of the cart bar only, although the listener
     * stays attached for every later layout pass.
     */
    private boolean firstsee = true;
    /**
     * Minimum order amount parsed from the goods reply and compared with the cart total in
     * calculationMoney. Being static, it is shared by every instance of this fragment;
     * onDestroyView resets it to 0.
     */
    public static double firstPrice = 0;
    /**
     * Replaced by a new list on every goods reply rather than refilled. Each category bean carries
     * typenum and typemoney as last computed by the category adapter's convert.
     */
    private List<TakeOutBean.DataBean.RetlistBean> typelist = new ArrayList<>();
    private List<OnceDataBean.DataBean> shoplist = new ArrayList<>();
    /**
     * Flat goods list made of the same objects that typelist holds. The field keeps one list
     * object for its lifetime; it is cleared and refilled on every goods reply.
     */
    private List<TakeOutBean.DataBean.RetlistBean.GoodsListBean> goodslist = new ArrayList<>();
    private RecyclerView recyc_pop_layout;
    private PopupWindow pop = null;
    /**
     * Passed through unchanged to the settlement screen as a string extra.
     */
    protected int buygoods = 0;
    final Timer timer = new Timer();
    /**
     * Goods with preset need counts handed over by the opener. They are copied onto matching goods
     * on the first goods reply, after which the list is cleared so later shop switches do not
     * reapply them.
     */
    List<ShopGoodsBean.DataBean> dongtailist = new ArrayList<>();
    /**
     * Last scroll state reported by rec_goods. Category-row binding only recalculates totals while
     * this is 0, RecyclerView's idle state.
     */
    private int newstate = 0;
    /**
     * The code treats 1 as open and any other value as closed. The opener sets it first, and every
     * goods reply then replaces it with the server value.
     */
    protected int openStatus = 0;
    /**
     * Allows exactly one automatic scroll to the first preselected goods. Once the last goods row
     * has been bound, it also stops onSucceed from computing scrollnum again.
     */
    private boolean isFirstsee = true;
    /**
     * Goods position to scroll to on first display; -1 means no scroll.
     */
    private int scrollnum = -1;

    /**
     * Full shop-strip height in pixels, set from 76dp in onViewCreated. Dragging may stretch the
     * strip to 1.5 times this value, and release snaps it back to either this value or 0.
     */
    int HEIGHT = 0;
    float lastY, firstY;
    int height;
    /**
     * Committed strip height that drag offsets are added to. It is measured on the first layout
     * and then set to 0 or HEIGHT after each release.
     */
    private int hy;
    /**
     * Makes hy be taken from the strip's measured height only once, on the first global layout.
     */
    private boolean isfirst = true;
    private boolean isfirstshowtop = true;

    public OnceToTakeOutFragment() {
        // Required empty public constructor
    }

    /**
     * The empty bundle has no shopId key, so onCreate skips it and all fields keep their defaults
     * (shopId 0, openStatus 0, empty dongtailist).
     */
    public static OnceToTakeOutFragment newInstance() {
        OnceToTakeOutFragment fragment = new OnceToTakeOutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fields are assigned directly and also copied into the bundle. onCreate then overwrites them
     * from that same bundle, so the normal path and a restored fragment end with equal values.
     */
    public static OnceToTakeOutFragment newInstance(int shopid, String Url, String name,
                                                    ShopDetailInfos.DataBean.ShopDetailDtoBean
                                                            shopDetailDto, int buygoods, String description, int openStatus) {
        OnceToTakeOutFragment fragment = new OnceToTakeOutFragment();
        Bundle args = arguments(shopid, Url, name, shopDetailDto, buygoods, description, openStatus);
        fragment.shopId = shopid;
        fragment.Url = Url;
        fragment.name = name;
        fragment.description = description;
        fragment.shopDetailDto = shopDetailDto;
        fragment.buygoods = buygoods;
        fragment.openStatus = openStatus;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the other factory, plus preselected goods. The list travels as a fastjson string
     * under "dongtailist", and onCreate parses it back only when that key is present.
     */
    public static OnceToTakeOutFragment newInstance(int shopid, String Url, String name,
                                                    ShopDetailInfos.DataBean.ShopDetailDtoBean shopDetailDto,
                                                    int buygoods, String description,
                                                    List<ShopGoodsBean.DataBean> dongtailist, int openStatus) {
        OnceToTakeOutFragment fragment = new OnceToTakeOutFragment();
        Bundle args = arguments(shopid, Url, name, shopDetailDto, buygoods, description, openStatus);
        fragment.shopId = shopid;
        fragment.Url = Url;
        fragment.name = name;
        fragment.description = description;
        fragment.shopDetailDto = shopDetailDto;
        fragment.buygoods = buygoods;
        fragment.dongtailist = dongtailist;
        fragment.openStatus = openStatus;
        args.putString("dongtailist", JSON.toJSONString(dongtailist));
        fragment.setArguments(args);
        return fragment;
    }

    /** The opener's values, which onCreate reads back when the system recreates the page. */
    protected static Bundle arguments(int shopid, String Url, String name, ShopDetailInfos.DataBean.ShopDetailDtoBean shopDetailDto,
                                      int buygoods, String description, int openStatus) {
        Bundle args = new Bundle();
        args.putInt("shopId", shopid);
        args.putString("Url", Url);
        args.putString("name", name);
        args.putString("description", description);
        // The shop detail object is stored as a JSON string and rebuilt by onCreate with the same
        // bean class, so only fields that fastjson serializes survive the round trip.
        args.putString("shopDetailDto", JSON.toJSONString(shopDetailDto));
        args.putInt("buygoods", buygoods);
        args.putInt("openStatus", openStatus);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The shopId key marks a bundle written by arguments(); the empty bundle from the
        // no-argument factory falls through, leaving the fields untouched.
        if (args != null && args.containsKey("shopId")) {
            shopId = args.getInt("shopId");
            Url = args.getString("Url");
            name = args.getString("name");
            description = args.getString("description");
            shopDetailDto = JSON.parseObject(args.getString("shopDetailDto"), ShopDetailInfos.DataBean.ShopDetailDtoBean.class);
            buygoods = args.getInt("buygoods");
            openStatus = args.getInt("openStatus");
            if (args.containsKey("dongtailist")) {
                dongtailist = JSON.parseArray(args.getString("dongtailist"), ShopGoodsBean.DataBean.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.once_to_fragment_take_out, container, false);
        // Fields annotated with BindView, and the OnClick handler, are wired only from this call
        // onward; every method that touches views runs after it.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Computed before initMoveEvent, whose drag limits and snap threshold are fractions of
        // HEIGHT.
        HEIGHT = Utils.dp2px(_mActivity, 76);
        initToolbarNav(idToolBar);
        textTitle.setText("会员外送");
        idToolBar.setBackgroundColor(Color.WHITE);
        textRight.setBackgroundResource(R.drawable.xiangqing_share);
        textRight.setText("");
        textRight.setVisibility(View.VISIBLE);
        // initView must come before initEvent, because initEvent attaches a click listener to
        // topada, and topada is created in initView.
        initView();
        initEvent();
        initMoveEvent(view);
        // Registered once per view; onDestroyView unregisters it, so the pair follows the view's
        // lifetime rather than the fragment's.
        registerMessageReceiver();

    }

    /**
     * Wires the popup creation and the shop strip tap; the tap reselects a shop and reloads goods
     * once its bounce animation settles.
     */
    private void initEvent() {
        // The global layout listener fires on every layout pass. The firstsee flag limits it to
        // one initPop call, made once the cart bar has been laid out.
        relayout_gwc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstsee) {
                    initPop();
                    firstsee = false;
                }
            }
        });
        topada.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Single selection: all shops are cleared before the tapped one is marked, so
                // exactly one row renders as chosen.
                for (int i = 0; i < shoplist.size(); i++) {
                    shoplist.get(i).setChoose(false);
                }
                shoplist.get(position).setChoose(true);
                // Rebinding the selected row also rewrites the header labels, shop name and icon
                // through topada's convert.
                topada.notifyDataSetChanged();
                // 创建一个弹簧系统。
                SpringSystem springSystem = SpringSystem.create();
                final Spring spring = springSystem.createSpring();
                spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(10, 3));
                // The update listener only applies spring values strictly between 0.8 and 1.1, so
                // the tapped row shows just the part of the bounce near full size and skips the
                // start from 0.
                spring.addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        // 在限制的区间内变化。
                        if ((float) spring.getCurrentValue() > 0.8f && (float) spring.getCurrentValue() < 1.1f) {
                            view.setScaleX((float) spring.getCurrentValue());
                            view.setScaleY((float) spring.getCurrentValue());
                        }
                    }

                });
                // A new Rebound spring starts at value 0, so setting the end value to 1 starts the
                // motion at once.
                spring.setEndValue(1f);
                spring.addListener(new SpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                    }

                    @Override
                    public void onSpringAtRest(Spring spring) {
                        // The shop id changes and the goods request fires only when the spring
                        // comes to rest, so the goods list switches after the bounce ends, not at
                        // the tap.
                        shopId = shoplist.get(position).getId();
                        getShopTakeOutList(shopId);
                    }

                    @Override
                    public void onSpringActivate(Spring spring) {
                    }

                    @Override
                    public void onSpringEndStateChange(Spring spring) {
                    }
                });
            }
        });
        rec_type.setFocusable(true);
    }

    /**
     * Sets up the three lists and their adapters, the category tap, and the scroll sync between
     * the goods list and the category column; initEvent depends on topada existing afterwards.
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rec_type.setLayoutManager(layoutManager);
        rec_type.setHasFixedSize(true);
        rec_type.setNestedScrollingEnabled(false);

        LinearLayoutManager topLayout = new LinearLayoutManager(getActivity());
        topLayout.setSmoothScrollbarEnabled(true);
        topLayout.setAutoMeasureEnabled(true);
        topLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        relayout_top.setLayoutManager(topLayout);
        relayout_top.setHasFixedSize(true);
        relayout_top.setNestedScrollingEnabled(false);

        // The goods list uses the project's TopLayoutManager; both the category tap and the
        // first-load scroll call smoothScrollToPosition on the goods list, which goes through it.
        TopLayoutManager goodsLayoutManager = new TopLayoutManager(getActivity());
        goodsLayoutManager.setSmoothScrollbarEnabled(true);
        goodsLayoutManager.setAutoMeasureEnabled(true);
        rec_goods.setLayoutManager(goodsLayoutManager);
        rec_goods.setHasFixedSize(true);
        rec_goods.setNestedScrollingEnabled(false);
        // Shop strip adapter over shoplist. Binding the chosen row also fills the page header, so
        // notifyDataSetChanged after a selection change updates both.
        topada = new BaseQuickAdapter<OnceDataBean.DataBean, BaseViewHolder>(R.layout.take_out_top_item, shoplist) {
            @Override
            @SuppressLint("WrongConstant")
            protected void convert(BaseViewHolder helper, OnceDataBean.DataBean item) {
                View view = helper.getView(R.id.view);
                GlideImgManager.loadImage(_mActivity, item.getShopIconUrl(), (ImageView) helper.getView(R.id.image));
                TextView sname = (TextView) helper.getView(R.id.shopname);
                sname.setText(item.getShopName());
                TextPaint paint = sname.getPaint();
                LinearLayout view1 = (LinearLayout) helper.getView(R.id.layout_animo);
                // The chosen shop gets bold text and a visible marker. Its minimum-order amounts,
                // name and icon go into the header views outside the list.
                if (item.isChoose()) {
                    paint.setFakeBoldText(true);
                    view.setVisibility(View.VISIBLE);
                    range_in.setText("起送价" + item.getFirstPrice() + "元");
                    range_out.setText("起送价" + item.getThreeFirstPrice() + "元");
                    shopname.setText(item.getShopName());
                    GlideImgManager.loadImage(_mActivity, item.getShopIconUrl(), ima_head);
                } else {
                    paint.setFakeBoldText(false);
                    view.setVisibility(View.GONE);
                }
            }
        };
        relayout_top.setAdapter(topada);
        // Category adapter. Besides drawing a row, convert recomputes the category's selected
        // count and money on every bind and stores them on the bean, so any notifyDataSetChanged
        // on it also refreshes the cart totals.
        typeAda = new BaseQuickAdapter<TakeOutBean.DataBean.RetlistBean, BaseViewHolder>(R.layout.takeout_type_item, typelist) {

            @Override
            @SuppressLint("WrongConstant")
            protected void convert(BaseViewHolder holder, final TakeOutBean.DataBean.RetlistBean data) {
                holder.setText(R.id.text_typename, data.getTypeName());
                TextView text_typename = (TextView) holder.getView(R.id.text_typename);
                TextView num = (TextView) holder.getView(R.id.text_typenum);
                RelativeLayout relayout = (RelativeLayout) holder.getView(R.id.relayout);
                TextPaint paint = text_typename.getPaint();
                // Adds up need over this category's goods; negative values are skipped. Example:
                // needs 2, 0 and 1 give a count of 4... no, 3.
                int needCount = 0;
                for (int i = 0; i < data.getGoodsList().size(); i++) {
                    if (data.getGoodsList().get(i).getNeed() > 0) {
                        needCount += data.getGoodsList().get(i).getNeed();
                    }
                }
                // Stored on the bean because calculationMoney and both cart-list builders read
                // typenum instead of recounting.
                data.setTypenum(needCount);
                if (data.getTypenum() != 0) {
                    num.setVisibility(View.VISIBLE);
                    // The count is padded with four spaces on each side, which widens the badge;
                    // the category badge is hidden when the count is 0.
                    num.setText("    " + data.getTypenum() + "    ");
                } else {
                    num.setText("");
                    num.setVisibility(View.GONE);
                }
                if (data.isIschoose()) {
                    paint.setFakeBoldText(true);
                    relayout.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    paint.setFakeBoldText(false);
                    relayout.setBackgroundColor(Color.parseColor("#f6f5f5"));
                }
                // Money per goods is need times current_price, or times price when current_price
                // parses to 0. Example: price 12 with current "0" and need 2 gives 24; current
                // "9.5" with need 2 gives 19, so the total is 43. Every current_price must parse
                // as a number here.
                double typeMoney = 0.0;
                for (int i = 0; i < data.getGoodsList().size(); i++) {
                    if (data.getGoodsList().get(i).getNeed() > 0) {
                        if (Double.parseDouble(data.getGoodsList().get(i).getCurrent_price()) == 0) {
                            double d = data.getGoodsList().get(i).getNeed();
                            typeMoney = typeMoney + data.getGoodsList().get(i).getPrice() * d;
                        } else {
                            double d = data.getGoodsList().get(i).getNeed();
                            typeMoney = typeMoney + Double.parseDouble(data.getGoodsList().get(i).getCurrent_price()) * d;
                        }
                    }
                }
                data.setTypemoney(typeMoney);
                // Totals are refreshed only while the goods list is idle (newstate 0) and only
                // when binding the last category object, which is checked by reference, so one
                // full rebind produces one recalculation.
                if (newstate == 0) {
                    if (data == typelist.get(typelist.size() - 1)) {
                        calculationMoney();
                    }
                }
            }
        };
        rec_type.setAdapter(typeAda);
        // Goods adapter over the flat goodslist. Goods from a category with a non-zero id get a
        // plus/minus stepper; goods from category id 0 get a single toggle button, a
        // struck-through old price and a remaining-count line.
        goodsAda = new BaseQuickAdapter<TakeOutBean.DataBean.RetlistBean.GoodsListBean, BaseViewHolder>(R.layout.takeoutshopgoodslist_item2, goodslist) {
            @Override
            @SuppressLint("WrongConstant")
            protected void convert(BaseViewHolder ho, final TakeOutBean.DataBean.RetlistBean.GoodsListBean item) {
                ImageView goods_image = (ImageView) ho.getView(R.id.goods_image);
                if (!TextUtils.isEmpty(item.getGoods_pic()))
                    GlideImgManager.loadImage(_mActivity, item.getGoods_pic(), goods_image);
                ho.setText(R.id.goods_name, item.getGoods_name());
                if (item.getType_id() != 0) {
                    // Non-zero categories show price, while category id 0 shows current_price with
                    // price struck through beside it.
                    ho.setText(R.id.goods_price, item.getPrice() + "");
                } else {
                    ho.setText(R.id.goods_price, item.getCurrent_price() + "");
                }
                final TextView nogoods = (TextView) ho.getView(R.id.nogoods);
                final TextView goods_num = (TextView) ho.getView(R.id.goods_num);
                final LinearLayout hasgoodslaytou = (LinearLayout) ho.getView(R.id.hasgoods_layout);
                final TextView buynum = (TextView) ho.getView(R.id.text_buynum);
                TextView type_goods_name = (TextView) ho.getView(R.id.type_goods_name);
                final ImageView jiaImage = (ImageView) ho.getView(R.id.image_jia);
                final ImageView jianImage = (ImageView) ho.getView(R.id.image_jian);
                final ImageView groupbutton = (ImageView) ho.getView(R.id.groupbutton);
                // The displayed number is what the plus and minus handlers read back, so it must
                // always match item.getNeed().
                buynum.setText(item.getNeed() + "");
                TextView goods_old_price = (TextView) ho.getView(R.id.goods_old_price);
                goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                goods_old_price.setText("￥" + item.getPrice());
                if (item.getType_id() == 0) {
                    goods_old_price.setVisibility(View.VISIBLE);
                } else {
                    goods_old_price.setVisibility(View.GONE);
                }
                goods_num.setText("仅剩" + item.getNum() + "件");
                if (item.getType_id() != 0) {
                    goods_num.setVisibility(View.GONE);
                    groupbutton.setVisibility(View.GONE);
                    jiaImage.setVisibility(View.VISIBLE);
                    buynum.setVisibility(View.VISIBLE);
                    jianImage.setVisibility(View.VISIBLE);
                    // With the shop closed, the plus icon turns grey and its click handler does
                    // nothing.
                    if (openStatus == 1) {
                        jiaImage.setImageResource(R.mipmap.jia);
                    } else {
                        jiaImage.setImageResource(R.mipmap.click_gray);
                    }
                    // The count and minus button appear only once at least one unit is selected.
                    if (item.getNeed() > 0) {
                        buynum.setVisibility(View.VISIBLE);
                        jianImage.setVisibility(View.VISIBLE);
                    } else {
                        buynum.setVisibility(View.GONE);
                        jianImage.setVisibility(View.GONE);
                    }
                    // With left_num at 0 or below, the whole control block is replaced by the
                    // sold-out view.
                    if (item.getLeft_num() > 0) {
                        hasgoodslaytou.setVisibility(View.VISIBLE);
                        nogoods.setVisibility(View.GONE);
                    } else {
                        hasgoodslaytou.setVisibility(View.GONE);
                        nogoods.setVisibility(View.VISIBLE);
                    }
                    // Plus button for non-zero categories. The new count lands on the shared goods
                    // object, and the category rebind at the end turns it into new totals.
                    jiaImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (openStatus == 1) {
                                // The current count comes from the displayed text, not from the
                                // bean.
                                int current = Integer.parseInt(buynum.getText().toString());
                                if (item.getType_id() != 0) {
                                    // This branch only binds goods whose category id is non-zero,
                                    // so the stock cap applies. Example: with left_num 3 and 3
                                    // shown, the toast appears and the count stays 3.
                                    if (current < item.getLeft_num()) {
                                        buynum.setText(current + 1 + "");
                                        item.setNeed(current + 1);
                                    } else {
                                        ToastUtils.show("已达库存上限");
                                    }
                                } else {
                                    if (item.getLeft_num() <= item.getPurchase_num()) {
                                        if (current < item.getLeft_num()) {
                                            buynum.setText(current + 1 + "");
                                            item.setNeed(current + 1);
                                        } else {
                                            ToastUtils.show("已达库存上限");
                                        }
                                    } else {
                                        if (current < item.getPurchase_num()) {
                                            buynum.setText(current + 1 + "");
                                            item.setNeed(current + 1);
                                        } else {
                                            ToastUtils.show("已达限购上限");
                                        }
                                    }
                                }
                                if (item.getNeed() > 0) {
                                    buynum.setVisibility(View.VISIBLE);
                                    jianImage.setVisibility(View.VISIBLE);
                                } else {
                                    buynum.setVisibility(View.GONE);
                                    jianImage.setVisibility(View.GONE);
                                }
                                // Rebinding the categories recomputes typenum and typemoney;
                                // through the last-row check, this is how a tap in the goods list
                                // reaches calculationMoney.
                                typeAda.notifyDataSetChanged();
                            }
                        }
                    });
                    // Minus button. Unlike plus, it does not check openStatus. It stops at 0 and
                    // hides itself and the count once need drops to 0.
                    jianImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int current = Integer.parseInt(buynum.getText().toString());
                            if (current > 0) {
                                buynum.setText(current - 1 + "");
                                item.setNeed(current - 1);
                            }

                            if (item.getNeed() > 0) {
                                buynum.setVisibility(View.VISIBLE);
                                jianImage.setVisibility(View.VISIBLE);
                            } else {
                                buynum.setVisibility(View.GONE);
                                jianImage.setVisibility(View.GONE);
                            }
                            typeAda.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Category id 0: the stepper is hidden and a single toggle button selects one
                    // unit or none.
                    goods_num.setVisibility(View.VISIBLE);
                    groupbutton.setVisibility(View.VISIBLE);
                    jiaImage.setVisibility(View.GONE);
                    buynum.setVisibility(View.GONE);
                    jianImage.setVisibility(View.GONE);
                    if (item.getLeft_num() > 0) {
                        hasgoodslaytou.setVisibility(View.VISIBLE);
                        nogoods.setVisibility(View.GONE);
                    } else {
                        hasgoodslaytou.setVisibility(View.GONE);
                        nogoods.setVisibility(View.VISIBLE);
                    }
                    // A purchase_num of 0 shows its own icon, and the click handler then leaves
                    // need unchanged.
                    if (item.getPurchase_num() == 0) {
                        groupbutton.setImageResource(R.mipmap.purchase_small);
                    } else {
                        if (item.getNeed() > 0) {
                            groupbutton.setImageResource(R.mipmap.added_small);
                        } else {
                            groupbutton.setImageResource(R.mipmap.groupbutton_small);
                        }
                    }
                    groupbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (openStatus == 1) {
                                // Toggles need between 0 and 1; it becomes 1 only while stock
                                // remains. Example: with need 0 and left_num 2 a tap sets 1, and a
                                // second tap sets 0 again.
                                if (item.getPurchase_num() != 0) {
                                    if (item.getNeed() == 0) {
                                        if (item.getLeft_num() > 0)
                                            item.setNeed(1);
                                    } else {
                                        item.setNeed(0);
                                    }
                                }
                                if (item.getNeed() > 0) {
                                    groupbutton.setImageResource(R.mipmap.added_small);
                                } else {
                                    groupbutton.setImageResource(R.mipmap.groupbutton_small);
                                }
                                // Same totals refresh path as the stepper buttons.
                                typeAda.notifyDataSetChanged();
                            } else {
                                ToastUtils.show("该店铺不在营业时间内！");
                            }
                        }
                    });

                }
                // Opens a full-size preview that uses a "brivelin" folder on external storage, but
                // only when write-storage permission is already granted; without it the tap does
                // nothing, since no permission is requested here.
                goods_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File downloadDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
                        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (EasyPermissions.hasPermissions(_mActivity, perms)) {
                            startActivity(BGAPhotoPreviewActivity.newIntent(_mActivity, downloadDir, item.getGoods_pic()));
                        }
                    }
                });
                // Each category's first goods shows the category name inline as a section caption.
                if (item.isIsfirstitem()) {
                    type_goods_name.setVisibility(View.VISIBLE);
                    type_goods_name.setText(item.getType_name() + "");
                } else {
                    type_goods_name.setVisibility(View.GONE);
                    type_goods_name.setText("");
                }
                // Position 0 hides its caption, since the fixed type_nogoods label above the list
                // already shows that name.
                if (item == goodslist.get(0)) {
                    type_goods_name.setVisibility(View.GONE);
                    type_goods_name.setText("");
                }
                // When the last goods row binds for the first time, the list scrolls once to the
                // preselected position computed in onSucceed; after that isFirstsee stays false.
                if (item == goodslist.get(goodslist.size() - 1) && isFirstsee) {
                    if (scrollnum != -1) {
                        rec_goods.smoothScrollToPosition(scrollnum);
                    }
                    isFirstsee = false;
                }

            }
        };
        rec_goods.setAdapter(goodsAda);
        // Category tap: marks the category and scrolls the goods list to that category's first
        // goods.
        typeAda.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < typelist.size(); i++) {
                    typelist.get(i).setIschoose(false);
                }
                typelist.get(position).setIschoose(true);
                typeAda.notifyDataSetChanged();
                // type_position was set to the category index while flattening, so the first match
                // is where the section starts; the loop breaks there.
                for (int i = 0; i < goodslist.size(); i++) {
                    if (position == goodslist.get(i).getType_position()) {
                        rec_goods.smoothScrollToPosition(i);
                        break;
                    }
                }
            }
        });

        // Keeps the scroll state for the recalculation gate and keeps the category column in step
        // with the goods on screen.
        rec_goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 当RecyclerView的滚动状态发生改变时调用
             *
             * @param newState 新的状态
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Stored so category binding can skip calculationMoney while the goods list is
                // moving.
                newstate = newState;

            }

            /**
             * 当RecyclerView的列表被滑动后调用
             *
             * @param recyclerView RecyclerView本身
             * @param dx           水平偏移值
             * @param dy           垂直偏移值
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                //如果是不同类型的LayoutManager需要作不同的判断
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // findFirstVisibleItemPosition returns -1 when nothing is visible, hence the
                    // check below.
                    int firstitemposition = linearManager.findFirstVisibleItemPosition();
                    if (firstitemposition >= 0) {
                        // Only the first or last goods of a category switches the selection.
                        // Example: category 0 covers positions 0 to 2 and category 1 starts at 3;
                        // when position 3 reaches the top, category 1 is marked and its name goes
                        // into type_nogoods.
                        if (goodslist.get(firstitemposition).isIsfirstitem() ||
                                goodslist.get(firstitemposition).isIslastitem()) {
                            type_nogoods.setText(goodslist.get(firstitemposition).getType_name() + "");
                            for (int i = 0; i < typelist.size(); i++) {
                                typelist.get(i).setIschoose(false);
                            }
                            typelist.get(goodslist.get(firstitemposition).getType_position()).setIschoose(true);
                            typeAda.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }


    /**
     * ButterKnife routes the share button, the cart icon and the checkout label to this handler.
     */
    @OnClick({R.id.text_right, R.id.image_gouwuche, R.id.text_goto_jiesuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_right:
                showShare3(_mActivity, null, true);
                break;
            case R.id.image_gouwuche:
                // The popup opens only for a count of 1 or more, read from the trimmed badge text.
                if (Integer.parseInt(gouwuchenum.getText().toString().trim()) < 1) {
                    ToastUtils.show("购物车暂无选中商品");
                } else {
                    // The popup gets fresh ShopGoodsBean copies of every selected goods; edits
                    // made there must travel back through poplistupdate.
                    showPopList(takelistToshoplist());
                }
                break;
            case R.id.text_goto_jiesuan:
                // Checkout starts only when the label shows the ready text and at least one item
                // is in the cart.
                if (text_goto_jiesuan.getText().toString().equals("去结算") && Integer.parseInt(gouwuchenum.getText().toString().trim()) >= 1) {
                    gotosettlement();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the ShareSDK one-key share panel as a dialog, titled with the shop name, with
     * description as text and Url as image.
     */
    public void showShare3(Context context, String platformToShare, boolean showContentEdit) {
        OnekeyShare oks = new OnekeyShare();
        // Without content editing the share runs silently; a null platform leaves the platform
        // choice to the user.
        oks.setSilent(!showContentEdit);
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        // 令编辑页面显示为Dialog模式
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("【" + name + "】等你来品鉴");

        // Both share addresses carry the accountId from stored preferences (empty when absent) and
        // the current shopId.
        oks.setTitleUrl("https://www.takeout-service.example/laima/webapp/share/shareIndex/shareIndex.html?accountId=" + MyPreferencesStorageModule.getInstance().getString("accountId", "") + "&shopId=" + shopId + "&pageNum=1&version=3");

        oks.setText(description);

        oks.setImageUrl(Url);

        oks.setUrl("https://www.takeout-service.example/laima/webapp/marketShare/index.html?shopId=" + shopId + "&accountId=" + MyPreferencesStorageModule.getInstance().getString("accountId", "") + "&pageNum=1&version=3");

        oks.setVenueName("laima");
        oks.setVenueDescription("laima!");
        oks.show(context);
    }

    /**
     * Sends the selected goods with effective prices to GoToSettlement, provided the shop has a
     * latitude.
     */
    private void gotosettlement() {
        // An empty latitude stops checkout with a toast asking the shop to complete its location.
        if (TextUtils.isEmpty(shopDetailDto.getLat())) {
            ToastUtils.show("请联系商家完善店铺经纬度信息。");
        } else {
            // The settlement list uses effective prices, so category id 0 goods carry their
            // current price in the price field.
            List<ShopGoodsBean.DataBean> gotolist = takelistToshoplist1();
            if (gotolist.size() > 0) {
                Intent intent = new Intent(getActivity(), GoToSettlement.class);
                intent.putExtra("gotolist", (Serializable) gotolist);
                // shopId and buygoods are sent as strings; lat and lng are passed as the shop
                // detail returns them.
                intent.putExtra("shopId", shopId + "");
                intent.putExtra("lat", shopDetailDto.getLat());
                intent.putExtra("lng", shopDetailDto.getLng());
                intent.putExtra("buygoods", buygoods + "");
                startActivity(intent);
            }
        }
    }

    /**
     * Builds the popup cart: copies every goods with need above 0 from categories whose stored
     * typenum is above 0, keeping both prices, stock, purchase limit and category id so popup rows
     * render like list rows.
     */
    private List<ShopGoodsBean.DataBean> takelistToshoplist() {
        List<ShopGoodsBean.DataBean> gotolist = new ArrayList<>();
        for (int i = 0; i < typelist.size(); i++) {
            // typenum is the value stored when that category row was last bound, so a category is
            // included only once its adapter bind has counted it.
            if (typelist.get(i).getTypenum() > 0) {
                for (int j = 0; j < typelist.get(i).getGoodsList().size(); j++) {
                    if (typelist.get(i).getGoodsList().get(j).getNeed() > 0) {
                        TakeOutBean.DataBean.RetlistBean.GoodsListBean asd = typelist.get(i).getGoodsList().get(j);
                        ShopGoodsBean.DataBean sgbean = new ShopGoodsBean.DataBean();
                        sgbean.setNeed(asd.getNeed());
                        sgbean.setGoodsId(asd.getId());
                        sgbean.setGoodsName(asd.getGoods_name());
                        sgbean.setNum(asd.getNum());
                        sgbean.setLeft_num(asd.getLeft_num());
                        sgbean.setPic(asd.getGoods_pic());
                        sgbean.setPrice(asd.getPrice());
                        sgbean.setPurchaseNum(asd.getPurchase_num());
                        sgbean.setCurrentPrice(asd.getCurrent_price());
                        sgbean.setType_id(asd.getType_id());
                        gotolist.add(sgbean);
                    }
                }
            }
        }
        return gotolist;
    }

    /**
     * Builds the settlement list with the same selection rule as takelistToshoplist but fewer
     * fields, and with one effective price per goods.
     */
    private List<ShopGoodsBean.DataBean> takelistToshoplist1() {
        List<ShopGoodsBean.DataBean> gotolist = new ArrayList<>();
        for (int i = 0; i < typelist.size(); i++) {
            if (typelist.get(i).getTypenum() > 0) {
                for (int j = 0; j < typelist.get(i).getGoodsList().size(); j++) {
                    if (typelist.get(i).getGoodsList().get(j).getNeed() > 0) {
                        TakeOutBean.DataBean.RetlistBean.GoodsListBean asd = typelist.get(i).getGoodsList().get(j);
                        ShopGoodsBean.DataBean sgbean = new ShopGoodsBean.DataBean();
                        sgbean.setNeed(asd.getNeed());
                        sgbean.setGoodsId(asd.getId());
                        sgbean.setGoodsName(asd.getGoods_name());
                        sgbean.setNum(asd.getNum());
                        sgbean.setLeft_num(asd.getLeft_num());
                        sgbean.setPic(asd.getGoods_pic());
                        // Example: in category id 0, goods with price 15 and current "9.9" are
                        // sent with price 9.9; in other categories the plain price is kept.
                        if (typelist.get(i).getTypeId() == 0) {
                            sgbean.setPrice(Double.parseDouble(asd.getCurrent_price()));
                        } else {
                            sgbean.setPrice(asd.getPrice());
                        }
                        gotolist.add(sgbean);
                    }
                }
            }
        }
        return gotolist;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getShopToplistInfo();

    }

    /**
     * Requests the category and goods tree for one shop; the what code 132 sends the reply to the
     * goods branch of onSucceed.
     */
    public void getShopTakeOutList(int Id) {
        Request<JSONObject> request;
        request = new FastJsonRequest("https://www.takeout-service.example/laima/user/new/getShopGoodsTypeList", RequestMethod.POST);
        request.add("shopId", Id);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 132, request, this, false, false);
    }

    public void getShopToplistInfo() {
        Request<JSONObject> request;
        // Requests the followed-shop list; the what code 134 sends the reply to the shop strip
        // branch.
        request = new FastJsonRequest("https://www.takeout-service.example/laima/user/getMyNoticeShopList", RequestMethod.POST);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 134, request, this, false, true);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onSucceed(int what, Response<JSONObject> response) {
        // A state of 1 marks success; any other state shows the envelope's data text as a toast.
        MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
        if (info.getState() == 1) {
            if (what == 132) {
                TakeOutBean data = JSON.parseObject(response.get().toString(), TakeOutBean.class);
                // firstPrice arrives as a string and must parse as a number.
                firstPrice = Double.parseDouble(data.getData().getFirstPrice());
                // The field now points at the reply's list, so the category adapter gets it
                // through setNewData.
                typelist = data.getData().getRetlist();
                if (typelist.size() >= 1) {
                    // The first category starts selected, matching the caption set a few lines
                    // below.
                    typelist.get(0).setIschoose(true);
                    typeAda.setNewData(typelist);
                    // Cleared before refilling so the previous shop's goods do not remain.
                    goodslist.clear();
                    type_nogoods.setText(typelist.get(0).getTypeName());
                    // The server's open status replaces the value from the opener and drives every
                    // later open check.
                    openStatus = data.getData().getOpenStatus();
                    // When closed: with both opening times present, the hours line replaces the
                    // range layout; with either time empty, the hours line is hidden and the range
                    // layout shown.
                    if (openStatus != 1) {
                        text_shop_address.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(data.getData().getOpenStartTime()) || TextUtils.isEmpty(data.getData().getOpenEndTime())) {
                            text_shop_address.setVisibility(View.GONE);
                            range_layout.setVisibility(View.VISIBLE);
                        } else {
                            text_shop_address.setText("休息中" + "  " + "营业时间：" + data.getData().getOpenStartTime() + "～" + data.getData().getOpenEndTime());
                            range_layout.setVisibility(View.GONE);
                        }
                    } else {
                        text_shop_address.setVisibility(View.GONE);
                    }
                    // Flattens categories into goodslist while tagging each goods with its
                    // category name, index and id. Example: categories of sizes 2 and 1 give
                    // positions 0 (first), 1 (last) and 2 (first and last), with type_position 0,
                    // 0 and 1.
                    for (int i = 0; i < typelist.size(); i++) {
                        for (int j = 0; j < typelist.get(i).getGoodsList().size(); j++) {
                            if (j == 0) {
                                typelist.get(i).getGoodsList().get(j).setIsfirstitem(true);
                            }
                            if (j == typelist.get(i).getGoodsList().size() - 1) {
                                typelist.get(i).getGoodsList().get(j).setIslastitem(true);
                            }
                            typelist.get(i).getGoodsList().get(j).setType_name(typelist.get(i).getTypeName());
                            typelist.get(i).getGoodsList().get(j).setType_position(i);
                            typelist.get(i).getGoodsList().get(j).setType_id(typelist.get(i).getTypeId());
                            goodslist.add(typelist.get(i).getGoodsList().get(j));
                        }
                    }
                    // The adapter is refreshed only when at least one goods exists; with
                    // categories but no goods, the previous adapter data is kept.
                    if (goodslist.size() > 0) {
                        if (dongtailist.size() > 0) {
                            for (int i = 0; i < dongtailist.size(); i++) {
                                for (int j = 0; j < goodslist.size(); j++) {
                                    // Preset counts are matched by goods id, and only the first
                                    // matching goods takes each one.
                                    if (dongtailist.get(i).getGoodsId() == goodslist.get(j).getId()) {
                                        goodslist.get(j).setNeed(dongtailist.get(i).getNeed());
                                        break;
                                    }
                                }
                            }
                            // The scroll target is only computed before the goods list's first
                            // full bind.
                            if (isFirstsee) {
                                List needPositions = new ArrayList();
                                for (int i = 0; i < goodslist.size(); i++) {
                                    if (goodslist.get(i).getNeed() > 0) {
                                        needPositions.add(i);
                                    }
                                }
                                // 没有匹配到已选商品时不滚动
                                if (!needPositions.isEmpty()) {
                                    // Positions are gathered in ascending order, so the minimum is
                                    // the first preselected goods. Example: needs at positions 4
                                    // and 9 give scrollnum 4.
                                    int firstNeed = (int) Collections.min(needPositions);
                                    // Position 0 is already at the top, so no scroll is stored for
                                    // it.
                                    if (firstNeed != 0) {
                                        scrollnum = firstNeed;
                                    }
                                }
                            }
                            // Cleared so a later reload for another shop does not apply these
                            // counts again.
                            dongtailist.clear();
                        }

                        goodsAda.setNewData(goodslist);
                    }
                } else {
                    // A shop with no categories leaves both lists empty.
                    goodslist.clear();
                    typeAda.setNewData(typelist);
                    goodsAda.setNewData(goodslist);
                }
            } else if (what == 134) {
                // Shop strip reply: the list is rebuilt, and only the first shop is marked chosen,
                // which also triggers its goods load.
                OnceDataBean data = JSON.parseObject(response.get().toString(), OnceDataBean.class);
                shoplist.clear();
                for (int i = 0; i < data.getData().size(); i++) {
                    if (i == 0) {
                        data.getData().get(0).setChoose(true);
                        shopId = data.getData().get(0).getId();
                        // The goods for the first shop are requested when this spring rests, and
                        // the strip collapses to 0 height at the same moment.
                        animateViewDirection(relayout_top, shopId);
                    }
                    shoplist.add(data.getData().get(i));
                }
                topada.notifyDataSetChanged();
            }
        } else {
            ToastUtils.show(info.getData());
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }

    /**
     * 计算金额
     */
    @SuppressLint("WrongConstant")
    private void calculationMoney() {
        // A closed shop shows the resting label in grey on both checkout buttons and leaves the
        // count and total untouched.
        if (openStatus != 1) {
            text_goto_jiesuan.setText("店铺休息中");
            text_goto_jiesuan.setBackgroundColor(Color.parseColor("#696969"));
            if (text_pop_goto_jiesuan != null) {
                text_pop_goto_jiesuan.setText("店铺休息中");
                text_pop_goto_jiesuan.setBackgroundColor(Color.parseColor("#696969"));
            }
        } else {
            // The totals are the sums of each category's stored typemoney and typenum, so they
            // reflect the last category bind.
            double paymon = 0;
            int gwcnum = 0;
            for (int i = 0; i < typelist.size(); i++) {
                paymon = paymon + typelist.get(i).getTypemoney();
                gwcnum = gwcnum + typelist.get(i).getTypenum();
            }
            gouwuchenum.setText("    " + gwcnum + "    ");
            // The total is formatted with two decimals.
            paymony.setText("￥" + String.format("%.2f", paymon));
            // Reaching the minimum switches both labels to the ready text that gates checkout.
            if (paymon >= firstPrice) {//去结算
                text_goto_jiesuan.setText("去结算");
                text_goto_jiesuan.setBackgroundColor(Color.parseColor("#ff4d5f"));
                if (text_pop_goto_jiesuan != null) {
                    text_pop_goto_jiesuan.setText("去结算");
                    text_pop_goto_jiesuan.setBackgroundColor(Color.parseColor("#ff4d5f"));
                }
            } else {
                // Shows the shortfall. Example: firstPrice 20 and a total of 13.5 give "差￥6.50起送".
                text_goto_jiesuan.setText("差￥" + String.format("%.2f", Math.abs(paymon - firstPrice)) + "起送");
                text_goto_jiesuan.setBackgroundColor(Color.parseColor("#696969"));
                if (text_pop_goto_jiesuan != null) {
                    text_pop_goto_jiesuan.setText("差￥" + String.format("%.2f", Math.abs(paymon - firstPrice)) + "起送");
                    text_pop_goto_jiesuan.setBackgroundColor(Color.parseColor("#696969"));
                }
            }
            // Re-reads the count just written, so the badge is hidden at 0 and shown from 1 up.
            if (Integer.parseInt(gouwuchenum.getText().toString().trim()) < 1) {
                gouwuchenum.setVisibility(View.GONE);
            } else {
                gouwuchenum.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 初始化pop
     */
    @SuppressLint("WrongConstant")
    private void initPop() {
        // The popup fills the screen; its list, clear button and checkout label are looked up here
        // once and reused by every showPopList call.
        pop = new PopupWindow(_mActivity);
        View view = _mActivity.getLayoutInflater().inflate(R.layout.takeoutshopgoodslist, null);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);        //设置一下2个属性就可以点击外部消失了
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        recyc_pop_layout = (RecyclerView) view.findViewById(R.id.recyc_layout);
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        TextView text_clear = (TextView) view.findViewById(R.id.text_clear);
        text_pop_goto_jiesuan = (TextView) view.findViewById(R.id.text_pop_goto_jiesuan);
        // Tapping the popup's parent layout closes it.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        text_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing asks for confirmation first; see showNormalDialog.
                showNormalDialog();
            }
        });
        text_pop_goto_jiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the main checkout label, checked against the popup's own label
                // text.
                if (text_pop_goto_jiesuan.getText().toString().equals("去结算") && Integer.parseInt(gouwuchenum.getText().toString().trim()) >= 1) {
                    gotosettlement();
                }
            }
        });

    }

    /**
     * 显示购物车列表
     */
    private void showPopList(final List<ShopGoodsBean.DataBean> data) {
        // The cart bar turns grey while the popup is open; the dismiss listener below turns it
        // transparent again.
        relayout_gwc.setBackgroundColor(Color.parseColor("#f2f2f2"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyc_pop_layout.setLayoutManager(layoutManager);
        recyc_pop_layout.setHasFixedSize(true);
        recyc_pop_layout.setNestedScrollingEnabled(false);
        // More than three rows caps the list at two thirds of the cart bar's top offset. Example:
        // a top of 900px gives a 600px list.
        if (data.size() > 3) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyc_pop_layout.getLayoutParams();
            params.height = relayout_gwc.getTop() * 2 / 3;
            recyc_pop_layout.setLayoutParams(params);
        }
        // A new adapter over the passed copies is built on every open, so rows reflect the
        // selection at that moment.
        bqAda = new BaseQuickAdapter<ShopGoodsBean.DataBean, BaseViewHolder>(R.layout.takeoutshopgoodslist_item2, data) {
            @SuppressLint("WrongConstant")
            @Override
            protected void convert(BaseViewHolder ho, final ShopGoodsBean.DataBean item) {
                ImageView goods_image = (ImageView) ho.getView(R.id.goods_image);
                if (!TextUtils.isEmpty(item.getPic()))
                    GlideImgManager.loadImage(_mActivity, item.getPic(), goods_image);
                ho.setText(R.id.goods_name, item.getGoodsName());
                if (item.getType_id() != 0) {
                    ho.setText(R.id.goods_price, item.getPrice() + "");
                } else {
                    ho.setText(R.id.goods_price, item.getCurrentPrice() + "");
                }

                final TextView nogoods = (TextView) ho.getView(R.id.nogoods);
                final TextView goods_num = (TextView) ho.getView(R.id.goods_num);
                final LinearLayout hasgoodslaytou = (LinearLayout) ho.getView(R.id.hasgoods_layout);
                final TextView buynum = (TextView) ho.getView(R.id.text_buynum);
                TextView type_goods_name = (TextView) ho.getView(R.id.type_goods_name);
                final ImageView jiaImage = (ImageView) ho.getView(R.id.image_jia);
                final ImageView jianImage = (ImageView) ho.getView(R.id.image_jian);
                final ImageView groupbutton = (ImageView) ho.getView(R.id.groupbutton);
                buynum.setText(item.getNeed() + "");
                TextView goods_old_price = (TextView) ho.getView(R.id.goods_old_price);
                goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                goods_old_price.setText("￥" + item.getPrice());
                if (item.getType_id() == 0) {
                    goods_old_price.setVisibility(View.VISIBLE);
                } else {
                    goods_old_price.setVisibility(View.GONE);
                }
                goods_num.setText("仅剩" + item.getNum() + "件");
                if (item.getType_id() != 0) {
                    goods_num.setVisibility(View.GONE);
                    groupbutton.setVisibility(View.GONE);
                    jiaImage.setVisibility(View.VISIBLE);
                    buynum.setVisibility(View.VISIBLE);
                    jianImage.setVisibility(View.VISIBLE);
                    if (openStatus == 1) {
                        jiaImage.setImageResource(R.mipmap.jia);
                    } else {
                        jiaImage.setImageResource(R.mipmap.click_gray);
                    }
                    if (item.getNeed() > 0) {
                        buynum.setVisibility(View.VISIBLE);
                        jianImage.setVisibility(View.VISIBLE);
                    } else {
                        buynum.setVisibility(View.GONE);
                        jianImage.setVisibility(View.GONE);
                    }
                    if (item.getLeft_num() > 0) {
                        hasgoodslaytou.setVisibility(View.VISIBLE);
                        nogoods.setVisibility(View.GONE);
                    } else {
                        hasgoodslaytou.setVisibility(View.GONE);
                        nogoods.setVisibility(View.VISIBLE);
                    }
                    jiaImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unlike the main list, the popup's plus button shows a toast while
                            // the shop is closed.
                            if (openStatus != 1) {
                                ToastUtils.show("该店铺不在营业时间内!");
                            } else {
                                int current = Integer.parseInt(buynum.getText().toString());
                                // Here the cap depends on current price: when it parses to 0,
                                // stock alone limits the count; otherwise the smaller of stock and
                                // purchase limit applies.
                                if (Double.parseDouble(item.getCurrentPrice()) == 0) {
                                    if (current < item.getLeft_num()) {
                                        int next = current + 1;
                                        buynum.setText(next + "");
                                        item.setNeed(next);
                                        // The copy's new count is written back to the original
                                        // goods, and the lists and totals are refreshed.
                                        poplistupdate(item.getGoodsId(), next);
                                    } else {
                                        ToastUtils.show("已达库存上限");
                                    }
                                } else {
                                    // Example: with left_num 5 and a purchase limit of 2, the
                                    // count stops at 2 with the purchase-limit toast; with
                                    // left_num 1 and limit 2, it stops at 1 with the stock toast.
                                    if (item.getLeft_num() <= item.getPurchaseNum()) {
                                        if (current < item.getLeft_num()) {
                                            int next = current + 1;
                                            buynum.setText(next + "");
                                            item.setNeed(next);
                                            poplistupdate(item.getGoodsId(), next);
                                        } else {
                                            ToastUtils.show("已达库存上限");
                                        }
                                    } else {
                                        if (current < item.getPurchaseNum()) {
                                            int next = current + 1;
                                            buynum.setText(next + "");
                                            item.setNeed(next);
                                            poplistupdate(item.getGoodsId(), next);
                                        } else {
                                            ToastUtils.show("已达限购上限");
                                        }
                                    }
                                }
                            }
                        }
                    });
                    jianImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int current = Integer.parseInt(buynum.getText().toString());
                            int next = current - 1;
                            // Above 1, the count simply goes down by one and is synced back.
                            if (current > 1) {

                                buynum.setText(next + "");
                                item.setNeed(next);
                                poplistupdate(item.getGoodsId(), next);
                            } else if (current == 1) {
                                buynum.setText("0");
                                item.setNeed(0);
                                // At 1 the row is removed from the popup data before poplistupdate
                                // runs, because that method closes the popup once the adapter's
                                // data is empty.
                                data.remove(item);
                                poplistupdate(item.getGoodsId(), 0);
                            }

                        }
                    });
                } else {
                    goods_num.setVisibility(View.VISIBLE);
                    groupbutton.setVisibility(View.VISIBLE);
                    jiaImage.setVisibility(View.GONE);
                    buynum.setVisibility(View.GONE);
                    jianImage.setVisibility(View.GONE);
                    if (item.getLeft_num() > 0) {
                        hasgoodslaytou.setVisibility(View.VISIBLE);
                        nogoods.setVisibility(View.GONE);
                    } else {
                        hasgoodslaytou.setVisibility(View.GONE);
                        nogoods.setVisibility(View.VISIBLE);
                    }
                    // Same icon rules as the main list: no purchase limit means the fixed icon and
                    // no change on tap.
                    if (item.getPurchaseNum() == 0) {
                        groupbutton.setImageResource(R.mipmap.purchase_small);
                    } else {
                        if (item.getNeed() > 0) {
                            groupbutton.setImageResource(R.mipmap.added_small);
                        } else {
                            groupbutton.setImageResource(R.mipmap.groupbutton_small);
                        }
                    }
                    groupbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (openStatus != 1) {
                                ToastUtils.show("该店铺不在营业时间内！");
                            } else {
                                if (item.getPurchaseNum() != 0) {
                                    if (item.getNeed() == 0) {
                                        if (item.getLeft_num() > 0) {
                                            item.setNeed(1);
                                            poplistupdate(item.getGoodsId(), 1);
                                        }
                                    } else {
                                        item.setNeed(0);
                                        // Deselecting removes the row before syncing, just as the
                                        // minus button does, so an emptied cart closes the popup.
                                        data.remove(item);
                                        poplistupdate(item.getGoodsId(), 0);
                                    }
                                }
                                if (item.getNeed() > 0) {
                                    groupbutton.setImageResource(R.mipmap.added_small);
                                } else {
                                    groupbutton.setImageResource(R.mipmap.groupbutton_small);
                                }
                                // Rebinding the categories refreshes the per-category badges; the
                                // totals were already recomputed inside poplistupdate.
                                typeAda.notifyDataSetChanged();
                            }
                        }
                    });

                }
                goods_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File downloadDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
                        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (EasyPermissions.hasPermissions(_mActivity, perms)) {
                            startActivity(BGAPhotoPreviewActivity.newIntent(_mActivity, downloadDir, item.getPic()));
                        }
                    }
                });
            }
        };
        recyc_pop_layout.setAdapter(bqAda);
        // Opened below the divider line, filling the rest of the screen.
        pop.showAsDropDown(viewline);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the cart bar background however the popup was closed.
                relayout_gwc.setBackgroundColor(Color.parseColor("#00000000"));
            }
        });
    }

    /**
     * Writes a popup change back to the original goods with the matching id, then refreshes the
     * popup, both lists and the totals. When the last row has been removed, it closes the popup.
     */
    private void poplistupdate(int goodsid, int num) {
        // The labeled break stops at the first goods with that id across all categories.
        out:
        for (int i = 0; i < typelist.size(); i++) {
            for (int j = 0; j < typelist.get(i).getGoodsList().size(); j++) {
                if (typelist.get(i).getGoodsList().get(j).getId() == goodsid) {
                    typelist.get(i).getGoodsList().get(j).setNeed(num);
                    break out;
                }
            }
        }
        // A count of 0 means a row was just removed from the popup data, so the popup list is
        // redrawn.
        if (num == 0) {
            bqAda.notifyDataSetChanged();
        }
        if (bqAda.getData().size() == 0) {//购物车列表一个菜品都没有的情况下
            pop.dismiss();
        }
        // Refreshing both main lists keeps the badges and steppers in line with the new count
        // before the totals are recomputed.
        typeAda.notifyDataSetChanged();
        goodsAda.notifyDataSetChanged();
        calculationMoney();
    }

    /**
     * Confirm dialog for emptying the cart; cancel does nothing.
     */
    private void showNormalDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(_mActivity);
        normalDialog.setMessage("是否删除已选商品？");
        normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Every selected goods in every category is reset to 0, which empties both the
                // main cart and what the popup would show.
                for (int i = 0; i < typelist.size(); i++) {
                    for (int j = 0; j < typelist.get(i).getGoodsList().size(); j++) {
                        if (typelist.get(i).getGoodsList().get(j).getNeed() > 0) {
                            typelist.get(i).getGoodsList().get(j).setNeed(0);
                        }
                    }
                }
                // The popup is closed rather than refreshed, since its copies no longer match the
                // cleared selection.
                pop.dismiss();
                typeAda.notifyDataSetChanged();
                goodsAda.notifyDataSetChanged();
                calculationMoney();
            }
        });
        normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // 显示
        normalDialog.show();
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        // The filter has priority 1000 and listens for one action string.
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.example.fk.FINISH_RECEIVED_ACTION");
        _mActivity.registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the labels when the page returns to the foreground, for example after
        // settlement.
        calculationMoney();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static minimum is reset so another instance of this page does not start with this
        // shop's value.
        firstPrice = 0;
        _mActivity.unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onDestroy() {
        // Stops the timer's thread; a cancelled Timer cannot be reused.
        timer.cancel();
        super.onDestroy();
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("com.example.fk.FINISH_RECEIVED_ACTION".equals(intent.getAction())) {

            }
        }
    }

    /**
     * Lets a vertical drag anywhere on the page resize the shop strip. The start height hy is
     * measured from the first layout.
     */
    private void initMoveEvent(View view) {
        relayout_top.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measured once, so later layout passes caused by setHeight do not overwrite hy.
                if (isfirst) {
                    hy = relayout_top.getHeight();
                    isfirst = false;
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        firstY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastY = event.getY();
                        // The drag offset is relative to the touch-down point: positive when
                        // dragging down, negative when dragging up.
                        height = (int) (lastY - firstY);
                        Log.i("AAA", "lastY= " + lastY + "       ,firstY= " + firstY);
                        // The new height must lie strictly between 0 and 1.5 times HEIGHT.
                        // Example: at density 3, HEIGHT is 228px, so heights from 1 to 341px are
                        // applied.
                        if (hy + height > 0 && hy + height < 3 * HEIGHT / 2) {
                            setHeight(hy + height);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release, the strip snaps open when taller than two thirds of HEIGHT,
                        // otherwise shut. Example: with HEIGHT 228, 160px opens to 228 and 140px
                        // closes to 0.
                        if (relayout_top.getHeight() > 2 * HEIGHT / 3) {
                            setHeight(HEIGHT);
                            hy = HEIGHT;
                        } else {
                            setHeight(0);
                            hy = 0;
                        }
                        break;
                    default:
                        break;
                }
                // Returning true consumes every touch event, so the root view receives the whole
                // gesture.
                return true;
            }
        });
    }

    /**
     * Gives the shop strip a bounce, then collapses it and loads the goods of the given shop.
     */
    private void animateViewDirection(View myView, final int shopid) {

        // 创建一个弹簧系统。
        SpringSystem springSystem = SpringSystem.create();
        final Spring spring = springSystem.createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(10, 3));
        // As with the tap bounce, only values strictly between 0.8 and 1.1 are applied to the
        // view's scale.
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // 在限制的区间内变化。
                if ((float) spring.getCurrentValue() > 0.8f && (float) spring.getCurrentValue() < 1.1f) {
                    myView.setScaleX((float) spring.getCurrentValue());
                    myView.setScaleY((float) spring.getCurrentValue());
                }
            }

        });
        // Starts the motion from the new spring's initial value of 0 toward 1.
        spring.setEndValue(1f);
        spring.addListener(new SpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // The committed height hy is reset together with the strip, so the next drag
                // starts from 0.
                setHeight(0);
                hy = 0;
                getShopTakeOutList(shopid);
                isfirstshowtop = false;
            }

            @Override
            public void onSpringActivate(Spring spring) {
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
            }
        });
    }

    /**
     * Replaces the strip's layout params on each call with new RelativeLayout params of full width
     * and the given pixel height.
     */
    private void setHeight(int height) {
        RelativeLayout.LayoutParams lineParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        height);
        relayout_top.setLayoutParams(lineParams);
    }

}
