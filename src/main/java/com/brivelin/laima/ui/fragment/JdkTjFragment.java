/*
 * Shows a paged, pull-to-refresh list of points cards and opens JdkDpDetailFragment for the card
 * that is tapped. The first page loads when the enter animation ends. Refresh resets pageNum to 1,
 * load-more increments it, and every reply goes through onSucceed to showList, which replaces the
 * list, appends to it, or ends paging. onFailed rolls back pageNum when a later page fails. The
 * fragment registers with EventBus in onCreateView, unregisters in onDestroyView, and reloads page
 * one on HyKGxEvent. Taps on nine-photo items open a preview after a storage permission check.
 */
package com.brivelin.laima.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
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

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class JdkTjFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks,
        BGANineSpPhotoLayout.Delegate,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, HttpListener<JSONObject> {

    /**
     * Used for the permission request, the denial check and the AfterPermissionGranted annotation.
     * Matching values let a grant rerun photoPreviewWrapper.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    private static final int REQ_MODIFY_FRAGMENT = 100;
    private int pos;
    /**
     * The last nine-photo layout tapped. photoPreviewWrapper returns early while it is null.
     */
    private BGANineSpPhotoLayout mCurrentClickNpl;
    /**
     * The page to request next. Load-more raises it before sending, and onFailed lowers it again.
     */
    private int pageNum=1;
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Null when the adapter is built. showList later stores only the latest page here, not the
     * combined list.
     */
    List<JihuanKaList.DataBean> jihuanlist;

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.xd_recyclerview)
    RecyclerView xdRecyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.text_title)
    TextView textTitle;


    public static JdkTjFragment newInstance() {
        Bundle args = new Bundle();
        JdkTjFragment fragment = new JdkTjFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jdktjfragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.tjjdk);
        // Registration is paired with unregister in onDestroyView. EventBus throws if the same
        // object registers twice without unregistering in between.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        xdRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initAdapter();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {

    }

    /**
     * The first load waits for the enter transition to finish; onLazyInitView does nothing.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        getJihuankaList();
    }

    private void initAdapter() {
            // The adapter is created before any data exists. Rows arrive later through setNewData
            // or addData in showList.
            baseQuickAdapter = new BaseQuickAdapter<JihuanKaList.DataBean, BaseViewHolder>(R.layout.jdktj_item, jihuanlist) {
                @Override
                protected void convert(final BaseViewHolder holder, final JihuanKaList.DataBean data) {
                    GlideImgManager.loadImage(_mActivity, data.getShopIconUrl(), (ShapeImageView) holder.getView(R.id.dpiamge));
                    holder.setText(R.id.tv_dpname, data.getShopName());
                    // 随机选择卡片背景
                    int colorIndex = (int) (Math.random()*2);
                    if (colorIndex==1){
                        holder.getView(R.id.czk_layout).setBackgroundResource(R.drawable.ka_bg_yellow);
                    }else{
                        holder.getView(R.id.czk_layout).setBackgroundResource(R.drawable.ka_bg_red);
                    }
                    try {
                        // For counts 5 and 10 the loop builds "/5/10", and substring(1) drops the
                        // leading slash to give "5/10". An empty list leaves tv_info as it was. A
                        // null list throws, the catch swallows it, and the text is also left
                        // unchanged.
                        String dsstr = "";
                        if (data.getList().size()!=0) {
                            for (int i = 0; i < data.getList().size(); i++) {
                                dsstr+="/"+ data.getList().get(i).getCount();
                            }
                            holder.setText(R.id.tv_info, "集满" + dsstr.substring(1, dsstr.length()) + "点领取礼品");
                        }
                    }catch (Exception e){
                    }

                    // Each bind sets a new listener that captures this row's data, so a recycled
                    // row opens the card it currently shows.
                    holder.getView(R.id.czk_relay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            start(JdkDpDetailFragment.newInstance(data));
                        }
                    });
                }
            };
            xdRecyclerview.setAdapter(baseQuickAdapter);
            // Scrolling to the end calls onLoadMoreRequested.
            baseQuickAdapter.setOnLoadMoreListener(this);
    }


    private void showList(List<JihuanKaList.DataBean> jihuanlist) {
        this.jihuanlist=jihuanlist;
        // An empty later page shows a toast and ends load-more. Page 1 replaces the data, removes
        // footers and stops the refresh spinner, even when it is empty. Any other page appends its
        // rows and marks the load complete.
        if (jihuanlist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        } else if (pageNum == 1) {
            baseQuickAdapter.setNewData(jihuanlist);
            baseQuickAdapter.removeAllFooterView();
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            baseQuickAdapter.addData(jihuanlist);
            baseQuickAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onClickNinePhotoItem(BGANineSpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    @Override
    public boolean onLongClickNinePhotoItem(BGANineSpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PREVIEW) {
            Toast.makeText(getActivity(), "您拒绝了「图片预览」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }
        // 保存图片的目录
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // With one photo only the tapped one is previewed. With more, the whole set opens at
            // the tapped position. With none, nothing happens.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir, mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir, mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }


    @Override
    public void onRefresh() {
        // Restarts from page 1, so showList takes the replace branch.
        pageNum = 1;
        getJihuankaList();
    }


    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request is sent. If the request fails, onFailed lowers it
        // again, so a retry asks for the same page.
        pageNum++;
        getJihuankaList();
    }

    //获取积点卡列表
    public void getJihuankaList() {
        // Only pageNum is sent. The what code 99 is what onSucceed and onFailed check for.
        Request<JSONObject> request = new FastJsonRequest("https://www.service-host.example/laima/user/getJihuankaList", RequestMethod.POST);
        request.add("pageNum", pageNum);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 99, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 99) {
            try {
                // The body is parsed twice: first into MyBaseModel to check the state, then into
                // JihuanKaList for the rows. A state other than 1 shows getData() as the message,
                // and parse errors show the generic toast.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    JihuanKaList jihuanKaList = JSON.parseObject(response.get().toString(), JihuanKaList.class);
                    showList(jihuanKaList.getData());
                } else {
                    ToastUtils.show(info.getData());
                }
            } catch (Exception e) {
                ToastUtils.show("服务器端异常！");
            }
        }
    }
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        if (what == 99) {
            // On a later page, pageNum is rolled back and loadMoreFail lets the user retry. On
            // page 1, only the refresh spinner is stopped.
            if (pageNum > 1) {
                pageNum--;
                baseQuickAdapter.loadMoreFail();
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Runs on the main thread, so it can start the request directly. The page-1 reply then
     * replaces the list through showList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(HyKGxEvent event) {
        //刷新
        pageNum = 1;
        getJihuankaList();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here, matching the registration in onCreateView, so a recreated view can
        // register again.
        EventBus.getDefault().unregister(this);
    }
}
