/*
 * Shows a shop's notice-user list as rows of avatar, sex icon, name and signature, fetched once
 * the fragment's enter animation has finished. getUserConsume posts the shop id with request code
 * 112, and onSucceed checks that code, checks the response state and passes the list to showList.
 * showList builds the adapter only the first time it runs, and the adapter field outlives the view
 * so onViewCreated can reattach it. Tapping a row asks the parent FsLbFragment to open the user's
 * profile, so this fragment must be hosted as a child of FsLbFragment.
 */
package com.brivelin.laima.ui.fragment.second;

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
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class FsFragment extends BaseFragment implements HttpListener<JSONObject> {

    /**
     * Shop id sent to the server; the arguments bundle also holds it so it can be restored after
     * recreation.
     */
    int shopid;

    /**
     * shopid is kept in this field and in the arguments bundle passed to setArguments.
     */
    public static FsFragment newInstance(int shopid) {

        // The bundle copy is the one that survives the fragment being recreated by the system,
        // which uses the no-argument constructor and leaves the field at 0.
        Bundle args = new Bundle();
        FsFragment fragment = new FsFragment();
        fragment.shopid = shopid;
        args.putInt("shopid", shopid);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.fs_recyclerview)
    RecyclerView fsRecyclerview;
    /**
     * Built lazily by showList and kept across view recreation; stays null until the first
     * successful response.
     */
    RecyclerAdapter recyclerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fsfragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh view needs its layout manager each time, and an adapter already built for an
        // earlier view is reattached so the list shows again without a new request.
        fsRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (recyclerAdapter != null) {
            fsRecyclerview.setAdapter(recyclerAdapter);
        }
        if (getArguments() != null) {
            // The current field value is the default, so a missing key keeps whatever newInstance
            // stored.
            shopid = getArguments().getInt("shopid", shopid);
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The fetch waits until the transition has finished, so by then the view and
        // fsRecyclerview are bound.
        getUserConsume(shopid);
    }

    private void showList(final List<UserConsume.DataBean.NoticeUserListBean> tlist) {

        // Only the first response creates the adapter; later calls keep the existing adapter and
        // its original list.
        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter<UserConsume.DataBean.NoticeUserListBean>(getActivity(), tlist, R.layout.fs_item) {
                @Override
                public void convert(RecycleHolder holder, final UserConsume.DataBean.NoticeUserListBean data, int position) {
                    // A sex value of 0 selects the girl placeholder loader and the woman icon, and
                    // any other value, such as 1 or 2, selects the boy ones.
                    if (data.getSex() == 0) {
                        GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge));
                    } else {
                        GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge));
                    }
                    if (data.getSex() == 0) {
                        ((ImageView) holder.findView(R.id.sex)).setImageResource(R.drawable.chat_woman);
                    } else {
                        ((ImageView) holder.findView(R.id.sex)).setImageResource(R.drawable.chat_man);
                    }
                    holder.setText(R.id.userName, data.getUserName());
                    holder.setText(R.id.signature, data.getSignature());
                    holder.findView(R.id.fx_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies the row's fields into a UserInfo, turning the numeric id and
                            // sex into strings, for example id 57 becomes "57".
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
     * 用户消费排行榜 (商店)
     *
     * @param shopId
     */
    public void getUserConsume(int shopId) {
        // Same endpoint as the contribution list; this screen reads only the notice-user list from
        // the reply.
        Request<JSONObject> request = new FastJsonRequest("https://shop-server.example/app/user/getUserConsume", RequestMethod.POST);
        request.add("shopId", shopId);
        // Code 112 is what onSucceed checks before handling a response.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 112, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 112) {
            try {
                // The first parse reads only the common state and data fields; the body is parsed
                // again as UserConsume once state is 1.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    UserConsume userConsume = JSON.parseObject(response.get().toString(), UserConsume.class);
                    showList(userConsume.getData().getNoticeUserList());
                } else {
                    // For any state other than 1, the server's data text is shown as the message.
                    ToastUtils.show(info.getData());
                }
            } catch (Exception e) {
                // A parse error or a null data object or list lands here and shows a generic
                // server-error toast.
                ToastUtils.show("服务器端异常！");
            }
        }
    }

    /**
     * A failed request is not reported, and the list stays as it was.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
}
