/*
 * Drives the messages tab's red dots. showDots runs whenever onHiddenChanged reports the tab
 * shown; it reads the payment flag from preferences and fires three first-page requests. Their
 * answers arrive in onSucceed and update the times kept in newest. A row click records the row in
 * opened and starts its screen. When that screen posts XtXxEvent, onRead stores the matching
 * newest time, or the payment flag, in preferences and hides the dot.
 */
package com.brivelin.laima.ui.fragment.third;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.event.XtXxEvent;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.XtMessageActivity;
import com.brivelin.laima.ui.activity.ZfTzListActivity;
import com.brivelin.laima.ui.fragment.BaseLazyMainFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息 (tab 3): comments and likes, system messages and payment notices, each row with a red dot while it holds
 * something unread; the toolbar opens the contacts and the user search. A row is read when its screen posts
 * XtXxEvent. Comments, likes and system messages are unread when the newest is later than the newest seen when the
 * row was last read; a payment notice is unread while "zftztag" is "0", as a payment leaves it.
 */
public class ThirdFragment extends BaseLazyMainFragment implements HttpListener<JSONObject> {
    RelativeLayout relayMessage;
    RelativeLayout relayMessage2;
    RelativeLayout relay_message3;
    ImageView image_message2;
    ImageView xiaored_img;
    TextView textTitle;
    Toolbar idToolBar;
    TextView text_right;
    TextView text_left;
    ImageView xiaoredplxx_img;
    ImageView xiaoredxtxx_img;
    ImageView xiaoredzftz_img;

    /** The row whose screen is open (0 comments and likes, 1 system messages, 2 payment notices), or -1. */
    private int opened = -1;
    /** The newest createtime seen of the comments and likes, and of the system messages. */
    private final String[] newest = {"", ""};
    /**
     * Preference keys of the last-read newest time, indexed like newest: 0 for comments and likes,
     * 1 for system messages.
     */
    private static final String[] READ = {"plxxtime", "xtxxtime"};

    public static ThirdFragment newInstance() {
        Bundle args = new Bundle();
        ThirdFragment fragment = new ThirdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.thirdfragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.message);
        View.OnClickListener toolbar = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left text opens DpHyFragment; the right text, the only other view given this
                // listener, opens SearchHyFragment; both go through a posted StartBrotherEvent.
                EventBus.getDefault().post(new StartBrotherEvent(v == text_left ? DpHyFragment.newInstance() : SearchHyFragment.newInstance()));
            }
        };
        text_left.setOnClickListener(toolbar);
        text_right.setOnClickListener(toolbar);
        // Registered here and unregistered in onDestroyView, so each created view holds one
        // registration; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /** The tab is shown: the dots are checked again. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showDots();
        }
    }

    private void showDots() {
        // The payment dot needs no request: it shows while zftztag is "0" and hides for any other
        // value or when the key is unset.
        xiaoredzftz_img.setVisibility("0".equals(MyPreferencesStorageModule.getInstance().getString("zftztag", "")) ? View.VISIBLE : View.GONE);
        // Cleared so the two comment requests rebuild the newest comment time from scratch;
        // newest[1] keeps its last value and can only grow.
        newest[0] = "";
        request("https://www.api.example/laima/comment/getShopCommentList", 51);
        request("https://www.service.example/laima/comment/getShopCommentListByPraise", 98);
        request("https://www.app-server.example/laima/user/getSystemMessageList", 84);
    }

    /**
     * Posts for page 1 only, and onSucceed takes the first entry of each answer as the newest;
     * only the 51 request adds userType member.
     */
    private void request(String url, int what) {
        Request<JSONObject> request = new FastJsonRequest(url, RequestMethod.POST);
        request.add("pageNum", 1);
        if (what == 51) {
            request.add("userType", "member");
        }
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, what, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        JSONObject answer = response.get();
        // A failed state, missing or non-array data, or an empty list leaves the dots as they are.
        if (answer.getIntValue("state") != 1 || !(answer.get("data") instanceof JSONArray)
                || answer.getJSONArray("data").isEmpty()) {
            return;
        }
        JSONObject first = answer.getJSONArray("data").getJSONObject(0);
        // 84 is the system-message list, keyed createtime; 51 and 98 both feed row 0 with
        // createTime, so newest[0] ends as the later of the two.
        int row = what == 84 ? 1 : 0;
        String time = what == 84 ? first.getString("createtime") : first.getString("createTime");
        // Times compare as strings, so this order follows time only while all times share one
        // fixed-width format; a later answer never lowers the stored newest.
        if (time.compareTo(newest[row]) > 0) {
            newest[row] = time;
        }
        // A missing stored time defaults to an empty string, which any non-empty newest sorts
        // after, so the dot shows until the row is first read. With newest "b" and stored "a" the
        // row is unread; once onRead stores "b", the strings are equal and it is read.
        boolean unread = newest[row].compareTo(MyPreferencesStorageModule.getInstance().getString(READ[row], "")) > 0;
        (row == 0 ? xiaoredplxx_img : xiaoredxtxx_img).setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relay_message:
                opened = 0;
                EventBus.getDefault().post(new StartBrotherEvent(XxFragment.newInstance()));
                break;
            case R.id.relay_message2:
                opened = 1;
                startActivity(new Intent(_mActivity, XtMessageActivity.class));
                break;
            case R.id.relay_message3:
                opened = 2;
                startActivity(new Intent(_mActivity, ZfTzListActivity.class));
                break;
        }
    }

    /** The open row's screen shows its list: its dot clears. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRead(XtXxEvent event) {
        // Payment notices are marked read by setting the flag to "1", which showDots then treats
        // as read.
        if (opened == 2) {
            MyPreferencesStorageModule.getInstance().put("zftztag", "1");
            xiaoredzftz_img.setVisibility(View.GONE);
        } else if (opened >= 0) {
            // Stores the newest time known now; a message newer than it, found by a later
            // showDots, lights the dot again.
            MyPreferencesStorageModule.getInstance().put(READ[opened], newest[opened]);
            (opened == 0 ? xiaoredplxx_img : xiaoredxtxx_img).setVisibility(View.GONE);
        }
        // Reset so that a later XtXxEvent with no row opened clears nothing.
        opened = -1;
    }
}
