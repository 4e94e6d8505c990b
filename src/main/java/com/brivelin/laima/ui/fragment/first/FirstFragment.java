/*
 * Drives a home screen with a pull-to-refresh frame, a banner carousel, a grid of category
 * shortcuts, a tabbed pager of activity types, and gift-coupon dialogs. Each HTTP request goes
 * through CallServer with this fragment as its HttpListener and carries an integer tag (17, 18,
 * 34, 113, 114), and onSucceed branches on that tag to parse the JSON with fastjson and update the
 * views. Other screens are opened by starting activities such as WebActivity with URL extras, or
 * by posting a StartBrotherEvent on EventBus. The coupon flow shares the dialog and rcdata fields:
 * becoming visible again requests the coupon list (113), showDialog stores the first coupon,
 * tapping it sends openRecCoupon (114), and that response swaps in a result dialog built from
 * rcdata.
 */
package com.brivelin.laima.ui.fragment.first;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenliu.floatview.FloatView;
import com.dou361.dialogui.DialogUIUtils;
import com.flyco.tablayout.SlidingTabLayout2;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.brivelin.laima.R;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.ActivityTypeList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.RecCouponList;
import com.brivelin.laima.model.ShopDetailInfos;
import com.brivelin.laima.model.TitleInfo;
import com.brivelin.laima.model.TopAdvertisements;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.Fx2DetailActivity;
import com.brivelin.laima.ui.activity.ResetPasswordActivity;
import com.brivelin.laima.ui.activity.WebActivity;
import com.brivelin.laima.ui.adapter.MyPagerAdapter;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseLazyMainFragment;
import com.brivelin.laima.ui.fragment.DkfFragment;
import com.brivelin.laima.ui.fragment.second.CzFragment;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.ui.view.MPtrClassicFrameLayout;
import com.brivelin.laima.ui.view.ParallaxHeader;
import com.brivelin.laima.utils.Colorful;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.PreferencesUtils;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;

/**
 * Implements HttpListener so CallServer reports results to onSucceed and onFailed with the tag the
 * request was sent with, and AnimationListener so the three fab translate animations can be
 * chained from onAnimationEnd.
 */
public class FirstFragment extends BaseLazyMainFragment  implements HttpListener<JSONObject>, Animation.AnimationListener{

    @BindView(R.id.rollpagerview)
    RollPagerView rollpagerview;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.vp_xf)
    ViewPager mViewPager;
    @BindView(R.id.tl_9)
    SlidingTabLayout2 tlXf;
    @BindView(R.id.ydy_layout)
    RelativeLayout ydy_layout;
    @BindView(R.id.fab)
    ImageButton fab;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_search)
    LinearLayout toolbar_search;
    @BindView(R.id.fragment_rotate_header_with_view_group_frame)
    MPtrClassicFrameLayout ptrFrame;
    @BindView(R.id.toolbar_myleftsubtitle)
    TextView toolbar_myleftsubtitle;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Banner entries that TestNomalAdapter reads by page position; replaced by initRollPager on
     * each successful tag-17 response.
     */
    List<TopAdvertisements.DataBean> imglist;
    boolean tag;
    /**
     * Created only on the first showList call; null means the category grid has no adapter yet.
     */
    RecyclerAdapter recyclerAdapter;
    /**
     * Most recent parsed tag-34 response, kept after the navigation it triggered.
     */
    ShopDetailInfos shopDetailInfos;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    MyPagerAdapter myPagerAdapter;
    MyPagerAdapter myPagerAdapter1;

    /**
     * Tab titles handed to MyPagerAdapter; showActivityList clears and refills this same list on
     * every tag-18 response instead of replacing it.
     */
    private ArrayList<TitleInfo> mTitles = new ArrayList<TitleInfo>(){};

    private AlertDialog.Builder builder;
    /**
     * The coupon dialog currently on screen; showDialog and the tag-114 handler dismiss whatever
     * it holds before assigning a new one, so at most one dialog is tracked.
     */
    private Dialog dialog;

    View view;


    Colorful mColorful;
    boolean isNight=false;

    /**
     * Loaded in stertTranslateAnimationXml and played one after another by onAnimationEnd, with
     * animationStep recording which one just finished.
     */
    private TranslateAnimation translateAnim1;
    private TranslateAnimation translateAnim2;
    private TranslateAnimation translateAnim3;

    FloatView floatView;

    private LinearLayout ll_popup;

    /**
     * Coupon stored by showDialog and read by the tag-114 handler and its buttons, so that
     * response is only meaningful after showDialog has run.
     */
    RecCouponList.DataBean rcdata;

    private PopupWindow pop = null;


    /**
     * Creates the fragment with an empty arguments bundle; no values are passed in.
     */
    public static FirstFragment newInstance() {

        Bundle args = new Bundle();

        FirstFragment fragment = new FirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // ButterKnife.bind must come right after inflation, since every @BindView field is null
        // until then.
        view = inflater.inflate(R.layout.firstfragment, container, false);
        ButterKnife.bind(this, view);

        // Hides the shared toolbar's title and shows the search box and the left subtitle with a
        // fixed city label in its place.
        toolbarTitle.setVisibility(View.GONE);

        toolbar_search.setVisibility(View.VISIBLE);
        toolbar_myleftsubtitle.setVisibility(View.VISIBLE);
        toolbar_myleftsubtitle.setText("常州");


        return view;

    }

    /**
     * checkCanDoRefresh allows a pull only while this is 0, and it starts at 0.
     */
    int verticalOffset2=0;
    DisplayMetrics  metric = new DisplayMetrics();
    int widthx=0,heighty=0;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Fills metric with the default display's size and density.
        _mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);

        // autoRefresh(true) calls onRefreshBegin below, so the first banner and tab requests go
        // out 150 ms after the view is created.
        ptrFrame.postDelayed(new Runnable() {

            @Override
            public void run() {
                ptrFrame.autoRefresh(true);
            }
        }, 150);

        ptrFrame.setPtrHandler(new PtrHandler() {


            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when verticalOffset2 is 0 and the library's default check
                // says the content is scrolled to its top.
                return verticalOffset2 == 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);


            }

            // Sends requests 17 and 18 and closes the header 500 ms later whether or not they have
            // answered; a successful tag-17 response also calls refreshComplete, so whichever
            // comes first closes it, subject to the 1500 ms minimum loading time set below.
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                //广告语轮播图
                getTopAdvertisements();
                //活动标题列表
                findActivityTypeList();

                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrFrame.refreshComplete();
                    }
                }, 500);

            }
        });
        // The ParallaxHeader is both the header view and a UI handler, so it receives the frame's
        // pull progress and refresh state callbacks.
        ParallaxHeader header = new ParallaxHeader(getContext());
        ptrFrame.setLoadingMinTime(1500);
        ptrFrame.setDurationToCloseHeader(1000);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        // Keeps horizontal swipes, such as on the carousel or the tab pager, from being taken as a
        // pull-down.
        ptrFrame.disableWhenHorizontalMove(true);

        initEvent();

        //布局类型

        GridLayoutManager girdLayoutManager = new GridLayoutManager(getActivity(),4);
        // Four columns match the four category positions that showList gives icons and actions to.
        recyclerview.setLayoutManager(girdLayoutManager);


        // pull-to-refresh only while the app bar is fully expanded
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {


                    // verticalOffset is 0 when the app bar is fully expanded and goes negative as
                    // it collapses; for example, a value of -40 disables the frame until the bar
                    // is expanded back to 0.
                    if (verticalOffset >= 0) {
                        ptrFrame.setEnabled(true);
                    } else {
                        ptrFrame.setEnabled(false);
                    }
            }

        });


        // The cast requires the fab's drawable in the layout to be an AnimationDrawable, otherwise
        // a ClassCastException is thrown here; start begins its frame loop.
        AnimationDrawable   animationDrawable = (AnimationDrawable) fab.getDrawable();
        animationDrawable.start();


        // When the stored hosttag value matches, Fx2DetailActivity is opened on top of this
        // screen; any exception while reading or comparing the preference is ignored so the rest
        // of view setup is unaffected.
        try {
            if (PreferencesUtils.getString(_mActivity,"hosttag").equals("laima")){
                _mActivity.startActivity(new Intent(_mActivity,Fx2DetailActivity.class));
            }

        } catch (Exception e) {

        }




    }



    /**
     * Wires click listeners for the search box, the floating button and the location subtitle;
     * runs from onViewCreated after ButterKnife has bound the views.
     */
    private void initEvent() {
        toolbar_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates by posting a StartBrotherEvent carrying a new SearchFragment rather
                // than starting it directly.
                EventBus.getDefault().post(new StartBrotherEvent(SearchFragment.newInstance()));
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Opens a fixed web page in WebActivity; the title extra sets the page heading and
                // webtype is sent empty.
                startActivity(new Intent(_mActivity, WebActivity.class).putExtra("weburl", "https://www.app-server.example/app/webapp/shouchongtehui/index.html").putExtra("webtype", "").putExtra("title", "商家列表"));

            }
        });

        toolbar_myleftsubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On API 23 and above, if fine location is not yet granted, the permission is
                // requested with code 101 and this click returns without opening the map page, so
                // the page opens on a later tap once the permission is held.
                if (Build.VERSION.SDK_INT >= 23) {

                    int REQUEST_CODE_CONTACT = 101;
                    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                    //验证是否许可权限
                    for (String str : permissions) {
                        if ( _mActivity.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                            //申请权限
                            _mActivity.requestPermissions(permissions, REQUEST_CODE_CONTACT);

                            return;
                        }
                    }
                }

                    // Reached below API 23, or when every listed permission is already granted.
                    startActivity(new Intent(_mActivity, WebActivity.class).putExtra("weburl", "https://www.app-server.example/app/webapp/ditu/ditu.html").putExtra("webtype", "").putExtra("title", "我的生活"));

                }

        });


    }

    /**
     * Moves the fab up and back through translationY values 0, -500 and 0 over 5000 ms; with the
     * default accelerate-decelerate interpolator the fraction at 2500 ms is 0.5, which maps to the
     * middle keyframe, -500 pixels.
     */
    public void paowuxian(View view) {

        ValueAnimator animator= ValueAnimator.ofFloat(0, -500f,0f);

        animator.setTarget(fab);
        animator.setDuration(5000).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fab.setTranslationY((float) animation.getAnimatedValue());
            }
        });


    }


    /**
     * Starts at 1 and is only ever advanced; stertTranslateAnimationXml does not reset it, so on a
     * second call onAnimationEnd finds 3 and only the first animation plays.
     */
    private int animationStep = 1;

    /**
     * Loads the three XML translate animations, registers this fragment as listener on each and
     * starts the first; setFillEnabled(true) makes the fill settings from the XML take effect.
     */
    private void stertTranslateAnimationXml() {
        //加载第一个xml动画
        translateAnim1 = (TranslateAnimation) AnimationUtils.loadAnimation(_mActivity, R.anim.scth_anim1);
        translateAnim1.setFillEnabled(true);

        //设置动画效果
        fab.setAnimation(translateAnim1);

        //加载第二个xml动画
        translateAnim2 = (TranslateAnimation) AnimationUtils.loadAnimation(_mActivity, R.anim.scth_anim2);
        translateAnim2.setFillEnabled(true);

        //加载第三个xml动画
        translateAnim3 = (TranslateAnimation) AnimationUtils.loadAnimation(_mActivity, R.anim.scth_anim3);
        translateAnim3.setFillEnabled(true);

        //添加第一个动画监听
        translateAnim1.setAnimationListener(this);

        //添加第二个动画监听
        translateAnim2.setAnimationListener(this);

        //添加第三个动画监听
        translateAnim3.setAnimationListener(this);

        //开始播放动画
        fab.startAnimation(translateAnim1);

    }





    @Override
    public void onAnimationStart(Animation animation) {

    }

    // chains the three translate animations one after another
    @Override
    public void onAnimationEnd(Animation animation) {
        // Trace: the first animation ends with step 1, so the second starts and step becomes 2;
        // when it ends the third starts and step becomes 3; when the third ends nothing more is
        // started.
        if (animationStep == 1) {
            //开启第二个动画
            fab.startAnimation(translateAnim2);
            animationStep = 2;
        } else if (animationStep == 2) {
            //开启第三个动画
            fab.startAnimation(translateAnim3);
            animationStep = 3;
        } else if (animationStep == 3) {
        }


    }



    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    /**
     * Runs on the lazy first display of this fragment and requests the banner (tag 17); each
     * refresh sends the same request, and each success rebuilds the carousel adapter.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        //广告语轮播图
        getTopAdvertisements();

    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);


    }


    /**
     * Stores the list before attaching the adapter, because the adapter reads imglist; a fresh
     * adapter is set on every call, so the carousel restarts with the new data.
     */
    private void initRollPager(List<TopAdvertisements.DataBean> imglist22) {
        imglist = imglist22;
        rollpagerview.setAdapter(new TestNomalAdapter(rollpagerview));


    }

    /**
     * Builds carousel pages from imglist; the item count comes from getRealCount and getView
     * receives the position that indexes imglist.
     */
    private class TestNomalAdapter extends LoopPagerAdapter {

        public TestNomalAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            // A new ImageView is made for each page; any exception while loading the image is
            // ignored, leaving that page blank but still clickable.
            ImageView view = new ImageView(container.getContext());
            try {
                GlideImgManager.loadImage(getActivity(), imglist.get(position).getImagePath().toString(), view);
            }catch (Exception e){

            }
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A shopId of 0 means the banner has no shop, so its url and title open in
                    // WebActivity; any other id sends request 34 and that response decides where
                    // to go.
                    if (imglist.get(position).getShopId()==0){

                    startActivity(new Intent(getActivity(), WebActivity.class).putExtra("weburl", imglist.get(position).getUrl()).putExtra("webtype", "").putExtra("title", "详情").putExtra("mytitle",imglist.get(position).getTitle()));
                    }else {
                        cancelNoticeShop(imglist.get(position).getShopId());

                    }

                }
            });
            return view;
        }

        @Override
        public int getRealCount() {
            // Both branches yield the list size, so an empty list gives 0 pages; imglist must be
            // non-null, which initRollPager ensures before the adapter is attached.
            return imglist.size() == 0 ? 0 : imglist.size();
        }
    }

    /**
     * Only the first call builds the adapter and its click listener; later calls, while
     * recyclerAdapter is non-null, leave the grid as it is.
     */
    private void showList(List<String> tlist) {



        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter<String>(getActivity(), tlist, R.layout.first_item) {
                @Override
                public void convert(RecycleHolder holder, String data, int position) {
                    holder.setText(R.id.text_sytype, data);

                    // Icons are fixed by position 0 to 3; an item at position 4 or later gets its
                    // text but no icon set here.
                    if (position==0)
                        ((ImageView) holder.findView(R.id.img_type)).setImageResource(R.drawable.newshop);
                        else if (position==1)
                        ((ImageView) holder.findView(R.id.img_type)).setImageResource(R.drawable.hot);
                        else if (position==2)
                        ((ImageView) holder.findView(R.id.img_type)).setImageResource(R.drawable.tuijian);
                    else if (position==3)
                        ((ImageView) holder.findView(R.id.img_type)).setImageResource(R.drawable.fenei);

                }
            };

            recyclerview.setAdapter(recyclerAdapter);
            recyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                @Override
                public void OnItemClickListener(View view, int position) {

                    // Positions 0, 1 and 2 open NewShopFragment with type 1, 2 or 3 and a matching
                    // title; position 3 opens a web page with the stored user id appended as
                    // accountId, and if building that intent throws, DkfFragment with argument 1
                    // is opened instead.
                    if (position==0)
                    EventBus.getDefault().post(new StartBrotherEvent(NewShopFragment.newInstance(1, "新店入驻")));
                    else if (position==1)
                        EventBus.getDefault().post(new StartBrotherEvent(NewShopFragment.newInstance(2, "热门")));
                    else if (position==2)
                        EventBus.getDefault().post(new StartBrotherEvent(NewShopFragment.newInstance(3, "推荐")));
                    else if (position==3) {

                        try {
                            startActivity(new Intent(getActivity(), WebActivity.class).putExtra("weburl", "https://www.app-server.example/app/webapp/dingyue/webapp/index.html?accountId=" + MyPreferencesStorageModule.getInstance().getString("user_id")).putExtra("webtype", "").putExtra("title", "分类"));
                        } catch (Exception e) {

                            EventBus.getDefault().post(new StartBrotherEvent(DkfFragment.newInstance(1)));
                        }
                    }


                    }

            });
        }
    }

    /**
     * Rebuilds mTitles from the response; a null name or info makes toString throw, which the
     * caller's catch turns into an error toast. The first call creates the pager adapter and binds
     * the tab strip; later calls hand the new titles to the existing adapter and rebind the tabs,
     * falling back to a plain notifyDataSetChanged if that throws.
     */
    public void showActivityList(ActivityTypeList acty) {

        mTitles.clear();

        for (int i = 0; i < acty.getData().size(); i++) {
            TitleInfo titleInfo = new TitleInfo();
            titleInfo.setName(acty.getData().get(i).getName().toString());
            titleInfo.setInfo(acty.getData().get(i).getInfo().toString());
            mTitles.add(titleInfo);
        }


        if (myPagerAdapter == null) {

            myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mTitles, _mActivity);

            mViewPager.setAdapter(myPagerAdapter);
            tlXf.setViewPager(mViewPager);


            mViewPager.setCurrentItem(0);
            // The offscreen limit equals the title count so all tab pages stay alive; for example,
            // 5 titles give a limit of 5.
            mViewPager.setOffscreenPageLimit(mTitles.size());
        }else {

            try {
                myPagerAdapter.MynotifyDataSetChanged(mTitles);
                tlXf.setViewPager(mViewPager);
            }catch (Exception e){
                myPagerAdapter.notifyDataSetChanged();

            }


        }

            }



    /**
     * Shows a guide overlay that highlights the category grid and then the tab strip, each with
     * its hint layout placed 60 below the target. autoRemove(false) with enableNext means each
     * click advances to the next highlight and stores ydy1 as 1; any exception while building or
     * showing it is ignored.
     */
    public void showYdyView() {
        try {
            mHightLight = new HighLight(_mActivity)
                .addHighLight(recyclerview, R.layout.mydy1, new OnBottomPosCallback(60), new RectLightShape())
                .addHighLight(tlXf, R.layout.mydy1_1, new OnBottomPosCallback(60), new RectLightShape())
                .autoRemove(false)
                .enableNext()
                .setClickCallback(new HighLightInterface.OnClickCallback() {
                    @Override
                    public void onClick() {
                        //高亮布局被点击时回调
                        mHightLight.next();
                        MyPreferencesStorageModule.getInstance().put("ydy1", "1");
                    }
                });
        mHightLight.show();
    }catch (Exception e){

        }
    }




    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Loads the shop details for a shop shown in the carousel.
     */
    public void cancelNoticeShop(int shopId) {
        // Sends shopId with tag 34; the host activity must be a BaseAppCompatActivity or the cast
        // throws before the request is queued.
        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/app/user/getShopDetailInfos", RequestMethod.POST);
        request.add("shopId", shopId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 34, request, this, false, false);

    }


    /**
     * Start POST request.
     */
    public void getTopAdvertisements() {
        // Tag 17 has no parameters; its response fills the carousel.
        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/app/user/getTopAdvertisements", RequestMethod.POST);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 17, request, this, false, false);
    }
    /**
     * Start POST request.
     */

    public void findActivityTypeList() {
        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/app/shop/findActivityTypeList", RequestMethod.POST);
        request.add("userType", "member");

        // The cache key joins the URL, the stored user id (empty when none) and the user type, so
        // each user's tab list is cached separately; with REQUEST_NETWORK_FAILED_READ_CACHE the
        // network is tried first and the cached copy is returned only if that fails.
        request.setCacheKey("https://www.app-server.example/app/shop/findActivityTypeList" + MyPreferencesStorageModule.getInstance().getString("user_id", "") + "&userType=" + "member");
        request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 18, request, this, false, false);
    }

    /**
     * 定向卡红包提醒列表
     */
    public void getRecCouponList() {

        // Tag 113; the handler shows only the first coupon in the returned list.
        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/app/user/getRecCouponList", RequestMethod.POST);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 113, request, this, false, false);
    }

    /**
     * 打开赠送现金卡红包
     */
    public void openRecCoupon(int id) {

        // Tag 114 sends the coupon id; the handler builds its dialog from rcdata, not from this
        // response.
        Request<JSONObject> request = new FastJsonRequest("https://www.app-server.example/app/user/openRecCoupon", RequestMethod.POST);
        request.add("userCouponId", id);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 114, request, this, false, false);
    }


    /**
     * Response succeed.
     *
     * @param what     tag.
     * @param response response.
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Each branch first parses the body as MyBaseModel; state 1 means success and the same
        // body is parsed again into the specific model, while any other state shows the data field
        // as a toast. Any exception in the handling, including a null field, ends in the outer
        // catch's error toast, and tag 81 is accepted but does nothing.
        try {
            if (what == 17) {
                //广告语轮播图
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    TopAdvertisements topadv = JSON.parseObject(response.get().toString(), TopAdvertisements.class);
                    initRollPager(topadv.getData());
                    // Closes the refresh header as soon as the banner arrives, possibly before the
                    // 500 ms timer set in onRefreshBegin.
                    ptrFrame.refreshComplete();
                } else {
                    ToastUtils.show(info.getData());

                }

            } else if (what == 18) {
                //活动标题
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ActivityTypeList acty = JSON.parseObject(response.get().toString(), ActivityTypeList.class);

                    showActivityList(acty);

                } else {
                    ToastUtils.show(info.getData());

                }

            }
            else if (what == 81) {


            } else if (what == 34) {

                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    try {
                        shopDetailInfos = JSON.parseObject(response.get().toString(), ShopDetailInfos.class);
                        shopDetailInfos.getData().getShopDetailDto().getDetailShoppicPath();
                        String name = shopDetailInfos.getData().getShopDetailDto().getName();
                        String address = shopDetailInfos.getData().getShopDetailDto().getAddress();
                        int shopid = shopDetailInfos.getData().getShopDetailDto().getId();
                        List<ShopDetailInfos.DataBean.CustomListBean> sdc = shopDetailInfos.getData().getCustomList();
                        // Copies the custom list and drops its first entry before passing it on;
                        // for example, 3 entries give 2, and an empty list stays empty. A null
                        // list makes addAll throw, which the inner catch turns into an error
                        // toast.
                        List<ShopDetailInfos.DataBean.CustomListBean> aa = new ArrayList<>();
                        aa.addAll(sdc);
                        if (!aa.isEmpty()) aa.remove(0);

                        // Without a stored phone number the user is sent to ResetPasswordActivity
                        // to bind one, and CzFragment is not opened.
                        if (MyPreferencesStorageModule.getInstance().getString("mphoneNumber", "").equals("")) {
                            _mActivity.startActivity(new Intent(getActivity(), ResetPasswordActivity.class).putExtra("forgetpsw", "绑定手机号"));
                        } else {
                            EventBus.getDefault().post(new StartBrotherEvent(CzFragment.newInstance(
                                    shopDetailInfos.getData().getShopDetailDto().getShopIconUrl(),
                                    name, address, shopid, aa,
                                    shopDetailInfos.getData().getShopDetailDto().getRechargeType(),
                                    shopDetailInfos.getData().getDiscount()
                            )));
                        }

                    } catch (Exception e) {
                        ToastUtils.show("服务器端异常！");
                    }

                }


            } else if (what == 113) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {

                    RecCouponList recCouponList = JSON.parseObject(response.get().toString(), RecCouponList.class);
                    // Only the first coupon is shown; an empty list dismisses any dialog still
                    // open.
                    if (recCouponList.getData().size() > 0) {
                        showDialog(recCouponList.getData().get(0));
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }


                } else {
                    ToastUtils.show(info.getData());

                }


            } else if (what == 114) {

                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                // Closes the coupon dialog before building the result dialog, whose content all
                // comes from the rcdata that showDialog stored.
                if (info.getState() == 1) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    View rootViewlq = View.inflate(getActivity(), R.layout.dialog_layout_lq, null);
                    GlideImgManager.loadImage(_mActivity,rcdata.getShopIconUrl(),(ShapeImageView)rootViewlq.findViewById(R.id.dptxiamge));

                    TextView hyfktx = (TextView) rootViewlq.findViewById(R.id.hyfktx);
                    // Html.fromHtml turns the font tags into colored spans; the sender's name is
                    // inserted into that markup as is.
                    hyfktx.setText(Html.fromHtml("您的好友<font color='#ed7078'>"+rcdata.getName()+"</font><font color='#3b3b3b'>送你一张</font>"));
                    TextView dpname = (TextView) rootViewlq.findViewById(R.id.dpname);
                    dpname.setText(rcdata.getShopName());
                    TextView yhjtv = (TextView) rootViewlq.findViewById(R.id.yhjtv);
                    yhjtv.setText(rcdata.getMoney() + "元优惠劵");
                    TextView endDate = (TextView) rootViewlq.findViewById(R.id.endDate);
                    endDate.setText("有效期至:"+rcdata.getEndDate());
                    ImageView quxiaoimg=(ImageView)rootViewlq.findViewById(R.id.quxiaoimg);
                    quxiaoimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });

                    Button jrdp_btn=(Button) rootViewlq.findViewById(R.id.jrdp_btn);
                    jrdp_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Closes the dialog first, then opens the home page of the coupon's
                            // shop through EventBus.
                            EventBus.getDefault().post(new StartBrotherEvent(DpHomePageFragment.newInstance(rcdata.getShopId())));
                        }
                    });


                    // dialog now refers to the result dialog, so later dismiss calls close it; the
                    // transparent background lets the layout's own shape show.
                    dialog = DialogUIUtils.showCustomAlert(_mActivity, rootViewlq).show();
                    dialog.getWindow().setBackgroundDrawableResource(R.color.pick_transparent);

                } else {
                    ToastUtils.show(info.getData());

                }


            }
        }catch (Exception e){
            ToastUtils.show("服务器端异常！");
        }

    }

    /**
     * Response failed.
     *
     * @param what     tag.
     * @param response response.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters this fragment from the default EventBus when its view is torn down.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the coupon list is requested, so a pending coupon
        // pops up on return.
        if (!hidden) {
            getRecCouponList();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);



    }




    /**
     * Stores the coupon for the tag-114 handler, replaces any open dialog, and shows a dialog
     * whose image sends openRecCoupon for this coupon's id; the close button dismisses it.
     */
    protected void showDialog(final RecCouponList.DataBean rcdata) {


        // The parameter shadows the field, so this assignment is what makes the coupon visible to
        // the tag-114 handler.
        this.rcdata=rcdata;
        if (dialog != null) {
            dialog.dismiss();
        }




        View rootView = View.inflate(getActivity(), R.layout.dialog_layout, null);
        ImageView imageviewdelbutton = (ImageView) rootView.findViewById(R.id.imageviewdelbutton);

        try {
            GlideImgManager.loadImage(_mActivity,rcdata.getShopIconUrl(),(ShapeImageView)rootView.findViewById(R.id.dptxiamge));
        } catch (Exception e) {

        }
        TextView dpname=(TextView)rootView.findViewById(R.id.dpname);
        dpname.setText(rcdata.getShopName());
        ImageView hbimageview = (ImageView) rootView.findViewById(R.id.hbimageview);
        hbimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                openRecCoupon(rcdata.getId());





            }
        });
        imageviewdelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });


        dialog = DialogUIUtils.showCustomAlert(_mActivity, rootView).show();
        // Not cancelable, so back presses and outside taps leave it open; only the close button or
        // a later response dismisses it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.pick_transparent);


    }








}
