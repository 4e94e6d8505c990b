/*
 * Shows a paged, pull-to-refresh list of shops fetched by type, with the type and the toolbar
 * title taken from the arguments set by newInstance. The first page is requested once the enter
 * animation ends. Swipe refresh resets pageNum to 1, load-more increments it, and both load
 * through getNewCreatedShops under request id 25. onSucceed parses the reply and hands the shop
 * list to showList, which replaces the rows, appends them or ends paging depending on pageNum,
 * while onLoadFailed undoes the page step. Tapping a shop posts an event carrying a shop home page
 * fragment, and a separate nine-photo delegate path previews images after checking the storage
 * permission.
 */
package com.brivelin.laima.ui.fragment.first;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANineSpPhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laima.R;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.NewCreateShops;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.ui.view.RecycleViewDivider;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own refresh, load-more, HTTP and permission listener, so callbacks from all of them
 * share pageNum and the adapter.
 */
public class ScYhShopFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks,
        BGANineSpPhotoLayout.Delegate, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, HttpListener<JSONObject> {

    @BindView(R.id.scyh_recyclerview)
    RecyclerView scyh_recyclerview;
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Holds only the last page received, not the accumulated rows; it is null until the first
     * reply arrives, so the adapter starts empty.
     */
    List<NewCreateShops.DataBean> newshoplist;
    private int pos;

    private static final int REQ_MODIFY_FRAGMENT = 100;


    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Stays 1 when no arguments were set, and is sent unchanged with every page request.
     */
    private int type = 1;
    private String title = "";
    /**
     * One-based page index; its value when a reply arrives decides in showList whether the rows
     * are replaced or extended.
     */
    private int pageNum = 1;


    public static ScYhShopFragment newInstance(int position, String title) {
        Bundle args = new Bundle();
        ScYhShopFragment fragment = new ScYhShopFragment();
        // type is sent as the request's type parameter, and title becomes the toolbar text;
        // both are kept in the arguments bundle so they survive recreation.
        fragment.type = position;
        fragment.title = title;
        args.putInt("type", position);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scyhshopfragment, container, false);
        ButterKnife.bind(this, view);
        // Restores from the arguments so that a recreated fragment, whose fields start at their
        // defaults, still requests the right type and shows the right title.
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
            title = getArguments().getString("title", title);
        }
        initToolbarNav(idToolBar);
        textTitle.setText(title);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scyh_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        scyh_recyclerview.addItemDecoration(new RecycleViewDivider(_mActivity, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getActivity(), R.color.linee6)));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initAdapter();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {

    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Triggers the first page load; pageNum is still 1 here, so showList replaces the adapter
        // data.
        getNewCreatedShops();
    }

    private void initAdapter() {
        // Each row shows the icon, name, recharge count and address of one shop; later pages reach
        // the adapter through setNewData or addData, not through this initial list.
        baseQuickAdapter = new BaseQuickAdapter<NewCreateShops.DataBean, BaseViewHolder>(R.layout.scyhshop_item, newshoplist) {
            @Override
            protected void convert(BaseViewHolder holder, NewCreateShops.DataBean data) {
                GlideImgManager.loadImage(ScYhShopFragment.this.getActivity(), data.getShopIconUrl(), (ShapeImageView) holder.getView(R.id.iamge));
                holder.setText(R.id.tv_dpname, data.getShopName());
                holder.setText(R.id.tv_czcs, "充值" + data.getRechargeNum() + "笔");
                holder.setText(R.id.tv_dpadress, data.getAddress());
                holder.getView(R.id.layout_scnewshop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Navigation is left to whichever event bus subscriber handles
                        // StartBrotherEvent; only the shop id is passed along.
                        EventBus.getDefault().post(new StartBrotherEvent(DpHomePageFragment.newInstance(data.getId())));

                    }
                });
            }
        };
        scyh_recyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnLoadMoreListener(this);
    }


    private void showList(List<NewCreateShops.DataBean> newshoplist) {
        this.newshoplist = newshoplist;
        // An empty page beyond the first means there are no more shops, so the adapter stops
        // offering load-more; for example, if pages 1 and 2 are full and page 3 is empty,
        // loadMoreEnd runs with pageNum at 3.
        if (newshoplist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        } else if (pageNum == 1) {
            baseQuickAdapter.setNewData(newshoplist);
            baseQuickAdapter.removeAllFooterView();
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            baseQuickAdapter.addData(newshoplist);
            baseQuickAdapter.loadMoreComplete();
        }
    }









    /**
     * 照片预览点击
     */
    @Override
    public void onClickNinePhotoItem(BGANineSpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Remembered so photoPreviewWrapper can run again from the permission callback, which
        // passes no layout.
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    @Override
    public boolean onLongClickNinePhotoItem(BGANineSpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        return false;
    }

    private BGANineSpPhotoLayout mCurrentClickNpl;

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PREVIEW) {
            Toast.makeText(getActivity(), "您拒绝了「图片预览」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;

    /**
     * EasyPermissions calls this method again after the user grants request code 1, so a preview
     * held up by the permission prompt goes on without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        // Covers the re-entry path from the permission callback when no photo layout has been
        // clicked yet.
        if (mCurrentClickNpl == null) {
            return;
        }
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // One image opens the single-photo preview, several open the gallery at the tapped
            // position, and zero items do nothing.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir, mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir,
                        mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }


    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1, so showList replaces the list instead of appending
        // to it.
        pageNum = 1;
        getNewCreatedShops();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request is sent; onLoadFailed steps it back if the page cannot be
        // loaded, so the same page is asked for again.
        pageNum++;
        getNewCreatedShops();
    }

    public void getNewCreatedShops() {
        Request<JSONObject> request = new FastJsonRequest("https://www.shop-api.example/laima/user/findShopsByType", RequestMethod.POST);
        request.add("type", type);
        request.add("pageNum", pageNum);
        // onSucceed and onFailed check request id 25 to recognise replies to this call; the cast
        // requires the host activity to be a BaseAppCompatActivity.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 25, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 25) {
            try {
                // The reply is first parsed into the common base model only to read the state
                // flag, then parsed a second time into the typed shop model.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                // State 1 counts as success; any other state shows the data field as a message and
                // is handled like a failed load.
                if (info.getState() == 1) {
                    NewCreateShops newCreateShops = JSON.parseObject(response.get().toString(), NewCreateShops.class);
                    showList(newCreateShops.getData());
                } else {
                    ToastUtils.show(info.getData());
                    onLoadFailed();
                }
            } catch (Exception e) {
                ToastUtils.show("服务器端异常！");
                onLoadFailed();
            }
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        if (what == 25) {
            onLoadFailed();
        }
    }

    /**
     * Undoes the step taken by the pending request: if loading page 3 fails, pageNum drops back to
     * 2 and load-more is marked failed, so the next attempt requests page 3 again. A failed first
     * page only stops the refresh spinner.
     */
    private void onLoadFailed() {
        if (pageNum > 1) {
            pageNum--;
            baseQuickAdapter.loadMoreFail();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
