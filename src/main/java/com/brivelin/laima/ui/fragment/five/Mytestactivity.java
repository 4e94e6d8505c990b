/*
 * Shows a delivery ordering screen with a horizontal strip of shops and, for the chosen shop, a
 * category list beside a flat goods list, above a cart bar that totals the selected goods. Loading
 * happens in two steps: the shop list reply (what 134) selects the first shop, and once a Rebound
 * spring settles it requests that shop's goods (what 132), whose categories are flattened into
 * goodslist. Quantities live in each goods bean's need field. Binding a category row sums them
 * into cached per-category values, and calculationMoney adds those up, so quantity changes end
 * with typeAda.notifyDataSetChanged.
 */
package com.brivelin.laima.ui.fragment.five;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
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
import com.brivelin.laima.ui.fragment.second.CzFragment;
import com.brivelin.laima.ui.view.TopLayoutManager;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.brivelin.laima.utils.Utils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.umeng.analytics.MobclickAgent;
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
 * 外卖页面
 */
public class Mytestactivity extends BaseAppCompatActivity implements HttpListener<JSONObject> {

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_shop_address)
    TextView text_shop_address;
    @BindView(R.id.text_shop_address2)
    TextView text_shop_address2;
    @BindView(R.id.rec_type)
    RecyclerView rec_type;
    @BindView(R.id.relayout_takeout)
    RelativeLayout relayout_takeout;
    @BindView(R.id.ima_head)
    ImageView ima_head;
    @BindView(R.id.text_shop_name)
    TextView shopname;
    @BindView(R.id.rec_goods)
    RecyclerView rec_goods;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.image_gouwuche)
    ImageView image_gouwuche;
    @BindView(R.id.range_in)
    TextView range_in;
    @BindView(R.id.range_out)
    TextView range_out;
    /**
     * Cart badge. Its text is the item count padded with four spaces on each side. Several methods
     * read the count back with trim and parseInt, so the text must stay a padded integer.
     */
    @BindView(R.id.gouwuchenum)
    TextView gouwuchenum;
    @BindView(R.id.paymony)
    TextView paymony;
    /**
     * Checkout button. The click handler only goes on when the label is exactly "去结算", which
     * calculationMoney sets once the total reaches firstPrice.
     */
    @BindView(R.id.text_goto_jiesuan)
    TextView text_goto_jiesuan;
    @BindView(R.id.relayout_gwc)
    RelativeLayout relayout_gwc;
    @BindView(R.id.layout_shop)
    LinearLayout layout_shop;
    @BindView(R.id.viewline)
    View viewline;
    /**
     * Horizontal shop strip. setHeight and dispatchTouchEvent change its height to open or close
     * it.
     */
    @BindView(R.id.relayout_top)
    RecyclerView relayout_top;
    @BindView(R.id.layout_address)
    LinearLayout layout_address;
    @BindView(R.id.range_layout)
    LinearLayout range_layout;
    /**
     * Pinned header above the goods list that shows the current category name. It is set on load
     * and updated by the scroll listener.
     */
    @BindView(R.id.type_nogoods)
    TextView type_nogoods;
    @BindView(R.id.gif_view)
    ImageView gifview;

    /**
     * Copied from the goods reply. Only 1 lets the checkout buttons go on; any other value shows
     * the dialog that leads to the shop detail request.
     */
    private int userRecharge=0;

    /**
     * Minimum order amount of the current shop, parsed from the goods reply. Being static, it is
     * shared by every instance and is readable from outside; onDestroy resets it to 0.
     */
    public static double firstPrice = 0;
    /**
     * Guards initPop so that the popup is built only on the first global layout of relayout_gwc.
     */
    private boolean firstsee = true;
    /**
     * Categories of the current shop, each holding its own goods list. onSucceed replaces this
     * reference with the reply's list, which is why typeAda is handed the new list through
     * setNewData.
     */
    private List<TakeOutBean.DataBean.RetlistBean> typelist = new ArrayList<>();
    /**
     * Backing list of topada. It is cleared and refilled in place, so the adapter keeps the same
     * list object.
     */
    private List<OnceDataBean.DataBean> shoplist = new ArrayList<>();
    /**
     * Goods of all categories in category order. These are the same bean objects held inside
     * typelist, so a need set on either side is seen by both.
     */
    private List<TakeOutBean.DataBean.RetlistBean.GoodsListBean> goodslist = new ArrayList<>();
    /**
     * Only its lat and lng are used here. They are set to empty strings when the chosen shop lacks
     * either one, and gotosettlement passes them on.
     */
    private ShopDetailInfos.DataBean.ShopDetailDtoBean shopDetailDto = new ShopDetailInfos.DataBean.ShopDetailDtoBean();

    /**
     * Cart popup, built once by initPop and reused by each showPopList call.
     */
    private PopupWindow pop = null;
    private int buygoods = 0;
    final Timer timer = new Timer();


    /**
     * Four adapters: shops, categories, goods, and the popup cart (bqAda). showPopList rebuilds
     * bqAda each time the popup opens.
     */
    private BaseQuickAdapter<OnceDataBean.DataBean, BaseViewHolder> topada;
    private BaseQuickAdapter<TakeOutBean.DataBean.RetlistBean, BaseViewHolder> typeAda;
    private BaseQuickAdapter<TakeOutBean.DataBean.RetlistBean.GoodsListBean, BaseViewHolder> goodsAda;
    private BaseQuickAdapter<ShopGoodsBean.DataBean, BaseViewHolder> bqAda;
    /**
     * Id of the chosen shop. It is set from the first shop on load and again whenever topada binds
     * the row marked chosen.
     */
    private int shopId;
    /**
     * Checkout button inside the popup. It stays null until initPop runs, which is why
     * calculationMoney checks it before updating it in step with the main button.
     */
    private TextView text_pop_goto_jiesuan;
    private MessageReceiver mMessageReceiver;
    /**
     * Earlier selections. When this list is not empty, the next goods reply copies each entry's
     * need onto the goods with the same id, then empties the list.
     */
    List<ShopGoodsBean.DataBean> dongtailist = new ArrayList<>();


    private int newstate = 0;
    /**
     * Open state from the goods reply. A value of 1 enables adding goods and the checkout label;
     * any other value shows the closed texts.
     */
    private int openStatus = 0;
    /**
     * Allows the automatic scroll to scrollnum only once, on the first bind of the last goods row.
     */
    private boolean isFirstsee = true;
    /**
     * Position of the first goods with need above 0 after dongtailist is restored, or -1 for no
     * scroll. Position 0 is not stored, because the list already starts there.
     */
    private int scrollnum = -1;
    private RecyclerView recyc_pop_layout;
    private String Url;
    private String description;
    private String name;
    float firstY;
    float lastY;
    float firstX;
    float lastX;
    int height;
    /**
     * Settled height of the shop strip in pixels: 0 when closed, HEIGHT when open. Drag distances
     * are added to this value.
     */
    private int hy;
    /**
     * Open height of the shop strip in pixels, taken from Utils.dp2px for 76 in onCreate.
     */
    int HEIGHT = 0;
    /**
     * Lets initMoveEvent record the strip height only on the first layout pass.
     */
    private boolean isfirst = true;
    private boolean isfirstshowtop = true;
    /**
     * While true, setHeight shows the hint image. It is cleared the first time a drag leaves the
     * strip open, and after that setHeight hides the image.
     */
    private boolean isshowgif = true;

    @Override
    protected int getLayoutId() {
        return R.layout.once_to_fragment_take_out;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields. Every later step in onCreate depends on them.
        ButterKnife.bind(this);
        HEIGHT = Utils.dp2px(this, 76);
        idToolBar.setNavigationIcon(R.drawable.back);
        idToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Closes the screen, then hides the soft keyboard using the toolbar's window
                // token.
                finish();
                ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(idToolBar
                        .getWindowToken(), 0);
            }
        });
        textTitle.setText("会员外送");
        idToolBar.setBackgroundColor(Color.WHITE);
        // The order matters. initView creates the adapters that initEvent attaches listeners to,
        // and the broadcast receiver is registered before initData starts the loading chain.
        initView();
        initEvent();
        initMoveEvent();
        registerMessageReceiver();
        initData();
    }


    private void initData() {
        // Only the shop list is requested here. The goods request follows from its reply, through
        // animateViewDirection.
        getShopToplistInfo();
    }

    private void initEvent() {
        // The popup is built on the first global layout callback of the cart bar. The listener
        // stays attached, but firstsee makes later callbacks do nothing.
        relayout_gwc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstsee) {
                    initPop();
                    firstsee = false;
                }
            }
        });


        // Switching shops. A tap on the shop whose id equals shopId does nothing. Otherwise only
        // the tapped shop is marked chosen, and rebinding topada copies its id, name, icon and
        // minimum prices into shopId and the header.
        topada.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {
                // Records an analytics event for each tap on a shop.
                MobclickAgent.onEvent(Mytestactivity.this, "oncetakeout_chooseshop");

                if (shopId != shoplist.get(position).getId()) {
                    Utils.shock(Mytestactivity.this, 100);
                    for (int i = 0; i < shoplist.size(); i++) {
                        shoplist.get(i).setChoose(false);
                    }
                    shoplist.get(position).setChoose(true);
                    topada.notifyDataSetChanged();

                    // Lat and lng are copied only when both are present; otherwise both become
                    // empty strings, so the two are always set together.
                    if (!TextUtils.isEmpty(shoplist.get(position).getLat()) && !TextUtils.isEmpty(shoplist.get
                            (position).getLng())) {
                        shopDetailDto.setLat(shoplist.get(position).getLat());
                        shopDetailDto.setLng(shoplist.get(position).getLng());
                    } else {
                        shopDetailDto.setLat("");
                        shopDetailDto.setLng("");
                    }

                    // 1. 创建一个SpringSystem对象
                    SpringSystem springSystem = SpringSystem.create();
                    // 2. 通过上面的对象创建一个spring
                    Spring spring = springSystem.createSpring();
                    // 3. 设置spring的属性（可选）
                    spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(10, 3));
                    // 4. 添加mSpringListener
                    spring.addListener(new SimpleSpringListener() {
                        @Override
                        public void onSpringUpdate(Spring spring) {
                            // The spring moves from its start value toward 1. Scale is applied
                            // only while the value lies between 0.8 and 1.1, so the tapped view
                            // appears at 0.8, and any value past 1.1 is skipped.
                            if ((float) spring.getCurrentValue() > 0.8f && (float) spring.getCurrentValue() < 1.1f) {
                                view.setScaleX((float) spring.getCurrentValue());
                                view.setScaleY((float) spring.getCurrentValue());
                            }
                        }
                    });
                    // Setting the end value starts the motion. The second listener loads the
                    // tapped shop's goods only when the spring comes to rest.
                    spring.setEndValue(1);
                    spring.addListener(new SpringListener() {
                        @Override
                        public void onSpringUpdate(Spring spring) {
                        }

                        @Override
                        public void onSpringAtRest(Spring spring) {
                            // The clicked position is captured, so the id is read from shoplist at
                            // that index when the spring rests.
                            getShopTakeOutList(shoplist.get(position).getId());
                        }

                        @Override
                        public void onSpringActivate(Spring spring) {
                        }

                        @Override
                        public void onSpringEndStateChange(Spring spring) {
                        }


                    });
                }
            }
        });

        rec_type.setFocusable(true);
    }

    private void initView() {

        // Loads the hint image that sits with the shop strip. setHeight toggles its visibility.
        Glide.with(this).load(R.drawable.jiantou).into(gifview);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rec_type.setLayoutManager(layoutManager);
        rec_type.setHasFixedSize(true);
        rec_type.setNestedScrollingEnabled(false);


        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setSmoothScrollbarEnabled(true);
        layoutManager2.setAutoMeasureEnabled(true);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        relayout_top.setLayoutManager(layoutManager2);
        relayout_top.setHasFixedSize(true);
        relayout_top.setNestedScrollingEnabled(false);

        //创建自定义的LayoutManager
        TopLayoutManager layoutManager1 = new TopLayoutManager(this);
        layoutManager1.setSmoothScrollbarEnabled(true);
        layoutManager1.setAutoMeasureEnabled(true);
        // rec_goods uses TopLayoutManager. dispatchTouchEvent casts this manager to
        // LinearLayoutManager to read the first visible position.
        rec_goods.setLayoutManager(layoutManager1);
        rec_goods.setHasFixedSize(true);
        rec_goods.setNestedScrollingEnabled(false);

        // Shop strip rows. The chosen shop gets bold text, a visible marker view and a 36dp icon;
        // the others get 28dp icons. Binding the chosen row also writes its id into shopId and its
        // details into the header, so the header follows whichever row is marked chosen.
        topada = new BaseQuickAdapter<OnceDataBean.DataBean, BaseViewHolder>(R.layout.take_out_top_item, shoplist) {
            @SuppressLint("WrongConstant")
            @Override
            protected void convert(BaseViewHolder helper, OnceDataBean.DataBean item) {
                View view = helper.getView(R.id.view);
                final ShapeImageView image = (ShapeImageView) helper.getView(R.id.image);
                GlideImgManager.loadImage(Mytestactivity.this, item.getShopIconUrl(), image);
                TextView sname = (TextView) helper.getView(R.id.shopname);
                sname.setText(item.getShopName());
                TextPaint paint = sname.getPaint();
                LinearLayout view1=(LinearLayout) helper.getView(R.id.layout_animo);
                LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) image.getLayoutParams();
                if (item.isChoose()) {
                    shopId = item.getId();
                    paint.setFakeBoldText(true);
                    view.setVisibility(View.VISIBLE);
                    // range_in shows the shop's first price and range_out its threeFirstPrice,
                    // each as a minimum order label.
                    range_in.setText("起送价" + item.getFirstPrice() + "元");
                    range_out.setText("起送价" + item.getThreeFirstPrice() + "元");
                    shopname.setText(item.getShopName());
                    GlideImgManager.loadImage(Mytestactivity.this, item.getShopIconUrl(), ima_head);
                    layoutParams.width=Utils.dp2px(Mytestactivity.this,36);
                    layoutParams.height=Utils.dp2px(Mytestactivity.this,36);
                } else {
                    paint.setFakeBoldText(false);
                    view.setVisibility(View.GONE);
                    layoutParams.width=Utils.dp2px(Mytestactivity.this,28);
                    layoutParams.height=Utils.dp2px(Mytestactivity.this,28);
                }
                image.setLayoutParams(layoutParams);
            }
        };
        relayout_top.setAdapter(topada);


        // Category rows also compute cart data. Each bind sums the need of the category's goods
        // into typenum and their cost into typemoney, then calls calculationMoney. The cart totals
        // and takelistToshoplist read these cached values, so they are current only after the rows
        // rebind.
        typeAda = new BaseQuickAdapter<TakeOutBean.DataBean.RetlistBean, BaseViewHolder>(R.layout.takeout_type_item, typelist) {
            @SuppressLint("WrongConstant")
            @Override
            protected void convert(BaseViewHolder holder, TakeOutBean.DataBean.RetlistBean data) {
                holder.setText(R.id.text_typename, data.getTypeName());
                TextView text_typename = holder.getView(R.id.text_typename);
                TextView num = holder.getView(R.id.text_typenum);
                RelativeLayout relayout = holder.getView(R.id.relayout);
                TextPaint paint = text_typename.getPaint();
                int a = 0;

                // Only positive needs count. For example, goods with need 2, 0 and 1 give a
                // typenum of 3, shown as a padded badge; a total of 0 hides the badge.
                for (int i = 0; i < data.getGoodsList().size(); i++) {
                    if (data.getGoodsList().get(i).getNeed() > 0) {
                        a += data.getGoodsList().get(i).getNeed();
                    }
                }

                data.setTypenum(a);
                if (data.getTypenum() != 0) {
                    num.setVisibility(View.VISIBLE);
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

                // Money per category. A current_price of 0 means the plain price is charged;
                // otherwise current_price is charged. Need 2 at price 5 plus need 1 at
                // current_price 3.5 gives a typemoney of 13.5.
                double b = 0;
                for (int i = 0; i < data.getGoodsList().size(); i++) {
                    if (data.getGoodsList().get(i).getNeed() > 0) {
                        if (Double.parseDouble(data.getGoodsList().get(i).getCurrent_price()) == 0) {//非会员
                            double d = data.getGoodsList().get(i).getNeed();
                            b += data.getGoodsList().get(i).getPrice() * d;
                        } else {
                            double d = data.getGoodsList().get(i).getNeed();
                            b += Double.parseDouble(data.getGoodsList().get(i).getCurrent_price()) * d;
                        }
                    }
                }
                data.setTypemoney(b);
                Log.i("AAAAAA", "data = " + data.getTypeName());
                // Recomputes the cart bar after each row bind, from the cached sums of all
                // categories at that moment.
                calculationMoney();
            }
        };

        rec_type.setAdapter(typeAda);


        // Goods rows share one layout in two modes chosen by type_id. A non-zero type_id shows
        // price and a plus/minus stepper. A type_id of 0 shows current_price, the struck-through
        // plain price, a stock label and a single toggle button.
        goodsAda = new BaseQuickAdapter<TakeOutBean.DataBean.RetlistBean.GoodsListBean, BaseViewHolder>(R.layout.takeoutshopgoodslist_item2, goodslist) {

            @SuppressLint("WrongConstant")
            @Override
            protected void convert(BaseViewHolder ho, final TakeOutBean.DataBean.RetlistBean.GoodsListBean item) {
                ImageView goods_image = ho.getView(R.id.goods_image);
                if (!TextUtils.isEmpty(item.getGoods_pic())) {
                    GlideImgManager.loadImage(Mytestactivity.this, item.getGoods_pic(), goods_image);
                }
                ho.setText(R.id.goods_name, item.getGoods_name());
                if (item.getType_id() != 0) {//非会员
                    ho.setText(R.id.goods_price, "" + item.getPrice());
                } else {//会员
                    ho.setText(R.id.goods_price, "" + item.getCurrent_price());
                }
                /*
                * 没有库存
                * */
                final TextView nogoods = ho.getView(R.id.nogoods);


                final TextView goods_num = ho.getView(R.id.goods_num);
                final LinearLayout hasgoodslaytou = ho.getView(R.id.hasgoods_layout);

                final TextView buynum = ho.getView(R.id.text_buynum);
                TextView type_goods_name = ho.getView(R.id.type_goods_name);
                final ImageView jiaImage = ho.getView(R.id.image_jia);
                final ImageView jianImage = ho.getView(R.id.image_jian);

                final ImageView groupbutton = ho.getView(R.id.groupbutton);

                // The click handlers read this text back, so it must hold need as a plain integer.
                buynum.setText("" + item.getNeed());
                TextView goods_old_price = ho.getView(R.id.goods_old_price);
                goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                goods_old_price.setText("￥" + item.getPrice());
                if (item.getType_id() == 0) {//会员
                    goods_old_price.setVisibility(View.VISIBLE);
                } else {//非会员
                    goods_old_price.setVisibility(View.GONE);
                }
                goods_num.setText("仅剩" + item.getLeft_num() + "件");

                if (item.getType_id() != 0) {//非会员
                    goods_num.setVisibility(View.GONE);
                    groupbutton.setVisibility(View.GONE);
                    jiaImage.setVisibility(View.VISIBLE);
                    buynum.setVisibility(View.VISIBLE);
                    jianImage.setVisibility(View.VISIBLE);
                    // A grey plus icon marks a closed shop. The click handler also ignores taps
                    // unless openStatus is 1.
                    if (openStatus == 1) {
                        jiaImage.setImageResource(R.mipmap.jia);
                    } else {
                        jiaImage.setImageResource(R.mipmap.click_gray);
                    }
                    // The minus button and the count are hidden at 0, so a fresh row shows only
                    // the plus icon.
                    if (item.getNeed() > 0) {
                        buynum.setVisibility(View.VISIBLE);
                        jianImage.setVisibility(View.VISIBLE);
                    } else {
                        buynum.setVisibility(View.GONE);
                        jianImage.setVisibility(View.GONE);
                    }
                    /*
                    * 没有库存
                    * */
                    if (item.getLeft_num() > 0) {
                        // With stock left, the buying controls show; at 0 they are replaced by the
                        // out-of-stock label.
                        hasgoodslaytou.setVisibility(View.VISIBLE);
                        nogoods.setVisibility(View.GONE);
                    } else {
                        hasgoodslaytou.setVisibility(View.GONE);
                        nogoods.setVisibility(View.VISIBLE);

                    }

                    // Plus parses the shown count, raises it by one within the cap, and writes the
                    // new value both to the text and to item.need. With left_num 2 and a count of
                    // 2, the stock-limit toast appears and need stays 2.
                    jiaImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (openStatus == 1) {

                                int a = Integer.parseInt(buynum.getText().toString());
                                if (item.getType_id() != 0) {//非会员


                                    if (a < item.getLeft_num()) {
                                        a = a + 1;
                                        buynum.setText("" + a);
                                        item.setNeed(a);
                                    } else {
                                        ToastUtils.show("已达库存上限");
                                    }
                                } else {//会员
                                    if (item.getLeft_num() <= item.getPurchase_num()) {
                                        if (a < item.getLeft_num()) {
                                            a = a + 1;
                                            buynum.setText("" + a);
                                            item.setNeed(a);
                                        } else {
                                            ToastUtils.show("已达库存上限");
                                        }
                                    } else {
                                        if (a < item.getPurchase_num()) {
                                            a = a + 1;
                                            buynum.setText("" + a);
                                            item.setNeed(a);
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
                                // Rebinding the categories refreshes typenum, typemoney and the
                                // cart bar. Without it, the totals would keep the old quantity.
                                typeAda.notifyDataSetChanged();
                            }
                        }
                    });

                    // Minus works even while the shop is closed, and it stops at 0.
                    jianImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int a = Integer.parseInt(buynum.getText().toString());
                            if (a > 0) {
                                a = a - 1;
                                buynum.setText("" + a);
                                item.setNeed(a);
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
                    goods_num.setVisibility(View.VISIBLE);
                    groupbutton.setVisibility(View.VISIBLE);
                    jiaImage.setVisibility(View.GONE);
                    buynum.setVisibility(View.GONE);
                    jianImage.setVisibility(View.GONE);

                    /*
                    * 没有库存
                    * */
                    if (item.getLeft_num() > 0) {
                        hasgoodslaytou.setVisibility(View.VISIBLE);
                        nogoods.setVisibility(View.GONE);
                    } else {
                        hasgoodslaytou.setVisibility(View.GONE);
                        nogoods.setVisibility(View.VISIBLE);

                    }

                    // A purchase_num of 0 shows the purchase_small icon, and the click handler
                    // then leaves need unchanged. Otherwise the icon shows whether the item is in
                    // the cart.
                    if (item.getPurchase_num() == 0) {
                        groupbutton.setImageResource(R.mipmap.purchase_small);
                    } else {
                        if (item.getNeed() > 0) {
                            groupbutton.setImageResource(R.mipmap.added_small);
                        } else {
                            groupbutton.setImageResource(R.mipmap.groupbutton_small);
                        }

                    }

                    // Toggle, only while open. need flips between 0 and 1, and it can only turn on
                    // while stock is left. The category rebind then updates the totals.
                    groupbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (openStatus != 1) {

                                ToastUtils.show("该店铺不在营业时间内！");
                            } else {
                                if (item.getPurchase_num() == 0) {
                                }


                                if (item.getPurchase_num() != 0) {
                                    if (item.getNeed() == 0) {
                                        if (item.getLeft_num() > 0) {
                                            item.setNeed(1);
                                        }

                                    } else {
                                        item.setNeed(0);
                                    }

                                    if (item.getNeed() > 0) {
                                        groupbutton.setImageResource(R.mipmap.added_small);
                                    } else {
                                        groupbutton.setImageResource(R.mipmap.groupbutton_small);
                                    }
                                }
                                typeAda.notifyDataSetChanged();
                            }
                        }
                    });
                }
                // Opens a photo preview of the goods picture only when write access to external
                // storage is already granted. Without it the tap does nothing, and no permission
                // is requested. The brivelin folder on external storage is passed as the preview's
                // directory.
                goods_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        File downloadDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
                        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (EasyPermissions.hasPermissions(Mytestactivity.this, perms)) {
                            startActivity(BGAPhotoPreviewActivity.newIntent(Mytestactivity.this, downloadDir, item.getGoods_pic()));
                        }

                    }
                });
                // A category title shows on the first goods of each category, except the very
                // first row, whose category the pinned type_nogoods header already shows. Rows are
                // compared by object identity.
                if (item.isIsfirstitem()) {
                    type_goods_name.setVisibility(View.VISIBLE);
                    type_goods_name.setText("" + item.getType_name());
                } else {
                    type_goods_name.setVisibility(View.GONE);
                    type_goods_name.setText("");
                }
                if (item == goodslist.get(0)) {
                    type_goods_name.setVisibility(View.GONE);
                    type_goods_name.setText("");
                }

                // The first time the last row binds, the list scrolls to scrollnum if a restored
                // selection set it. isFirstsee stops this from repeating.
                if (item == goodslist.get(goodslist.size() - 1)) {
                    if (isFirstsee) {
                        if (scrollnum != -1) {
                            rec_goods.smoothScrollToPosition(scrollnum);
                        }
                        isFirstsee = false;
                    }
                }
            }
        };
        rec_goods.setAdapter(goodsAda);


        // Choosing a category marks it, then scrolls the goods list to the first goods whose
        // type_position equals the category index. The loop stops at the first match.
        typeAda.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < typelist.size(); i++) {
                    typelist.get(i).setIschoose(false);
                }
                typelist.get(position).setIschoose(true);
                typeAda.notifyDataSetChanged();
                for (int i = 0; i < goodslist.size(); i++) {
                    if (position == goodslist.get(i).getType_position()) {
                        rec_goods.smoothScrollToPosition(i);
                        break;
                    }
                }
            }
        });

        // Keeps the category list in step with scrolling through the goods.
        rec_goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i("DDDDDD", "newstate= " + newState);
                newstate = newState;
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // The category switches only when the top visible row is the first or last
                    // goods of its category, so the selection changes at category edges. A
                    // position of -1, meaning nothing is visible, is skipped.
                    int firstitemposition = linearManager.findFirstVisibleItemPosition();
                    if (firstitemposition >= 0) {
                        if (goodslist.get(firstitemposition).isIsfirstitem() || goodslist.get(firstitemposition).isIslastitem()) {
                            type_nogoods.setText("" + goodslist.get(firstitemposition).getType_name());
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
     * The cart icon opens the popup only when the badge count is at least 1. Checkout needs
     * userRecharge 1, the "去结算" label and a count of at least 1. Any other userRecharge gets a
     * dialog whose positive button requests the shop detail (what 34).
     */
    @OnClick({R.id.image_gouwuche, R.id.text_goto_jiesuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_gouwuche:
                if (Integer.parseInt(gouwuchenum.getText().toString().trim()) < 1) {
                    ToastUtils.show("购物车暂无选中商品");
                } else {
                    showPopList(takelistToshoplist());
                }
                break;

            case R.id.text_goto_jiesuan:
                if(userRecharge==1){
                    if (text_goto_jiesuan.getText().toString().equals("去结算") && Integer.parseInt(gouwuchenum.getText().toString().trim()) >= 1) {

                        gotosettlement();
                    }

                }else{

                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
                    normalDialog.setTitle("提示");
                    normalDialog.setMessage("非会员无法支付");
                    normalDialog.setPositiveButton("成为会员", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelNoticeShop(shopId);

                        }

                    });
                    normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    normalDialog.show();
                }

                break;
        }
    }


    /**
     * Passes priced copies of the selected goods, the shop id, its coordinates and buygoods to
     * GoToSettlement; the id and buygoods go as strings. Nothing starts when no goods are
     * selected.
     */
    private void gotosettlement() {//去结算
        List<ShopGoodsBean.DataBean> gotolist = takelistToshoplist1();
        if (gotolist.size() > 0) {
            Intent intent = new Intent(Mytestactivity.this, GoToSettlement.class);
            intent.putExtra("gotolist", (Serializable) gotolist);
            intent.putExtra("shopId", shopId + "");
            intent.putExtra("lat", shopDetailDto.getLat());
            intent.putExtra("lng", shopDetailDto.getLng());
            intent.putExtra("buygoods", "" + buygoods);
            startActivity(intent);
        }
    }


    /**
     * Builds the popup list: a fresh ShopGoodsBean for each goods with need above 0, copying
     * stock, both prices, the purchase limit and type_id so the popup can draw the same two modes.
     * It skips categories whose typenum, as set by the last category bind, is 0.
     */
    private List<ShopGoodsBean.DataBean> takelistToshoplist() {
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
     * Same walk as takelistToshoplist, but each copy carries one charged price: current_price
     * parsed as a number for categories with typeId 0, the plain price otherwise. For example,
     * need 2 with current_price "3.5" in a typeId 0 category gives price 3.5.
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


    /**
     * Posts the shop id to ask for its goods by category. The reply arrives in onSucceed as what
     * 132.
     */
    public void getShopTakeOutList(int Id) {
        Request<JSONObject> request = new FastJsonRequest("https://api.shop.example/laima/user/new/getShopGoodsTypeList", RequestMethod.POST);
        request.add("shopId", Id);
        CallServer.getRequestInstance().add(this, 132, request, this, false, false);
    }


    /*
    * 我屯好货
    * */
    public void getShopToplistInfo() {
        // Posts with no parameters to get the shop list. The reply arrives as what 134.
        Request<JSONObject> request = new FastJsonRequest("https://api.shop.example/laima/user/getMyNoticeShopList", RequestMethod.POST);
        CallServer.getRequestInstance().add(this, 134, request, this, false, true);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Every reply is first read as MyBaseModel. Only state 1 is handled by request code; any
        // other state shows the data field as a toast.
        MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
        if (info.getState() == 1) {
            if (what == 132) {
                TakeOutBean data = JSON.parseObject(response.get().toString(), TakeOutBean.class);
                // firstPrice is parsed from a string, so a value that is not a number makes
                // parseDouble throw here.
                firstPrice = Double.parseDouble(data.getData().getFirstPrice());
                userRecharge=data.getData().getUserRecharge();
                // The reply's list replaces typelist, so the category adapter has to be given it
                // again through setNewData.
                typelist = data.getData().getRetlist();
                if (typelist.size() >= 1) {
                    typelist.get(0).setIschoose(true);
                    typeAda.setNewData(typelist);
                    goodslist.clear();
                    type_nogoods.setText(typelist.get(0).getTypeName());
                    /*
                    * 营业状态
                    * */
                    openStatus = data.getData().getOpenStatus();

                    // Closed shop: the address area replaces the range area. It shows the opening
                    // hours when both times are present; otherwise it hides the closed text.
                    if (openStatus != 1) {
                        layout_address.setVisibility(View.VISIBLE);
                        range_layout.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(data.getData().getOpenStartTime()) && !TextUtils.isEmpty(data.getData().getOpenEndTime())) {
                            text_shop_address.setText("店铺休息中");
                            text_shop_address2.setText("营业时间：" + data.getData().getOpenStartTime() + "～" + data.getData().getOpenEndTime());
                        } else {
                            text_shop_address.setVisibility(View.GONE);
                        }
                    } else {
                        layout_address.setVisibility(View.GONE);
                        range_layout.setVisibility(View.VISIBLE);
                    }


                    // Flattens the categories into goodslist. Each goods gets first and last
                    // flags, its category's name, index and typeId, which the rows and the scroll
                    // listener use. Categories holding 2 and 1 goods give A0 (first), A1 (last)
                    // and B0 (first and last), with type_position 0, 0 and 1.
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


                    if (goodslist.size() > 0) {
                        // Restores quantities from dongtailist by matching goods id, stopping at
                        // the first match for each entry.
                        if (dongtailist.size() > 0) {

                            for (int i = 0; i < dongtailist.size(); i++) {
                                for (int j = 0; j < goodslist.size(); j++) {
                                    if (dongtailist.get(i).getGoodsId() == goodslist.get(j).getId()) {
                                        goodslist.get(j).setNeed(dongtailist.get(i).getNeed());
                                        break;
                                    }
                                }
                            }

                            // On the first load the list scrolls to the lowest index with need
                            // above 0. With selected goods at indices 4 and 7, scrollnum becomes
                            // 4.
                            if (isFirstsee) {
                                List a = new ArrayList();
                                for (int i = 0; i < goodslist.size(); i++) {
                                    if (goodslist.get(i).getNeed() > 0) {
                                        a.add(i);
                                    }
                                }

                                int b = (int) Collections.min(a);
                                if (b != 0) {
                                    scrollnum = b;
                                }
                            }
                            dongtailist.clear();
                        }

                        goodsAda.setNewData(goodslist);
                    }
                    calculationMoney();
                } else {
                    // A shop with no categories empties both lists and resets the totals.
                    typeAda.setNewData(typelist);
                    goodslist.clear();
                    goodsAda.setNewData(goodslist);
                    calculationMoney();
                }
            } else if (what == 134) {
                // Shop list reply. The first shop becomes chosen, and its id and coordinates are
                // stored before the list refreshes. animateViewDirection then springs the strip
                // and loads that shop's goods.
                OnceDataBean data = JSON.parseObject(response.get().toString(), OnceDataBean.class);
                shoplist.clear();
                for (int i = 0; i < data.getData().size(); i++) {

                    if (i == 0) {
                        data.getData().get(0).setChoose(true);
                        shopId = data.getData().get(0).getId();
                        if (!TextUtils.isEmpty(data.getData().get(0).getLat()) && !TextUtils.isEmpty(data.getData().get(0).getLng())) {
                            shopDetailDto.setLat(data.getData().get(0).getLat());
                            shopDetailDto.setLng(data.getData().get(0).getLng());
                        } else {
                            shopDetailDto.setLat("");
                            shopDetailDto.setLng("");
                        }
                        animateViewDirection(relayout_top, shopId);
                    }

                    shoplist.add(data.getData().get(i));
                }
                topada.notifyDataSetChanged();


            } else if (what == 34) {
                // Shop detail reply, requested from the non-member dialog. It is handed to czTc.
                MyBaseModel info1 = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info1.getState() == 1) {
                    ShopDetailInfos shopDetailInfos = JSON.parseObject(response.get().toString(), ShopDetailInfos.class);
                    czTc(shopDetailInfos);
                } else {
                    ToastUtils.show(info.getData());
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
     * A recharge value of 0 only shows a toast. Otherwise the shop's icon, name, address and id go
     * to CzFragment, together with the custom list minus its first entry, the recharge type and
     * the discount. Any exception while building it is caught, and nothing opens.
     */
    private void czTc(ShopDetailInfos shopDetailInfos) {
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
                // The first entry is dropped only when the list has one.
                if (!aa.isEmpty()) aa.remove(0);
                start(CzFragment.newInstance(detailShoppicPath, name, address, shopid, aa, shopDetailInfos.getData()
                                .getShopDetailDto().getRechargeType(), shopDetailInfos.getData().getDiscount())
                );
            } catch (Exception e) {

            }
        }
    }

    @SuppressLint("WrongConstant")
    private void calculationMoney() {
        // Updates the main and popup checkout buttons. A closed shop gets the closed label in
        // grey, and the count and amount are left as they are. Otherwise the cached typenum and
        // typemoney of all categories are summed. At or above firstPrice the label reads "去结算" in
        // red; below it, the gap shows: a total of 12.5 against 20 reads "差￥7.50起送".
        if (openStatus != 1) {
            text_goto_jiesuan.setText("店铺休息中");
            text_goto_jiesuan.setBackgroundColor(Color.parseColor("#696969"));
            if (text_pop_goto_jiesuan != null) {
                text_pop_goto_jiesuan.setText("店铺休息中");
                text_pop_goto_jiesuan.setBackgroundColor(Color.parseColor("#696969"));
            }
        } else {
            int gwcnum = 0;
            double paymon = 0;
            for (int i = 0; i < typelist.size(); i++) {
                paymon += typelist.get(i).getTypemoney();
                gwcnum += typelist.get(i).getTypenum();
            }
            gouwuchenum.setText("    " + gwcnum + "    ");
            paymony.setText("￥" + String.format("%.2f", paymon));
            if (paymon >= firstPrice) {
                text_goto_jiesuan.setText("去结算");
                text_goto_jiesuan.setBackgroundColor(Color.parseColor("#ff4d5f"));
                if (text_pop_goto_jiesuan != null) {
                    text_pop_goto_jiesuan.setText("去结算");
                    text_pop_goto_jiesuan.setBackgroundColor(Color.parseColor("#ff4d5f"));
                }
            } else {
                text_goto_jiesuan.setText("差￥" + String.format("%.2f", Math.abs(paymon - firstPrice)) + "起送");
                text_goto_jiesuan.setBackgroundColor(Color.parseColor("#696969"));

                if (text_pop_goto_jiesuan != null) {
                    text_pop_goto_jiesuan.setText("差￥" + String.format("%.2f", Math.abs(paymon - firstPrice)) + "起送");
                    text_pop_goto_jiesuan.setBackgroundColor(Color.parseColor("#696969"));
                }
            }
            // The badge hides at zero. The count is read back from the text just set above.
            if (Integer.parseInt(gouwuchenum.getText().toString().trim()) < 1) {
                gouwuchenum.setVisibility(View.GONE);
            } else {
                gouwuchenum.setVisibility(View.VISIBLE);
            }
        }

    }

    @SuppressLint("WrongConstant")
    private void initPop() {
        // Builds the full-screen popup. A background drawable, together with focusable and
        // outside-touchable, lets a touch outside it dismiss it. Tapping the parent layout also
        // dismisses it, the clear text asks before emptying the cart, and the popup checkout
        // follows the same rules as the main button.
        pop = new PopupWindow(Mytestactivity.this);
        View view = getLayoutInflater().inflate(R.layout.takeoutshopgoodslist, null);
        pop.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        recyc_pop_layout = (RecyclerView) view.findViewById(R.id.recyc_layout);
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
        TextView text_clear = (TextView) view.findViewById(R.id.text_clear);
        text_pop_goto_jiesuan = (TextView) view.findViewById(R.id.text_pop_goto_jiesuan);


        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        text_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNormalDialog();
            }
        });

        text_pop_goto_jiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userRecharge==1){
                    if (text_pop_goto_jiesuan.getText().toString().equals("去结算") && Integer.parseInt(gouwuchenum.getText().toString().trim()) >= 1) {

                        gotosettlement();
                    }
                }else{

                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(Mytestactivity.this);
                    normalDialog.setTitle("提示");
                    normalDialog.setMessage("非会员无法支付");
                    normalDialog.setPositiveButton("成为会员", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelNoticeShop(shopId);

                        }
                    });
                    normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    normalDialog.show();
                }

            }
        });
    }

    /**
     * Posts the shop id to ask for the shop detail. The reply (what 34) goes to czTc.
     */
    public void cancelNoticeShop(int shopId) {
        Request<JSONObject> request = new FastJsonRequest("https://api.shop.example/laima/user/getShopDetailInfos", RequestMethod.POST);
        request.add("shopId", shopId);
        CallServer.getRequestInstance().add(this, 34, request, this, false, true);
    }

    /**
     * Shows the cart popup with a new adapter over the given copies. Changes are written back to
     * the real goods through poplistupdate by goods id, and taking an item down to 0 also removes
     * its copy from data.
     */
    private void showPopList(List<ShopGoodsBean.DataBean> data) {
        relayout_gwc.setBackgroundColor(Color.parseColor("#f2f2f2"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyc_pop_layout.setLayoutManager(layoutManager);
        recyc_pop_layout.setHasFixedSize(true);
        recyc_pop_layout.setNestedScrollingEnabled(false);
        // More than 3 items caps the list height at two thirds of the cart bar's top. A top of
        // 1200 pixels gives 800.
        if (data.size() > 3) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyc_pop_layout.getLayoutParams();
            params.height = (relayout_gwc.getTop() * 2 / 3);
            recyc_pop_layout.setLayoutParams(params);
        }
        bqAda = new BaseQuickAdapter<ShopGoodsBean.DataBean, BaseViewHolder>(R.layout.takeoutshopgoodslist_item2, data) {
            @SuppressLint("WrongConstant")
            @Override
            protected void convert(BaseViewHolder ho, final ShopGoodsBean.DataBean item) {
                ImageView goods_image = ho.getView(R.id.goods_image);
                if (!TextUtils.isEmpty(item.getPic())) {
                    GlideImgManager.loadImage(Mytestactivity.this, item.getPic(), goods_image);
                }
                ho.setText(R.id.goods_name, item.getGoodsName());
                if (item.getType_id() != 0) {//非会员
                    ho.setText(R.id.goods_price, "" + item.getPrice());
                } else {//会员
                    ho.setText(R.id.goods_price, "" + item.getCurrentPrice());
                }
                /*
                * 没有库存
                * */
                final TextView nogoods = ho.getView(R.id.nogoods);


                final TextView goods_num = ho.getView(R.id.goods_num);
                final LinearLayout hasgoodslaytou = ho.getView(R.id.hasgoods_layout);


                final TextView buynum = ho.getView(R.id.text_buynum);
                TextView view1 = ho.getView(R.id.type_goods_name);
                final ImageView jiaImage = ho.getView(R.id.image_jia);
                final ImageView jianImage = ho.getView(R.id.image_jian);
                final ImageView groupbutton = ho.getView(R.id.groupbutton);

                buynum.setText("" + item.getNeed());
                TextView goods_old_price = ho.getView(R.id.goods_old_price);
                goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                goods_old_price.setText("￥" + item.getPrice());
                if (item.getType_id() == 0) {//会员
                    goods_old_price.setVisibility(View.VISIBLE);
                } else {//非会员
                    goods_old_price.setVisibility(View.GONE);
                }
                goods_num.setText("仅剩" + item.getLeft_num() + "件");

                if (item.getType_id() != 0) {//非会员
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
                    /*
                    * 没有库存
                    * */
                    if (item.getLeft_num() > 0) {
                        hasgoodslaytou.setVisibility(View.VISIBLE);
                        nogoods.setVisibility(View.GONE);
                    } else {
                        hasgoodslaytou.setVisibility(View.GONE);
                        nogoods.setVisibility(View.VISIBLE);

                    }

                    // Plus in the popup is refused while the shop is closed. The cap is left_num
                    // when current price is 0; otherwise it is the smaller of left_num and
                    // purchaseNum. With left_num 5 and purchaseNum 3, a count of 3 shows the
                    // purchase-limit toast. Each accepted change goes to poplistupdate.
                    jiaImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (openStatus != 1) {
                                ToastUtils.show("该店铺不在营业时间内!");
                            } else {
                                int a = Integer.parseInt(buynum.getText().toString());
                                if (Double.parseDouble(item.getCurrentPrice()) == 0) {//非会员
                                    if (a < item.getLeft_num()) {
                                        a = a + 1;
                                        buynum.setText("" + a);
                                        item.setNeed(a);
                                        poplistupdate(item.getGoodsId(), a);
                                    } else {
                                        ToastUtils.show("已达库存上限");
                                    }
                                } else {//会员
                                    if (item.getLeft_num() <= item.getPurchaseNum()) {
                                        if (a < item.getLeft_num()) {
                                            a = a + 1;
                                            buynum.setText("" + a);
                                            item.setNeed(a);
                                            poplistupdate(item.getGoodsId(), a);
                                        } else {
                                            ToastUtils.show("已达库存上限");
                                        }
                                    } else {
                                        if (a < item.getPurchaseNum()) {
                                            a = a + 1;
                                            buynum.setText("" + a);
                                            item.setNeed(a);
                                            poplistupdate(item.getGoodsId(), a);
                                        } else {
                                            ToastUtils.show("已达限购上限");
                                        }
                                    }
                                }
                            }
                        }
                    });

                    // Counts above 1 just decrease. From 1, the item drops to 0 and its copy is
                    // removed from data before poplistupdate, which refreshes the popup and closes
                    // it if it is now empty.
                    jianImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int a = Integer.parseInt(buynum.getText().toString());
                            int b = a - 1;
                            if (a > 1) {
                                buynum.setText("" + b);
                                item.setNeed(b);
                                poplistupdate(item.getGoodsId(), b);
                            } else if (a == 1) {
                                buynum.setText("0");
                                item.setNeed(0);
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
                    /*
                    * 没有库存
                    * */
                    if (item.getLeft_num() > 0) {
                        hasgoodslaytou.setVisibility(View.VISIBLE);
                        nogoods.setVisibility(View.GONE);
                    } else {
                        hasgoodslaytou.setVisibility(View.GONE);
                        nogoods.setVisibility(View.VISIBLE);

                    }
                    if (item.getPurchaseNum() == 0) {
                        groupbutton.setImageResource(R.mipmap.purchase_small);
                    } else {
                        if (item.getNeed() > 0) {
                            groupbutton.setImageResource(R.mipmap.added_small);
                        } else {
                            groupbutton.setImageResource(R.mipmap.groupbutton_small);
                        }
                    }
                    // Toggles as in the goods list. Turning an item off also removes its copy from
                    // the popup list.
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
                                        data.remove(item);
                                        poplistupdate(item.getGoodsId(), 0);
                                    }
                                }
                                if (item.getNeed() > 0) {
                                    groupbutton.setImageResource(R.mipmap.added_small);
                                } else {
                                    groupbutton.setImageResource(R.mipmap.groupbutton_small);
                                }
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
                        if (EasyPermissions.hasPermissions(Mytestactivity.this, perms)) {
                            startActivity(BGAPhotoPreviewActivity.newIntent(Mytestactivity.this, downloadDir, item.getPic
                                    ()));
                        }
                    }
                });
            }
        };
        recyc_pop_layout.setAdapter(bqAda);
        // Shown below viewline. On dismiss, the transparent background undoes the grey set at the
        // start of this method.
        pop.showAsDropDown(viewline);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                relayout_gwc.setBackgroundColor(Color.parseColor("#00000000"));
            }
        });
    }


    /**
     * Writes a quantity back to the first goods in typelist with that id; the labelled break ends
     * both loops at the match. A 0 rebinds the popup so the removed row disappears, and an empty
     * popup closes. Both lists and the totals then refresh.
     */
    private void poplistupdate(int goodsid, int num) {
        outter:
        for (int i = 0; i < typelist.size(); i++) {
            for (int j = 0; j < typelist.get(i).getGoodsList().size(); j++) {
                if (typelist.get(i).getGoodsList().get(j).getId() == goodsid) {
                    typelist.get(i).getGoodsList().get(j).setNeed(num);
                    break outter;
                }
            }
        }
        if (num == 0) {
            bqAda.notifyDataSetChanged();
        }
        if (bqAda.getData().size() == 0) {
            pop.dismiss();
        }
        typeAda.notifyDataSetChanged();
        goodsAda.notifyDataSetChanged();
        calculationMoney();
    }


    /**
     * Asks before clearing. Confirming sets every need to 0, closes the popup, and refreshes both
     * lists and the totals.
     */
    private void showNormalDialog() {
        android.support.v7.app.AlertDialog.Builder normalDialog = new android.support.v7.app.AlertDialog.Builder(this);
        normalDialog.setMessage("是否删除已选商品？");
        normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int i = 0; i < typelist.size(); i++) {
                    for (int j = 0; j < typelist.get(i).getGoodsList().size(); j++) {
                        if (typelist.get(i).getGoodsList().get(j).getNeed() > 0) {
                            typelist.get(i).getGoodsList().get(j).setNeed(0);

                        }

                    }

                }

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
        normalDialog.show();
    }


    /**
     * Finishes this screen when the named broadcast arrives. The receiver is registered in
     * onCreate and unregistered in onDestroy.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.example.fk.FINISH_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cart bar from the cached category sums on each resume.
        calculationMoney();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and resets the static firstPrice, so no other reader sees this shop's
        // minimum after the screen is gone.
        timer.cancel();
        super.onDestroy();
        firstPrice = 0;
        unregisterReceiver(mMessageReceiver);

    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.example.fk.FINISH_RECEIVED_ACTION".equals(intent.getAction())) {
                finish();
            }
        }
    }


    /**
     * Records the shop strip's height on its first layout as the starting hy. animateViewDirection
     * later sets hy to 0 when it collapses the strip.
     */
    private void initMoveEvent() {
        relayout_top.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isfirst) {
                    hy = relayout_top.getHeight();
                    isfirst = false;
                }
            }
        });
    }

    /**
     * Bounces the shop strip's scale, the same way a shop tap does. When the spring rests, it
     * collapses the strip to 0, resets hy, loads the given shop's goods and clears isfirstshowtop.
     */
    private void animateViewDirection(final View myView, final int shopid) {
        // 1. 创建一个SpringSystem对象
        SpringSystem springSystem = SpringSystem.create();
        // 2. 通过上面的对象创建一个spring
        Spring spring = springSystem.createSpring();
        // 3. 设置spring的属性（可选）
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(10, 3));
        // 4. 添加mSpringListener
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                if ((float) spring.getCurrentValue() > 0.8f && (float) spring.getCurrentValue() < 1.1f) {
                    myView.setScaleX((float) spring.getCurrentValue());
                    myView.setScaleY((float) spring.getCurrentValue());
                }
            }
        });
        spring.setEndValue(1);

        spring.addListener(new SpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
            }

            @Override
            public void onSpringAtRest(Spring spring) {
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

    @SuppressLint("WrongConstant")
    private void setHeight(int height) {
        // Sets the strip height using new full-width RelativeLayout params. It also shows the hint
        // image while isshowgif holds and hides it afterwards.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        relayout_top.setLayoutParams(lineParams);
        if (isshowgif) {
            if (!gifview.isShown()) {
                gifview.setVisibility(View.VISIBLE);
            }
        } else {
            if (gifview.isShown()) {
                gifview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles touches for the whole screen before the child views see them. A vertical drag
     * resizes the shop strip; on release the strip snaps open or closed, or an edge swipe finishes
     * the screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY = event.getY();
                firstX = event.getX();
                lastX = firstX;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();
                // Drag distance since the press, positive downwards.
                height = (int) (lastY - firstY);
                RecyclerView.LayoutManager layoutManager = rec_goods.getLayoutManager();
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                int firstitemposition = linearManager.findFirstVisibleItemPosition();
                // Downward drags open the strip only while it is closed and the goods list shows
                // its first row; upward drags resize it only while it is open. The size stays
                // strictly between 0 and 1.5 HEIGHT: with HEIGHT 228, that means under 342, and a
                // 100 pixel drag down from closed sets 100.
                if (lastY - firstY > 0) {
                    // pulling down at the top of the goods list resizes the shop bar and swallows the event
                    if (hy == 0 && firstitemposition == 0) {
                        if (hy + height > 0 && hy + height < 3 * HEIGHT / 2) {
                            setHeight(hy + height);
                        }
                        return false;
                    }
                } else if (hy != 0 && hy + height > 0 && hy + height < 3 * HEIGHT / 2) {
                    setHeight(hy + height);
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // A rightward swipe of more than 300 pixels that began within 270 pixels of the
                // left edge closes the screen.
                if (lastX - firstX > 300 && firstX < 270) {
                    finish();
                    return super.dispatchTouchEvent(event);
                }
                // Snap: above two thirds of HEIGHT the strip opens fully and the hint image is
                // hidden for good; otherwise it closes. With HEIGHT 228 the threshold is 152.
                if (relayout_top.getHeight() > 2 * HEIGHT / 3) {
                    isshowgif = false;
                    setHeight(HEIGHT);
                    this.hy = HEIGHT;
                } else {
                    setHeight(0);
                    this.hy = 0;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
