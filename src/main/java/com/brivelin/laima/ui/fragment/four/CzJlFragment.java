/*
 * Shows a paged list of the user's recharge-type orders and lets each unscored row open a scoring
 * page. getAllOrder posts the current pageNum, and onSucceed checks the response state before
 * passing the parsed rows to showList, which replaces the adapter data on page 1 or appends on
 * later pages. Swipe refresh resets pageNum to 1, the adapter's load-more hook increments it, and
 * a failed later page steps it back. Tapping a score button remembers the row in pos, and a later
 * XfjlEvent with value 2 marks that row as scored and redraws the list.
 */
package com.brivelin.laima.ui.fragment.four;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laima.R;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.event.XfjlEvent;
import com.brivelin.laima.model.AllOrder;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.ui.fragment.second.FkSussessFragment;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own load-more, swipe-refresh and HTTP listener, so the adapter, the
 * SwipeRefreshLayout and CallServer all call back into this one instance.
 */
public class CzJlFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, HttpListener<JSONObject> {

    public static final String POS = "pos";
    /**
     * The page being requested, starting at 1; it is the only page counter and is shared by
     * refresh, load-more and failure handling.
     */
    private int pageNum = 1;
    List<AllOrder.DataBean> atd;
    BaseQuickAdapter baseQuickAdapter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.xfjl_recy)
    RecyclerView xfjlRecy;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    View notDataView;
    /**
     * Set only when page 1 arrives; the score event indexes into this list with pos.
     */
    List<AllOrder.DataBean> myatd;  //当前列表数据
    /**
     * Adapter position of the last tapped score button, read back by onDataSynEvent.
     */
    int pos;
    private static final int REQ_MODIFY_FRAGMENT = 100;

    public static CzJlFragment newInstance() {

        Bundle args = new Bundle();

        CzJlFragment fragment = new CzJlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xfjlfragment, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the pair stays balanced when the
        // view is recreated; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        xfjlRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        xfjlRecy.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getActivity(), R.color.linee6)));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initAdapter();
        // Built once and reused as the empty view when page 1 comes back with no rows; tapping it
        // reloads from page 1.
        notDataView = _mActivity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) xfjlRecy.getParent(), false);
        ImageView kzt_img = (ImageView) notDataView.findViewById(R.id.kzt_img);
        kzt_img.setImageResource(R.drawable.jilu_none_k);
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
        // The first page is requested only after the enter animation ends, not in onViewCreated.
        getAllOrder();
    }

    private void initAdapter() {
        // Row binding for one order; convert runs on every bind, and recycled views keep the
        // previous row's settings, so each branch below sets both the visible and hidden states
        // explicitly.
        baseQuickAdapter = new BaseQuickAdapter<AllOrder.DataBean, BaseViewHolder>(R.layout.xfjl_item, atd) {


            @Override
            protected void convert(final BaseViewHolder holder, final AllOrder.DataBean data) {
                GlideImgManager.loadImage(getActivity(), data.getShopIconUrl(), (ShapeImageView) holder.getView(R.id.image_tx));
                //店铺名称
                holder.setText(R.id.name, "" + data.getName());
                //单号
                holder.setText(R.id.textView3, "单号：" + data.getOrderId());
                //时间
                holder.setText(R.id.createTime, "时间：" + data.getCreatetime());
                //交易金额
                holder.setText(R.id.price, "金额：" + data.getNum() + "元");

                // An evaluateNum of 0 means the order is not yet scored, so the state button gets
                // the active style and stays clickable; any other value shows the scored style and
                // disables the button, so its click listener cannot fire.
                if (data.getEvaluateNum() == 0) {
                    ((TextView) holder.getView(R.id.state)).setTextColor(ContextCompat.getColor(
                            getActivity(), R.color.dpline));
                    holder.getView(R.id.state).setBackgroundResource(R.drawable.xfjl_bg);
                    //未打分
                    holder.setText(R.id.state, "打分");
                    //未打分
                    ((TextView) holder.getView(R.id.state)).setEnabled(true);

                } else {
                    ((TextView) holder.getView(R.id.state)).setTextColor(ContextCompat.getColor(
                            getActivity(), R.color.textcol9d));
                    holder.setText(R.id.state, "已打分");
                    holder.getView(R.id.state).setBackgroundResource(R.drawable.yjxfjl_bg);
                    ((TextView) holder.getView(R.id.state)).setEnabled(false);
                }

                // Chooses the payment icon from the channel string: the two named channels each
                // get their own icon, and any other value falls through to the third icon.
                if (data.getPayChannel().equals("weixin")){
                    ((ImageView)holder.getView(R.id.zffsimg)).setImageResource(R.drawable.wetchatpay);

                }else if (data.getPayChannel().equals("zhifubao")){
                    ((ImageView)holder.getView(R.id.zffsimg)).setImageResource(R.drawable.zhifubao);

                }else {
                    ((ImageView)holder.getView(R.id.zffsimg)).setImageResource(R.drawable.yue);

                }


                //头像跳转
                ((ShapeImageView) holder.getView(R.id.image_tx)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation goes through StartBrotherEvent, so a subscriber elsewhere
                        // starts the shop page for this row's shopId.
                        EventBus.getDefault().post(new StartBrotherEvent(DpHomePageFragment.newInstance(data.getShopId())));
                    }
                });
                //未打分
                holder.getView(R.id.state).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the adapter position before posting so the scoring result can
                        // find this row again; the scoring page gets the order id, the amount
                        // parsed as a float, the layout position and the value 2, the same value
                        // onDataSynEvent checks for.
                        pos = holder.getAdapterPosition();
                        EventBus.getDefault().post(new StartBrotherEvent(FkSussessFragment.newInstance(data.getOrderId(), Float.valueOf(data.getNum()), holder.getLayoutPosition(), 2)));
                    }
                });


                // Both remark views are hidden only when the remark and the picture are both
                // empty. The checks below then refine each view: for example, remark "late" with
                // an empty picture shows the remark text, and the picture is hidden again by the
                // later check.
                if (data.getRemark().isEmpty() && data.getPic().isEmpty()) {
                    holder.getView(R.id.remarktv).setVisibility(View.GONE);
                    holder.getView(R.id.remarkimg).setVisibility(View.GONE);

                } else {
                    holder.getView(R.id.remarktv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.remarkimg).setVisibility(View.VISIBLE);
                }


                // An empty remark still shows placeholder text when only a picture exists.
                if (data.getRemark().isEmpty()) {
                    holder.setText(R.id.remarktv, "备注：无备注");
                } else {
                    holder.setText(R.id.remarktv, "备注：" + data.getRemark());
                }

                if (data.getPic().isEmpty()) {
                    holder.getView(R.id.remarkimg).setVisibility(View.GONE);
                } else {
                    GlideImgManager.loadImage(getActivity(), data.getPic(), (ImageView) holder.getView(R.id.remarkimg));
                    holder.getView(R.id.remarkimg).setVisibility(View.VISIBLE);
                }


                holder.getView(R.id.remarkimg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preview needs storage write permission. With it, the preview
                        // activity opens for this picture using a folder under external storage;
                        // without it, permission is requested under
                        // REQUEST_CODE_PERMISSION_PHOTO_PREVIEW and nothing is shown on this tap.
                        File downloadDir = new File(Environment.getExternalStorageDirectory(), "brivelin");
                        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
//                            // 已经申请过权限，做想做的事
                            CzJlFragment.this.startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(),
                                    downloadDir, data.getPic()));
                        } else {
//                            // 没有申请过权限，现在去申请
                            /**
                             *@param host Context或Activity或Fragment.
                             *@param rationale 当用户拒绝申请权限时给予的提示.
                             *@param requestCode 请求权限的唯一标识码
                             *@param perms 一系列权限.
                             */
                            EasyPermissions.requestPermissions(CzJlFragment.this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
                        }


                    }
                });


            }
        };
        xfjlRecy.setAdapter(baseQuickAdapter);
        // Load-more callbacks from the adapter land in onLoadMoreRequested.
        baseQuickAdapter.setOnLoadMoreListener(this);
    }

    private void showList(List<AllOrder.DataBean> atd) {
        // An empty later page marks the end of the list, so the adapter is told no more pages
        // exist. An empty page 1 falls through to the else branch and clears the rows.
        if (atd.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        } else {
            if (pageNum == 1) {
                // Page 1 replaces all rows, stops the refresh spinner and keeps the list in myatd;
                // later pages append and end the load-more spinner.
                baseQuickAdapter.setNewData(atd);
                baseQuickAdapter.removeAllFooterView();
                mSwipeRefreshLayout.setRefreshing(false);
                myatd = atd;

            } else {
                baseQuickAdapter.addData(atd);
                baseQuickAdapter.loadMoreComplete();
            }
        }
    }


    public void getAllOrder() {
        // Requests the current page of orders with type recharge; 39 is the what code that
        // onSucceed and onFailed use to recognise this request.
        Request<JSONObject> request = new FastJsonRequest("https://api.shop-service.example/laima/user/getAllOrder", RequestMethod.POST);
        request.add("pageNum", pageNum);
        request.add("type", "recharge");
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 39, request, this, false, false);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes showList replace the rows rather than append.
        pageNum = 1;
        getAllOrder();
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before the request; onFailed undoes this if the page fails.
        pageNum++;
        getAllOrder();
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 39) {
            try {
                // The response is parsed first as MyBaseModel to read the state. Only state 1 is
                // parsed again as AllOrder; other states show the server's data field as a
                // message.
                final MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    AllOrder acty = JSON.parseObject(response.get().toString(), AllOrder.class);
                    // An empty result shows a toast, and on page 1 the empty view is installed.
                    // showList still runs, so page 1 clears the rows and a later page ends
                    // load-more.
                    if (acty.getData().size() == 0) {
                        ToastUtils.show("查询无数据！");
                        if (pageNum == 1) {
                            baseQuickAdapter.setEmptyView(notDataView);
                        }

                    }
                    showList(acty.getData());
                } else {
                    ToastUtils.show(info.getData());
                }
            } catch (Exception e) {
                // Any exception during parsing or list handling ends in a generic server error
                // toast.
                ToastUtils.show("服务器端异常！");
            }

        }

    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        if (what == 39) {
            // A failed page 1 only stops the spinner. A failed later page steps pageNum back, so
            // the next load-more retries the same page.
            if (pageNum == 1) {
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                pageNum--;
                baseQuickAdapter.loadMoreFail();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(XfjlEvent event) {
        try {
            // Only value 2 is handled: the row at pos gets evaluateNum 1, so the rebind shows it
            // as scored and disables its button. Exceptions, such as pos outside myatd or myatd
            // still null, are printed and the list stays as it was.
            if (event.getXfjl() == 2) {
                myatd.get(pos).setEvaluateNum(1);
                baseQuickAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
