/*
 * Shows a shop header (icon, name, follow label) and a popup list of chat contacts, all filled
 * from a DpXxMEvent that arrives over EventBus. onCreateView binds views and registers for events,
 * onViewCreated builds the popup once, and onDataSynEvent then fills the header, wires the follow
 * label and, when the event carries a custom list, builds the contact adapter. Tapping the follow
 * label sends a follow or unfollow POST tagged 32 or 33. onSucceed uses that tag to flip the
 * label, update the stored event's notice flag and post DpSerachGxEvent. Tapping a contact saves
 * it as a chat contact and opens ChatActivity.
 */
package com.brivelin.laima.ui.fragment.second;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.easeui.domain.EaseUser;
import com.brivelin.laima.HxHelper;
import com.brivelin.laima.R;
import com.brivelin.laima.event.DpSerachGxEvent;
import com.brivelin.laima.event.DpXxMEvent;
import com.brivelin.laima.event.Hy;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.ShopDetailInfos;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.ChatActivity;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DpBj1Fragment extends BaseFragment implements HttpListener<JSONObject>{

    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.dpbj1_layout)
    RelativeLayout dpbj1Layout;
    /**
     * Not bound by ButterKnife; initPop fills it from the popup layout, so it is null until
     * onViewCreated has run.
     */
    LinearLayout ll_popup;
    @BindView(R.id.dpimage)
    ShapeImageView dpimage;
    @BindView(R.id.dpname)
    TextView dpname;
    @BindView(R.id.tv_gz)
    TextView tvGz;
    @BindView(R.id.dpphoneimgbtn)
    ImageButton dpphoneimgbtn;
    @BindView(R.id.viewbg)
    View viewbg;

    public static DpBj1Fragment newInstance() {

        Bundle args = new Bundle();
        DpBj1Fragment fragment = new DpBj1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Last event received; the follow click listener reads its notice flag, and onSucceed rewrites
     * that flag so that repeated taps alternate between follow and unfollow.
     */
    DpXxMEvent myevent;

    /**
     * Created in initPop during onViewCreated and reused for every tap on tv_chat.
     */
    private PopupWindow pop = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dpbj1fragment, container, false);
        ButterKnife.bind(this, view);
        // Registration is tied to the view lifecycle and paired with the unregister in
        // onDestroyView, so a recreated view registers again without a duplicate.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setAlpha takes 0 to 255, so 50 leaves the background about 20% opaque.
        viewbg.getBackground().setAlpha(50);

        initPop();
        dpphoneimgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This fragment has no subscriber for Hy; the "1" payload is only handled by
                // whatever other subscriber listens for it.
                EventBus.getDefault().post(new Hy("1"));
            }
        });
    }

    @OnClick(R.id.tv_chat)
    public void onClick() {
        // Drops the popup below dpbj1Layout, shifted up by 30 pixels so that it overlaps the
        // header's bottom edge.
        pop.showAsDropDown(dpbj1Layout, 0, -30);

    }

    private void initPop() {
        pop = new PopupWindow(_mActivity);

        View view = _mActivity.getLayoutInflater().inflate(R.layout.popupwindows_item, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // A non-null background together with focusable and outside-touchable lets a touch outside
        // the popup, or the back key, dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        recyclerView = (RecyclerView) view.findViewById(R.id.chat_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        // Contacts scroll sideways in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        // Tapping the popup's root area closes it.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();

                ll_popup.clearAnimation();
            }
        });

    }

    RecyclerView recyclerView;
    RecyclerAdapter recyclerAdapter;


    /**
     * Builds the adapter only on the first call. Once recyclerAdapter exists, a later list passed
     * in is not applied to the view.
     */
    private void showList(final List<ShopDetailInfos.DataBean.CustomListBean> tlist) {
        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter<ShopDetailInfos.DataBean.CustomListBean>(_mActivity, tlist, R.layout.chat_item) {
                @Override
                public void convert(RecycleHolder holder, final ShopDetailInfos.DataBean.CustomListBean data, int position) {
                    // Picks the avatar. An icon containing "http" is used as is. Otherwise a
                    // contact whose name equals the "老板" literal gets the shop icon, and any other
                    // contact gets the employee icon. For example, icon "x.png" with name "老板"
                    // loads getShopIconUrl().
                    if (data.getIcon().contains("http")) {
                        GlideImgManager.loadImage(_mActivity, data.getIcon(), holder.<ShapeImageView>findView(R.id.img_type));
                    } else {
                        if (data.getName().equals("老板")) {
                            GlideImgManager.loadImage(_mActivity, data.getShopIconUrl(), holder.<ShapeImageView>findView(R.id.img_type));
                        } else {
                            GlideImgManager.loadImage(_mActivity, data.getEmployeeIconUrl(), holder.<ShapeImageView>findView(R.id.img_type));
                        }
                    }
                    holder.setText(R.id.text_sytype, data.getNickname());
                    holder.findView(R.id.layout_shtype).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Builds the chat contact keyed by hxusername, using the same shop
                                // or employee avatar rule but ignoring getIcon. It is saved
                                // through HxHelper before ChatActivity starts with that username
                                // as the "userId" extra. Any exception is only printed, and no
                                // screen opens.
                                EaseUser easeUser = new EaseUser(data.getHxusername());
                                if (data.getName().equals("老板")) {
                                    easeUser.setAvatar(data.getShopIconUrl());
                                } else {
                                    easeUser.setAvatar(data.getEmployeeIconUrl());
                                }
                                easeUser.setNick(data.getNickname());
                                HxHelper.getInstance().saveContact(easeUser);

                                Intent intent = new Intent(_mActivity, ChatActivity.class);
                                intent.putExtra("userId", data.getHxusername());
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
            recyclerView.setAdapter(recyclerAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the view updates below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final DpXxMEvent event) {
        try {
            myevent = event;
            GlideImgManager.loadmyImageaAimate(_mActivity,
                    event.getShopDetailInfo().getShopDetailDto().getShopIconUrl(), dpimage);
            dpname.setText(event.getShopDetailInfo().getShopDetailDto().getName());

            // A notice of 0 means the shop is not followed. Any other value shows the followed
            // style, with the label's compound drawables removed.
            if (event.getNotice() == 0) {
                tvGz.setText("关注");
            } else {
                tvGz.setText("已关注");
                tvGz.setCompoundDrawables(null, null, null, null);
                tvGz.setBackgroundResource(R.drawable.dpguanzhu_white);
            }
            tvGz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads myevent rather than the captured event, so that the flag flipped by
                    // onSucceed picks the next request. The shop id still comes from the captured
                    // event.
                    if (myevent.getNotice() == 0) {
                        noticeShop(event.getShopDetailInfo().getShopDetailDto().getId());
                    } else {
                        cancelNoticeShop(event.getShopDetailInfo().getShopDetailDto().getId());
                    }

                }
            });
            // Without a custom list, the contact popup keeps whatever adapter it had, or none.
            if (event.getShopDetailInfo().getCustomList() != null) {
                showList(event.getShopDetailInfo().getCustomList());
            }
            // Replays the tip animation on the shop icon for every event received.
            Animation mAnimation = AnimationUtils.loadAnimation(_mActivity, R.anim.tip);
            dpimage.startAnimation(mAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 32 is the tag that onSucceed matches to treat the response as a follow result.
     */
    public void noticeShop(int shopId) {
        Request<JSONObject> request = new FastJsonRequest("https://www.service.example/laima/user/noticeShop",
                RequestMethod.POST);
        request.add("shopId", shopId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 32, request, this, false, false);
    }

    public void cancelNoticeShop(int shopId) {
        Request<JSONObject> request = new FastJsonRequest("https://www.service.example/laima/user/cancelNoticeShop",
                RequestMethod.POST);
        request.add("shopId", shopId);
        // Request code 33 marks the unfollow result in onSucceed.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 33, request, this, false, false);
    }

    /**
     * Parses the body as MyBaseModel. A state of 1 counts as success; any other state only toasts
     * the returned data. Any exception during parsing or the UI update shows the server-error
     * toast instead.
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == 32) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ToastUtils.show(info.getData());
                    tvGz.setText("已关注");
                    tvGz.setBackgroundResource(R.drawable.dpguanzhu_white);
                    // Tells other subscribers that the follow state is now 1, then records it on
                    // myevent for the next tap.
                    EventBus.getDefault().post(new DpSerachGxEvent(1));
                    myevent.setNotice(1);
                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 33) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ToastUtils.show(info.getData());
                    tvGz.setText("关注");
                    // Restores the unfollowed background and resets the shared flag to 0.
                    tvGz.setBackgroundResource(R.drawable.dpguanzhu_huang);
                    EventBus.getDefault().post(new DpSerachGxEvent(0));
                    myevent.setNotice(0);
                } else {
                    ToastUtils.show(info.getData());
                }
            }
        } catch (Exception e) {
            ToastUtils.show("服务器端异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
}
