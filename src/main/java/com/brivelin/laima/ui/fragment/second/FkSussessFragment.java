/*
 * Shows a currency amount for an order and lets the user rate the order with a RatingBar before
 * leaving the screen. newInstance stores the order id, amount, position and tag; onCreate restores
 * them from the arguments; the views then display the amount. Pressing bt_qr broadcasts a finish
 * action and posts the rating. A reply with state 1 posts an XfjlEvent carrying tag and goes back.
 */
package com.brivelin.laima.ui.fragment.second;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.event.XfjlEvent;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

public class FkSussessFragment extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.img_ptkp)
    ImageView img_ptkp;
    @BindView(R.id.tv_je)
    TextView tv_je;
    @BindView(R.id.bt_qr)
    Button btQr;
    /**
     * Order id sent with the rating; set by newInstance and read again from the arguments in
     * onCreate.
     */
    private String orderid;
    /**
     * Amount shown in tv_je.
     */
    private float num;
    private int pos;
    /**
     * Passed unchanged into the XfjlEvent posted after a successful rating.
     */
    private int tag;

    /**
     * The order id, amount, position and tag are set directly on the instance and also kept in
     * the arguments bundle, so they survive recreation.
     */
    public static FkSussessFragment newInstance(String orderid, float num, int pos, int tag) {
        Bundle args = new Bundle();
        FkSussessFragment fragment = new FkSussessFragment();
        fragment.orderid = orderid;
        fragment.num = num;
        fragment.pos = pos;
        fragment.tag = tag;
        args.putString("orderid", orderid);
        args.putFloat("num", num);
        args.putInt("pos", pos);
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments exist only when the fragment was made through newInstance; otherwise the
        // fields keep their defaults, a null order id and zeros.
        if (args != null) {
            orderid = args.getString("orderid");
            num = args.getFloat("num");
            pos = args.getInt("pos");
            tag = args.getInt("tag");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fksussessfragment, container, false);
        // Binding must come before initToolbarNav and setText, which use the bound fields.
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.fk);
        // The img_ptkp image is hidden on every visit to this screen.
        img_ptkp.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The amount is formatted by float-to-string concatenation, so 12.5f shows as ￥12.5 and
        // 12f as ￥12.0.
        tv_je.setText("￥" + num);
    }


    public void evaluateOrder() {
        Request<JSONObject> request = new FastJsonRequest("https://shop.example/laima/user/evaluateOrder", RequestMethod.POST);
        request.add("orderId", orderid);
        // This local num shadows the amount field. The cast truncates the rating, so 3.5 stars is
        // sent as 3.
        int num = (int) ratingBar.getRating();
        request.add("evaluateNum", num);
        // Request code 40 is the value onSucceed checks to recognise this reply.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 40, request, this, false, false);

    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 40) {
            try {
                // A body that cannot be parsed ends in the catch block, which shows a fixed error
                // toast instead of crashing.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                // Only state 1 counts as success; any other state shows the server's data text and
                // leaves the screen open.
                if (info.getState() == 1) {
                    ToastUtils.show(info.getData());
                    EventBus.getDefault().post(new XfjlEvent(tag));
                    // The event is posted before going back, and it carries the tag given to
                    // newInstance.
                    _mActivity.onBackPressed();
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


    @OnClick(R.id.bt_qr)
    public void onClick() {
        // Tell the payment screens to close, then submit the rating
        Intent intent = new Intent();
        intent.setAction("com.example.fk.FINISH_RECEIVED_ACTION");
        // The broadcast goes out before the request, so the screens listening for it are told to
        // close whether or not the rating later succeeds.
        _mActivity.sendBroadcast(intent);
        evaluateOrder();
    }
}
