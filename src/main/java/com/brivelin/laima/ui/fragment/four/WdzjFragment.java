/*
 * Shows a paged, pull-to-refresh list of one user's leave messages, each with its author, text,
 * shop, photos, sex icon and praise state, and lets the viewer toggle praise on a message. The
 * user id and title arrive as arguments, and the first page is requested only after the enter
 * animation ends. Pull-to-refresh and load-more both change the shared pageNum and then call
 * getNewCreatedShops. Replies return through onSucceed and onFailed, keyed by request code 89 for
 * the list and 104 for a praise. showList then replaces, appends or ends the list depending on
 * pageNum, and a successful praise reloads page 1. Tapping a photo grid opens a preview once the
 * storage permission is held.
 */
package com.brivelin.laima.ui.fragment.four;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.model.UserLeaveMessageList;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.ui.fragment.second.DzListLyqFragment;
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

public class WdzjFragment extends BaseFragment implements HttpListener<JSONObject>,SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        EasyPermissions.PermissionCallbacks, BGANineSpPhotoLayout.Delegate {
    public static final String TYPE = "LyqFragment";
    /**
     * The same code is passed to requestPermissions, checked in onPermissionsDenied and named in
     * the annotation on photoPreviewWrapper, so all three must agree.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.fblyb)
    RelativeLayout fblyb;
    @BindView(R.id.lyb_recyclerview)
    RecyclerView lybRecyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Holds only the last page that arrived, not the whole list; showList overwrites it on each
     * reply.
     */
    List<UserLeaveMessageList.DataBean> newshoplist;
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * One-based page index that load-more advances before its request; an empty or failed later
     * page moves it back.
     */
    private int pageNum = 1;
    private String userId;
    private String title;
    /**
     * The grid tapped last, remembered so photoPreviewWrapper can run without arguments when it is
     * called again after the permission is granted.
     */
    private BGANineSpPhotoLayout mCurrentClickNpl;
    /**
     * Replaced each time showList2 runs, so it refers only to the praiser adapter created most
     * recently.
     */
    private  BaseQuickAdapter baseQuickAdapter0;
    /**
     * Set as the empty view only when page 1 comes back with no data.
     */
    private View notDataView;

    /**
     * userId and title are also put into the arguments, so an instance recreated by the system
     * gets them back.
     */
    public static WdzjFragment newInstance(String userId,String title) {
        WdzjFragment lyqFragment = new WdzjFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("title", title);
        lyqFragment.userId=userId;
        lyqFragment.title=title;
        lyqFragment.setArguments(args);
        return lyqFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wdzjfragment, container, false);
        ButterKnife.bind(this, view);
        // Reading the arguments here restores userId and title even when the fields were not set
        // through newInstance.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            title = getArguments().getString("title");
        }
        initToolbarNav(idToolBar);
        textTitle.setText(title);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fblyb.setVisibility(View.GONE);
        lybRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewDivider divider = new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 30, ContextCompat.getColor(getActivity(), R.color.fxbg));
        lybRecyclerview.addItemDecoration(divider);
        swipeLayout.setOnRefreshListener(this);
        // Inflated against the list's parent to get layout params but not attached to it; the
        // adapter attaches it when it is shown as the empty view.
        notDataView= _mActivity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) lybRecyclerview.getParent(), false);
        ((ImageView)notDataView.findViewById(R.id.kzt_img)).setImageResource(R.drawable.wodezhuji);
        initAdapter();
    }

    //启动动画后
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first page is requested here rather than in onViewCreated, so the list stays empty
        // until the transition ends.
        getNewCreatedShops();
    }

    /**
     * 适配器
     */
    private void initAdapter() {
        // Rows are recycled, so convert sets every visibility, image, listener and nested adapter
        // on each bind rather than relying on an earlier state.
        baseQuickAdapter = new BaseQuickAdapter<UserLeaveMessageList.DataBean, BaseViewHolder>(R.layout.item_wdzj, newshoplist) {
            @Override
            protected void convert(BaseViewHolder holder, UserLeaveMessageList.DataBean data) {
                GlideImgManager.loadTxImage(getActivity(), data.getUserIconUrl(),
                        ((ShapeImageView)holder.getView(R.id.iamge)));
                holder.setText(R.id.tv_dpname, data.getUserName());
                holder.setText(R.id.tv_info, data.getInfo());
                holder.setText(R.id.tv_dptime, data.getCreateTime());
                holder.setText(R.id.praiseNum, "" + data.getPraiseNum());
                // Status 0 means not praised, which shows the plain icon; any other value shows
                // the praised icon.
                if (data.getPraiseStatus() == 0) {
                    ((ImageView) holder.getView(R.id.praisImg)).setImageResource(R.drawable.pinglun_zan);
                } else {
                    ((ImageView) holder.getView(R.id.praisImg)).setImageResource(R.drawable.pinglun_zan_click);
                }
                BGANineSpPhotoLayout ninePhotoLayout = holder.getView(R.id.npl_item_moment_photos2);
                // Each stored picture path is prefixed with the server base address. init and
                // setDelegate are repeated on each bind because the holder may be reused, and the
                // delegate routes photo taps to onClickNinePhotoItem.
                if (data.getPicList().size() != 0) {
                    ArrayList<String> imagl = new ArrayList<>();
                    for (int i = 0; i < data.getPicList().size(); i++) {
                        imagl.add("https://www.app-server.example/laima" + data.getPicList().get(i));
                    }
                    ninePhotoLayout.setVisibility(View.VISIBLE);
                    ninePhotoLayout.init(getActivity());
                    ninePhotoLayout.setDelegate(WdzjFragment.this);
                    ninePhotoLayout.setData(imagl);
                } else {
                    ninePhotoLayout.setVisibility(View.GONE);
                }
                holder.getView(R.id.tv_scnum).setVisibility(View.GONE);
                holder.getView(R.id.tvdpxx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event carries the shop's home page fragment; the code that starts it
                        // is the subscriber of StartBrotherEvent.
                        EventBus.getDefault().post(new StartBrotherEvent(DpHomePageFragment.newInstance(data.getShopId())));
                    }
                });

                // The shop name is HTML-escaped before it is wrapped in font tags, so a name
                // containing < or & shows as text; a null name becomes the text "null" through
                // String.valueOf.
                holder.setText(R.id.tvdpxx, Html.fromHtml("<font color='#3b3b3b'>我在</font>"+ "<font color='#6281b1'>" + TextUtils.htmlEncode(String.valueOf(data.getShopName())) + "</font>"));

                // The "more" entry shows only with 5 or more praisers; 0 to 4 hide it. If reading
                // the list throws, e.g. on null, the entry is hidden.
                try {
                    if (data.getMessagePraiseList().size() == 0) {
                        holder.getView(R.id.dijimoere).setVisibility(View.GONE);
                    } else if (data.getMessagePraiseList().size() >= 5){
                        holder.getView(R.id.dijimoere).setVisibility(View.VISIBLE);
                    }else {
                        holder.getView(R.id.dijimoere).setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    holder.getView(R.id.dijimoere).setVisibility(View.GONE);
                }
                holder.getView(R.id.dijimoere).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The message id is turned into a string for DzListLyqFragment.
                        EventBus.getDefault().post(new StartBrotherEvent(DzListLyqFragment.newInstance(data.getId() + "")));
                    }
                });
                // Sex 0 shows the woman icon and 1 the man icon; any other value hides the icon.
                if (data.getSex()==0){
                    ((ImageView)holder.getView(R.id.wdzjsex)).setVisibility(View.VISIBLE);
                    ((ImageView) holder.getView(R.id.wdzjsex)).setImageResource(R.drawable.chat_woman);
                }else if (data.getSex()==1){
                    ((ImageView)holder.getView(R.id.wdzjsex)).setVisibility(View.VISIBLE);
                    ((ImageView) holder.getView(R.id.wdzjsex)).setImageResource(R.drawable.chat_man);
                }else {
                    ((ImageView)holder.getView(R.id.wdzjsex)).setVisibility(View.GONE);
                }
                (((ShapeImageView) holder.getView(R.id.iamge))).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setId(data.getUserId() + "");
                        // The profile fragment receives a UserInfo that carries only the author's
                        // id.
                        start(HyInfoFragment.newInstance(userInfo));
                    }
                });
                holder.getView(R.id.dz_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle updates the screen before the server replies. For example, an
                        // unpraised message with count 3 shows 4 and the red icon after one tap,
                        // and 3 again after a second tap. The local values are then replaced when
                        // page 1 reloads after a successful praise.
                        if (data.getPraiseStatus() == 0) {//未点赞
                            data.setPraiseStatus(1);//已点赞
                            data.setPraiseNum(data.getPraiseNum() + 1);
                            holder.setText(R.id.praiseNum, "" + data.getPraiseNum());//设置点赞数量
                            ((ImageView) holder.getView(R.id.praisImg)).setImageResource(R.drawable.pinglun_zan_click);//设置红色
                        } else {
                            data.setPraiseStatus(0);//已未点赞
                            data.setPraiseNum(data.getPraiseNum() - 1);
                            holder.setText(R.id.praiseNum, "" + data.getPraiseNum());//设置点赞数量
                            ((ImageView) holder.getView(R.id.praisImg)).setImageResource(R.drawable.pinglun_zan);//设置黑色色
                            UserLeaveMessageList.DataBean.MessagePraiseListBean dzuserlist = new UserLeaveMessageList.DataBean.MessagePraiseListBean();
                        }
                        praiseLeaveMessage(data.getId());
                        // The praiser list itself is not changed here, so the new praisers appear
                        // only after the reload that follows a successful request.
                        showList2(data.getMessagePraiseList(), ((RecyclerView) holder.getView(R.id.dz_recyclerview)));
                    }
                });
                // A fresh horizontal layout manager is created for each bind, because the praiser
                // row inside the item scrolls sideways.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                (((RecyclerView) holder.getView(R.id.dz_recyclerview))).setLayoutManager(linearLayoutManager);
                showList2(data.getMessagePraiseList(), ((RecyclerView) holder.getView(R.id.dz_recyclerview)));
            }
        };

        lybRecyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnLoadMoreListener(this);
    }


    /**
     * 点赞用户列表
     */
    private void showList2(List<UserLeaveMessageList.DataBean.MessagePraiseListBean> dzuserlist,
                           RecyclerView dz_recyclerview) {
        // Builds a new adapter on each call and attaches it to the given RecyclerView; a praiser's
        // icon opens that user's profile.
        baseQuickAdapter0 = new BaseQuickAdapter<UserLeaveMessageList.DataBean.MessagePraiseListBean, BaseViewHolder>(R.layout.fxdetail_item, dzuserlist) {
            @Override
            protected void convert(BaseViewHolder holder, UserLeaveMessageList.DataBean.MessagePraiseListBean dzuserlist) {
                GlideImgManager.loadImage(getActivity(), dzuserlist.getUserIconUrl(),
                        ((ImageView) holder.getView(R.id.image_icon)));
                (holder.getView(R.id.image_icon)).setOnClickListener(new View.OnClickListener() {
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
     * 展示list
     */
    private void showList(List<UserLeaveMessageList.DataBean> newshoplist) {
        this.newshoplist = newshoplist;
        // Example: when load-more asks for page 3 and gets nothing, pageNum goes back to 2 and
        // loadMoreEnd stops further load-more. An empty page 1 does not match this branch and
        // falls through to clear the list.
        if (newshoplist.size() == 0 && pageNum>1) {//没有更多数据
            if (pageNum>1){
                pageNum--;
            }
            baseQuickAdapter.loadMoreEnd();
        } else if (pageNum == 1) {
            // Page 1 replaces all rows and stops the refresh spinner; later pages are appended and
            // reopen load-more.
            baseQuickAdapter.setNewData(newshoplist);
            baseQuickAdapter.removeAllFooterView();
            swipeLayout.setRefreshing(false);
        } else {
            baseQuickAdapter.addData(newshoplist);
            baseQuickAdapter.loadMoreComplete();
        }
    }


    /**
     * 点赞留言请求
     */
    public void praiseLeaveMessage(int messageId) {
        Request<JSONObject> params = new FastJsonRequest("https://www.app-server.example/laima/user/praiseLeaveMessage", RequestMethod.POST);
        params.add("messageId", messageId);
        // Request code 104 sends the reply to the praise branch of onSucceed.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 104, params, this, false, false);
    }


    /**
     * 获取用户留言列表
     */
    public void getNewCreatedShops() {
        Request<JSONObject> params = new FastJsonRequest("https://www.app-server.example/laima/user/getUserLeaveMessageList", RequestMethod.POST);
        params.add("type", "1");
        params.add("pageNum", pageNum);
        params.add("userId", userId);
        // Request code 89 sends the reply to the list branch; pageNum is read at send time, so
        // callers set it first.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 89, params, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == 89) {
                // The body is parsed twice: first as MyBaseModel to read the state, where 1 means
                // success and any other state shows its data as a message, then as the typed list.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    UserLeaveMessageList userLeaveMessageList = JSON.parseObject(response.get().toString(), UserLeaveMessageList.class);
                    // showList still runs on an empty page, so a later empty page ends paging,
                    // while page 1 also shows the empty view.
                    if (userLeaveMessageList.getData().size() == 0) {
                        ToastUtils.show("查询无数据！");
                        if (pageNum==1){
                            baseQuickAdapter.setEmptyView(notDataView);
                        }
                    }
                    showList(userLeaveMessageList.getData());
                } else {
                    ToastUtils.show(info.getData());
                    onListLoadFailed();
                }
            } else if (what == 104) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ToastUtils.show(info.getData());
                    // A successful praise reloads the list from page 1.
                    pageNum = 1;
                    // Setting pageNum to 1 first makes showList replace the rows instead of
                    // appending them.
                    getNewCreatedShops();
                } else {
                    ToastUtils.show(info.getData());
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or binding either reply ends here with a generic toast.
            ToastUtils.show("服务器端异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // Only list failures are handled; a failed praise request leaves the local toggle as it
        // is.
        if (what == 89) {
            onListLoadFailed();
        }
    }

    /**
     * Moving back keeps the next load-more on the same page. For example, if page 4 fails, pageNum
     * becomes 3 and the next load-more asks for 4 again. On page 1, only the spinner stops.
     */
    private void onListLoadFailed() {
        swipeLayout.setRefreshing(false);
        if (pageNum > 1) {
            pageNum--;
            baseQuickAdapter.loadMoreFail();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Starting again at page 1 makes showList replace the rows when the reply arrives.
        pageNum = 1;
        getNewCreatedShops();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; showList or onListLoadFailed undoes this if the page is
        // empty or the request fails.
        pageNum++;
        getNewCreatedShops();
    }

    @Override
    public void onClickNinePhotoItem(BGANineSpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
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
            Toast.makeText(getActivity(), "您拒绝了「图片预览」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * EasyPermissions calls this method again once the permission is granted, which is why the
     * tapped grid is kept in a field.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // One photo opens a single preview of the tapped item, and several open the whole set
            // at the tapped position; a grid with no photos opens nothing. downloadDir is passed
            // as the preview's save folder on external storage.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir, mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir, mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            // The result comes back through onPermissionsGranted, onPermissionsDenied and the
            // annotation above.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }
}
