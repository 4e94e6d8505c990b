/*
 * Shows the user's coupons as a paged list that refreshes by swipe and loads further pages on
 * scroll. Each still-usable coupon becomes either a redemption-code dialog or a navigation to a
 * payment screen. The first POST for page 1 starts when the enter animation ends; onRefresh and
 * onLoadMoreRequested change the shared pageNum before repeating the same request. Responses come
 * back through the HttpListener callbacks, where onSucceed parses them and showList replaces or
 * appends adapter data depending on pageNum. loadFailed rolls pageNum back after a failed later
 * page.
 */
package com.brivelin.laima.ui.fragment.second;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dou361.dialogui.DialogUIUtils;
import com.brivelin.laima.R;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.FkYhjFk;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.MyCoupons;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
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

public class LjFragment extends BaseFragment implements HttpListener<JSONObject>
        , BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.quan_recyclerview)
    RecyclerView quanRecyclerview;


    /**
     * Empty-state view inflated in onViewCreated; it is set on the adapter only when page 1
     * returns no items, and tapping it reruns onRefresh.
     */
    View notDataView;
    BaseQuickAdapter baseQuickAdapter;
    /**
     * The adapter is built with this field's value, which nothing in this class assigns; rows
     * later come from setNewData and addData.
     */
    List<MyCoupons.DataBean> myCouponslist;

    /**
     * One-based page index sent with every request; 1 means replace the list and stop the refresh
     * spinner, above 1 means append.
     */
    private int pageNum = 1;

    RecyclerAdapter recyclerAdapter;
    int shopId;

    /**
     * Creates the fragment with an empty arguments Bundle and copies shopId straight onto the
     * instance field.
     */
    public static LjFragment newInstance(int shopId) {
        Bundle args = new Bundle();
        LjFragment fragment = new LjFragment();
        fragment.shopId = shopId;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ljfragment, container, false);
        // Views must be bound before initToolbarNav and setText touch the toolbar and title
        // fields.
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText("我的优惠券");
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        quanRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Creates baseQuickAdapter here so it exists for the response callbacks and showList,
        // which call it directly.
        initAdapter();

        // Inflated against the RecyclerView's parent only for layout params and not attached; the
        // adapter shows it after setEmptyView.
        notDataView = _mActivity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) quanRecyclerview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view behaves like a pull-to-refresh and requests page 1 again.
                onRefresh();
            }
        });
    }


    /**
     * Builds the row adapter for layout quan_item, attaches it to the RecyclerView, then registers
     * this fragment for load-more callbacks.
     */
    private void initAdapter() {
        baseQuickAdapter = new BaseQuickAdapter<MyCoupons.DataBean, BaseViewHolder>(R.layout.quan_item, myCouponslist) {
            // Rows are recycled, so every state branch below sets the badge, colours and
            // background explicitly; leaving one out would let a row keep the look of the coupon
            // it showed before.
            @Override
            protected void convert(final BaseViewHolder holder, final MyCoupons.DataBean data) {

                GlideImgManager.loadImage(_mActivity,
                        data.getShopIconUrl(), (ShapeImageView)holder.getView(R.id.dptx));
                holder.setText(R.id.dpname, data.getShopName());
                holder.setText(R.id.quantj, "有限期至：" + data.getEndDate());
                // Types 1 and 2 show the amount followed by a label; type 3 shows the goods name
                // instead of an amount.
                if (data.getType() == 1) {
                    holder.setText(R.id.quan_je, data.getMoney() + "元满减券");
                } else if (data.getType() == 2) {
                    holder.setText(R.id.quan_je, data.getMoney() + "元现金券");
                }else if(data.getType() == 3){
                    holder.setText(R.id.quan_je,data.getGoodsName());
                }
                if (data.getState() == 1) { //未过期
                    if (data.getUseState() == 1) {// 已使用
                        // A used coupon's badge gets an image and a cleared background, while the
                        // expired branch does the reverse (image 0, background set), so both
                        // properties are reset in each branch.
                        holder.getView(R.id.jdkgq_img).setVisibility(View.VISIBLE);
                        ((ImageView) holder.getView(R.id.jdkgq_img)).setImageResource(R.drawable.yishiyong);
                        holder.getView(R.id.jdkgq_img).setBackgroundResource(0);
                        ((TextView) holder.getView(R.id.ljsytv)).setTextColor(ContextCompat.getColor(_mActivity, R.color.textcolab));
                        ((TextView) holder.getView(R.id.ljsytv)).setBackgroundResource(R.drawable.quanje_huibg);
                        ((TextView) holder.getView(R.id.dpname)).setTextColor(ContextCompat.getColor(_mActivity, R.color.texttimea8));
                        ((TextView) holder.getView(R.id.quan_je)).setTextColor(ContextCompat.getColor(_mActivity, R.color.texttimea8));
                        ((TextView) holder.getView(R.id.quantj)).setTextColor(ContextCompat.getColor(_mActivity, R.color.texttimea8));
                        // Used coupons take the same greyed backgrounds as expired ones, chosen by
                        // type.
                        if (data.getType() == 1) {
                            holder.getView(R.id.relayoutxjq).setBackgroundResource(R.drawable.manjianquan_guoqi);
                        } else if (data.getType() == 2) {
                            holder.getView(R.id.relayoutxjq).setBackgroundResource(R.drawable.xianjinquan_guoqi);
                        }else if (data.getType() == 3) {
                            holder.getView(R.id.relayoutxjq).setBackgroundResource(R.drawable.lipinqun_guoqi);
                        }
                    } else {//可使用
                        // Usable coupons hide the badge; its image and background are left as they
                        // are because the view is gone.
                        holder.getView(R.id.jdkgq_img).setVisibility(View.GONE);
                        ((TextView) holder.getView(R.id.ljsytv)).setBackgroundResource(R.drawable.quanje_bg);
                        ((TextView) holder.getView(R.id.ljsytv)).setTextColor(ContextCompat.getColor(_mActivity, R.color.textcolor3b));
                        ((TextView) holder.getView(R.id.dpname)).setTextColor(ContextCompat.getColor(_mActivity, R.color.textcolor3b));
                        ((TextView) holder.getView(R.id.quan_je)).setTextColor(ContextCompat.getColor(_mActivity, R.color.textcolor3b));
                        ((TextView) holder.getView(R.id.quantj)).setTextColor(ContextCompat.getColor(_mActivity, R.color.textcolorbo));
                        if (data.getType() == 1) {
                            holder.getView(R.id.relayoutxjq).setBackgroundResource(R.drawable.manjianquan);
                        } else if (data.getType() == 2) {
                            holder.getView(R.id.relayoutxjq).setBackgroundResource(R.drawable.xianjinquan);
                        }else if (data.getType() == 3) {
                            holder.getView(R.id.relayoutxjq).setBackgroundResource(R.drawable.lipinquan);
                        }
                    }
                } else { //过期
                    holder.getView(R.id.jdkgq_img).setVisibility(View.VISIBLE);
                    ((ImageView) holder.getView(R.id.jdkgq_img)).setImageResource(0);
                    holder.getView(R.id.jdkgq_img).setBackgroundResource(R.drawable.yiguoqi_red);
                    ((TextView) holder.getView(R.id.ljsytv)).setTextColor(ContextCompat.getColor(_mActivity, R.color.textcolab));
                    ((TextView) holder.getView(R.id.ljsytv)).setBackgroundResource(R.drawable.quanje_huibg);
                    ((TextView) holder.getView(R.id.dpname)).setTextColor(ContextCompat.getColor(_mActivity, R.color.texttimea8));
                    ((TextView) holder.getView(R.id.quan_je)).setTextColor(ContextCompat.getColor(_mActivity, R.color.texttimea8));
                    ((TextView) holder.getView(R.id.quantj)).setTextColor(ContextCompat.getColor(_mActivity, R.color.texttimea8));
                    if (data.getType() == 1) {
                        holder.getView(R.id.relayoutxjq).setBackgroundResource(R.drawable.manjianquan_guoqi);
                    } else if (data.getType() == 2) {
                        holder.getView(R.id.relayoutxjq).setBackgroundResource(R.drawable.xianjinquan_guoqi);
                    }else if(data.getType() == 3){
                        holder.getView(R.id.relayoutxjq).setBackgroundResource(R.drawable.lipinqun_guoqi);
                    }
                }


                ((TextView) holder.getView(R.id.ljsytv)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a coupon that is neither expired nor used reacts, so a used or
                        // expired row ignores the tap. Type 3 opens the redemption-code dialog;
                        // other types open a payment screen carrying the coupon's amount, request
                        // number and id as strings.
                        if (data.getState() == 1 && data.getUseState() == 0) {// 没有过期 没有使用

                            if (data.getType() == 3) {
                                showDialog(data);
                            } else {
                                FkYhjFk fkYhjFk = new FkYhjFk();
                                fkYhjFk.setCouponNum("" + data.getMoney());
                                fkYhjFk.setCouponRequestNum("" + data.getCouponRequestNum());
                                fkYhjFk.setId("" + data.getId());

                                // A balance of 0 selects FkMoreFragment with an extra label
                                // argument, and any other balance selects FkFragment; for example,
                                // balance 0 leads to FkMoreFragment and balance 25 to FkFragment.
                                // Navigation is posted as a StartBrotherEvent for the subscriber
                                // of that event to perform.
                                if (data.getBalance() == 0) {
                                    EventBus.getDefault().post(new StartBrotherEvent(FkMoreFragment.newInstance(data.getShopIconUrl(),
                                            data.getShopName(), data.getShopId(), data.getBalance(), "付款", fkYhjFk)));
                                } else {
                                    EventBus.getDefault().post(new StartBrotherEvent(FkFragment.newInstance(data.getShopIconUrl(),
                                            data.getShopName(), data.getShopId(), data.getBalance(), fkYhjFk)));
                                }
                            }
                        }
                    }
                });

                // The whole row repeats the button's logic, so a change to one listener must be
                // made in both.
                holder.getView(R.id.jdkitem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (data.getState() == 1 && data.getUseState() == 0) {// 没有过期 没有使用
                            if (data.getType() == 3) {
                                showDialog(data);
                            } else {


                                FkYhjFk fkYhjFk = new FkYhjFk();
                                fkYhjFk.setCouponNum("" + data.getMoney());
                                fkYhjFk.setCouponRequestNum("" + data.getCouponRequestNum());
                                fkYhjFk.setId("" + data.getId());


                                if (data.getBalance() == 0) {
                                    EventBus.getDefault().post(new StartBrotherEvent(FkMoreFragment.newInstance(data.getShopIconUrl(), data.getShopName(),
                                            data.getShopId(), data.getBalance(), "付款", fkYhjFk)));
                                } else {
                                    EventBus.getDefault().post(new StartBrotherEvent(FkFragment.newInstance(data.getShopIconUrl(), data.getShopName(),
                                            data.getShopId(), data.getBalance(), fkYhjFk)));
                                }
                            }
                        }
                    }
                });


            }
        };

        quanRecyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnLoadMoreListener(this);
    }

    /**
     * Holds the latest redemption dialog so the button listener, which runs later, can dismiss it;
     * it is assigned after that listener is created.
     */
    private Dialog dialog;

    /**
     * Builds a custom alert with the coupon name, the expiry and the conversion number on the
     * button; pressing the button only dismisses it. The name uses the same type mapping as the
     * list rows, though the click handlers only send type 3 coupons here.
     */
    protected void showDialog(MyCoupons.DataBean dataBean) {
        View rootView = View.inflate(_mActivity, R.layout.ljdh_dialog_layout, null);
        TextView couponname = (TextView) rootView.findViewById(R.id.couponname);
        TextView endDate = (TextView) rootView.findViewById(R.id.endDate);
        Button yhjlq_btn = (Button) rootView.findViewById(R.id.yhjlq_btn);
        if (dataBean.getType() == 1) {
            couponname.setText(dataBean.getMoney() + "元满减券");
        } else if (dataBean.getType() == 2) {
            couponname.setText(dataBean.getMoney() + "元现金券");
        } else if(dataBean.getType() == 3){
            couponname.setText(dataBean.getGoodsName());
        }

        endDate.setText("有限期至：" + dataBean.getEndDate());
        yhjlq_btn.setText("兑换码：" + dataBean.getConvertNo());
        yhjlq_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });

        dialog = DialogUIUtils.showCustomAlert(_mActivity, rootView).show();
    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first load waits for the enter animation to finish and uses whatever pageNum holds,
        // which is 1 on first entry.
        getMyCoupons();
    }


    /**
     * Merges one page into the adapter. An empty page beyond the first shows a toast and marks the
     * list as fully loaded. Page 1 replaces the data, drops footers and stops the spinner, and
     * later pages append and complete the load-more. For example, 10 items for page 3 are
     * appended, but an empty page 3 ends loading.
     */
    private void showList(List<MyCoupons.DataBean> tlist) {
        if (tlist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        } else {
            if (pageNum == 1) {
                baseQuickAdapter.setNewData(tlist);
                baseQuickAdapter.removeAllFooterView();
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                baseQuickAdapter.addData(tlist);
                baseQuickAdapter.loadMoreComplete();
            }
        }
    }


    /**
     * Posts pageNum as the only parameter and queues the request under what code 35, which
     * onSucceed checks to pick out this response; the cast requires the host activity to be a
     * BaseAppCompatActivity.
     */
    public void getMyCoupons() {

        Request<JSONObject> request = new FastJsonRequest("https://shop.example/app/user/getMyCoupons", RequestMethod.POST);
        request.add("pageNum", pageNum);

        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, 35, request, this, false, false);
    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == 35) {
                // The body is parsed twice: first as MyBaseModel to read its state, then, only
                // when that state is 1, as MyCoupons for the list. On any other state the data
                // field is shown as a message.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    MyCoupons myCoupons = JSON.parseObject(response.get().toString(), MyCoupons.class);
                    // An empty page still goes to showList. On page 1 the empty view is set first
                    // and setNewData clears old rows, and on later pages showList ends load-more.
                    if (myCoupons.getData().size() == 0) {
                        ToastUtils.show("查询无数据！");
                        if (pageNum == 1) {
                            baseQuickAdapter.setEmptyView(notDataView);
                        }
                    }
                    showList(myCoupons.getData());
                } else {
                    ToastUtils.show(info.getData());
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or from a missing data list is reported as a server error
            // and handled the same way as a network failure.
            ToastUtils.show("服务器端异常！");
            loadFailed();
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        loadFailed();
    }

    /**
     * Stops the refresh spinner and, for later pages, undoes the increment from
     * onLoadMoreRequested so a retry asks for the same page. A failed page 3 leaves pageNum at 2,
     * and the next load-more requests page 3 again; a failed page 1 keeps pageNum at 1.
     */
    private void loadFailed() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (pageNum > 1) {
            pageNum--;
            baseQuickAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, and loadFailed reverses it if that page fails.
        pageNum++;
        getMyCoupons();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes showList replace the list instead of appending to it.
        pageNum = 1;
        getMyCoupons();
    }

}
