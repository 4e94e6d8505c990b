/*
 * Lists shops in a vertical list with pull-to-refresh, load-more, follow and unfollow buttons, and
 * a nine-photo grid with full-screen preview. Type 4 fetches shops by category, using the title as
 * the category, and every other type fetches by type. Both list requests use code 25, so onSucceed
 * treats their replies the same way. onCreateView restores type and title from the arguments,
 * onViewCreated builds the adapter, and onEnterAnimationEnd sends the first request. pageNum is
 * shared by refresh, load-more and follow actions, and resetLoading rolls it back when a list
 * request fails.
 */
package com.brivelin.laima.ui.fragment.first;

import android.Manifest;
import android.content.Intent;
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
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.NewCreateShops;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.DpInfoActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public  class NewShopFragment extends BaseFragment  implements EasyPermissions.PermissionCallbacks, BGANineSpPhotoLayout.Delegate,BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener,HttpListener<JSONObject> {
    @BindView(R.id.xd_recyclerview)
    RecyclerView xdRecyclerview;
    private BaseQuickAdapter baseQuickAdapter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Set only in onClickNinePhotoItem; convert declares a local with the same name, so binding
     * rows never touches this field. photoPreviewWrapper reads it, including when EasyPermissions
     * calls that method again after permission is granted.
     */
    private BGANineSpPhotoLayout mCurrentClickNpl;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    /**
     * Value 4 switches every list load to the category request; any other value is sent as the
     * type parameter.
     */
    private int type=1;
    /**
     * Shown in the toolbar and, when type is 4, sent as the category.
     */
    private String title="";

    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    private static final int REQ_MODIFY_FRAGMENT = 100;
    @BindView(R.id.text_title)
    TextView textTitle;

    /**
     * Page sent with the next list request; follow and unfollow successes and pull-to-refresh
     * reset it to 1.
     */
    private int pageNum=1;



    /**
     * Null when the adapter is built; showList later stores only the most recently received page
     * here, not the full list.
     */
    List<NewCreateShops.DataBean> newshoplist;


    /**
     * Values go both into fields and into the arguments; onCreateView reads the arguments back, so
     * they survive when the system recreates the fragment with its defaults of type 1 and an empty
     * title.
     */
    public static NewShopFragment newInstance(int position,String title) {
        Bundle args = new Bundle();
        args.putInt("type", position);
        args.putString("title", title);
        NewShopFragment fragment = new NewShopFragment();
        fragment.type=position;
        fragment.title=title;
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newshopfragment, container, false);

        ButterKnife.bind(this, view);
        // The current field values act as defaults when a key is missing.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", type);
            title = args.getString("title", title);
        }
        initToolbarNav(idToolBar);
        textTitle.setText(title);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        xdRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initAdapter();



    }

    /**
     * Nothing loads here; the first request waits for onEnterAnimationEnd.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        if(type==4){
            getShopsByCategory();
        }else{

            getNewCreatedShops();
        }
    }
    private void initAdapter() {
        baseQuickAdapter = new BaseQuickAdapter<NewCreateShops.DataBean, BaseViewHolder>(R.layout.item_newshop, newshoplist) {

            @Override
            protected void convert(final BaseViewHolder holder, final NewCreateShops.DataBean data) {

               GlideImgManager.loadImage(getActivity(), data.getShopIconUrl(),(ShapeImageView)holder.getView(R.id.iamge));
                holder.setText(R.id.tv_dpname, data.getShopName());
                holder.setText(R.id.tv_info, data.getShopDesc());

                // A non-empty envdes string fills and shows the photo grid; an empty one hides it,
                // so a recycled row never keeps another shop's photos.
                BGANineSpPhotoLayout mCurrentClickNpl = (BGANineSpPhotoLayout) holder.getView(R.id.npl_item_moment_photos2);
                //九宫格照片
                if (!data.getEnvdes().equals("")) {

                    // Quotes, braces, colons and spaces are stripped, and the rest is split on
                    // commas. Each piece becomes a .jpg name under the shop's picture path:
                    // "p1","p2" gives two URLs ending in /p1.jpg and /p2.jpg.
                    ArrayList<String> imagl = new ArrayList<>();
                    //替换
                    String[] ds = data.getEnvdes().replace("\"", "").replace("\"\"", "").replace("{","").replace(":","").replace("}","").replace(" ","").split(",");
                       for (int i=0;i<ds.length;i++) {
                           imagl.add("https://www.shopapp.example/laima"+data.getDetailShoppicPath()+"/"+ds[i]+".jpg");
                       }

                    mCurrentClickNpl.setVisibility(View.VISIBLE);
                    mCurrentClickNpl.init(getActivity());
                    mCurrentClickNpl.setDelegate(NewShopFragment.this);
                    mCurrentClickNpl.setData(imagl);
                } else {
                    mCurrentClickNpl.setVisibility(View.GONE);
                }
                // notice 0 means not followed, so the button shows the follow label and style; any
                // other value shows the followed label and style.
                if(data.getNotice()==0){
                    ((TextView)holder.getView(R.id.tv_scnum)).setTextColor(ContextCompat.getColor(getActivity(), R.color.dl5d));
                    holder.getView(R.id.tv_scnum).setBackgroundResource(R.drawable.gz_bg);
                    holder.setText(R.id.tv_scnum, "关注");
                }else{
                    holder.getView(R.id.tv_scnum).setBackgroundResource(R.drawable.gzm_bg);
                    ((TextView)holder.getView(R.id.tv_scnum)).setTextColor(ContextCompat.getColor(getActivity(), R.color.texttimea8));
                    holder.setText(R.id.tv_scnum, "已关注");

                }
                // Chooses follow or unfollow from the item's current notice value. The row itself
                // is not changed here; a successful reply reloads the list from page 1.
                holder.getView(R.id.tv_scnum).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pos=holder.getLayoutPosition();
                        if(data.getNotice()==0){
                            noticeShop(data.getId());
                        }else{
                            cancelNoticeShop(data.getId());
                        }

                    }
                });
                // Opens the shop detail screen with the id passed as a string extra named shopid.
                holder.getView(R.id.layout_newshop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        intent.putExtra("shopid",""+data.getId());
                        intent.setClass(_mActivity,DpInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        _mActivity.startActivity(intent);

                    }
                });

            }

        };
        xdRecyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnLoadMoreListener(this);

    }
    /**
     * An empty page after the first closes load-more with a toast. Page 1 replaces the data and
     * stops the refresh spinner, and later pages are appended and end the load-more spinner. An
     * empty first page therefore shows an empty list.
     */
    private void showList( List<NewCreateShops.DataBean> newshoplist) {
        this.newshoplist=newshoplist;
        if (newshoplist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        }else{
            if(pageNum==1){
                baseQuickAdapter.setNewData(newshoplist);
                baseQuickAdapter.removeAllFooterView();
                mSwipeRefreshLayout.setRefreshing(false);
            }else{
                baseQuickAdapter.addData(newshoplist);
                baseQuickAdapter.loadMoreComplete();
            }

        }
    }

    /**
     * Remembers which grid was tapped so photoPreviewWrapper, and any call again after permission
     * is granted, knows what to preview.
     */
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

    /**
     * Because of the annotation, EasyPermissions calls this method again once the permission is
     * granted. With permission, one image opens a single preview and several images open a paged
     * preview starting at the tapped one; a grid with no images does nothing. Without permission,
     * it requests the permission and the denial callback shows a toast.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }
        // Directory handed to the preview screen as its download location.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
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

    /**
     * Refresh always restarts at page 1 with the request that matches the current mode.
     */
    @Override
    public void onRefresh() {
        pageNum=1;
        if(type==4){
            getShopsByCategory();
        }else{

            getNewCreatedShops();
        }
    }

    /**
     * Increments before the request because both loaders read pageNum; resetLoading undoes this on
     * failure.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNum++;
        if(type==4){
            getShopsByCategory();
        }else{
            getNewCreatedShops();
        }

    }


    /**
     * Sends type and pageNum with code 25, the same code as the category request.
     */
    public void getNewCreatedShops(){
        Request<JSONObject> request = new FastJsonRequest("https://www.shopapp.example/laima/user/findShopsByType", RequestMethod.POST);
        request.add("type",type);
        request.add("pageNum",pageNum);
        CallServer.getRequestInstance().add((BaseAppCompatActivity)getActivity(), 25, request, this, false, false);

    }

    /**
     * Uses title as the category; code 25 means its reply is handled exactly like a reply to the
     * type request.
     */
    public void getShopsByCategory(){
        Request<JSONObject> request = new FastJsonRequest("https://www.shopapp.example/laima/user/getShopsByCategory", RequestMethod.POST);
        request.add("pageNum",pageNum);
        request.add("category",title);
        CallServer.getRequestInstance().add((BaseAppCompatActivity)getActivity(), 25, request, this, false, false);

    }

    //关注
    public void noticeShop(int  shopId){
        // Code 32; on success onSucceed reloads the list to show the new follow state.
        Request<JSONObject> request = new FastJsonRequest("https://www.shopapp.example/laima/user/noticeShop", RequestMethod.POST);
        request.add("shopId",shopId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity)getActivity(), 32, request, this, false, false);

    }



    //取消关注
    public void cancelNoticeShop(int  shopId){
        // Code 33; handled like a follow reply, with a reload on success.
        Request<JSONObject> request = new FastJsonRequest("https://www.shopapp.example/laima/user/cancelNoticeShop", RequestMethod.POST);
        request.add("shopId",shopId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity)getActivity(), 33, request, this, false, false);

    }

    /**
     * Each reply is parsed first as MyBaseModel, and only state 1 counts as success. Any exception
     * while parsing or displaying ends in a generic server-error toast.
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == 25) {


                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    NewCreateShops newCreateShops= JSON.parseObject(response.get().toString(), NewCreateShops.class);
                   showList(newCreateShops.getData());
                } else {
                    // A list reply with an error state is treated like a failed request: the page
                    // is rolled back and the spinners stop before the message is shown.
                    resetLoading();
                    ToastUtils.show(info.getData());
                }
            } else if (what == 32) {


                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                // After a successful follow or unfollow, pageNum goes back to 1 and the list
                // reloads through the mode's request, so page 1 replaces the whole list with fresh
                // notice values.
                if (info.getState() == 1) {
                    ToastUtils.show(info.getData());
                    pageNum = 1;
                    if(type==4){
                        getShopsByCategory();
                    }else{
                        getNewCreatedShops();
                    }
                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 33) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ToastUtils.show(info.getData());
                    pageNum = 1;
                    if(type==4){
                        getShopsByCategory();
                    }else{
                        getNewCreatedShops();
                    }
                } else {
                    ToastUtils.show(info.getData());
                }
            }
        }catch (Exception e){
            ToastUtils.show("服务器端异常！");

        }

    }

    private int pos;

    /**
     * Only list requests (code 25) reset the loading state; a failed follow or unfollow leaves the
     * list as it is.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        if (what == 25) {
            resetLoading();
        }
    }

    /**
     * Rolls back a page that failed to load, so page 3 returns to 2 while page 1 stays 1. It also
     * stops both the refresh spinner and the load-more spinner, which covers a failure during
     * refresh as well as during load-more.
     */
    private void resetLoading() {
        if (pageNum > 1) {
            pageNum--;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        baseQuickAdapter.loadMoreFail();
    }
}
