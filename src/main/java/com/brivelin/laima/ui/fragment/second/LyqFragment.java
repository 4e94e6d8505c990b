/*
 * Shows a paged wall of leave messages for one shop and lets the user praise them, open profiles,
 * preview attached photos and post a new message. Every request goes through the shared network
 * queue with this fragment as listener, and onSucceed/onFailed tell replies apart by the code
 * passed in: 89 is the list, 104 a praise toggle and 105 a praiser list. The field pageNum is the
 * page cursor they share. Refresh, a successful post and any praise reply reset it to 1, load-more
 * increments it, and a failed or empty later page steps it back. The first list request is sent
 * only once the enter animation ends, after the views have been bound.
 */
package com.brivelin.laima.ui.fragment.second;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANineSpPhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laima.R;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.PraiseMessageUserList;
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.model.UserLeaveMessageList;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.third.HyInfoFragment;
import com.brivelin.laima.ui.view.RecycleViewDivider;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as its own network listener, refresh and load-more listener, permission callback and
 * photo-grid delegate, so every reply and click is handled by this one instance.
 */
public class LyqFragment extends BaseFragment implements HttpListener<JSONObject>,SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, EasyPermissions.PermissionCallbacks, BGANineSpPhotoLayout.Delegate {
    public static final String TYPE = "LyqFragment";
    /**
     * Request code given to startForResult; onFragmentResult reloads the list only when this code
     * comes back.
     */
    private static final int REQ_MODIFY_FRAGMENT = 100;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.lyb_recyclerview)
    RecyclerView lybRecyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Praiser-strip adapter; showList2 replaces it on every row bind, so it holds only the most
     * recently built one.
     */
    private BaseQuickAdapter baseQuickAdapter0;
    RecyclerView dz_recyclerview;//点赞人
    /**
     * Filled from a 105 reply with at most the first five praisers.
     */
    private List<PraiseMessageUserList.DataBean.MessagePraiseListBean> dzuserlist;
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Holds only the latest page passed to showList; the adapter keeps the accumulated rows.
     */
    List<UserLeaveMessageList.DataBean> newshoplist;
    /**
     * Empty-state view, attached in onSucceed when a list reply has no items; tapping it runs a
     * refresh.
     */
    View notDataView;
    /**
     * One-based page number sent with each list request.
     */
    private int pageNum = 1;
    /**
     * Set directly by newInstance and re-read from the arguments bundle in onCreateView, so a
     * recreated fragment still knows its shop.
     */
    private int shopid;


    public static LyqFragment newInstance(int shopid) {
        LyqFragment fragment = new LyqFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("shopid", shopid);
        fragment.shopid = shopid;
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lyqffragment, container, false);
        if (getArguments() != null) {
            // The current field value is the default, so a bundle without the key leaves shopid
            // unchanged.
            shopid = getArguments().getInt("shopid", shopid);
        }
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);

        textTitle.setText("留言墙");


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        lybRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        lybRecyclerview.addItemDecoration(new RecycleViewDivider(_mActivity, 0, 20, ContextCompat.getColor(_mActivity, R.color.linee6)));
        swipeLayout.setOnRefreshListener(this);


        initAdapter();
        // The RecyclerView's parent is passed only to get layout params; with attach set to false
        // the empty view stays detached until the adapter is given it.
        notDataView = _mActivity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) lybRecyclerview.getParent(), false);

        ((ImageView) notDataView.findViewById(R.id.kzt_img)).setImageResource(R.drawable.cankaotu);

        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loads the first page only now, after the views and adapter are in place.
        getNewCreatedShops();

    }


    ///点赞
    public void praiseLeaveMessage(int id) {
        Request<JSONObject> request = new FastJsonRequest("https://www.server.example/laima/user/praiseLeaveMessage", RequestMethod.POST);
        request.add("messageId", id);
        // Code 104 routes the reply to the praise branch of onSucceed.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 104, request, this, false, false);
    }

    ///点赞人名数
    public void praiseMessageUserList(int messageId) {
        Request<JSONObject> request = new FastJsonRequest("https://www.server.example/laima/user/praiseMessageUserList", RequestMethod.POST);
        request.add("messageId", messageId);
        // Code 105 routes the reply to the branch that keeps the first five praisers.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 105, request, this, false, false);
    }

    ///获取留言墙数据
    public void getNewCreatedShops() {
        Request<JSONObject> request = new FastJsonRequest("https://www.server.example/laima/user/getUserLeaveMessageList", RequestMethod.POST);
        request.add("type", "2");
        // Sends whatever page onRefresh, onLoadMoreRequested or a failure rollback left in
        // pageNum.
        request.add("pageNum", pageNum);
        request.add("shopId", shopid);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 89, request, this, false, false);
    }


    ///留言板
    private void initAdapter() {

        // Starts with no rows; data arrives later through setNewData or addData in showList.
        baseQuickAdapter = new BaseQuickAdapter<UserLeaveMessageList.DataBean, BaseViewHolder>(R.layout.item_lyq, newshoplist) {


            @Override
            protected void convert(final BaseViewHolder holder, final UserLeaveMessageList.DataBean data) {

                GlideImgManager.loadTxImage(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.getView(R.id.iamge));
                holder.setText(R.id.tv_dpname, data.getUserName());
                holder.setText(R.id.tv_info, data.getInfo());
                holder.setText(R.id.tv_dptime, data.getCreateTime());
                holder.setText(R.id.praiseNum, "" + data.getPraiseNum());


                // A status of 0 means not yet praised, matching the toggle in the dz_layout click
                // handler.
                if (data.getPraiseStatus() == 0) {
                    ((ImageView) holder.getView(R.id.praisImg)).setImageResource(R.drawable.pinglun_zan);
                } else {
                    ((ImageView) holder.getView(R.id.praisImg)).setImageResource(R.drawable.pinglun_zan_click);
                }

                BGANineSpPhotoLayout ninePhotoLayout = (BGANineSpPhotoLayout) holder.getView(R.id.npl_item_moment_photos2);

                // Stored picture paths are relative, so each one gets the server base prepended
                // before the grid loads it.
                if (data.getPicList().size() != 0) {
                    ArrayList<String> imagl = new ArrayList<>();
                    for (int i = 0; i < data.getPicList().size(); i++) {
                        imagl.add("https://www.server.example/laima" + data.getPicList().get(i));
                    }
                    ninePhotoLayout.setVisibility(View.VISIBLE);
                    // Init and delegate run on every bind because row views are recycled between
                    // messages.
                    ninePhotoLayout.init(_mActivity);
                    ninePhotoLayout.setDelegate(LyqFragment.this);
                    ninePhotoLayout.setData(imagl);

                } else {
                    ninePhotoLayout.setVisibility(View.GONE);
                }


                holder.getView(R.id.tv_scnum).setVisibility(View.GONE);

                // Sex 0 shows the female icon, 1 the male icon, and any other value hides the
                // icon.
                if (data.getSex() == 0) {//女
                    ((ImageView) holder.getView(R.id.lysex)).setVisibility(View.VISIBLE);
                    ((ImageView) holder.getView(R.id.lysex)).setImageResource(R.drawable.chat_woman);
                } else if (data.getSex() == 1) {
                    ((ImageView) holder.getView(R.id.lysex)).setVisibility(View.VISIBLE);
                    ((ImageView) holder.getView(R.id.lysex)).setImageResource(R.drawable.chat_man);
                } else {
                    ((ImageView) holder.getView(R.id.lysex)).setVisibility(View.GONE);
                }


                try {
                    // The "more" button shows only for five or more praisers. With 3 it stays
                    // hidden and with 5 it shows. A list that throws on access lands in the catch
                    // below and also hides it.
                    if (data.getMessagePraiseList().size() == 0) {

                        holder.getView(R.id.dijimoere).setVisibility(View.GONE);

                    } else if (data.getMessagePraiseList().size() >= 5) {
                        holder.getView(R.id.dijimoere).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.dijimoere).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    holder.getView(R.id.dijimoere).setVisibility(View.GONE);
                }


                holder.getView(R.id.dijimoere).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hands the full praiser screen for this message id to the event bus
                        // instead of starting it from here.
                        EventBus.getDefault().post(new StartBrotherEvent(DzListLyqFragment.newInstance("" + data.getId())));
                    }
                });


                holder.getView(R.id.iamge).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setId(data.getUserId() + "");
                        // Opens the profile of the message's author, found by user id alone.
                        start(HyInfoFragment.newInstance(userInfo));
                    }
                });


                holder.getView(R.id.dz_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Updates the row at once before the server answers: status 0 with count 3
                        // becomes status 1 with count 4, and the reverse drops it back to 3.
                        if (data.getPraiseStatus() == 0) {
                            data.setPraiseStatus(1);
                            data.setPraiseNum(data.getPraiseNum() + 1);
                            holder.setText(R.id.praiseNum, "" + data.getPraiseNum());
                            ((ImageView) holder.getView(R.id.praisImg)).setImageResource(R.drawable.pinglun_zan_click);
                        } else {
                            data.setPraiseStatus(0);
                            data.setPraiseNum(data.getPraiseNum() - 1);
                            holder.setText(R.id.praiseNum, "" + data.getPraiseNum());
                            ((ImageView) holder.getView(R.id.praisImg)).setImageResource(R.drawable.pinglun_zan);
                            UserLeaveMessageList.DataBean.MessagePraiseListBean etus = new UserLeaveMessageList.DataBean.MessagePraiseListBean();

                        }
                        // Whatever the server replies, the 104 branch reloads page 1, replacing
                        // this local change with server data.
                        praiseLeaveMessage(data.getId());

                        // Rebuilds the praiser strip from the row's local list, which this click
                        // has not changed.
                        showList2(data.getMessagePraiseList(), ((RecyclerView) holder.getView(R.id.dz_recyclerview)));


                    }
                });


                // A horizontal layout manager is set on each bind so the strip scrolls sideways;
                // showList2 then gives it a fresh adapter.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((RecyclerView) holder.getView(R.id.dz_recyclerview)).setLayoutManager(linearLayoutManager);

                showList2(data.getMessagePraiseList(), ((RecyclerView) holder.getView(R.id.dz_recyclerview)));


            }


        };

        lybRecyclerview.setAdapter(baseQuickAdapter);
        // Makes the adapter call onLoadMoreRequested when the user reaches the end of the list.
        baseQuickAdapter.setOnLoadMoreListener(this);

    }

    private void initAdapter2() {

        // Same avatar layout and profile click as showList2, but bound to dzuserlist and the
        // dz_recyclerview field.
        baseQuickAdapter0 = new BaseQuickAdapter<PraiseMessageUserList.DataBean.MessagePraiseListBean, BaseViewHolder>(R.layout.fxdetail_item, dzuserlist) {
            @Override
            protected void convert(BaseViewHolder holder, final PraiseMessageUserList.DataBean.MessagePraiseListBean dzuserlist) {
                GlideImgManager.loadImage(_mActivity, dzuserlist.getUserIconUrl(), (ImageView) holder.getView(R.id.image_icon));

                holder.getView(R.id.image_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setId(dzuserlist.getUserId() + "");
                        start(HyInfoFragment.newInstance(userInfo));
                    }
                });


            }
        };

        dz_recyclerview.setAdapter(baseQuickAdapter0);

    }


    /**
     * 加载留言列表数据
     */
    private void showList(List<UserLeaveMessageList.DataBean> newshoplist) {
        this.newshoplist = newshoplist;
        // An empty later page means the end: pageNum steps back so it again names the last page
        // that had rows. For example, an empty page 3 leaves pageNum at 2.
        if (newshoplist.size() == 0 && pageNum > 1) {
            if (pageNum > 1) {
                pageNum--;
            }
            baseQuickAdapter.loadMoreEnd();
        } else if (pageNum == 1) {
            // Page 1 replaces every row, so a refresh drops rows loaded from later pages.
            baseQuickAdapter.setNewData(newshoplist);
            baseQuickAdapter.removeAllFooterView();
            swipeLayout.setRefreshing(false);
        } else {
            // Later pages are appended, and loadMoreComplete lets load-more fire again.
            baseQuickAdapter.addData(newshoplist);
            baseQuickAdapter.loadMoreComplete();
        }

    }

    private void onListLoadFailed() {
        swipeLayout.setRefreshing(false);
        // Only later pages roll back, so a retry asks for the same page. A failed page 1 keeps the
        // rows already shown.
        if (pageNum > 1) {
            pageNum--;
            baseQuickAdapter.loadMoreFail();
        }
    }


    /**
     * 加载点赞列表数据
     */
    private void showList2(List<UserLeaveMessageList.DataBean.MessagePraiseListBean> dzuserlist, RecyclerView dz_recyclerview) {
        // Builds a new adapter per call, bound to the given row's strip and list, with a profile
        // click on each avatar.
        baseQuickAdapter0 = new BaseQuickAdapter<UserLeaveMessageList.DataBean.MessagePraiseListBean, BaseViewHolder>(R.layout.fxdetail_item, dzuserlist) {
            @Override
            protected void convert(BaseViewHolder holder, final UserLeaveMessageList.DataBean.MessagePraiseListBean dzuserlist) {
                GlideImgManager.loadImage(_mActivity, dzuserlist.getUserIconUrl(), (ImageView) holder.getView(R.id.image_icon));

                holder.getView(R.id.image_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setId(dzuserlist.getUserId() + "");
                        start(HyInfoFragment.newInstance(userInfo));
                    }
                });


            }
        };

        dz_recyclerview.setAdapter(baseQuickAdapter0);

    }


    @OnClick(R.id.right)
    public void onClick() {
        // Opens the posting screen for this shop; its result comes back through onFragmentResult.
        startForResult(LyqFbFragment.newInstance(shopid), REQ_MODIFY_FRAGMENT);

    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == 89) {
                // The reply is parsed twice: first as the base model to read state, where 1 means
                // success, then as the list model.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    final UserLeaveMessageList userLeaveMessageList = JSON.parseObject(response.get().toString(), UserLeaveMessageList.class);
                    if (userLeaveMessageList.getData().size() == 0) {
                        // Set before showList so that an empty first page shows the tappable empty
                        // view.
                        baseQuickAdapter.setEmptyView(notDataView);
                    }
                    showList(userLeaveMessageList.getData());
                    // Also stops the refresh spinner for later pages, where showList leaves it
                    // alone.
                    swipeLayout.setRefreshing(false);

                } else {
                    // A state other than 1 is treated like a failed load, and the server's message
                    // is shown.
                    onListLoadFailed();
                    ToastUtils.show(info.getData());
                }
            } else if (what == 104) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                ToastUtils.show(info.getData());
                // Either way the list reloads from page 1: a refused praise undoes the row's local change.
                pageNum = 1;
                getNewCreatedShops();
            } else if (what == 105) {
                final MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                final PraiseMessageUserList activitylist = JSON.parseObject(response.get().toString(), PraiseMessageUserList.class);
                if (info.getState() == 1 && activitylist.getData().getMessagePraiseList().size() != 0) {
                    dzuserlist = new ArrayList<>();
                    // Keeps at most five praisers: a list of 8 keeps 5, and a list of 3 keeps all
                    // 3.
                    if (activitylist.getData().getMessagePraiseList().size() >= 5) {
                        for (int i = 0; i < 5; i++) {
                            dzuserlist.add(activitylist.getData().getMessagePraiseList().get(i));
                        }
                    } else {
                        for (int i = 0; i < activitylist.getData().getMessagePraiseList().size(); i++) {
                            dzuserlist.add(activitylist.getData().getMessagePraiseList().get(i));
                        }
                    }

                }
            }


        } catch (Exception e) {
            // Parse or data errors roll back paging only for list replies; every code still shows
            // the error toast.
            if (what == 89) {
                onListLoadFailed();
            }
            ToastUtils.show("服务器端异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // Only list failures need handling, because they are the only ones that change paging.
        if (what == 89) {
            onListLoadFailed();
        }
    }


    @Override
    public void onRefresh() {
        // Starting again from page 1 lets showList replace the rows instead of appending them.
        pageNum = 1;
        getNewCreatedShops();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the cursor first; a failed or empty reply steps it back in onListLoadFailed or
        // showList.
        pageNum++;
        getNewCreatedShops();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Reloads page 1 only when the posting screen returns RESULT_OK with a result bundle.
        if (requestCode == REQ_MODIFY_FRAGMENT && resultCode == RESULT_OK && data != null) {
            pageNum = 1;
            getNewCreatedShops();
        }

    }

    ////////////////////////九宫格图片
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;

    /**
     * Keeps the tapped grid so photoPreviewWrapper, which takes no arguments, can run again after
     * permission is granted.
     */
    private BGANineSpPhotoLayout mCurrentClickNpl;

    @Override
    public void onClickNinePhotoItem(BGANineSpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        // The clicked position is read back from the grid itself inside photoPreviewWrapper.
        photoPreviewWrapper();
    }

    @Override
    public boolean onLongClickNinePhotoItem(BGANineSpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Returning false leaves long presses unhandled.
        return false;
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PREVIEW) {
            Toast.makeText(_mActivity, "您拒绝了「图片预览」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * EasyPermissions calls this method again when request code 1 is granted, so one photo tap
     * leads to a preview after the permission prompt.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        // Nothing to preview unless a grid item has been tapped first.
        if (mCurrentClickNpl == null) {
            return;
        }

        // Folder on external storage passed to the preview screen as its download location.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(_mActivity, perms)) {
            // A single image opens the one-photo preview, and several images open the gallery at
            // the tapped position; a grid with no items does nothing.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(_mActivity, downloadDir, mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(_mActivity, downloadDir, mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            // Shows the rationale and asks for storage permission under code 1, which the
            // annotation above and onPermissionsDenied both check.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }
}
