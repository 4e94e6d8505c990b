/*
 * Shows a screen as one RecyclerView whose rows use four layouts, chosen by each MulEntity's item
 * type. When the view is created it installs an adapter holding a fixed list of placeholder rows.
 * getAllOrder posts an order request; on success the list is replaced by one type-4 row that
 * carries the parsed AllOrder. Only type-4 rows get data bound: their text shows the first order's
 * createtime, and a tap posts a StartBrotherEvent for XfMjlFragment. The fragment registers with
 * EventBus in onCreateView, then unregisters and unbinds its views in onDestroyView.
 */
package com.brivelin.laima.ui.fragment.first;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.brivelin.laima.R;
import com.brivelin.laima.event.LdXEvent;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.AllOrder;
import com.brivelin.laima.model.MulEntity;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseLazyMainFragment;
import com.brivelin.laima.ui.fragment.four.XfMjlFragment;
import com.brivelin.laima.utils.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Responses to requests queued with this as the listener arrive here; the what code 39 links a
 * response to getAllOrder.
 */
public class FirstNewTestFragment extends BaseLazyMainFragment implements HttpListener<JSONObject> {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    View view;
    private Unbinder unbinder;
    /**
     * Set in initAdapter from onViewCreated, so it is null before then; onSucceed relies on it.
     */
    FirstNewTestFragment.MultiDelegateAdapter multitleAdapter;
    @BindView(R.id.ydy_layout)
    RelativeLayout ydyLayout;

    /**
     * The arguments bundle is empty but is attached anyway, so getArguments returns non-null.
     */
    public static FirstNewTestFragment newInstance() {

        Bundle args = new Bundle();

        FirstNewTestFragment fragment = new FirstNewTestFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the view.
        view = inflater.inflate(R.layout.firstnewfragment, container,false);

        // Binding must follow inflation, because the @BindView fields are looked up inside view;
        // the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView; onDataSynEvent supplies the @Subscribe method
        // that EventBus requires at registration.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        initAdapter();


    }

    /**
     * The adapter is attached empty, then setNewData loads types 1, 2, 3, 4 and addData appends
     * another 2, giving five rows: 1, 2, 3, 4, 2.
     */
    private void initAdapter() {
        multitleAdapter = new FirstNewTestFragment.MultiDelegateAdapter();
        recyclerview.setAdapter(multitleAdapter);
        List<MulEntity> data4 = new ArrayList<>();
        data4.add(new MulEntity(1));
        data4.add(new MulEntity(2));
        data4.add(new MulEntity(3));
        data4.add(new MulEntity(4));
        multitleAdapter.setNewData(data4);
        List<MulEntity> data5 = new ArrayList<>();
        data5.add(new MulEntity(2));
        multitleAdapter.addData(data5);
    }


    public void getAllOrder() {
        Request<JSONObject> request = new FastJsonRequest("https://shop.example/app/user/getAllOrder", RequestMethod.POST);
        request.add("pageNum", 1);
        request.add("type",  "consume");
        // 39 comes back as what in onSucceed; the cast requires the host activity to be a
        // BaseAppCompatActivity.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 39, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 39) {
            try {

                // The body is parsed twice, first into MyBaseModel for the state and message, then
                // into AllOrder for the payload; state 1 means success, and any other state shows
                // data as a toast.
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                if (info.getState() == 1) {
                    AllOrder acty = JSON.parseObject(response.get()
                            .toString(), AllOrder.class);
                    List<MulEntity> data4 = new ArrayList<>();
                    MulEntity mulEntity = new MulEntity(4);
                    mulEntity.setAllOrder(acty);
                    data4.add(mulEntity);
                    // setNewData replaces the whole list, so the five placeholder rows become this
                    // single type-4 row.
                    multitleAdapter.setNewData(data4);

                }  else {
                    ToastUtils.show(info.getData());
                }
            } catch (Exception e) {
                // Parse errors, or a null body from response.get(), end here with a fixed toast.
                ToastUtils.show("服务器端异常！");
            }

        }


    }
    /**
     * Failures are ignored: no message is shown and the list is left as it was.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }


    /**
     * An inner class, so convert can read the fragment's _mActivity.
     */
    class MultiDelegateAdapter extends BaseQuickAdapter<MulEntity, BaseViewHolder> {
        public MultiDelegateAdapter() {
            // Passing null starts the adapter with an empty list.
            super(null);
            setMultiTypeDelegate(new MultiTypeDelegate<MulEntity>() {
                @Override
                protected int getItemType(MulEntity entity) {
                    return entity.getItemType();
                }
            });
            getMultiTypeDelegate()
                    .registerItemType(1, R.layout.mulitem1)
                    .registerItemType(2, R.layout.mulitem2)
                    .registerItemType(3, R.layout.mulitem3)
                    .registerItemType(4, R.layout.mulitem4);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final MulEntity entity) {
            switch (helper.getItemViewType()) {
                case 4:
                    try {
                        RecyclerView xfjlrelayout = helper.getView(R.id.xfjlrelayout);
                        TextView wddpckqb = helper.getView(R.id.wddpckqb);
                        xfjlrelayout.setLayoutManager(new LinearLayoutManager(_mActivity));

                        // If getAllOrder() returns null or its data list is empty, this throws;
                        // the exception is caught below and the row keeps its layout text.
                        wddpckqb.setText(entity.getAllOrder().getData().get(0).getCreatetime());

                        // Set on every bind because rows are recycled; each call replaces the
                        // previous listener.
                        wddpckqb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new StartBrotherEvent(XfMjlFragment.newInstance()));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        }
    }
    /**
     * Empty handler; it exists so the registration in onCreateView has a subscriber method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(LdXEvent event) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the @BindView fields are null, so no view access may follow.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

}
