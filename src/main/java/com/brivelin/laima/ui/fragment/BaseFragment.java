/*
 * Serves as the base for the app's fragments on top of the Fragmentation SupportFragment. It
 * defines integer codes shared by subclasses, links a TakePhoto helper to the fragment lifecycle,
 * and offers toolbar helpers that hide the soft keyboard and go back. The TakePhoto instance is
 * created lazily by getTakePhoto, and onCreate, onSaveInstanceState and onActivityResult all go
 * through it, so one fragment uses one instance. imm is fetched in onCreate, so the toolbar click
 * handlers depend on onCreate having run. Photo outcomes arrive at takeSuccess, takeFail and
 * takeCancel, which subclasses can override; by default they only log.
 */
package com.brivelin.laima.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hyphenate.util.EasyUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.brivelin.laima.R;
import com.brivelin.laima.model.Status;
import com.brivelin.laima.ui.activity.MainActivity;
import com.brivelin.laima.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import zhy.com.highlight.HighLight;

public class BaseFragment extends SupportFragment implements TakePhoto.TakeResultListener {

    private static final String TAG = "BaseFragment";
    public static final int PAGE_SIZE = 10;
    //资讯相关
    public static final int GETTOPADVERTISEMENTD = 0x11;//资讯顶部广告 findActivityTypeList 为0时候
    public static final int FINDACTIVITYTYPELIST = 0x12;//资讯里面的活动分类
    public static final int ACTIVITYLIST = 0x13;//资讯里面的活动分类列表
    public static final int PRAISEACTIVITYUSERLIST = 0x14;//点赞资讯的用户
    public static final int COMMENTLIST = 0x15;//活动资讯的评论
    public static final int ADDCOMMENT = 0x16;//添加评论
    public static final int PRAISECOMMENT = 0x17;//点赞评论
    public static final int FETCHCOUPON = 0x18;//领取优惠券
    public static final int NEWCREATEDSHOPS = 0x19;//新商店
    //分享
    public static final int PRAISEACTIVTY = 0x25;//点赞活动分享资讯
    //我的
    public static final int MYCOUPON = 0x23;//我的优惠券
    public static final int ATTENTATIONLIST = 0x24;//我得亲友兔列表
    public static final int EDITMYDETAILINFO = 0x26;
    public static final int GETSHOPDETAILINFOS = 0x22;//获取商店详情
    public static final int CANCELNOTICESHOP = 0x21;
    public static final int NOTICESHOP = 0x20;//关注商铺
    public static final int ALLORDER = 0x27;//所有订单
    public static final int EVALUATEORDER = 0x28;//评价订单
    public static final int MYNOTICESHOPLIST = 0x29;//我的关注商店
    //消费
    public static final int CONSUMERSHOPS = 0x31;//商店消费
    public static final int OPINION = 0x32;//反馈建议
    public static final int SHOPCOMMENTLIST = 0x33;//商店评论
    public static final int FRIENDLIST = 0x34;//好友列表
    public static final int MEMBERCARDLIST = 0x35;//会员卡列表
    public static final int SHOPSBYSHOPNAME = 0x36;//按店名查找商店
    public static final int RECHARGESHOPLIST = 0x30;
    //付款
    public static final int OPENPAYINTERFACE = 0x37;//打开支付
    public static final int GENERATEORDERINFO = 0x38;//生成订单信息
    public static final int GENERATEORDERINFO2 = 0x39;//生成订单信息
    //二维码
    public static final int SCANQRCODE = 0x41;//扫二维码
    public static final int QRCODE = 0x42;//名片中二维码
    public static final int SHOPPAYWAYINFO = 0x40;//商店支付详情
    public static final int HISNOTICESHOPLIST = 0x43;//他的关注
    public static final int ADDUSERREMARK = 0x45;//添加好友备注
    public static final int SENDFRIENDMESSAGE = 0x48;//申請添加好友
    public static final int ACTIVITYDETAIL = 0x44;//那点见详情
    public static final int AGREEADDFRIEND = 0x49;//同意添加好友
    /**
     * The hex jump from 0x49 to 0x50 skips decimal 74 to 79. These two codes are 73 and 80 in
     * decimal, so hex and decimal sequences must not be mixed when adding codes.
     */
    public static final int DISAGREEADDFRIEND = 0x50;//拒绝添加好友
    public static final int BINDOTHERINFO = 0x51;//綁定其他信息
    public static final int PAYMONEY = 0x52;//付款
    public static final int GETUSERDETAIL = 0x55;//獲取當前登錄用戶詳情
    public static final int MESSAGESTATUES = 0x56;//消息詳情
    public static final int SYSTEMMESSAGELIST = 0x54;//接收系統消息列表
    public static final int REPORTCOMMENT = 0x53;//標記垃圾廣告
    public static final int SHOPSBYCATEGORY = 0x57;//通過節約號查找店家
    //好友模块相关
    public static final int USERSBYPHONE = 0x46;//通過手機號查找用戶
    public static final int FRIENDMESSAGEDTOS = 0x47;//系統為你推薦用戶
    //店家模块相关
    public static final int USERLEAVEMESSAGELIST = 0x59;//用戶留言列表
    public static final int LEAVEMESSAGEBYSHOP = 0x58;//商店添加留言
    //会员卡
    public static final int UPDATEUUSERCHARGE = 0x74;//充值會員卡
    public static final int FETCHCOUPONLIST = 0x73;//領取用戶優惠券列表
    public static final int OPENRECCOUPON = 0x72;//用戶領取活动优惠券
    public static final int GETRECCOUPONLIST = 0x71;//獲取用戶的優惠券列表
    public static final int USERGETUSERCONSUME = 0x70;//獲取用戶的消費記錄
    //地址
    public static final int MYSHOP = 0x75;
    public static final int MYADDRESS = 0x76;//我的地址
    public static final int ADDADDRESS = 0x77;//添加地址
    public static final int EDITADDRESS = 0x78;//編輯地址
    public static final int DELETEADDRESS = 0x79;//刪除地址
    public static final int DEFAULTADDRESS = 0x80;//設置默認地址
    //配送相關
    public static final int SHOPGOODSLISTCODE = 0x81;//商店商品列表
    public static final int GETDELIVERYPRICECODE = 0x82;//獲取配送價格
    public static final int GETORDERDETAILCODE = 0x83;//獲取訂單詳情
    public static final int GETSHOPGOODSTYPELISTCODE = 0x84;//獲取商店商品類型列表
    public static final int GETSHOPDETAILINFOSCODE = 0x85;//獲取商店詳情
    public static final int GETMYNOTICESHOPLISTCODE = 0x86;//獲取我關注的商店列表
    public static final int PAYSUCESSCODE = 0x87;//支付成功
    public static final int DELETEMEMEBERCARD = 0x65;//删除会员卡
    //我得实惠卡列表
    public static final int JIHUANKALIST = 0x63;//我得实惠卡列表
    public static final int USERJIHUANKA = 0x64;//用戶激活卡片
    //我的提货卡
    public static final int USERCONVERTGIFT = 0x66;//我的提货卡
    public static final int USERJIHUANKADETAIL = 0x67;//根據券id獲取領取卡片
    //关注的圈子
    public static final int USERPRAISELEAVEMESSAGE = 0x68;//用戶關注的店家
    public static final int USERPRAISEMESSAGEUSER = 0x69;//用戶關注的其他用戶
    //關注的產品
    public static final int PRAISEACTIVITYLIST = 0x61;//用戶關注的那点见
    public static final int SHOPCOMMENTLISTBYPRAISE = 0x62;
    //添加用户相册
    public static final int ADDUSERPIC = 0x60;


    /**
     * This field is not assigned in this class. A subclass must set it before remove is called,
     * because remove dereferences it.
     */
    public HighLight mHightLight;
    /**
     * Set in onCreate and used by every toolbar click handler below to hide the keyboard before
     * going back.
     */
    public InputMethodManager imm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the saved state to the TakePhoto helper after the fragment's own restore. This
        // call also creates the helper on first use.
        getTakePhoto().onCreate(savedInstanceState);
        // getActivity() must be non-null here. It is read once, and the same manager is reused for
        // the fragment's lifetime.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Sets a dark back icon. On tap, when EasyUtils reports a single activity, MainActivity is
     * started first so going back does not leave the app with nothing beneath. Then the hosttag
     * preference is overwritten, the keyboard is hidden and back is pressed.
     */
    protected void initToolbarNav(final Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (EasyUtils.isSingleActivity(_mActivity)) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                }

                // Writes the hosttag preference before leaving; initDpBjToolbarNav and
                // initToolbarNavDp skip this step.
                PreferencesUtils.putString(_mActivity, "hosttag", "");

                // The keyboard is hidden with the toolbar's window token before onBackPressed,
                // while that window is still current.
                imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
                _mActivity.onBackPressed();
            }
        });
    }


    /**
     * Works like initToolbarNav, including the MainActivity launch and the hosttag write, but uses
     * a white icon and the ydyred background colour.
     */
    protected void initToolbarHb(final Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.back_white);
        toolbar.setBackgroundColor(getResources().getColor(R.color.ydyred));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EasyUtils.isSingleActivity(_mActivity)) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                }
                PreferencesUtils.putString(_mActivity, "hosttag", "");

                imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
                _mActivity.onBackPressed();
            }
        });
    }

    //店家背景的导航栏
    protected void initDpBjToolbarNav(final Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EasyUtils.isSingleActivity(_mActivity)) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                }

                imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
                _mActivity.onBackPressed();
            }
        });
    }


    /**
     * Only hides the keyboard and goes back, without the single-activity check, so no MainActivity
     * is started first.
     */
    protected void initToolbarNavDp(final Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
                _mActivity.onBackPressed();
            }
        });
    }

    /**
     * Uses the liuyan_quxiao icon and, like initToolbarNavDp, just hides the keyboard and goes
     * back.
     */
    protected void initToolbarNavFbLy(final Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.liuyan_quxiao);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
                _mActivity.onBackPressed();
            }
        });
    }


    /**
     * Builds lenth placeholder Status items; a lenth of 0 or less returns an empty list. Each
     * item's name and date carry its index, for example, i = 3 gives "Sample3" and "04/05/3".
     */
    public List<Status> getSampleData(int lenth) {
        List<Status> list = new ArrayList<Status>();
        for (int i = 0; i < lenth; i++) {
            Status status = new Status();
            status.setUserName("Sample" + i);
            status.setCreatedAt("04/05/" + i);
            // Even indexes are marked retweet and odd ones are not, so the list alternates true,
            // false, true and so on, starting at index 0.
            status.setRetweet(i % 2 == 0 ? true : false);
            status.setUserAvatar("https://avatars.example/u/1?v=3&s=460");
            status.setText("BaseRecyclerViewAdpaterHelper" + " https://www.recyclerview.org");
            list.add(status);
        }
        return list;
    }

    /**
     * 菜单栏
     */
    protected void initToolbarMenu(final Toolbar toolbar) {
        // Returns true for every item, so each menu click counts as handled without any action
        // chosen by its id.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                item.getItemId();
                return true;
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its state into the bundle before the superclass saves, so both land in
        // the same outState.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first and then to the superclass. A subclass overriding
        // this must call super, or photo results will stop reaching the helper.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created on first call and reused after that. Because onCreate calls this, the helper
        // exists before any later lifecycle callback uses it.
        if (takePhoto == null) {
            // This fragment is passed as both host and TakeResultListener, so results come back to
            // the take* methods below.
            takePhoto = (TakePhoto) new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    private TakePhoto takePhoto;

    @Override
    public void takeSuccess(String imagePath) {
        // The default only logs the image path, and a subclass overrides this to use the picked or
        // captured image.
        Log.i("info", "takeSuccess：" + imagePath);
    }

    @Override
    public void takeFail(String msg) {
        Log.w("info", "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.w("info", "用户取消");
    }

    /**
     * The view argument is ignored; the call requires mHightLight to have been set by a subclass.
     */
    public void remove(View view) {
        mHightLight.remove();
    }

    /**
     * Only delegates to the superclass; subclasses override this to react when the page becomes
     * visible or hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
