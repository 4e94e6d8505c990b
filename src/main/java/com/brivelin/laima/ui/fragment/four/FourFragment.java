/*
 * Profile tab that shows the user's avatar, name, signature and account number and routes taps on
 * its rows to other pages. Cached values come from MyPreferencesStorageModule in onLazyInitView,
 * while getUserDetail asks the server for the avatar and stores the returned sex back into
 * preferences. Two EventBus events keep the header current: UserXxEvent re-reads the name and
 * signature from preferences, and RyXxEvent applies an icon and name carried in the event itself.
 * Most row taps post a StartBrotherEvent for another fragment, and two start activities directly.
 */
package com.brivelin.laima.ui.fragment.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.support.annotation.Nullable;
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
import com.brivelin.laima.event.RyXxEvent;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.event.UserXxEvent;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.UserDetail;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.GLAddress;
import com.brivelin.laima.ui.activity.WebActivity;
import com.brivelin.laima.ui.fragment.BaseLazyMainFragment;
import com.brivelin.laima.ui.fragment.DkfFragment;
import com.brivelin.laima.ui.fragment.WdEwMFragment;
import com.brivelin.laima.ui.fragment.second.LjFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FourFragment extends BaseLazyMainFragment implements HttpListener<JSONObject> {

    @BindView(R.id.image_messicon2)
    ShapeImageView imageMessicon2;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.text_message_title_sm)
    TextView textMessageTitleSm;   //来码账号
    @BindView(R.id.bjxstv)
    TextView bjxstv;  //个性签名
    @BindView(R.id.relay_dpygxx)
    RelativeLayout relayDpygxx;
    @BindView(R.id.relay_xiaofei)
    RelativeLayout relayXiaofei;
    @BindView(R.id.relay_wqgdd)
    RelativeLayout relayWqgdd;
    @BindView(R.id.relay_wzgd)
    RelativeLayout relay_wzgd;
    @BindView(R.id.relay_yqhy)
    RelativeLayout relay_yqhy;
    @BindView(R.id.relay_yhfk)
    RelativeLayout relayYhfk;
    @BindView(R.id.relay_zhuti)
    RelativeLayout relayZhuti;
    @BindView(R.id.relay_shezhi)
    RelativeLayout relayShezhi;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.button)
    View button;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.gzdp_layout)
    LinearLayout gzdpLayout;
    @BindView(R.id.yhj_layout)
    LinearLayout yhjLayout;
    @BindView(R.id.dj_layout)
    LinearLayout dj_layout;
    @BindView(R.id.zyqm_relayout)
    RelativeLayout zyqm_relayout;

    public static FourFragment newInstance() {

        Bundle args = new Bundle();

        FourFragment fragment = new FourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fourfragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText("我");
        idToolBar.setBackgroundColor(Color.WHITE);
        initToolbarMenu(idToolBar);
        // Balanced by the unregister in onDestroyView, so both subscriber methods below receive
        // events only while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetched once the view exists; onResume fetches again, so every resume refreshes the
        // avatar.
        getUserDetail();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Every value is read from preferences with an empty default, so a missing key shows an
        // empty field instead of failing.
        GlideImgManager.loadTxImage(_mActivity, MyPreferencesStorageModule.getInstance().getString("icon", ""), imageMessicon2);
        //用户名
        nickname.setText(MyPreferencesStorageModule.getInstance().getString("userName", ""));
        //个性签名
        if (!MyPreferencesStorageModule.getInstance().getString("signature", "").equals("")) {
            // The signature row appears only when the stored signature is non-empty; otherwise the
            // whole row is hidden, not just emptied.
            zyqm_relayout.setVisibility(View.VISIBLE);
            bjxstv.setText(MyPreferencesStorageModule.getInstance().getString("signature", ""));
        } else {
            zyqm_relayout.setVisibility(View.GONE);
        }

        //账号
        textMessageTitleSm.setText("来码帐号：" + MyPreferencesStorageModule.getInstance().getString("userNumber", ""));

    }

    /**
     * Each listed view ID is bound to onClick, but a tap only does something if the view's ID also
     * matches a case below; any other ID reaches default and is ignored.
     */
    @OnClick({2131689764, 2131690190, 2131690192, 2131690188, 2131690196, 2131690202, 2131690206, 2131690185,
            2131690186, 2131690198, 2131690194, 2131690204, 2131690189, 2131690200, 2131690208
    })
    public void onClick(View view) {
        // Pages in the fragment stack open by posting StartBrotherEvent for a subscriber to start,
        // while the address and web pages are activities and start here.
        switch (view.getId()) {
            case R.id.relay_dpygxx:
                EventBus.getDefault().post(new StartBrotherEvent(UserInfoFragment.newInstance()));
                break;
            case R.id.gzdp_layout://关注店铺
                EventBus.getDefault().post(new StartBrotherEvent(GzDpFragment.newInstance()));
                break;
            case R.id.yhj_layout://优惠券
                EventBus.getDefault().post(new StartBrotherEvent(LjFragment.newInstance(0)));
                break;
            case R.id.dj_layout://代金券
                EventBus.getDefault().post(new StartBrotherEvent(DkfFragment.newInstance(1)));
                break;
            case R.id.relay_wdewm://我的二维码
                EventBus.getDefault().post(new StartBrotherEvent(WdEwMFragment.newInstance()));
                break;
            case R.id.relay_xiaofei://消费明细
                EventBus.getDefault().post(new StartBrotherEvent(XfMjlFragment.newInstance()));
                break;
            case R.id.relay_wqgdd:  //我的足迹
                // The footprint page gets the stored user_id, which is empty if none is stored,
                // plus its title.
                EventBus.getDefault().post(new StartBrotherEvent(WdzjFragment.newInstance(MyPreferencesStorageModule.getInstance().getString("user_id", ""), "我的足迹")));
                break;
            case R.id.relay_wzgd:
                EventBus.getDefault().post(new StartBrotherEvent(WqGdDpFragment.newInstance()));
                break;
            case R.id.relay_yqhy:              //邀请好友
                EventBus.getDefault().post(new StartBrotherEvent(YqHyFragment.newInstance()));
                break;
            case R.id.relay_dizhi:
                startActivity(new Intent(getActivity(), GLAddress.class));
                break;
            case R.id.relay_yhfk:   //意见反馈
                EventBus.getDefault().post(new StartBrotherEvent(YjFkFragment.newInstance()));
                break;
            case R.id.relay_jrwm:
                // WebActivity reads the page address, a type of 1 and the title from these extras.
                startActivity(new Intent(_mActivity, WebActivity.class).putExtra("weburl", "https://api.shop-service.example/laima/webapp/xieyi/index.html").putExtra("webtype", "1").putExtra("title", "关于来码"));
                break;
            case R.id.relay_shezhi:
                EventBus.getDefault().post(new StartBrotherEvent(SetFragment.newInstance()));
                break;
            default:
                break;
        }


    }


    /**
     * Posters must save the new name and signature to preferences before posting, because this
     * handler reads them from there rather than from the event. The avatar is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("WrongConstant")
    public void onDataSynEvent(UserXxEvent event) {
        //用户名
        nickname.setText(MyPreferencesStorageModule.getInstance().getString("userName", ""));
        if (!MyPreferencesStorageModule.getInstance().getString("signature", "").equals("")) {
            zyqm_relayout.setVisibility(View.VISIBLE);
            bjxstv.setText(MyPreferencesStorageModule.getInstance().getString("signature", ""));
        } else {
            zyqm_relayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RyXxEvent event) {
        // Unlike the UserXxEvent handler, this takes the icon and name from the event itself and
        // leaves preferences unchanged.
        GlideImgManager.loadTxImage(_mActivity, event.getIcon(), imageMessicon2);
        nickname.setText(event.getName());
    }


    public void getUserDetail() {
        Request<JSONObject> request = new FastJsonRequest("https://api.shop-service.example/laima/user/getUserDetail", RequestMethod.POST);
        // The stored user_id is the only parameter; 85 is the what code that onSucceed checks.
        request.add("userId", MyPreferencesStorageModule.getInstance().getString("user_id", ""));
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 85, request, this, false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserDetail();
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 85) {
            try {
                final MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                // Only state 1 updates the avatar and caches sex. Other states are ignored without
                // a message, and parse errors are only logged.
                if (info.getState() == 1) {
                    UserDetail userDetail = JSON.parseObject(response.get().toString(), UserDetail.class);
                    GlideImgManager.loadTxImage(_mActivity, userDetail.getData().getUserIconUrl(), imageMessicon2);
                    MyPreferencesStorageModule.getInstance().put("sex", userDetail.getData().getSex());
                }
            } catch (Exception e) {
                Log.e("FourFragment", "getUserDetail parse failed", e);
            }
        }
    }

    /**
     * Failures are ignored, which leaves the previously loaded avatar on screen.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
}
