/*
 * Builds the home screen: it binds the views, fills two lists and an ad image, and may cover the
 * screen with a guide popup. onViewCreated sets up the adapters, the date label and the popup,
 * then sends three POST requests with codes 17 (top ads), 39 (recent orders) and 117 (own shops
 * plus recently used shops). All results come back through onSucceed, which picks a branch by
 * request code and pushes the data into the views. When the shop list is empty, the full-screen
 * popup appears, and its guide image drifts with the gravity sensor until the popup is dismissed.
 * The static pop and callagane and the iscall flag are shared between the response handler and a
 * global-layout listener, which fetches the shop list again while it is still empty.
 */
package com.brivelin.laima.ui.fragment.first;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.brivelin.laima.MyApplication;
import com.brivelin.laima.R;
import com.brivelin.laima.event.LdXEvent;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.AllOrder;
import com.brivelin.laima.model.FkYhjFk;
import com.brivelin.laima.model.MemberCardList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.MyShopList;
import com.brivelin.laima.model.TopAdvertisements;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.CaptureActivity;
import com.brivelin.laima.ui.activity.WebActivity;
import com.brivelin.laima.ui.fragment.BaseLazyMainFragment;
import com.brivelin.laima.ui.fragment.Hyk_CzKFragment;
import com.brivelin.laima.ui.fragment.MainFragment;
import com.brivelin.laima.ui.fragment.four.GzDpFragment;
import com.brivelin.laima.ui.fragment.four.XfMjlFragment;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.ui.fragment.second.FkFragment;
import com.brivelin.laima.ui.fragment.second.LjFragment;
import com.brivelin.laima.ui.fragment.third.XxFragment;
import com.brivelin.laima.ui.view.RecycleViewDivider;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.brivelin.laima.utils.Utils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描述:首页
 */
public class FirstNewFragment extends BaseLazyMainFragment implements HttpListener<JSONObject>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Pager of the user's own shops; initRollPager hides it and shows zhuye_tianjiadianpu instead
     * when there are none.
     */
    @BindView(R.id.rollpagerview)
    RollPagerView rollpagerview;
    @BindView(R.id.wddpckqb)
    TextView wddpckqb;
    /**
     * Shown by showList3 when the recently used shop row is empty; clicking it opens the same
     * fragment as wddpckqb2.
     */
    @BindView(R.id.nohuiyuan_ima)
    ImageView nohuiyuan_ima;
    @BindView(R.id.wddpckqb2)
    TextView wddpckqb2;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.smlayout)
    LinearLayout smlayout;
    @BindView(R.id.sslayout)
    LinearLayout sslayout;
    @BindView(R.id.hblayout)
    LinearLayout hblayout;
    @BindView(R.id.xiaoxilayout)
    LinearLayout xiaoxilayout;
    @BindView(R.id.wddpckqb3)
    TextView wddpckqb3;
    /**
     * Vertical list holding at most three recent orders, fed by baseQuickAdapter.
     */
    @BindView(R.id.xfjlrelayout)
    RecyclerView xfjlrelayout;
    @BindView(R.id.text_date)
    TextView text_date;
    @BindView(R.id.ydy_layout)
    LinearLayout ydyLayout;
    /**
     * Horizontal row of recently used shops, fed by baseQuickAdapter3.
     */
    @BindView(R.id.hyzfrelayout)
    RecyclerView hyzfrelayout;
    @BindView(R.id.wddptv2)
    TextView wddptv2;
    @BindView(R.id.wddptv3)
    TextView wddptv3;
    @BindView(R.id.wddptv)
    TextView wddptv;
    @BindView(R.id.syimg1)
    ImageView syimg1;
    /**
     * Anchor view below which showpopwindow drops the guide popup.
     */
    @BindView(R.id.line_view)
    View lineview;

    @BindView(R.id.zhuye_tianjiadianpu)
    ImageView zhuye_tianjiadianpu;
    private TestNomalAdapter rollpagerAda;
    View view;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * is always more than WAIT_TIME after it and lands in the toast branch.
     */
    private long TOUCH_TIME = 0;
    /**
     * Window in milliseconds for the second back press that exits the app.
     */
    private static final long WAIT_TIME = 2000L;
    /**
     * Backing list of the order adapter; onSucceed clears it and refills it with the first three
     * orders when a response has more than three.
     */
    List<AllOrder.DataBean> atd = new ArrayList<>();
    /**
     * Handed to baseQuickAdapter3 at construction; the rows it shows come from showList3's
     * setNewData.
     */
    List<MemberCardList.DataBean.UserShopMoneyListBean> mdu;
    BaseQuickAdapter baseQuickAdapter;
    BaseQuickAdapter baseQuickAdapter3;
    /**
     * Static, so the popup is shared across instances; onDestroyView sets it to null, which is why
     * the layout listener and showpopwindow check for null.
     */
    public static PopupWindow pop;

    private SensorManager mSensorManager;
    private SensorEventListener mSensorEventListener;
    private Sensor mSensor;

    /**
     * Guide image geometry: xx and yy hold its size, and left/top/right/bottom hold its current
     * edges as moved by the sensor. left1 and top1 are its starting position, and restrictions is
     * the 12dp band around that start inside which it moves freely.
     */
    private int xx, yy, windowW, windowH, restrictions, left, right, top, bottom, left1, right1, top1, bottom1;
    private ImageView guideview;
    private ImageView saoma;
    /**
     * False while a shop-list request is outstanding and true once a successful response has been
     * handled; the layout listener re-fetches only when it is true.
     */
    private boolean iscall = false;
    int pos;

    List<MyShopList.DataBean.MyShopListBean> imglist;

    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    /**
     * True when the last shop-list response had no own shops, which allows the layout listener to
     * fetch again.
     */
    public static boolean callagane = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.firstnewfragment, container, false);
        ButterKnife.bind(this, view);
        // Must be balanced by the unregister in onDestroyView, because EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * The arguments bundle is empty; the fragment needs no parameters.
     */
    public static FirstNewFragment newInstance() {
        Bundle args = new Bundle();
        FirstNewFragment fragment = new FirstNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WindowManager wm = _mActivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Only the screen width is read later, by the guide image's layout listener.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        windowW = outMetrics.widthPixels;
        windowH = outMetrics.heightPixels;
        // With density 3, 12dp is 36px, so the guide image can drift 36px either side of its start
        // before its movement is limited.
        restrictions = Utils.dp2px(_mActivity, 12);
        xfjlrelayout.setLayoutManager(new LinearLayoutManager(_mActivity));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hyzfrelayout.setLayoutManager(linearLayoutManager);


        xfjlrelayout.addItemDecoration(new RecycleViewDivider(
                _mActivity,
                LinearLayoutManager.HORIZONTAL,
                30,
                ContextCompat.getColor(_mActivity, R.color.defbgf8)
        ));

        swipeLayout.setOnRefreshListener(this);

        // Adapters must exist before the requests below, since their responses call setNewData on
        // them. initpop must also run first, because the code-117 branch calls pop.isShowing().
        initAdapter();

        initDate();

        initpop();

        getAllOrder();
        getTopAdvertisements();
        getMySHOPLIST();


        // Runs on every layout pass of the page. While the main fragment is visible, the last shop
        // list was empty (callagane), the previous request has finished (iscall) and the popup is
        // not on screen, it asks for the shop list again. getMySHOPLIST clears iscall at once, so
        // this path sends at most one request at a time.
        wddptv2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onGlobalLayout() {

                if (!MainFragment.mianhidden && callagane && iscall) {
                    if (pop != null && !pop.isShowing()) {
                        getMySHOPLIST();
                    }
                }
            }
        });


    }

    @SuppressLint("WrongConstant")
    private void initpop() {
        // The content is inflated without a parent; the popup sizes it to MATCH_PARENT in both
        // directions.
        View view = getActivity().getLayoutInflater().inflate(R.layout.xinshouyindao_zhuye_sousuo_popwindow, null);
        // The content view must be focusable in touch mode, otherwise the key listener below never
        // receives the back key.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        pop = new PopupWindow(view);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        // Every dismissal, whatever its cause, stops the gravity listener here, so the sensor runs
        // only while the popup is visible.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSensorManager.unregisterListener(mSensorEventListener);
            }
        });
        saoma = (ImageView) view.findViewById(R.id.saoma);

        // Opens the QR scanner only if camera permission is already held; otherwise the tap does
        // nothing.
        saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EasyPermissions.hasPermissions(_mActivity, Manifest.permission.CAMERA)) {
                    startActivity(new Intent(_mActivity, CaptureActivity.class));
                }
            }
        });


        guideview = (ImageView) view.findViewById(R.id.guideview);
        // Tapping the guide image closes the popup and opens the search fragment through a
        // StartBrotherEvent.
        guideview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //移动到搜索界面
                if (pop.isShowing()) {
                    pop.dismiss();
                    mSensorManager.unregisterListener(mSensorEventListener);
                }
                EventBus.getDefault().post(new StartBrotherEvent(SearchFragment.newInstance()));
                if (pop.isShowing()) {
                    pop.dismiss();
                    mSensorManager.unregisterListener(mSensorEventListener);
                }
            }
        });


        view.setOnKeyListener(new View.OnKeyListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Double-press-to-exit. A first press at t=10000 stores TOUCH_TIME and shows the
                // toast. A press at 10100 is under 200ms and does nothing. A press at 11000 is
                // under WAIT_TIME, so it closes the popup and exits. A press at 12500 is past
                // WAIT_TIME, so it shows the toast again and resets TOUCH_TIME. Returning true
                // consumes the back key in each of these cases.
                if (i == KeyEvent.KEYCODE_BACK) {
                    // presses closer than 200ms apart are ignored
                    if (System.currentTimeMillis() - TOUCH_TIME < 200L) {
                    } else if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
                        if (pop.isShowing()) {
                            pop.dismiss();
                            mSensorManager.unregisterListener(mSensorEventListener);
                        }
                        MyApplication.getInstance().exit();
                    } else {
                        TOUCH_TIME = System.currentTimeMillis();
                        Toast.makeText(_mActivity, R.string.press_again_exit, Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });

        // Captures the guide image's size and starting edges once, after it is laid out. Each
        // field is written only while it is still 0, so the later layout passes caused by the
        // sensor's guideview.layout calls do not overwrite them. An edge that really measures 0 is
        // read again on each pass.
        guideview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (xx == 0) {
                    xx = guideview.getWidth();
                }
                if (yy == 0) {
                    yy = guideview.getHeight();
                }
                if (top == 0) {
                    top = guideview.getTop();
                    top1 = top;
                }
                if (left == 0) {
                    left = guideview.getLeft();
                    left1 = left;
                }
                if (bottom == 0) {
                    bottom = guideview.getBottom();
                    bottom1 = bottom;
                }
                if (right == 0) {
                    right = windowW - guideview.getRight();
                    right1 = right;
                }
            }
        });
        mSensorManager = (SensorManager) _mActivity.getSystemService(Context.SENSOR_SERVICE);
        // A gravity sensor reports the gravity vector in m/s², with values[0] along the screen's x
        // axis and values[1] along its y axis.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        mSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Ignores readings until the layout listener has measured the image, since right
                // and bottom are derived from xx and yy.
                if (xx == 0 || yy == 0) {
                    return;
                }
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // Horizontal drift is left minus x. Inside the band left1±restrictions the image
                // moves either way. Past the band it moves only back toward the start. Example:
                // left1=100, restrictions=36, left=100, x=2.5 gives (int)97.5=97. At left=140 only
                // x>0 moves it back, so x=-3 is ignored.
                if (left >= left1 - restrictions && left <= left1 + restrictions) {
                    left = (int) (left - x);
                    right = left + xx;
                } else if (left > left1) {
                    if (x > 0) {
                        left = (int) (left - x);
                        right = left + xx;
                    }
                } else {
                    if (x < 0) {
                        left = (int) (left - x);
                        right = left + xx;
                    }
                }
                // The same band rule applies vertically, but top moves by plus y, the opposite
                // sign to the horizontal axis.
                if (top >= top1 - restrictions && top <= top1 + restrictions) {
                    top = (int) (top + y);
                    bottom = top + yy;
                } else if (top > top1) {
                    if (y < 0) {
                        top = (int) (top + y);
                        bottom = top + yy;
                    }
                } else {
                    if (y > 0) {
                        top = (int) (top + y);
                        bottom = top + yy;
                    }
                }

                // Positions the image directly from the four edges without changing its layout
                // params.
                guideview.layout(left, top, right, bottom);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }

    @SuppressLint("WrongConstant")
    private void initDate() {
        Calendar c = Calendar.getInstance();
        // The date is computed in the fixed GMT+8 zone, whatever the device zone is.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Calendar.MONTH counts from 0, so January reads 0 and is shown as 1.
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        // Calendar.DAY_OF_WEEK counts Sunday as 1 and Saturday as 7; 1 maps to 天, and 2 to 7 map
        // to 一 through 六 after 星期.
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        text_date.setText(mMonth + "月" + mDay + "日\n星期" + mWay);
    }


    private void initAdapter() {
        baseQuickAdapter = new BaseQuickAdapter<AllOrder.DataBean, BaseViewHolder>(R.layout.xfjlnew_item, atd) {
            @SuppressLint("WrongConstant")
            @Override
            protected void convert(BaseViewHolder holder, AllOrder.DataBean data) {
                GlideImgManager.loadImage(
                        getActivity(),
                        data.getShopIconUrl(),
                        (ShapeImageView) holder.getView(R.id.image_tx)
                );
                holder.setText(R.id.createTime, "时间：" + data.getCreatetime());//交易时间
                holder.setText(R.id.name, data.getName());// 商家名
                holder.setText(R.id.price, "付款：" + data.getNum() + "元");
                // "weixin" and "zhifubao" get their own icons; any other channel string shows the
                // yue drawable.
                if (data.getPayChannel().equals("weixin")) {
                    ImageView zffsimg = holder.getView(R.id.zffsimg);
                    zffsimg.setImageResource(R.drawable.wetchatpay);
                } else if (data.getPayChannel().equals("zhifubao")) {
                    ImageView zffsimg = holder.getView(R.id.zffsimg);
                    zffsimg.setImageResource(R.drawable.zhifubao);
                } else {
                    ImageView zffsimg = holder.getView(R.id.zffsimg);
                    zffsimg.setImageResource(R.drawable.yue);
                }


                TextView state = holder.getView(R.id.delivery_state);
                // The delivery label is shown only for orderType 2. deliveryType "1" reads 已配送 for
                // delivery states 3 or 4 and 待配送 for any other state. deliveryType "2" shows the
                // ziti icon with a time or note.
                if (data.getOrderType() == 2) {
                    state.setVisibility(View.VISIBLE);
                    if (data.getDeliveryType().equals("1")) {
                        Drawable yipeisong = getResources().getDrawable(R.mipmap.yipeisong);
                        Drawable daipeisong = getResources().getDrawable(R.mipmap.daipeisong);
                        // setCompoundDrawables draws a drawable within its bounds, so bounds are
                        // set first; without them the icons would have zero size.
                        yipeisong.setBounds(0, 0, yipeisong.getIntrinsicWidth(), yipeisong.getMinimumHeight());
                        daipeisong.setBounds(0, 0, daipeisong.getIntrinsicWidth(), daipeisong.getMinimumHeight());
                        if (data.getDeliveryState() == 3 || data.getDeliveryState() == 4) {
                            state.setText("已配送");
                            state.setCompoundDrawables(yipeisong, null, null, null);  //设置左图标
                        } else {
                            state.setText("待配送");
                            state.setCompoundDrawables(daipeisong, null, null, null);  //设置左图标
                        }
                    } else if (data.getDeliveryType().equals("2")) {
                        Drawable ziti = getResources().getDrawable(R.mipmap.ziti);
                        ziti.setBounds(0, 0, ziti.getIntrinsicWidth(), ziti.getMinimumHeight());
                        state.setCompoundDrawables(ziti, null, null, null);  //设置左图标

                        // When deliveryTime is still the placeholder prompt text, the order's info
                        // is shown instead.
                        if (data.getDeliveryTime().equals("备注（如有特殊情况请备注）")) {
                            state.setText(data.getInfo());
                        } else {
                            state.setText(data.getDeliveryTime());
                        }
                    }
                } else {
                    state.setVisibility(View.GONE);
                }
            }
        };
        xfjlrelayout.setAdapter(baseQuickAdapter);
        // Any row opens the full order list; the clicked position is not used.
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(_mActivity, "xfdd_button");
                EventBus.getDefault().post(new StartBrotherEvent(XfMjlFragment.newInstance()));
            }
        });

        baseQuickAdapter3 = new BaseQuickAdapter<MemberCardList.DataBean.UserShopMoneyListBean, BaseViewHolder>(R.layout.hyzf_item, mdu) {
            @Override
            protected void startAnim(Animator anim, int index) {
                // The adapter's duration is set before super.startAnim runs the animator, and a
                // 300ms start delay is set on it afterwards.
                baseQuickAdapter3.setDuration(2000);
                super.startAnim(anim, index);
                anim.setStartDelay(300);

            }

            @Override
            protected void convert(BaseViewHolder holder, MemberCardList.DataBean.UserShopMoneyListBean data) {

                GlideImgManager.loadImage(
                        _mActivity,
                        data.getShopIconUrl(),
                        (ImageView) holder.getView(R.id.hysjimg)
                );
                holder.getView(R.id.dphyzflayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A shopId of -1 opens a web page listing shops. Any other id opens
                            // the payment fragment with the shop's icon, name, id and num plus a
                            // new FkYhjFk. Exceptions are only printed.
                            if (data.getShopId() == -1) {
                                startActivity(new android.content.Intent(_mActivity, WebActivity.class).putExtra("weburl", "https://www.shop.example/app/webapp/shouchongtehui/index.html").putExtra("webtype", "").putExtra("title", "商家列表"));
                            } else {
                                EventBus.getDefault().post(new StartBrotherEvent(FkFragment.newInstance(data.getShopIconUrl(), data.getShopName(), data.getShopId(), data.getNum(), new FkYhjFk())));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                holder.setText(R.id.shopname, data.getShopName());// 商家名

            }
        };
        hyzfrelayout.setAdapter(baseQuickAdapter3);
    }


    @SuppressLint("WrongConstant")
    private void showList3(List<MemberCardList.DataBean.UserShopMoneyListBean> atd) {
        baseQuickAdapter3.setNewData(atd);
        // With isFirstOnly(true), each position slides in from the right only the first time it is
        // shown.
        baseQuickAdapter3.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        baseQuickAdapter3.isFirstOnly(true);
        baseQuickAdapter3.notifyDataSetChanged();
        // An empty list swaps the row for the nohuiyuan_ima placeholder.
        if (atd.size() == 0) {
            nohuiyuan_ima.setVisibility(View.VISIBLE);
        } else {
            nohuiyuan_ima.setVisibility(View.GONE);
        }
    }


    private void showList(List<AllOrder.DataBean> atd) {
        baseQuickAdapter.setNewData(atd);
    }


    /*
    * 顶部广告
    * */
    public void getTopAdvertisements() {
        Request<JSONObject> request = new FastJsonRequest("https://www.shop.example/app/user/getTopAdvertisements", RequestMethod.POST);
        // Code 17 routes the response to the ad branch of onSucceed. The host activity must be a
        // BaseAppCompatActivity or the cast throws.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 17, request, this, false, false);
    }


    /*
    *最近消费
    * */
    public void getAllOrder() {
        Request<JSONObject> request = new FastJsonRequest("https://www.shop.example/app/user/getAllOrder", RequestMethod.POST);
        // Fetches only the first page of orders of type "consume"; onSucceed keeps at most three
        // of them.
        request.add("pageNum", 1);
        request.add("type", "consume");
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 39, request, this, false, false);
    }


    public void getMySHOPLIST() {
        // Marks a shop-list request as outstanding, so the layout listener will not send another
        // one until onSucceed handles this one.
        iscall = false;
        Request<JSONObject> request = new FastJsonRequest("https://www.shop.example/app/user/new/getMyShopList", RequestMethod.POST);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 117, request, this, false, false);
    }

    @SuppressLint("WrongConstant")
    private void initRollPager(List<MyShopList.DataBean.MyShopListBean> imglist) {
        // The field must be set before the adapter is built, because getView and getRealCount read
        // imglist.
        this.imglist = imglist;
        rollpagerview.setAdapter(rollpagerAda = new TestNomalAdapter(rollpagerview));
        // When the adapter reports no pages, the pager is replaced by the add-shop image.
        if (rollpagerAda.getCount() == 0) {
            rollpagerview.setVisibility(View.GONE);
            zhuye_tianjiadianpu.setVisibility(View.VISIBLE);
        } else {
            zhuye_tianjiadianpu.setVisibility(View.GONE);
            rollpagerview.setVisibility(View.VISIBLE);
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            // The refresh spinner is stopped for any response code, so the first of the three
            // responses ends a pull-to-refresh.
            swipeLayout.setRefreshing(false);
            if (what == 39) {
                // Each branch parses the body twice: first as MyBaseModel to read state, and then
                // as the full model only when state is 1. Otherwise the data text is shown as a
                // toast.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    AllOrder acty = JSON.parseObject(response.get().toString(), AllOrder.class);
                    atd.clear();
                    // With 5 orders, atd receives items 0 to 2. With 2 orders, the response list
                    // itself goes to the adapter, so later atd.clear() calls do not touch it. With
                    // none, the cleared atd empties the list.
                    if (acty.getData().size() != 0) {
                        if (acty.getData().size() > 3) {
                            for (int i = 0; i < 3; i++) {
                                atd.add(acty.getData().get(i));
                            }
                            showList(atd);
                        } else {
                            showList(acty.getData());
                        }
                    } else {
                        showList(atd);
                    }
                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 53) {
                // Code 53 feeds a member-card response straight into the shop row.
                MemberCardList menberlist = JSON.parseObject(response.get().toString(), MemberCardList.class);

                showList3(menberlist.getData().getUserShopMoneyList());
            } else if (what == 17) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    TopAdvertisements topadv = JSON.parseObject(response.get().toString(), TopAdvertisements.class);
                    // No ads shows the default def_guanggao image; otherwise only the first ad's
                    // image is loaded.
                    if (topadv.getData().size() == 0) {
                        syimg1.setImageDrawable(getResources().getDrawable(R.mipmap.def_guanggao));
                    } else {
                        GlideImgManager.loadImage(
                                _mActivity,
                                topadv.getData().get(0).getImagePath(),
                                syimg1
                        );
                    }
                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 117) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    MyShopList stal = JSON.parseObject(response.get().toString(), MyShopList.class);
                    initRollPager(stal.getData().getMyShopList());

                    // Copies each recently used shop's id, name and icon into a
                    // UserShopMoneyListBean, so the same row adapter shows them; num is not set.
                    List<MemberCardList.DataBean.UserShopMoneyListBean> as = new ArrayList<>();
                    for (int i = 0; i < stal.getData().getRecentlyConsumeShopList().size(); i++) {
                        MyShopList.DataBean.RecentlyConsumeShopListBean bs = stal.getData().getRecentlyConsumeShopList().get(i);
                        MemberCardList.DataBean.UserShopMoneyListBean mdusml = new MemberCardList.DataBean.UserShopMoneyListBean();
                        mdusml.setShopId(bs.getId());
                        mdusml.setShopName(bs.getShopName());
                        mdusml.setShopIconUrl(bs.getShopIconUrl());
                        as.add(mdusml);
                    }
                    showList3(as);

                    // An empty own-shop list sets callagane, which allows the layout listener to
                    // fetch again.
                    if (stal.getData().getMyShopList().size() > 0) {
                        callagane = false;
                    } else {
                        callagane = true;
                    }

                    // showpopwindow shows the guide only when the list is empty, and this check
                    // keeps it from being shown twice.
                    if (!pop.isShowing()) {
                        showpopwindow(stal.getData().getMyShopList());
                    }

                    // Set only after the branch above succeeds. A state other than 1, an exception
                    // or onFailed leaves iscall false, which stops the layout-triggered re-fetch.
                    iscall = true;
                } else {
                    ToastUtils.show(info.getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // Failures only stop the spinner; no view is cleared and iscall stays as it was.
        swipeLayout.setRefreshing(false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(LdXEvent event) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing fires the dismiss listener as well. Nulling the static pop makes the null
        // checks in the layout listener and showpopwindow skip it afterwards.
        if (pop != null) {
            pop.dismiss();
            mSensorManager.unregisterListener(mSensorEventListener);
            pop = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each button logs an analytics event and then opens its screen through a StartBrotherEvent,
     * except the scan button, which starts CaptureActivity.
     */
    @OnClick({R.id.wddpckqb3, R.id.smlayout, R.id.sslayout, R.id.hblayout, R.id.wddpckqb, R.id.nohuiyuan_ima, R.id.xiaoxilayout, R.id.wddpckqb2})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.wddpckqb3:
                MobclickAgent.onEvent(_mActivity, "all_membership_card");
                EventBus.getDefault().post(new StartBrotherEvent(Hyk_CzKFragment.newInstance()));
                break;
            case R.id.nohuiyuan_ima:
            case R.id.wddpckqb2:
                MobclickAgent.onEvent(_mActivity, "allshop_button");
                EventBus.getDefault().post(new StartBrotherEvent(GzDpFragment.newInstance()));
                break;
            case R.id.smlayout:
                // The camera permission is not requested here; without it the tap does nothing.
                if (EasyPermissions.hasPermissions(_mActivity, Manifest.permission.CAMERA)) {
                    MobclickAgent.onEvent(_mActivity, "scan_QR_code");

                    startActivity(new Intent(_mActivity, CaptureActivity.class));
                }
                break;
            case R.id.sslayout:
                MobclickAgent.onEvent(_mActivity, "search_button");
                EventBus.getDefault().post(new StartBrotherEvent(SearchFragment.newInstance()));
                break;
            case R.id.hblayout:
                MobclickAgent.onEvent(_mActivity, "hongbao_button");
                EventBus.getDefault().post(new StartBrotherEvent(LjFragment.newInstance(0)));
                break;
            case R.id.wddpckqb:
                MobclickAgent.onEvent(_mActivity, "all_xfdd_button");
                EventBus.getDefault().post(new StartBrotherEvent(XfMjlFragment.newInstance()));
                break;
            case R.id.xiaoxilayout:
                MobclickAgent.onEvent(_mActivity, "xiaoxi_button");
                EventBus.getDefault().post(new StartBrotherEvent(XxFragment.newInstance()));
                break;
        }
    }

    @Override
    public void onRefresh() {
        getAllOrder();
        getTopAdvertisements();
        getMySHOPLIST();
    }


    private void showpopwindow(List<MyShopList.DataBean.MyShopListBean> ab) {
        // Shows the guide only when the user has no own shops, drops it below lineview and starts
        // the gravity listener at game rate. The popup's dismiss listener stops that listener
        // again.
        if (ab.size() < 1) {
            //如果弹出框没有显示出来
            if (pop != null && !pop.isShowing()) {
                pop.showAsDropDown(lineview);
                //注册监听
                mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }


    private class TestNomalAdapter extends LoopPagerAdapter {

        public TestNomalAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, int position) {

            View convertView = null;


            ViewHolder holder = null;
            if (convertView == null) {
                // Inflates the item layout on each call and fills a new ViewHolder from it.
                convertView = LayoutInflater.from(
                        _mActivity
                ).inflate(R.layout.firstnew_item, null);

                holder = new ViewHolder();
                holder.shopname = (TextView) convertView.findViewById(R.id.shopname);
                holder.mmoney = (TextView) convertView.findViewById(R.id.mmoney);
                holder.notice = (TextView) convertView.findViewById(R.id.notice);
                holder.shopimg = (ImageView) convertView.findViewById(R.id.shopimg);
                holder.sywddprelayout = (RelativeLayout) convertView.findViewById(R.id.sywddprelayout);
                holder.imageygz = (ImageView) convertView.findViewById(R.id.imageygz);
                container.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A notice of 0 picks the mweiaguanzhu drawable and any other value picks myiguanzhu;
            // the same number is also shown as text.
            if (imglist.get(position).getNotice() == 0) {
                holder.imageygz.setImageResource(R.drawable.mweiaguanzhu);
            } else {
                holder.imageygz.setImageResource(R.drawable.myiguanzhu);
            }


            holder.shopname.setText(imglist.get(position).getShopName());
            holder.mmoney.setText(imglist.get(position).getMoney() + "");
            holder.notice.setText(imglist.get(position).getNotice() + "");
            // Tapping the card opens the home page of the shop at this position, by its id.
            holder.sywddprelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(_mActivity, "myshop_button");
                    EventBus.getDefault().post(new StartBrotherEvent(DpHomePageFragment.newInstance(imglist.get(position).getId())));
                }
            });
            GlideImgManager.loadImage(
                    _mActivity,
                    imglist.get(position).getShopIconUrl(),
                    holder.shopimg
            );
            return convertView;
        }

        @Override
        public int getRealCount() {
            return imglist.size() == 0 ? 0 : imglist.size();
        }

        public class ViewHolder {
            public TextView shopname, mmoney, notice;
            public RelativeLayout sywddprelayout;
            public ImageView shopimg, imageygz;
        }
    }


}
