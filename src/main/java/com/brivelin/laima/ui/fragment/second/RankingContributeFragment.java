/*
 * Shows a contribution ranking in a RecyclerView and reveals it twenty rows at a time. newInstance
 * hands over the full list, and onViewCreated shows the first page through initView. If more rows
 * exist, onViewCreated starts a Timer whose task posts message 10010 to messageHandler every five
 * seconds. Each message runs laodmoredata, which appends the next slice of weeklist and advances
 * page until the list is used up, then cancels the timer. The adapter's convert gives the objects
 * at weeklist positions 0, 1 and 2 a podium layout and badge, and every other row a numbered
 * layout.
 */
package com.brivelin.laima.ui.fragment.second;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.brivelin.laima.utils.Utils;
import com.recker.flyshapeimageview.ShapeImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 风尚榜 - 贡献榜
 */

public class RankingContributeFragment extends BaseFragment {

    @BindView(R.id.fs_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ima_nolist)
    ImageView ima_nolist;
    /**
     * Created only in initView, so initView must run before laodmoredata or the load-more calls
     * are used.
     */
    private BaseQuickAdapter<RankingListData.DataBean.UserContributeListBean, BaseViewHolder> weekAda;
    /**
     * The full ranking; rows are shown from slices of it, and convert compares rows by reference
     * against its first three elements.
     */
    private List<RankingListData.DataBean.UserContributeListBean> weeklist;
    /**
     * Index in weeklist of the next row not yet handed to the adapter, which equals the number of
     * rows shown so far.
     */
    private int page = 0;
    /**
     * Page size for both the first slice and each later slice.
     */
    private int num = 20;

    /**
     * The list is kept in a field, and as JSON in the arguments for a fragment that the system
     * recreates.
     */
    public static RankingContributeFragment newInstance(List<RankingListData.DataBean.UserContributeListBean> userContributeWeekList) {
        RankingContributeFragment fragment = new RankingContributeFragment();
        Bundle args = new Bundle();
        fragment.weeklist = userContributeWeekList;
        args.putString("weeklist", JSON.toJSONString(userContributeWeekList));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking_contribute, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field is null here only when newInstance did not set it, and then the list is
        // rebuilt from the JSON in the arguments.
        if (weeklist == null) {
            weeklist = JSON.parseArray(getArguments().getString("weeklist"), RankingListData.DataBean.UserContributeListBean.class);
        }

        // 刚开始时容器里面的数据量大于num时，先截取list集合
        List<RankingListData.DataBean.UserContributeListBean> mylist = new ArrayList<>();

        // Strictly greater: with exactly 20 rows everything fits in one page and no timer starts.
        // With 45 rows, indices 0 to 19 go into the first page.
        if (weeklist.size() > num) {
            for (int i = 0; i < num; i++) {
                // Elements are copied by reference, so the podium identity checks in convert still
                // match these rows.
                mylist.add(weeklist.get(i));
            }
            initView(mylist);
            page = num;
            // First tick after 3 s, then every 5 s. The task runs on the Timer's own thread, so it
            // only posts a message and leaves list and adapter changes to messageHandler.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Using <= instead of < lets one more message through when page equals the
                    // size, so laodmoredata reaches its final branch, ends load-more and cancels
                    // the timer. With 45 rows: page 20 adds 20 to 39, page 40 adds 40 to 44, and
                    // page 45 ends.
                    if (page <= weeklist.size()) {
                        Message msg = new Message();
                        msg.what = 10010;
                        messageHandler.sendMessage(msg);
                    } else {
                        timer.cancel();
                    }
                }
            }, 3000, 5000);
        } else {
            // The whole short list is shown at once, load-more is marked finished, and the
            // unscheduled timer is cancelled.
            initView(weeklist);
            weekAda.loadMoreEnd();
            timer.cancel();
        }

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @SuppressLint("WrongConstant")
    private void initView(final List<RankingListData.DataBean.UserContributeListBean> mylist) {
        recyclerview.setLayoutManager(new MyFullyLinearLayoutManager(getActivity()));

        // The adapter starts with the first page; laodmoredata appends later pages through
        // addData.
        weekAda = new BaseQuickAdapter<RankingListData.DataBean.UserContributeListBean, BaseViewHolder>(R.layout.weekfsgxb_item, mylist) {

            @SuppressLint("WrongConstant")
            @Override
            public void convert(BaseViewHolder holder, final RankingListData.DataBean.UserContributeListBean data) {

                // Identity comparison, not equals: a row gets the podium layout only when it is
                // the very object at weeklist index 0, 1 or 2.
                if (data == weeklist.get(0)) {
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(),
                            ((ShapeImageView) holder.getView(R.id.iamge0)));
                    // Each row holds three alternative layouts, and exactly one is made visible.
                    // First place uses fsrelayout0, second and third share fsrelayout1 with
                    // different badges, and every other row uses fsrelayout2.
                    holder.getView(R.id.fsrelayout0).setVisibility(View.VISIBLE);
                    holder.getView(R.id.fsrelayout1).setVisibility(View.GONE);
                    holder.getView(R.id.fsrelayout2).setVisibility(View.GONE);
                    ((ShapeImageView) holder.getView(R.id.iamge)).setmFrameColor(0xFFF9CB76);

                    holder.getView(R.id.fsbbhtv11).setBackgroundResource(R.mipmap.guanjun);

                } else if (data == weeklist.get(1)) {
                    ((ShapeImageView) holder.getView(R.id.iamge)).setmFrameColor(0xFFCDCDCD);
                    holder.getView(R.id.fsrelayout0).setVisibility(View.GONE);
                    holder.getView(R.id.fsrelayout1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.fsrelayout2).setVisibility(View.GONE);
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(),
                            ((ShapeImageView) holder.getView(R.id.iamge1)));
                    //设置亚军图片
                    holder.getView(R.id.fsbbhtv1).setBackgroundResource(R.mipmap.yajun);

                } else if (data == weeklist.get(2)) {
                    ((ShapeImageView) holder.getView(R.id.iamge)).setmFrameColor(0xFFD5C3A9);
                    holder.getView(R.id.fsrelayout0).setVisibility(View.GONE);
                    holder.getView(R.id.fsrelayout1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.fsrelayout2).setVisibility(View.GONE);
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(),
                            ((ShapeImageView) holder.getView(R.id.iamge1)));
                    //设置季军图片
                    holder.getView(R.id.fsbbhtv1).setBackgroundResource(R.mipmap.jijun);

                } else {
                    holder.getView(R.id.fsrelayout0).setVisibility(View.GONE);
                    holder.getView(R.id.fsrelayout1).setVisibility(View.GONE);
                    holder.getView(R.id.fsrelayout2).setVisibility(View.VISIBLE);
                    ((ShapeImageView) holder.getView(R.id.iamge)).setmFrameColor(0x00000000);
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(),
                            ((ShapeImageView) holder.getView(R.id.iamge)));

                    // Rank label is the one-based adapter position, so position 3 shows No.4.
                    holder.setText(R.id.fsbbhtv, "No." + (holder.getPosition() + 1));
                }

                holder.getView(R.id.gxztv0).setVisibility(View.VISIBLE);
                holder.getView(R.id.gxztv1).setVisibility(View.VISIBLE);
                holder.getView(R.id.signature).setVisibility(View.VISIBLE);
                // 贡献值只显示首位数字，其余部分交给 Utils.xHzh 处理
                try {
                    // The fee is scaled by ten and truncated to an int, the first digit is kept,
                    // and the remaining digits go through Utils.xHzh. A fee of 12.34 gives 123,
                    // shown as "1" followed by xHzh("23"). The same text goes to all three value
                    // views because only one layout is visible.
                    holder.setText(R.id.gxztv0, "贡献值：" + ((int) (data.getFee() * 10.0) + "").substring(0, 1) + Utils.xHzh(((int) (data.getFee() * 10.0) + "").substring(1, ((int) (data.getFee() * 10.0) + "").length())));
                    holder.setText(R.id.gxztv1, "贡献值：" + ((int) (data.getFee() * 10.0) + "").substring(0, 1) + Utils.xHzh(((int) (data.getFee() * 10.0) + "").substring(1, ((int) (data.getFee() * 10.0) + "").length())));
                    holder.setText(R.id.signature, "贡献值：" + ((int) (data.getFee() * 10.0) + "").substring(0, 1) + Utils.xHzh(((int) (data.getFee() * 10.0) + "").substring(1, ((int) (data.getFee() * 10.0) + "").length())));
                } catch (Exception e) {
                    try {
                        // If building that text throws, the first digit followed by two asterisks
                        // is shown instead. A second failure leaves the three views as they were.
                        holder.setText(R.id.gxztv0, "贡献值：" + ((int) (data.getFee() * 10.0) + "").substring(0, 1) + "**");
                        holder.setText(R.id.gxztv1, "贡献值：" + ((int) (data.getFee() * 10.0) + "").substring(0, 1) + "**");
                        holder.setText(R.id.signature, "贡献值：" + ((int) (data.getFee() * 10.0) + "").substring(0, 1) + "**");
                    } catch (Exception e2) {
                    }
                }
                // Sex 0 picks the girl loader and any other value the boy loader. The avatar is
                // loaded into all three image views, so whichever layout is visible shows it.
                if (data.getSex() == 0) {
                    GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(),
                            ((ShapeImageView) holder.getView(R.id.iamge)));

                    GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(),
                            ((ShapeImageView) holder.getView(R.id.iamge0)));
                    GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(),
                            ((ShapeImageView) holder.getView(R.id.iamge1)));
                } else {
                    GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(),
                            ((ShapeImageView) holder.getView(R.id.iamge)));

                    GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(),
                            ((ShapeImageView) holder.getView(R.id.iamge0)));
                    GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(),
                            ((ShapeImageView) holder.getView(R.id.iamge1)));
                }
                // Same sex rule as above, applied to the icon in each of the three layouts.
                if (data.getSex() == 0) {
                    ((ImageView) holder.getView(R.id.sex)).setImageResource(R.drawable.chat_woman);
                    ((ImageView) holder.getView(R.id.sex1)).setImageResource(R.drawable.chat_woman);
                    ((ImageView) holder.getView(R.id.sex0)).setImageResource(R.drawable.chat_woman);
                } else {
                    ((ImageView) holder.getView(R.id.sex)).setImageResource(R.drawable.chat_man);
                    ((ImageView) holder.getView(R.id.sex1)).setImageResource(R.drawable.chat_man);
                    ((ImageView) holder.getView(R.id.sex0)).setImageResource(R.drawable.chat_man);
                }
                holder.setText(R.id.userName, data.getUserName());
                holder.setText(R.id.userName0, data.getUserName());
                holder.setText(R.id.userName1, data.getUserName());
                // Tapping a row builds a UserInfo, with id and sex turned into strings, and asks
                // the parent to open HyInfoFragment. The parent must be a RankingListFragment2, or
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

        recyclerview.setAdapter(weekAda);
        // The placeholder image appears only when the adapter starts with zero items.
        if (weekAda.getItemCount() > 0) {
            ima_nolist.setVisibility(View.GONE);
        } else {
            ima_nolist.setVisibility(View.VISIBLE);
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * 加载更多
     */
    private void laodmoredata() {
        List<RankingListData.DataBean.UserContributeListBean> mylist = new ArrayList<>();
        // Rows left to add, which decides between a full page, a final partial page, or the end.
        int lave = weeklist.size() - page;
        if (lave >= num) {
            for (int i = page; i < page + num; i++) {
                mylist.add(weeklist.get(i));
            }
            // Advances past the rows just added, so the next tick starts where this one stopped.
            page += num;
            // 添加行的集合
            weekAda.addData(mylist);
            // 完成
            weekAda.loadMoreComplete();
        } else if (lave > 0 && lave < num) {
            // 剩余不足一页时，把剩下的数据全部填入新的集合里
            for (int i = page; i < page + lave; i++) {
                // Fewer than 20 rows remain, so all of them are taken in this one step.
                mylist.add(weeklist.get(i));
            }
            // Setting page to the size makes the next tick send one last message that lands in the
            // end branch.
            page = weeklist.size();
            // 添加进表格
            weekAda.addData(mylist);
            weekAda.removeAllFooterView();
        } else {
            // Nothing remains: load-more is marked finished and the timer is stopped, so no
            // further ticks are posted.
            weekAda.loadMoreEnd();
            timer.cancel();
        }
    }

    //申明一个Handler
    Handler messageHandler = new Handler() {
        // 接受事件，解析处理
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further timer ticks once the fragment is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
