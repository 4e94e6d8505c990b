/*
 * Shows a payment-success screen with the paid amount and the user's stamp-card progress for the
 * shop given by dpshopid. Once the view exists, a detail request (what 103) is posted, and
 * onSucceed parses the reply into UserJihuankaDetail. When jhkstate is 1, showView stores it in
 * the shared payInterface field, sizes the progress bar and its label from collectCount, and hands
 * the reward tiers to the grid adapter. Tapping a reached tier opens JdkDetailFragment for a
 * result. A successful result, like a successful gift conversion (what 102), resets the
 * "jdkimgnum" preference and reloads the detail.
 */
package com.brivelin.laima.ui.fragment.second;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dou361.dialogui.DialogUIUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.brivelin.laima.R;
import com.brivelin.laima.model.MemberCardList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.UserJihuankaDetail;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.JdkDetailFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for all three requests it posts, so every reply arrives in onSucceed and is
 * told apart by its what code: 40, 102 or 103.
 */
public class FkDpJdkSussessFragment extends BaseFragment implements HttpListener<JSONObject> {
    /**
     * Shows an animation-list progress image whose width showView sets in proportion to the
     * collected points.
     */
    @BindView(R.id.jdkjdttexttv)
    ImageView jdkjdttexttv;
    @BindView(R.id.jdkjdtlayout)
    LinearLayout jdkjdtlayout;
    @BindView(R.id.tv_je)
    TextView tv_je;
    /**
     * Bound by ButterKnife to the onClick method below, which closes the screen.
     */
    @BindView(R.id.bt_qr)
    Button btQr;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    /**
     * Assigned only in showPopView; its click handlers check it for null before dismissing.
     */
    private CustomPopWindow mCustomPopWindow;
    @BindView(R.id.jdkjdtrecyclerview)
    RecyclerView jdkjdtrecyclerview;
    @BindView(R.id.jdkjdsllayout)
    LinearLayout jdkjdsllayout;
    @BindView(R.id.mjdkjdtlayout)
    LinearLayout mjdkjdtlayout;
    @BindView(R.id.dflayout)
    LinearLayout dflayout;
    /**
     * Hidden in both branches of the detail reply, whatever jhkstate is.
     */
    @BindView(R.id.img_ptkp)
    ImageView img_ptkp;
    /**
     * Raw-typed adapter created in initAdapter; showView later replaces its rows through
     * setNewData.
     */
    BaseQuickAdapter baseQuickAdapter;
    /**
     * 打开集点卡详情页的请求码。
     */
    private static final int REQ_MODIFY_FRAGMENT = 100;
    /**
     * Kept as a field so the two buttons built in showDialog can dismiss the dialog that contains
     * them.
     */
    private Dialog dialog;
    /**
     * Paid amount shown in tv_je; onViewCreated shows any value of zero or below as 0.
     */
    private float num;
    /**
     * orderid is sent by evaluateOrder; dpshopid is parsed as an int shop id for each detail
     * request.
     */
    private String orderid,dpshopid;
    /**
     * Puts the three values both into fields and into the argument bundle. onCreateView reads them
     * back from the bundle, so they survive the system recreating the fragment, when the directly
     * set fields would be lost.
     */
    public static FkDpJdkSussessFragment newInstance(String o_id, float num,String dpshopid) {
        Bundle args = new Bundle();
        args.putString("o_id", o_id);
        args.putFloat("num", num);
        args.putString("dpshopid", dpshopid);
        FkDpJdkSussessFragment fragment = new FkDpJdkSussessFragment();
        fragment.orderid = o_id;
        fragment.num = num;
        fragment.dpshopid=dpshopid;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bundle wins over the fields set in newInstance; a missing key yields null or 0f.
        Bundle args = getArguments();
        if (args != null) {
            orderid = args.getString("o_id");
            num = args.getFloat("num");
            dpshopid = args.getString("dpshopid");
        }
        View view = inflater.inflate(R.layout.fkjdksussessfragment, container, false);
        // Binding must come before initToolbarNav and setText, since both use fields that
        // ButterKnife injects.
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.fksu);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached before any data arrives; the detail reply later fills it through
        // showView.
        initAdapter(tlist);
        // For example, num = 12.5 shows "￥12.5", while num = -3 or 0 shows "￥0".
        if(num<=0){
            tv_je.setText("￥"+0);
        }else {
            tv_je.setText("￥"+num);
        }
        // dpshopid must be a decimal integer string; Integer.parseInt throws NumberFormatException
        // for null or non-numeric text.
        getUserJihuankaDetail(Integer.parseInt(dpshopid));
    }

    /**
     * Latest detail from the what-103 reply, set only in showView and read by the adapter's
     * convert, its click handler and the popup handlers.
     */
    UserJihuankaDetail payInterface;
    /**
     * jddh1 to jddh3 hold the counts of the first three tiers; any further tiers are not copied.
     */
    int jddh1, jddh2, jddh3;
    int syigd;
    List<UserJihuankaDetail.DataBean.ListBean> tlist;

    /**
     * Draws the progress from the detail. The last tier's count is treated as the maximum, and any
     * exception thrown here reaches the outer catch in onSucceed.
     */
    private void showView(UserJihuankaDetail payInterface) {
        this.payInterface = payInterface;
        // The span count equals the number of tiers, so all tiers share one grid row.
        GridLayoutManager girdLayoutManager = new GridLayoutManager(_mActivity, payInterface.getData().getList().size());
        jdkjdtrecyclerview.setLayoutManager(girdLayoutManager);
        for (int j = 0; j < payInterface.getData().getList().size(); j++) {
            if (j == 0) {
                jddh1 = payInterface.getData().getList().get(j).getCount();
            } else
            if (j == 1) {
                jddh2 = payInterface.getData().getList().get(j).getCount();
            } else
            if (j == 2) {
                jddh3 = payInterface.getData().getList().get(j).getCount();
            }
        }
        // Clears the previous label so that a reload after a conversion does not stack a second
        // label.
        jdkjdsllayout.removeAllViews();
        int s = payInterface.getData().getList().get(payInterface.getData().getList().size() - 1).getCount();
        // Chooses the progress animation. With tiers 5 and 10, a collectCount of 10 or more gives
        // the full image, 2 or fewer gives jdtanimloading0, and 6 gives jdtanimloading.
        if (payInterface.getData().getCollectCount() >= payInterface.getData().getList().get(payInterface.getData().getList().size() - 1).getCount()) {
            jdkjdttexttv.setImageResource(R.drawable.jdtanimloading2);
        } else {
            if (payInterface.getData().getCollectCount() <= 2 ) {
                jdkjdttexttv.setImageResource(R.drawable.jdtanimloading0);
            }else {
                jdkjdttexttv.setImageResource(R.drawable.jdtanimloading);
            }
        }
        // The cast requires all three drawables to be animation lists; a ClassCastException would
        // surface as the generic server-error toast.
        AnimationDrawable animationDrawable = (AnimationDrawable) jdkjdttexttv.getDrawable();
        animationDrawable.start();
        int dss = 0;
            // Integer pixels per point: the measured bar width divided by the last tier's count.
            // Example: 600 / 10 = 60. An unmeasured layout has width 0, so dss becomes 0.
            dss = jdkjdtlayout.getMeasuredWidth() / payInterface.getData().getList().get(payInterface.getData().getList().size() - 1).getCount();
        TextView jdltv = new TextView(_mActivity);
        jdltv.setTextColor(ContextCompat.getColor(_mActivity, R.color.textcol3b));
        jdltv.setGravity(Gravity.CENTER);
        jdltv.setPadding(3, 2, 2, 2);
        jdltv.setTypeface(Typeface.DEFAULT_BOLD);
        jdltv.setBackgroundResource(R.drawable.jidiankuang);
        // Label text is collected/maximum, for example "6/10".
        jdltv.setText(payInterface.getData().getCollectCount() + "" + "/" + payInterface.getData().getList().get(payInterface.getData().getList().size() - 1).getCount());
        // Each pass gives the progress image the same width: collectCount times dss, capped at the
        // last count times dss. Example: 6 × 60 = 360 px; with 12 points and a maximum of 10, 600
        // px.
        for (int i = 0; i < payInterface.getData().getList().size(); i++) {
                LinearLayout mLinearLayout = new LinearLayout(_mActivity);
                mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                mLinearLayout.setGravity(Gravity.NO_GRAVITY);
            if (payInterface.getData().getCollectCount() >= payInterface.getData().getList().get(payInterface.getData().getList().size() - 1).getCount()) {
                jdkjdttexttv.setLayoutParams(new LinearLayout.LayoutParams(payInterface.getData().getList().get(payInterface.getData().getList().size() - 1).getCount() * dss, LinearLayout.LayoutParams.WRAP_CONTENT));
            }else {
                jdkjdttexttv.setLayoutParams(new LinearLayout.LayoutParams(payInterface.getData().getCollectCount() * dss, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        LinearLayout.LayoutParams rljdl_lpara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The label's left margin equals the filled width, so the label sits at the end of the
        // filled bar.
        if (payInterface.getData().getCollectCount() >= payInterface.getData().getList().get(payInterface.getData().getList().size() - 1).getCount()) {
            rljdl_lpara.setMargins(payInterface.getData().getList().get(payInterface.getData().getList().size() - 1).getCount() * dss, 0, 0, 0);
        } else {
            rljdl_lpara.setMargins(payInterface.getData().getCollectCount() * dss, 0, 0, 0);
        }
        jdkjdsllayout.addView(jdltv, rljdl_lpara);
        // payInterface is already set at this point, so convert can read collectCount for each row
        // it binds.
        baseQuickAdapter.setNewData(payInterface.getData().getList());
    }

    /**
     * Builds the tier adapter. Each row compares its own count with the shared payInterface
     * collectCount to decide whether the tier is reached.
     */
    private void initAdapter(List<UserJihuankaDetail.DataBean.ListBean> tlist) {
        baseQuickAdapter = new BaseQuickAdapter<UserJihuankaDetail.DataBean.ListBean, BaseViewHolder>(R.layout.fkdpjdk_item, tlist) {
            @Override
            protected void convert(BaseViewHolder holder, UserJihuankaDetail.DataBean.ListBean data) {
                // A tier counts as reached when collectCount is at least its count. It then gets
                // the gift icon, the "点击领取" text and a rotating animated background.
                if (payInterface.getData().getCollectCount() >= data.getCount()) {
                    ((ImageView) holder.getView(R.id.dpiamge)).setImageResource(R.drawable.gift_click_my);
                    holder.setText(R.id.tv_jdksum, "点击领取");
                    ((TextView) holder.getView(R.id.tv_jdksum)).setTextColor(ContextCompat.getColor(_mActivity, R.color.textcol3b));
                    holder.getView(R.id.fkdpimage).setVisibility(View.VISIBLE);
                    GlideImgManager.loadmyImageaAimate2(_mActivity, R.drawable.gift_bg, ((ImageView) holder.getView(R.id.fkdpimage)));
                    Animation rotate = AnimationUtils.loadAnimation(_mActivity, R.anim.tip);
                    ((ImageView) holder.getView(R.id.fkdpimage)).startAnimation(rotate);
                } else {
                    ((ImageView) holder.getView(R.id.dpiamge)).setImageResource(R.drawable.gift_click_myno);
                    // An unreached tier shows its threshold, for example "（集10点）", and hides the
                    // animated background.
                    holder.setText(R.id.tv_jdksum, "（集" + data.getCount() + "点）");
                    ((TextView) holder.getView(R.id.tv_jdksum)).setTextColor(ContextCompat.getColor(_mActivity, R.color.texttimea8));
                    holder.getView(R.id.fkdpimage).setVisibility(View.INVISIBLE);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The last position is right-aligned with a 20 px right margin, and the others are
                // centred. Exceptions are swallowed so that a layout mismatch does not stop the
                // row from binding.
                try {
                    if (holder.getAdapterPosition() == payInterface.getData().getList().size() - 1) {
                        ((LinearLayout) holder.getView(R.id.fkjdk_relay)).setGravity(Gravity.RIGHT);
                        layoutParams.setMargins(0, 0, 20, 0);
                        ((RelativeLayout) holder.getView(R.id.jdklwrelayout)).setLayoutParams(layoutParams);
                    } else {
                        ((LinearLayout) holder.getView(R.id.fkjdk_relay)).setGravity(Gravity.CENTER);
                        layoutParams.setMargins(0, 0, 0, 0);
                        ((RelativeLayout) holder.getView(R.id.jdklwrelayout)).setLayoutParams(layoutParams);
                    }
                } catch (Exception e) {
                }
                // The listener is set again on every bind because rows are recycled; each listener
                // captures the tier bound at that moment.
                holder.getView(R.id.fkjdk_relay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (payInterface.getData().getCollectCount() >= data.getCount()) {
                            // Copies the card fields and every tier into a MemberCardList bean,
                            // which is the form JdkDetailFragment.newInstance takes.
                            MemberCardList.DataBean.UserJihuankaListBean mdu = new MemberCardList.DataBean.UserJihuankaListBean();
                            mdu.setCollectCount(payInterface.getData().getCollectCount());
                            mdu.setEndDate(payInterface.getData().getEndDate());
                            mdu.setId(payInterface.getData().getId());
                            mdu.setJhkstate(payInterface.getData().getJhkstate());
                            mdu.setMoney(payInterface.getData().getMoney());
                            mdu.setShopIcon(payInterface.getData().getShopIcon());
                            mdu.setShopIconUrl(payInterface.getData().getShopIconUrl());
                            mdu.setShopName(payInterface.getData().getShopName());
                            mdu.setStartDate(payInterface.getData().getStartDate());
                            mdu.setState(payInterface.getData().getState());
                            List<MemberCardList.DataBean.UserJihuankaListBean.ListBean> list = new ArrayList<>();
                            for (int i = 0; i < payInterface.getData().getList().size(); i++) {
                                MemberCardList.DataBean.UserJihuankaListBean.ListBean mdul = new MemberCardList.DataBean.UserJihuankaListBean.ListBean();
                                mdul.setCount(payInterface.getData().getList().get(i).getCount());
                                mdul.setMoney(payInterface.getData().getList().get(i).getMoney());
                                mdul.setGoodsName(payInterface.getData().getList().get(i).getGoodsName());
                                mdul.setId(payInterface.getData().getList().get(i).getId());
                                mdul.setType(payInterface.getData().getList().get(i).getType());
                                list.add(mdul);
                            }
                            mdu.setList(list);
                            startForResult(JdkDetailFragment.newInstance(mdu), REQ_MODIFY_FRAGMENT);
                        } else {
                            // An unreached tier only shows a hint with its threshold, for example
                            // "集满10点才能兑换哦~~".
                            ToastUtils.show("集满" + data.getCount() + "点才能兑换哦~~");
                        }
                    }
                });
            }
        };
        jdkjdtrecyclerview.setAdapter(baseQuickAdapter);
    }

    /**
     * The confirm view dismisses the dialog and then converts the gift with the given id; the
     * cancel view only dismisses.
     */
    protected void showDialog(String wpstr, final int id) {
        View rootView = View.inflate(_mActivity, R.layout.jdkdh_dialog_layout, null);
        TextView message = (TextView) rootView.findViewById(R.id.message);
        TextView zbtv = (TextView) rootView.findViewById(R.id.zbtv);
        TextView yestv = (TextView) rootView.findViewById(R.id.yestv);
        message.setText(wpstr);
        yestv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                convertGift(id);
            }
        });
        zbtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        // The field is assigned after the listeners are built, but they can only run once the
        // dialog is shown, so it is set by then.
        dialog = DialogUIUtils.showCustomAlert(_mActivity, rootView).show();
    }

    /**
     * Posts couponId; the reply comes back to onSucceed as what 102.
     */
    public void convertGift(int id) {
        Request<JSONObject> request = new FastJsonRequest("https://server.example/api/user/convertGift", RequestMethod.POST);
        request.add("couponId", id);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 102, request, this, false, false);
    }

    /**
     * Posts the order id with a fixed evaluateNum of 5; the reply comes back as what 40.
     */
    public void evaluateOrder() {
        Request<JSONObject> request = new FastJsonRequest("https://server.example/api/user/evaluateOrder", RequestMethod.POST);
        request.add("orderId", orderid);
        request.add("evaluateNum", 5);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 40, request, this, false, false);
    }

    /**
     * Posts shopId; the reply comes back as what 103 and drives showView.
     */
    public void getUserJihuankaDetail(int shopId) {
        Request<JSONObject> request = new FastJsonRequest("https://server.example/api/user/getUserJihuankaDetail", RequestMethod.POST);
        request.add("shopId", shopId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 103, request, this, false, false);
    }

    /**
     * Each branch first parses the reply as MyBaseModel. A state of 1 means success; any other
     * state shows the server's data text as a toast.
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == 40) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ToastUtils.show(info.getData());
                    // After a successful evaluation the screen is popped.
                    _mActivity.onBackPressed();
                } else {
                    ToastUtils.show(info.getData());
                }
            }else
            if (what == 103) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    // The same JSON is parsed a second time as the full detail model.
                    final UserJihuankaDetail payInterface = JSON.parseObject(response.get().toString(), UserJihuankaDetail.class);
                    // Only jhkstate 1 shows the card area; any other value hides both the area and
                    // img_ptkp.
                    if (payInterface.getData().getJhkstate() == 1) {
                        img_ptkp.setVisibility(View.GONE);
                        dflayout.setVisibility(View.VISIBLE);
                        try {
                            // Stores under "jdkimg1" the count of the first tier at or above
                            // collectCount. With tiers 5 and 10, 6 points store 10; 12 points
                            // store nothing. Errors here are ignored.
                            for (int j = 0; j < payInterface.getData().getList().size(); j++) {
                                if (payInterface.getData().getCollectCount() <= payInterface.getData().getList().get(j).getCount()) {
                                    MyPreferencesStorageModule.getInstance().put("jdkimg1",payInterface.getData().getList().get(j).getCount());
                                    break;
                                }
                            }
                        } catch (Exception e) {
                        }
                        showView(payInterface);
                    } else {
                        img_ptkp.setVisibility(View.GONE);
                        dflayout.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show(info.getData());
                }
            } else
           if (what == 102) {
            MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
            if (info.getState() == 1) {
                ToastUtils.show("兑换成功！");
                // A conversion resets "jdkimgnum" to 0 and reloads the detail, so the bar and the
                // tiers show the new balance.
                MyPreferencesStorageModule.getInstance().put("jdkimgnum", 0);
                getUserJihuankaDetail(Integer.parseInt(dpshopid));
            } else {
                ToastUtils.show(info.getData());
            }
        }
    } catch (
    Exception e
    )

    {
        // Any parse failure, or any exception from showView, ends here with the same generic
        // toast.
        ToastUtils.show("服务器端异常！");
    }

}

    /**
     * Failed requests do nothing, so the screen keeps its current state.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }

    /**
     * Sends the finish broadcast first, so any receiver registered for that action can react, and
     * then pops this screen.
     */
    @OnClick(R.id.bt_qr)
    public void onClick() {
        Intent intent = new Intent();
        intent.setAction("com.example.fk.FINISH_RECEIVED_ACTION");
        _mActivity.sendBroadcast(intent);
        _mActivity.onBackPressed();
    }

    /**
     * Builds a popup with two actions: one opens the card detail for a result, the other dismisses
     * the popup and records progress preferences.
     */
    private void showPopView() {
        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.fkjdpdialog, null);
        TextView qximhjdk = (TextView) contentView.findViewById(R.id.qximhjdk);
        TextView img1 = (TextView) contentView.findViewById(R.id.img1);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                // Same copy as the adapter's click handler: the card fields plus every tier go
                // into a MemberCardList bean.
                MemberCardList.DataBean.UserJihuankaListBean mdu = new MemberCardList.DataBean.UserJihuankaListBean();
                mdu.setCollectCount(payInterface.getData().getCollectCount());
                mdu.setEndDate(payInterface.getData().getEndDate());
                mdu.setId(payInterface.getData().getId());
                mdu.setJhkstate(payInterface.getData().getJhkstate());
                mdu.setMoney(payInterface.getData().getMoney());
                mdu.setShopIcon(payInterface.getData().getShopIcon());
                mdu.setShopIconUrl(payInterface.getData().getShopIconUrl());
                mdu.setShopName(payInterface.getData().getShopName());
                mdu.setStartDate(payInterface.getData().getStartDate());
                mdu.setState(payInterface.getData().getState());
                List<MemberCardList.DataBean.UserJihuankaListBean.ListBean> list = new ArrayList<>();
                for (int i = 0; i < payInterface.getData().getList().size(); i++) {
                    MemberCardList.DataBean.UserJihuankaListBean.ListBean mdul = new MemberCardList.DataBean.UserJihuankaListBean.ListBean();
                    mdul.setCount(payInterface.getData().getList().get(i).getCount());
                    mdul.setMoney(payInterface.getData().getList().get(i).getMoney());
                    mdul.setGoodsName(payInterface.getData().getList().get(i).getGoodsName());
                    mdul.setId(payInterface.getData().getList().get(i).getId());
                    mdul.setType(payInterface.getData().getList().get(i).getType());
                    list.add(mdul);
                }
                mdu.setList(list);
                startForResult(JdkDetailFragment.newInstance(mdu), REQ_MODIFY_FRAGMENT);
            }
        });
        qximhjdk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                    // Records the current collectCount as "jdkimgnum" and the first tier threshold
                    // at or above it as "jdkimg1". This runs only when the popup exists.
                    MyPreferencesStorageModule.getInstance().put("jdkimgnum", payInterface.getData().getCollectCount());
                    for (int j = 0; j < payInterface.getData().getList().size(); j++) {
                        if (payInterface.getData().getCollectCount() <= payInterface.getData().getList().get(j).getCount()) {
                            MyPreferencesStorageModule.getInstance().put("jdkimg1",payInterface.getData().getList().get(j).getCount());
                            break;
                        }
                    }
                }
            }
        });
        // Fixed width of 700 px; the background behind the popup is dimmed to alpha 0.7.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(_mActivity)
                .setView(contentView)
                .size(700, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) //控制亮度
                .create();

    }
    /**
     * Handles the return from JdkDetailFragment, opened from both the tier click and the popup.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // 详情页返回成功后重新加载集点卡数据
        if (requestCode == REQ_MODIFY_FRAGMENT && resultCode == RESULT_OK) {
            // Even with RESULT_OK, a result without data leaves the counter and the screen
            // unchanged.
            if (data == null) {
                return;
            }
            MyPreferencesStorageModule.getInstance().put("jdkimgnum", 0);
            getUserJihuankaDetail(Integer.parseInt(dpshopid));
        }
    }
}
