/*
 * Shows one points card of a shop and lets the user claim it. newInstance keeps the card in a
 * field and, as JSON, in the arguments. onCreateView restores it from the arguments when the field
 * is empty, binds the views and styles the toolbar. onViewCreated then fills in the texts and
 * builds one row per reward tier. The claim button posts the card id; on state 1 the fragment
 * posts HyKGxEvent("1"), which JdkTjFragment answers by reloading, and then goes back.
 */
package com.brivelin.laima.ui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.event.HyKGxEvent;
import com.brivelin.laima.model.JihuanKaList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements HttpListener, so the claim request sent with what code 100 reports back to onSucceed
 * and onFailed.
 */
public class JdkDpDetailFragment extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.line_view)
    View line_view;
    /**
     * The card shown by this screen. It is set by newInstance or rebuilt from the "jdkdate"
     * argument.
     */
    JihuanKaList.DataBean jdkdate;
    @BindView(R.id.dpiamge)
    ShapeImageView dpiamge;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.xfm)
    TextView xfm;
    @BindView(R.id.xfcsm)
    TextView xfcsm;
    @BindView(R.id.xjq)
    TextView xjq;
    @BindView(R.id.kssj)
    TextView kssj;
    @BindView(R.id.jjsj)
    TextView jjsj;
    @BindView(R.id.xhjd)
    TextView xhjd;
    @BindView(R.id.rel2)
    LinearLayout rel2;

    /**
     * The card is held in the jdkdate field and, as JSON, in the arguments. It must be non-null,
     * because onCreateView and onViewCreated read it without checks.
     */
    public static JdkDpDetailFragment newInstance(JihuanKaList.DataBean jdkdate) {
        Bundle args = new Bundle();
        JdkDpDetailFragment fragment = new JdkDpDetailFragment();
        fragment.jdkdate = jdkdate;
        args.putString("jdkdate", JSON.toJSONString(jdkdate));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When Android recreates the fragment through its no-argument constructor, this field is
        // null but the arguments survive. The card is therefore parsed back from the JSON string.
        if (jdkdate == null) {
            jdkdate = JSON.parseObject(getArguments().getString("jdkdate"), JihuanKaList.DataBean.class);
        }
        View view = inflater.inflate(R.layout.jdkdpdetailfragment, container, false);
        // The bound fields stay null until this bind call, so every use of them must come after
        // it.
        ButterKnife.bind(this, view);
        initToolbarNavDp(idToolBar);
        idToolBar.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.chattype));
        textTitle.setTextColor(Color.WHITE);
        line_view.setVisibility(View.GONE);
        textTitle.setText(jdkdate.getShopName());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GlideImgManager.loadImage(_mActivity, jdkdate.getShopIconUrl(), dpiamge);
        // The amount from getMoney() sits between the fixed texts; for example, 50 gives the first
        // text, then "50", then the closing text.
        money.setText("消费每满" + jdkdate.getMoney() + "元集1点");
        xfm.setText(jdkdate.getMoney() + "元");
        kssj.setText(jdkdate.getStartDate());
        jjsj.setText(jdkdate.getEndDate());
        // One row is built per entry of getList(). The list must not be null. An empty list adds
        // no rows, so only the fixed texts show.
        for (int i = 0; i < jdkdate.getList().size(); i++) {
            RelativeLayout rel = new RelativeLayout(_mActivity);
            // setPadding and, below, setMargins take pixels, while setTextSize(16) is in sp, so
            // the spacing does not scale with screen density the way the text does.
            rel.setPadding(35, 0, 28, 0);
            TextView mTextView = new TextView(_mActivity);
            mTextView.setTypeface(Typeface.DEFAULT_BOLD);
            mTextView.setTextColor(ContextCompat.getColor(_mActivity, R.color.em_text32));
            mTextView.setTextSize(16);
            TextView mTextViewright = new TextView(_mActivity);
            // Type 1 tiers show a cash voucher amount on the right; every other type shows a goods
            // name. The left label is the same in both branches.
            if (jdkdate.getList().get(i).getType() == 1) {
                mTextView.setText("集满" + jdkdate.getList().get(i).getCount() + "点");
                mTextViewright.setText(jdkdate.getList().get(i).getMoney() + "元现金券");
            } else {
                mTextView.setText("集满" + jdkdate.getList().get(i).getCount() + "点");
                mTextViewright.setText("兑换" + jdkdate.getList().get(i).getGoodsName());
            }
            // The left label keeps the default top-left position, while the right label gets
            // ALIGN_PARENT_RIGHT. The two share one row, each with a 32px top margin.
            RelativeLayout.LayoutParams rl_lpara
                    = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_lpara.setMargins(0, 32, 0, 0);
            rel.addView(mTextView, rl_lpara);
            RelativeLayout.LayoutParams rl_lpara2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_lpara2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl_lpara2.setMargins(0, 32, 0, 0);
            rel.addView(mTextViewright, rl_lpara2);
            rel2.addView(rel);
        }
    }

    /**
     * Only calls super. The Unbinder returned by ButterKnife.bind is not kept, so the bound fields
     * remain set after the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reached through the debouncing click listener that the view binding attaches to btn_lqjdk.
     */
    @OnClick(R.id.btn_lqjdk)
    public void onViewClicked() {
        getUserJihuanka();
    }

    public void getUserJihuanka() {
        // Sends only the card id. The what code 100 is what makes onSucceed pick up the reply.
        Request<JSONObject> request = new FastJsonRequest("https://www.service-host.example/laima/user/getUserJihuanka", RequestMethod.POST);
        request.add("id", jdkdate.getId());
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 100, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Only replies with what code 100 are handled.
        if (what == 100) {
            try {
                // A state of 1 means the claim succeeded; any other state shows getData() as the
                // message. A parse error or a missing body falls into the catch and shows the
                // generic server-error toast.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ToastUtils.show("领取成功！");
                    // JdkTjFragment subscribes to HyKGxEvent and reloads its first page, so the
                    // list reflects the claim.
                    EventBus.getDefault().post(new HyKGxEvent("1"));
                    // Leaves this screen only after a successful claim.
                    _mActivity.onBackPressed();
                } else {
                    ToastUtils.show(info.getData());
                }
            } catch (Exception e) {
                ToastUtils.show("服务器端异常！");
            }
        }
    }

    /**
     * Failed requests are ignored: no toast and no retry.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
    }
}
