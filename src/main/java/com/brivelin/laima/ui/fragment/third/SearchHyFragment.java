/*
 * Finds users by phone number and lists the matches. Tapping one opens a profile fragment built
 * from that row. A search starts from the text field, either as the user types or from the
 * keyboard's send or enter key, and each search posts the field's current text as request 70. A
 * reply with state 1 replaces the whole list. The toolbar's right text view, given a scan icon,
 * launches CaptureActivity, and the invite row opens a one-step share dialog.
 */
package com.brivelin.laima.ui.fragment.third;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laima.R;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.model.UsersByPhone;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.CaptureActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class SearchHyFragment extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.yqhy_relayout)
    RelativeLayout yqhy_relayout;
    @BindView(R.id.searchhy_recyclerview)
    RecyclerView searchhyRecyclerview;
    BaseQuickAdapter baseQuickAdapter;
    /**
     * Never assigned, so the adapter is built with null and rows come only from showList.
     */
    List<UsersByPhone.DataBean> data;

    public static SearchHyFragment newInstance() {
        Bundle args = new Bundle();
        SearchHyFragment fragment = new SearchHyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.searchhyfragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.tjhy);
        // The right-hand text view is reused as an icon button: it gets a background drawable, is
        // made visible and has its text cleared.
        textRight.setBackgroundResource(R.drawable.add_hy_saoma);
        textRight.setVisibility(View.VISIBLE);
        textRight.setText("");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchhyRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        initAdapter();
        initEvent();
    }

    private void initAdapter() {
        baseQuickAdapter = new BaseQuickAdapter<UsersByPhone.DataBean, BaseViewHolder>(R.layout.searchhy_item, data) {
            @Override
            protected void convert(BaseViewHolder holder, final UsersByPhone.DataBean data) {
                GlideImgManager.loadTxImage(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.getView(R.id.iamge));
                // Sex 0 shows the woman icon; any other value shows the man icon.
                if (data.getSex() == 0) {
                    ((ImageView) holder.getView(R.id.sex)).setImageResource(R.drawable.chat_woman);
                } else {
                    ((ImageView) holder.getView(R.id.sex)).setImageResource(R.drawable.chat_man);
                }

                holder.setText(R.id.userName, data.getUserName());
                holder.setText(R.id.signature, data.getSignature());
                holder.getView(R.id.searchy_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies the row's fields into a fresh UserInfo for HyInfoFragment. The id
                        // and sex are turned into strings by concatenating with "", so sex 1
                        // becomes "1".
                        UserInfo userInfo = new UserInfo();
                        userInfo.setAddress(data.getAddress());
                        userInfo.setBg(data.getBackground());
                        userInfo.setHxusername(data.getHxUserName());
                        userInfo.setIcon(data.getIcon());
                        userInfo.setId("" + data.getId());
                        userInfo.setSex("" + data.getSex());
                        userInfo.setSignature(data.getSignature());
                        userInfo.setUsername(data.getUserName());
                        userInfo.setFriend(data.isFriend());
                        start(HyInfoFragment.newInstance(userInfo));
                    }
                });
            }
        };
        searchhyRecyclerview.setAdapter(baseQuickAdapter);
    }

    private void initEvent() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Sends a request on every change once the text has at least 3 characters. Typing
                // "1381" sends one search for "138" and another for "1381". Deleting back to 2
                // characters sends none and leaves the last results on screen.
                if (charSequence.length() >= 3) {
                    findUsersByPhone();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                // event is null for IME actions, so the key code is checked only when an event
                // exists. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    findUsersByPhone();
                    handled = true;
                }
                return handled;
            }
        });
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner is launched as a separate activity, not pushed with start like the
                // profile fragment.
                startActivity(new Intent(_mActivity, CaptureActivity.class));
            }
        });
    }

    public void showList(List<UsersByPhone.DataBean> data) {
        // Replaces rather than appends, so each reply shows only the matches for the text that was
        // searched.
        baseQuickAdapter.setNewData(data);
    }

    public void findUsersByPhone() {
        Request<JSONObject> request = new FastJsonRequest("https://www.api.example/laima/user/findUsersByPhone", RequestMethod.POST);
        // Reads the field when the request is built, so the phone value is whatever the field
        // holds at that moment.
        request.add("phone", etSearch.getText().toString());
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 70, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, com.yanzhenjie.nohttp.rest.Response<JSONObject> response) {
        if (what == 70) {
            try {
                // The body is checked through MyBaseModel first and parsed as UsersByPhone only
                // when the state is 1. Otherwise the data field is toasted as the message, and a
                // parse or null error shows a generic toast.
                MyBaseModel info = JSON.parseObject(response.get().toString(),MyBaseModel.class);
                if (info.getState() == 1){
                    UsersByPhone usersByPhone = JSON.parseObject(response.get().toString(),UsersByPhone.class);
                    showList(usersByPhone.getData());
                }else{
                    ToastUtils.show(info.getData());
                }
            } catch (Exception e) {
                ToastUtils.show("服务器端异常！");
            }
        }
    }

    @Override
    public void onFailed(int what, com.yanzhenjie.nohttp.rest.Response<JSONObject> response) {

    }

    @OnClick(R.id.yqhy_relayout)
    public void onClick() {
        // Shares straight to one named platform with the edit page hidden, because showContentEdit
        // false makes the share silent.
        showShare(_mActivity, "Wechat", false);
    }

    /**
     * Static, so it needs only a Context. The platform is set only when the argument is non-null.
     * The title and image come from preferences stored under "userName" and "icon", and each is ""
     * when missing.
     */
    public static void showShare(Context context, String platformToShare, boolean showContentEdit) {
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showContentEdit);
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(MyPreferencesStorageModule.getInstance().getString("userName", ""));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("https://www.api.example/laima/webapp/share/index.html");

        // text是分享文本
        oks.setText("来码，任性一点");
        // 分享网络图片
        oks.setImageUrl(MyPreferencesStorageModule.getInstance().getString("icon", ""));
        oks.setUrl("https://www.api.example/laima/webapp/share/index.html");
        // site是分享此内容的网站名称
        oks.setVenueName("laima");
        oks.setVenueDescription("laima!");
        // 启动分享GUI
        oks.show(context);

    }
}
