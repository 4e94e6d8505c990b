/*
 * Shows a ranking of users in a RecyclerView and reveals it twenty rows at a time. newInstance
 * hands over the full list, and onViewCreated shows the first page through initView. When more
 * rows exist, onViewCreated starts a Timer whose task posts message 10010 to messageHandler every
 * four seconds. Each message runs laodmoredata, which appends the next slice of weeklist and
 * advances page until the list is used up, then cancels the timer. Each row shows an avatar, a sex
 * icon, the user name and signature, and opens the user's profile when tapped.
 */
package com.brivelin.laima.ui.fragment.second;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivelin.laima.R;
import com.brivelin.laima.model.RankingListData;
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.third.HyInfoFragment;
import com.brivelin.laima.ui.view.MyFullyLinearLayoutManager;
import com.brivelin.laima.utils.GlideImgManager;
import com.recker.flyshapeimageview.ShapeImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 风尚榜
 */

public class RankingFSListFragment extends BaseFragment {

    @BindView(R.id.fs_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ima_nolist)
    ImageView ima_nolist;
    /**
     * The full ranking, from which pages are copied into the adapter.
     */
    private List<RankingListData.DataBean.NoticeUserListBean> weeklist;
    /**
     * Raw adapter type; created only in initView, which must run before laodmoredata.
     */
    private BaseQuickAdapter weekAdapter;
    /**
     * Index in weeklist of the next row not yet added, equal to the number of rows shown so far.
     */
    private int page = 0;
    /**
     * Page size for both the first slice and each later slice.
     */
    private int num = 20;

    /**
     * weeklist lives in this field, and as JSON in the arguments for a fragment that the system
     * recreates.
     */
    public static RankingFSListFragment newInstance(List<RankingListData.DataBean.NoticeUserListBean> userContributeWeekList) {
        RankingFSListFragment fragment = new RankingFSListFragment();
        Bundle args = new Bundle();
        fragment.weeklist = userContributeWeekList;
        args.putString("weeklist", JSON.toJSONString(userContributeWeekList));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking_fslist, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @RequiresApi(api = 23)
    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field is null here only when newInstance did not set it, and then the list is
        // rebuilt from the JSON in the arguments.
        if (weeklist == null) {
            weeklist = JSON.parseArray(getArguments().getString("weeklist"), RankingListData.DataBean.NoticeUserListBean.class);
        }

        // 刚开始时容器里面的数据量大于num时，先截取list集合
        List<RankingListData.DataBean.NoticeUserListBean> mylist = new ArrayList<>();

        // Strictly greater: a list of exactly 20 rows is shown whole and no timer starts.
        if (weeklist.size() > num) {
            // 这里是把weeklist中的前num个数据存进一个集合中
            for (int i = 0; i < num; i++) {
                mylist.add(weeklist.get(i));
            }
            initView(mylist);
            page = num;
            // First tick after 2.5 s, then every 4 s. The task runs on the Timer's thread and only
            // posts a message, so adapter changes happen in messageHandler.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Using <= lets one message through when page equals the size, so laodmoredata
                    // reaches its final branch and cancels the timer. With 30 rows, page 20 adds
                    // 20 to 29, and page 30 ends.
                    if (page <= weeklist.size()) {
                        Message msg = new Message();
                        msg.what = 10010;
                        messageHandler.sendMessage(msg);
                    } else {
                        timer.cancel();
                    }
                }
            }, 2500, 4000);

            // 数据量没有20的时候，使用initView(weeklist);然后自动退出loadMore操作
        } else {
            // The whole list is shown and load-more is marked finished. The timer was never
            // scheduled in this case.
            initView(weeklist);
            weekAdapter.loadMoreEnd();
        }

    }

    @SuppressLint("WrongConstant")
    private void initView(final List<RankingListData.DataBean.NoticeUserListBean> mylist) {
        recyclerview.setLayoutManager(new MyFullyLinearLayoutManager(getActivity()));

        weekAdapter = new BaseQuickAdapter<RankingListData.DataBean.NoticeUserListBean, BaseViewHolder>(R.layout.fs_item, mylist) {
            @Override
            protected void convert(BaseViewHolder holder, final RankingListData.DataBean.NoticeUserListBean data) {

                // Sex 0 picks the girl loader and any other value the boy loader. The sex icon
                // below follows the same rule.
                if (data.getSex() == 0) {
                    GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(),
                            ((ShapeImageView) holder.getView(R.id.iamge)));
                } else {
                    GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(),
                            ((ShapeImageView) holder.getView(R.id.iamge)));
                }

                if (data.getSex() == 0) {
                    ((ImageView) holder.getView(R.id.sex)).setImageResource(R.drawable.chat_woman);
                } else {
                    ((ImageView) holder.getView(R.id.sex)).setImageResource(R.drawable.chat_man);
                }

                holder.setText(R.id.userName, data.getUserName());
                holder.setText(R.id.signature, data.getSignature());

                // Tapping builds a UserInfo, with id and sex turned into strings, and opens
                // HyInfoFragment through the parent. The parent must be a RankingListFragment2, or
                // the cast throws ClassCastException.
                holder.getView(R.id.fx_layout).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setIcon(data.getIcon());
                        userInfo.setId(data.getId() + "");
                        userInfo.setSex(data.getSex() + "");
                        userInfo.setSignature(data.getSignature());
                        userInfo.setUsername(data.getUserName());
                        ((RankingListFragment2) getParentFragment()).startBrotherFragment(
                                HyInfoFragment.newInstance(userInfo));
                    }
                });
            }
        };

        // The placeholder image appears only when the adapter starts with zero items.
        recyclerview.setAdapter(weekAdapter);
        // 没数据显示没数据的图片
        if (weekAdapter.getItemCount() > 0) {
            ima_nolist.setVisibility(View.GONE);
        } else {
            ima_nolist.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载更多
     */
    private void laodmoredata() {
        // 又从weeklist中拿出更多的数据添加进mylist
        List<RankingListData.DataBean.NoticeUserListBean> mylist = new ArrayList<>();
        // Rows left to add, which decides between a full page, a final partial page, or the end.
        int lave = weeklist.size() - page;
        if (lave >= num) {
            for (int i = page; i < page + num; i++) {
                mylist.add(weeklist.get(i));
            }
            page += num;
            weekAdapter.addData(mylist);

            weekAdapter.loadMoreComplete();
        } else if (lave > 0 && lave < num) {
            for (int i = page; i < page + lave; i++) {
                mylist.add(weeklist.get(i));
            }
            // Setting page to the size makes the next tick send one last message that lands in the
            // end branch.
            page = weeklist.size();
            weekAdapter.addData(mylist);
            weekAdapter.removeAllFooterView();
        } else {
            // Nothing remains: load-more is marked finished and the timer is stopped, so no
            // further ticks are posted.
            weekAdapter.loadMoreEnd();
            timer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further timer ticks after the fragment is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 10010 is the only code the timer task posts.
            switch (msg.what) {
                case 10010:
                    laodmoredata();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * One background timer thread per fragment instance, stopped once the list is used up or in
     * onDestroy.
     */
    final Timer timer = new Timer();
}
