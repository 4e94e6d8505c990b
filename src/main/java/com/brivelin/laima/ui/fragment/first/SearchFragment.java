/*
 * Shows a shop search screen: typing two or more characters, pressing Enter, pulling to refresh or
 * scrolling to the end posts the text as shopName with a page number, and onSucceed routes each
 * reply by its request code to the result list, the follow buttons or the suggestion chips.
 * pageNum is shared state. New queries and DpSerachGxEvent reset it to 1, load-more raises it, and
 * showList and onFailed read it to decide whether to replace, append or roll back. Tapping a
 * result opens the shop page through a StartBrotherEvent and stores the shop name in a history of
 * at most nine entries. That history is drawn as chips beside recently created shops once those
 * arrive.
 */
package com.brivelin.laima.ui.fragment.first;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laima.R;
import com.brivelin.laima.event.DpSerachGxEvent;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.NewCreateShops;
import com.brivelin.laima.model.ShopsByShopName;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.ui.view.FlowLayout;
import com.brivelin.laima.ui.view.RecycleViewDivider;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.SearchRecord;
import com.brivelin.laima.utils.ToastUtils;
import com.brivelin.laima.utils.Utils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 搜索界面
 */

public class SearchFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, HttpListener<JSONObject> {
    @BindView(R.id.imagebtn_fh)
    ImageView imagebtnFh;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.search_recyclerview)
    RecyclerView searchRecyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.layout_record)
    LinearLayout layout_record;
    @BindView(R.id.layout_dptj)
    LinearLayout layout_dptj;
    @BindView(R.id.flowlayout_record)
    FlowLayout flowlayout_record;
    @BindView(R.id.flowlayout_dptj)
    FlowLayout flowlayout_dptj;
    @BindView(R.id.layout_zong)
    LinearLayout layout_zong;

     /**
      * Holds the rows of the first results page; onSucceed indexes it with pos to flip a row's
      * follow flag. It is null until showList receives page 1.
      */
     List<ShopsByShopName.DataBean> sbndata;
    BaseQuickAdapter baseQuickAdapter;
    /**
     * Page sent by getShopsByShopName; starts at 1, is reset to 1 for a new query and is raised by
     * one for each load-more.
     */
    private int pageNum = 1;
    /**
     * Layout position of the row whose follow button was tapped last, read when the follow or
     * unfollow reply arrives.
     */
    private int pos = 1;
    private SearchRecord searchRecord;

    /**
     * The arguments bundle is empty, so the fragment takes no parameters.
     */
    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.searchfragment, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);       //订阅事件解绑 onDestroyView中
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchRecyclerview.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 30, ContextCompat.getColor(getActivity(), R.color.fxbg)));
        swipeLayout.setOnRefreshListener(this);

        initEvent();
        initAdapter();
        initData();
    }

    private void initData() {
        // searchRecord must exist before the request below, because its reply (code 25) reads the
        // saved history in showTJDPlist.
        searchRecord = new SearchRecord(_mActivity, "searchrecord");
        getNewCreatedShops();
    }

    private void initEvent() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit that leaves two or more characters starts a fresh search from page 1.
                // Shorter text, including a cleared box, sends nothing, so the previous results
                // stay on screen.
                if (s.length() >= 2) {
                    pageNum = 1;
                    getShopsByShopName();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Acts only on the key-down half of Enter, so one press sends one search;
                // returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard using the window token of whichever view currently has
                    // focus in the activity.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    pageNum = 1;

                    getShopsByShopName();

                    flag = true;

                }
                return flag;
            }
        });
    }

    private void initAdapter() {
        // Binds each result row: icon, name, description, follower count and a follow button. The
        // button's look and action depend on getNotice(), where 0 means not followed.
        baseQuickAdapter = new BaseQuickAdapter<ShopsByShopName.DataBean, BaseViewHolder>(R.layout.searchdp_item, sbndata) {
            @Override
            protected void convert(final BaseViewHolder holder, final ShopsByShopName.DataBean data) {

                GlideImgManager.loadImage(getActivity(), data.getShopIconUrl(), (ShapeImageView) holder.getView(R.id.dpiamge));
                holder.setText(R.id.tv_dpname, data.getShopName());
                holder.setText(R.id.shopDesc, data.getShopDesc());
                holder.setText(R.id.noticeUserCount, "粉丝：" + data.getNoticeUserCount());

                if (data.getNotice() == 0) {
                    ((TextView) holder.getView(R.id.gz)).setTextColor(ContextCompat.getColor(getActivity(), R.color.dl5d));
                    holder.getView(R.id.gz).setBackgroundResource(R.drawable.gz_bg);
                    holder.setText(R.id.gz, "关注");
                } else {
                    holder.getView(R.id.gz).setBackgroundResource(R.drawable.gzm_bg);
                    ((TextView) holder.getView(R.id.gz)).setTextColor(ContextCompat.getColor(getActivity(), R.color.texttimea8));
                    holder.setText(R.id.gz, "已关注");
                }
                holder.getView(R.id.gz).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      // Stores the tapped row's position so the reply handler updates that row. A
                      // second tap before the reply arrives overwrites it.
                      pos = holder.getLayoutPosition();
                        if (data.getNotice() == 0) {
                            noticeShop(data.getId());       //关注店铺
                        } else {
                            cancelNoticeShop(data.getId());
                        }
                    }
                });

                holder.getView(R.id.searchdp_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                        // Opens the shop's home page by posting an event rather than starting it
                        // here.
                        EventBus.getDefault().post(new StartBrotherEvent(DpHomePageFragment.newInstance(data.getId())));

                        List<String> da = searchRecord.getDataList("searchrecord");
                        boolean issave = false;
                        //保存时 查看集合中有没有相同的 如果有 不保存  如果不重复 并且集合达到九个 remove掉第一个 再添加
                        for (int i = 0; i < da.size(); i++) {
                            if (da.get(i).equals(data.getShopName())) {
                                issave = true;
                                break;
                            }
                        }
                        // Example: with history [A..I] (nine names), tapping J drops A and saves
                        // [B..I, J]; tapping C saves nothing.
                        if (!issave) {
                            if (da.size()>=9){
                                da.remove(0);
                            }
                            da.add(data.getShopName());
                            searchRecord.setDataList("searchrecord", da);
                        }
                    }
                });

            }
        };
        searchRecyclerview.setAdapter(baseQuickAdapter);
        // Reaching the end of the list calls onLoadMoreRequested, which asks for the next page.
        baseQuickAdapter.setOnLoadMoreListener(this);
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @OnClick(R.id.imagebtn_fh)
    public void onClick() {
        Utils.shoujianpan(getActivity());
        getActivity().onBackPressed();
    }

    @SuppressLint("WrongConstant")
    private void showList(List<ShopsByShopName.DataBean> data) {

        // An empty first page shows the empty-state layout. Any non-empty reply, or an empty later
        // page, hides it.
        if (data.size() == 0 && pageNum == 1) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

        // There are three outcomes. An empty later page ends load-more with a toast. Page 1
        // replaces the list, stops the refresh spinner and keeps the rows in sbndata. Any other
        // page is appended. Example: pageNum 3 with ten rows appends them; pageNum 3 with zero
        // rows calls loadMoreEnd.
        if (data.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        } else if (pageNum == 1) {
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.removeAllFooterView();
            swipeLayout.setRefreshing(false);
            sbndata=data;
        } else {
            baseQuickAdapter.addData(data);
            baseQuickAdapter.loadMoreComplete();
        }
    }

    public void getNewCreatedShops() {

        // Fetches the shops shown as suggestion chips: type 3, first page only, with the reply
        // routed under code 25.
        Request<JSONObject> request = new FastJsonRequest("https://www.server.example/laima/user/findShopsByType", RequestMethod.POST);
        request.add("type", "3");
        request.add("pageNum", 1);
        // The number passed here is the request code that comes back as what in onSucceed and
        // onFailed.
        CallServer.getRequestInstance().add(((BaseAppCompatActivity) (getActivity())), 25, request, this, false, false);
    }

    //关注
    public void noticeShop(int shopId) {
        // The reply arrives under code 32, and onSucceed then marks row pos as followed.
        Request<JSONObject> request = new FastJsonRequest("https://www.server.example/laima/user/noticeShop", RequestMethod.POST);
        request.add("shopId", shopId);
        CallServer.getRequestInstance().add(((BaseAppCompatActivity) (getActivity())), 32, request, this, false, false);
    }

    //取消关注
    public void cancelNoticeShop(int shopId) {
        // The reply arrives under code 33, and onSucceed then marks row pos as not followed.
        Request<JSONObject> request = new FastJsonRequest("https://www.server.example/laima/user/cancelNoticeShop", RequestMethod.POST);
        request.add("shopId", shopId);
        CallServer.getRequestInstance().add(((BaseAppCompatActivity) (getActivity())), 33, request, this, false, false);
    }

    public void getShopsByShopName() {
        // Empty text never reaches the server. The spinner is stopped here so that a
        // pull-to-refresh on an empty box does not keep spinning.
        if (etSearch.getText().toString().isEmpty()) {
            ToastUtils.show("请输入店铺名！");
            swipeLayout.setRefreshing(false);
        } else {
            Request<JSONObject> request = new FastJsonRequest("https://www.server.example/laima/user/getShopsByShopName", RequestMethod.POST);
            // Sends the raw box text unchanged with the current pageNum, routed under code 54.
            request.add("shopName", etSearch.getText().toString());
            request.add("pageNum", pageNum);
            CallServer.getRequestInstance().add(((BaseAppCompatActivity) (getActivity())), 54, request, this, false, false);
        }
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Each reply is first parsed as MyBaseModel to read state. Only state 1 is parsed again
        // into its full model; any other state shows its data as a toast.
        try {
            if (what == 54) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ShopsByShopName shopsByShopName = JSON.parseObject(response.get().toString(), ShopsByShopName.class);
                    showList(shopsByShopName.getData());
                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 32) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ToastUtils.show(info.getData());
                    // Updates the stored row in place and redraws it, so the button switches to
                    // its followed look.
                    sbndata.get(pos).setNotice(1);
                    baseQuickAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 33) {//取消
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    ToastUtils.show(info.getData());
                    sbndata.get(pos).setNotice(0);
                    baseQuickAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(info.getData());
                }
            }else if (what == 25) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    NewCreateShops newCreateShops = JSON.parseObject(response.get().toString(), NewCreateShops.class);
                    showTJDPlist(newCreateShops.getData());
                } else {
                    ToastUtils.show(info.getData());
                }
            }


        } catch (Exception e) {
            // Any exception while parsing or updating ends in this one generic toast.
            ToastUtils.show("服务器端异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // Only search failures are handled. The spinner stops, and a failed load-more steps
        // pageNum back so the next load-more asks for the same page. Example: a failed request for
        // page 3 leaves pageNum at 2. Failures of the follow and chip requests are ignored.
        if (what == 54) {
            swipeLayout.setRefreshing(false);
            if (pageNum > 1) {
                pageNum--;
                baseQuickAdapter.loadMoreFail();
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void showTJDPlist(final List<NewCreateShops.DataBean> data) {
        // Draws two chip groups: suggested shops in reply order, then the saved history. Tapping a
        // chip puts its name in the box, and the text watcher then searches if the name has two or
        // more characters.
        final List<String> da = searchRecord.getDataList("searchrecord");
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        for (int i = 0; i < data.size(); i++) {
            TextView tv = (TextView) mInflater.inflate(R.layout.searchrecord_item, flowlayout_dptj, false);
            tv.setText(data.get(i).getShopName());
            tv.getText().toString();
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etSearch.setText(data.get(finalI).getShopName());
                }
            });
            // Chips are appended to whatever the flow layout already holds.
            flowlayout_dptj.addView(tv);
        }
        // Walks the history backwards so the newest entry comes first; for example, [A, B, C]
        // shows as C, B, A.
        for (int i = da.size() - 1; i >= 0; i--) {
            final TextView tv = (TextView) mInflater.inflate(R.layout.searchrecord_item, flowlayout_record, false);
            tv.setText(da.get(i));
            tv.getText().toString();
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etSearch.setText(da.get(finalI));
                }
            });
            flowlayout_record.addView(tv);
        }

    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the current text from page 1.
        pageNum = 1;
        getShopsByShopName();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request so that showList appends the results; onFailed
        // undoes the raise if the call fails.
        pageNum++;
        getShopsByShopName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onCreateView, so events arrive only while the view exists.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DpSerachGxEvent event) {
        // Runs on the main thread and reruns the current text from page 1 whenever a
        // DpSerachGxEvent is posted.
        pageNum = 1;
        getShopsByShopName();
    }

}
