/*
 * Shows a completion screen for a shop: the amount passed in, the user's stored avatar and a short
 * vibration, plus a contact row and a full-screen popup that depend on server responses. onCreate
 * reads the arguments written by newInstance. onCreateView then builds the popup before initView
 * sends the requests, so pop and text_num already exist when onSucceed handles request 135.
 * Request 34 fills weixin, which the contact dialog later copies to the clipboard. The confirm
 * text and the back button both send the same finish broadcast and then leave the screen.
 */
package com.brivelin.laima.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.ShopDetailInfos;
import com.brivelin.laima.model.ShouChongBean;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class FkwcNewFragment extends BaseFragment implements HttpListener<JSONObject> {

    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.text_qr)
    TextView text_qr;
    @BindView(R.id.image_head)
    ShapeImageView image_head;
    @BindView(R.id.back_ibtn)
    ImageView back_ibtn;
    @BindView(R.id.line_view)
    View line_view;

    private float num;
    @BindView(R.id.layout_weixin)
    LinearLayout layout_weixin;
    @BindView(R.id.wechatadd)
    ImageView wechatadd;
    /**
     * Contact id taken from the shop detail response (request 34). It stays null until a response
     * with state 1 arrives.
     */
    private String weixin;

    private PopupWindow pop;  //首冲弹窗
    private TextView text_num;
    /**
     * Only the value 1 makes initView send request 135. A missing argument leaves it at 0.
     */
    private int congzhi = 0;

    private String shopid;
    /**
     * The three keys written here must match the ones read back in onCreate. Arguments survive
     * fragment recreation, while plain fields do not.
     */
    public static FkwcNewFragment newInstance(String shopid,float num,int congzhi) {
        FkwcNewFragment fragment = new FkwcNewFragment();
        Bundle args = new Bundle();
        args.putFloat("num", num);
        args.putString("shopid", shopid);
        args.putInt("congzhi", congzhi);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: the amount shows 0.00, shopid is null
        // and request 135 is skipped.
        if (args != null) {
            num = args.getFloat("num");
            shopid = args.getString("shopid");
            congzhi = args.getInt("congzhi");
        }
        // The translucent status flag is set on the host activity's window, so it applies to the
        // whole activity, and nothing here clears it when the fragment goes away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            Window window = _mActivity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_fkwc_new, container, false);
        ButterKnife.bind(this, view);
        initPop();
        initView();
        initEvent();
        return view;
    }

    @SuppressLint("WrongConstant")
    private void initPop() {
        pop = new PopupWindow(_mActivity);
        View view = _mActivity.getLayoutInflater().inflate(R.layout.layout_shouchong, null);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The background drawable, together with focusable and outside-touchable, lets back or a
        // touch outside the window dismiss the popup. layout_bg fills the full-screen content, so
        // a tap on it dismisses the popup as well.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        LinearLayout layoutbg = (LinearLayout) view.findViewById(R.id.layout_bg);
        text_num = (TextView) view.findViewById(R.id.text_num);
        layoutbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pop.isShowing()){
                    pop.dismiss();
                }
            }
        });
    }
    private void initView() {
        GlideImgManager.loadTxImage(_mActivity, MyPreferencesStorageModule.getInstance().getString("icon", ""), image_head);
        // Non-positive amounts show as 0.00. Other values use plain float-to-string conversion
        // without rounding, so 12.5 shows "12.5" and 10 shows "10.0".
        if (num <= 0) {
            money.setText("0.00");
        } else {
            money.setText("" + num);
        }
        getShopDetail(shopid);
        if(congzhi==1){
            gethuiyuannum(shopid);
        }
        // Vibrates for 100 ms each time the view is created, which needs the platform's vibrate
        // permission.
        Vibrator vibrator = (Vibrator) _mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    private void initEvent() {
        text_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event, then sends the finish broadcast before going back. The
                // back button below does the same without the analytics event.
                MobclickAgent.onEvent(_mActivity, "fkwc_button");
                Intent intent = new Intent();
                intent.setAction("com.example.fk.FINISH_RECEIVED_ACTION");
                _mActivity.sendBroadcast(intent);
                _mActivity.onBackPressed();
            }
        });
        back_ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.example.fk.FINISH_RECEIVED_ACTION");
                _mActivity.sendBroadcast(intent);
                _mActivity.onBackPressed();
            }
        });
        wechatadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder normalDialog =
                        new AlertDialog.Builder(_mActivity);
                // Confirming copies weixin to the clipboard and then tries to open the external
                // app. Cancel only closes the dialog.
                normalDialog.setMessage("微信号已复制，是否打开微信加好友？");
                normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardManager tvCopy = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        tvCopy.setText(weixin);
                        getWechatApi();
                    }
                });
                normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                normalDialog.show();
            }
        });
    }
    // 启动微信快捷入口
    private void getWechatApi() {
        // Starts the hard-coded launcher component in a new task. If that app is not installed,
        // startActivity throws ActivityNotFoundException, which becomes a toast.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);

        } catch (ActivityNotFoundException ex) {
            ToastUtils.show("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
    public void getShopDetail(String shopId) {
        Request<JSONObject> request = new FastJsonRequest("https://shop-api.example/laima/user/getShopDetailInfos", RequestMethod.POST);
        request.add("shopId", shopId);
        // 34 is the what code onSucceed uses to route this response. The request body carries only
        // shopId.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 34, request, this, false, true);
    }

    public void gethuiyuannum(String shopId) {
        Request<JSONObject> request = new FastJsonRequest("https://shop-api.example/laima/user/new/paySucess", RequestMethod.POST);
        request.add("shopId", shopId);
        // Sent only when congzhi is 1. The code 135 routes the response to the popup branch in
        // onSucceed.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 135, request, this, false, true);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Each response is first read as MyBaseModel and is dropped silently unless state is 1.
        // The same text is then parsed again into the type that matches its what code.
        MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
        if (info.getState() == 1) {
            if (what == 34) {
                ShopDetailInfos shopDetailInfos = JSON.parseObject(response.get().toString(), ShopDetailInfos.class);
                weixin = shopDetailInfos.getData().getShopDetailDto().getWeixin();
                // The contact row is hidden when the shop has no weixin value (null or empty) and
                // shown otherwise.
                if (TextUtils.isEmpty(weixin)) {
                    layout_weixin.setVisibility(View.GONE);
                } else {
                    layout_weixin.setVisibility(View.VISIBLE);
                }
            }else if(what==135){
                // The raw text must contain "times" before it is parsed, and only times equal to 1
                // shows the popup. For example, times 1 with rank 37 sets text_num to "37" and
                // drops the popup below line_view.
                if(response.get().toString().indexOf("times") != -1){
                    ShouChongBean scbean=JSON.parseObject(response.get().toString(), ShouChongBean.class);
                    if(scbean.getData().getTimes()==1){  //如果返回是1，那么现在显示弹窗
                        text_num.setText(""+scbean.getData().getUserRechargeRank());
                        pop.showAsDropDown(line_view);
                    }
                }
            }
        }
    }

    /**
     * Failures of both requests are ignored, so the contact row keeps its layout visibility and no
     * popup appears.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
}
