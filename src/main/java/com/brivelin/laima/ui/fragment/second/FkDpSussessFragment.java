/*
 * Shows the result screen after a payment. It displays the paid amount and a confirm button, and
 * hides the rating area. newInstance puts the order id and amount into the arguments, and
 * onCreateView reads them back before the amount is shown in onViewCreated. The confirm button
 * broadcasts a finish action and then goes back. evaluateOrder posts a fixed rating for the order,
 * and onSucceed handles that reply under request code 40.
 */
package com.brivelin.laima.ui.fragment.second;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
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

public class FkDpSussessFragment extends BaseFragment implements HttpListener<JSONObject> {

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.tv_je)
    TextView tv_je;
    @BindView(R.id.img_ptkp)
    ImageView img_ptkp;
    @BindView(R.id.bt_qr)
    Button btQr;
    @BindView(R.id.dflayout)
    LinearLayout dflayout;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    /**
     * The paid amount as passed to newInstance; it is shown with a currency sign in onViewCreated.
     */
    private float num;
    //获取订单ID
    private String orderid;

    /**
     * Sets the fields directly as well as the arguments; onCreateView overwrites the fields from
     * the arguments, so a recreated instance gets the same values.
     */
    public static FkDpSussessFragment newInstance(String orderid,float num) {
        Bundle args = new Bundle();
        args.putString("orderid", orderid);
        args.putFloat("num", num);
        FkDpSussessFragment fragment = new FkDpSussessFragment();
        fragment.orderid = orderid;
        fragment.num=num;
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A recreated fragment has lost its fields, so they are restored here from the Bundle
        // before any view uses them.
        if (getArguments() != null) {
            orderid = getArguments().getString("orderid");
            num = getArguments().getFloat("num");
        }
        View view = inflater.inflate(R.layout.fksussessfragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.fksu);
        // The rating block is hidden and the image shown in its place; ratingBar stays bound but
        // is never read.
        img_ptkp.setVisibility(View.VISIBLE);
        dflayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Zero or negative amounts print as "￥0". Positive floats print with Java's float
        // formatting, so 12.5 gives "￥12.5" and 12 gives "￥12.0".
        if (num<=0){
            tv_je.setText("￥" + 0);
        }else {
            tv_je.setText("￥" + num);
        }

    }

    @OnClick(R.id.bt_qr)
    public void onClick() {
        // Sends the broadcast before going back, so that any receiver registered for this action
        // gets it while the activity is still active.
        Intent intent = new Intent();
        intent.setAction("com.example.fk.FINISH_RECEIVED_ACTION");
        _mActivity.sendBroadcast(intent);
        _mActivity.onBackPressed();
    }

    /**
     * Always submits a rating of 5 for the stored order; 40 is the code that onSucceed checks.
     */
    public void evaluateOrder() {
        Request<JSONObject> request = new FastJsonRequest("https://www.api-host.example/laima/user/evaluateOrder", RequestMethod.POST);
        request.add("orderId", orderid);
        request.add("evaluateNum", 5);
        CallServer.getRequestInstance().add(((BaseAppCompatActivity) _mActivity), 40, request, FkDpSussessFragment.this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 40) {
            try {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                // On state 1, the server message is shown and the screen goes back. Any other
                // state only shows the message.
                if (info.getState() == 1) {
                    ToastUtils.show(info.getData());
                    _mActivity.onBackPressed();
                } else {
                    ToastUtils.show(info.getData());
                }
            } catch (Exception e) {
                // A parse failure or a missing field ends in this fixed toast, and the screen
                // stays open.
                ToastUtils.show("服务器端异常！");
            }
        }

    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
}
