/*
 * Shows a shop's contribution ranking, with different row styling for the first three places and
 * the rest. The shop id comes from the arguments bundle when the enter animation ends, and
 * getUserConsume posts it with request code 112. onSucceed checks the state and passes the
 * contribution list to showList. showList builds the adapter once; the adapter field outlives the
 * view and is reattached in onViewCreated. Each row's convert fills three alternative layouts and
 * shows only the one that fits the row's rank. A tap opens the user's profile through the parent
 * FsLbFragment.
 */
package com.brivelin.laima.ui.fragment.second;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.UserConsume;
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.third.HyInfoFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.brivelin.laima.utils.Utils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class FsGxBFragment extends BaseFragment implements HttpListener<JSONObject> {

    /**
     * shopid is kept in this field and in the arguments bundle.
     */
    int shopid;

    public static FsGxBFragment newInstance(int shopid) {

        // Arguments survive recreation, while the field would reset to 0 when the system rebuilds
        // the fragment.
        Bundle args = new Bundle();
        FsGxBFragment fragment = new FsGxBFragment();
        fragment.shopid = shopid;
        args.putInt("shopid", shopid);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.fs_recyclerview)
    RecyclerView fsRecyclerview;
    /**
     * Null until the first successful response; kept across view recreation so the list can be
     * reattached.
     */
    RecyclerAdapter recyclerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fsgxbfragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view needs a layout manager, and any adapter built earlier is set again so rows
        // reappear without a fetch.
        fsRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        if (recyclerAdapter != null) {
            fsRecyclerview.setAdapter(recyclerAdapter);
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // This relies on newInstance having set arguments; without them getArguments returns null
        // and this line throws.
        shopid = getArguments().getInt("shopid", shopid);
        getUserConsume(shopid);
    }

    private void showList(final List<UserConsume.DataBean.UserContributeListBean> tlist) {
        // Only the first response builds the adapter; later lists are not applied.
        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter<UserConsume.DataBean.UserContributeListBean>(_mActivity, tlist, R.layout.fsgxb_item) {
                @SuppressLint("WrongConstant")
                @Override
                public void convert(RecycleHolder holder, final UserConsume.DataBean.UserContributeListBean data, int position) {
                    // Position picks the visible layout: 0 shows fsrelayout0 with the jin badge, 1
                    // and 2 both show fsrelayout1 with the yin or tong badge, and 3 or higher
                    // shows fsrelayout2.
                    if (position == 0) {
                        GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge0));
                        holder.findView(R.id.fsrelayout0).setVisibility(View.VISIBLE);
                        holder.findView(R.id.fsrelayout1).setVisibility(View.GONE);
                        holder.findView(R.id.fsrelayout2).setVisibility(View.GONE);
                        ((ShapeImageView) (holder.findView(R.id.iamge))).setmFrameColor(0xFFF9CB76);
                        // The badge is drawn as the background of the label in the first-place
                        // layout.
                        holder.findView(R.id.fsbbhtv11).setBackgroundResource(R.drawable.jin);
                    } else if (position == 1) {
                        ((ShapeImageView) (holder.findView(R.id.iamge))).setmFrameColor(0xFFCDCDCD);
                        holder.findView(R.id.fsrelayout0).setVisibility(View.GONE);
                        holder.findView(R.id.fsrelayout1).setVisibility(View.VISIBLE);
                        holder.findView(R.id.fsrelayout2).setVisibility(View.GONE);
                        GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge1));
                        // Positions 1 and 2 share fsrelayout1 and differ only in frame color and
                        // badge drawable.
                        holder.findView(R.id.fsbbhtv1).setBackgroundResource(R.drawable.yin);
                    } else if (position == 2) {
                        ((ShapeImageView) (holder.findView(R.id.iamge))).setmFrameColor(0xFFD5C3A9);
                        holder.findView(R.id.fsrelayout0).setVisibility(View.GONE);
                        holder.findView(R.id.fsrelayout1).setVisibility(View.VISIBLE);
                        holder.findView(R.id.fsrelayout2).setVisibility(View.GONE);
                        GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge1));
                        holder.findView(R.id.fsbbhtv1).setBackgroundResource(R.drawable.tong);
                    } else {
                        // Rows past the top three use the plain layout and a frame color of 0.
                        holder.findView(R.id.fsrelayout0).setVisibility(View.GONE);
                        holder.findView(R.id.fsrelayout1).setVisibility(View.GONE);
                        holder.findView(R.id.fsrelayout2).setVisibility(View.VISIBLE);
                        ((ShapeImageView) (holder.findView(R.id.iamge))).setmFrameColor(0);
                        GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge));
                        // The shown rank is one-based, so position 3 reads "No.4".
                        holder.setText(R.id.fsbbhtv, "No." + (position + 1));
                    }
                    try {
                        // Fee times ten is truncated to an int and turned into text, for example
                        // fee 12.34 gives 123. The first character "1" is kept as is, and the rest
                        // "23" goes through Utils.xHzh. The same text goes to all three layouts'
                        // value fields.
                        holder.setText(R.id.gxztv0, "贡献值：" + ("" + ((int) (data.getFee() * 10.0))).substring(0, 1) + Utils.xHzh(("" + ((int) (data.getFee() * 10.0))).substring(1, ("" + ((int) (data.getFee() * 10.0))).length())));
                        holder.setText(R.id.gxztv1, "贡献值：" + ("" + ((int) (data.getFee() * 10.0))).substring(0, 1) + Utils.xHzh(("" + ((int) (data.getFee() * 10.0))).substring(1, ("" + ((int) (data.getFee() * 10.0))).length())));
                        holder.setText(R.id.signature, "贡献值：" + ("" + ((int) (data.getFee() * 10.0))).substring(0, 1) + Utils.xHzh(("" + ((int) (data.getFee() * 10.0))).substring(1, ("" + ((int) (data.getFee() * 10.0))).length())));
                    } catch (Exception e) {
                        // If the first attempt throws, each field shows only the leading character
                        // followed by "**". If that also fails, the fields keep their previous
                        // text.
                        try {
                            holder.setText(R.id.gxztv0, "贡献值：" + ("" + ((int) (data.getFee() * 10.0))).substring(0, 1) + "**");
                            holder.setText(R.id.gxztv1, "贡献值：" + ("" + ((int) (data.getFee() * 10.0))).substring(0, 1) + "**");
                            holder.setText(R.id.signature, "贡献值：" + ("" + ((int) (data.getFee() * 10.0))).substring(0, 1) + "**");
                        } catch (Exception e1) {

                        }
                    }

                    // Avatars are loaded into all three image views so the visible layout has one;
                    // a sex of 0 picks the girl loader and any other value picks the boy loader.
                    if (data.getSex() == 0) {
                        GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge));
                        GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge0));
                        GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge1));
                    } else {
                        GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge));
                        GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge0));
                        GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge1));
                    }
                    if (data.getSex() == 0) {
                        ((ImageView) holder.findView(R.id.sex)).setImageResource(R.drawable.chat_woman);
                        ((ImageView) holder.findView(R.id.sex1)).setImageResource(R.drawable.chat_woman);
                        ((ImageView) holder.findView(R.id.sex0)).setImageResource(R.drawable.chat_woman);
                    } else {
                        ((ImageView) holder.findView(R.id.sex)).setImageResource(R.drawable.chat_man);
                        ((ImageView) holder.findView(R.id.sex1)).setImageResource(R.drawable.chat_man);
                        ((ImageView) holder.findView(R.id.sex0)).setImageResource(R.drawable.chat_man);
                    }
                    // Names are written to every layout's field because which layout is visible
                    // depends on position.
                    holder.setText(R.id.userName, data.getUserName());
                    holder.setText(R.id.userName0, data.getUserName());
                    holder.setText(R.id.userName1, data.getUserName());
                    // Builds a UserInfo from the row, with id and sex turned into strings, and has
                    // the parent FsLbFragment start the profile.
                    holder.findView(R.id.fx_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setIcon(data.getIcon());
                            userInfo.setId("" + data.getId());
                            userInfo.setSex("" + data.getSex());
                            userInfo.setSignature(data.getSignature());
                            userInfo.setUsername(data.getUserName());
                            ((FsLbFragment) getParentFragment()).startBrotherFragment(HyInfoFragment.newInstance(userInfo));
                        }
                    });
                }
            };
            fsRecyclerview.setAdapter(recyclerAdapter);
        }
    }

    /**
     * 用户贡献排行榜(商店)
     *
     * @param shopId
     */
    public void getUserConsume(int shopId) {
        // Same endpoint and shopId parameter as the notice list; this screen reads the
        // contribution list from the reply instead.
        Request<JSONObject> request = new FastJsonRequest("https://shop-server.example/app/user/getUserConsume", RequestMethod.POST);
        request.add("shopId", shopId);
        // Code 112 must match the check in onSucceed.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 112, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 112) {
            try {
                // The first parse only checks state; the full UserConsume parse happens only when
                // state is 1.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    UserConsume userConsume = JSON.parseObject(response.get().toString(), UserConsume.class);
                    // A null data object or list throws inside the try and shows the generic error
                    // toast.
                    showList(userConsume.getData().getUserContributeList());
                } else {
                    ToastUtils.show(info.getData());
                }
            } catch (Exception e) {
                ToastUtils.show("服务器端异常！");
            }
        }
    }

    /**
     * Failures are not reported to the user.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
}
