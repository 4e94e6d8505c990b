/*
 * Shows the weekly contribution ranking as a vertical list, with a picture shown when the list is
 * empty. The list arrives through newInstance or setWeeklist, which keep both a live reference and
 * a JSON copy in the arguments. After recreation only the JSON copy is left, and onViewCreated
 * parses it back. initView builds a new adapter over the current list each time it is called, so
 * every refresh replaces the whole adapter. Each row has three alternative layouts (first place,
 * second and third, the rest), and only one is made visible per row.
 */
package com.brivelin.laima.ui.fragment.second;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.brivelin.laima.R;
import com.brivelin.laima.model.RankingListData;
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.third.HyInfoFragment;
import com.brivelin.laima.ui.view.MyFullyLinearLayoutManager;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.Utils;
import com.recker.flyshapeimageview.ShapeImageView;

import java.util.List;

public class RankingWeekFragment extends BaseFragment {
    @BindView(R.id.fs_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ima_nolist)
    ImageView ima_nolist;
    private RecyclerAdapter<RankingListData.DataBean.UserContributeWeekListBean> weekAda;
    private List<RankingListData.DataBean.UserContributeWeekListBean> weeklist;


    /**
     * The live list is used while this instance exists; the serialized copy is what remains if the
     * system recreates the fragment from its arguments.
     */
    public static RankingWeekFragment newInstance(List<RankingListData.DataBean.UserContributeWeekListBean> userContributeWeekList) {
        RankingWeekFragment fragment = new RankingWeekFragment();
        Bundle args = new Bundle();
        fragment.weeklist = userContributeWeekList;
        args.putString("weeklist", JSON.toJSONString(userContributeWeekList));
        fragment.setArguments(args);
        return fragment;
    }

    public List<RankingListData.DataBean.UserContributeWeekListBean> getWeeklist() {
        return weeklist;
    }

    @SuppressLint("WrongConstant")
    public void setWeeklist(List<RankingListData.DataBean.UserContributeWeekListBean> weeklist) {
        // Keeps the arguments copy in step with the new list and rebuilds the adapter. It must
        // only be called after the view has been created, because initView uses the bound recycler
        // view.
        this.weeklist = weeklist;
        getArguments().putString("weeklist", JSON.toJSONString(weeklist));
        initView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking_week, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerview.setLayoutManager(new MyFullyLinearLayoutManager(_mActivity));
        // The field is null only when the fragment was rebuilt without newInstance's reference, so
        // the list is restored from the JSON argument.
        if (weeklist == null) {
            weeklist = JSON.parseArray(getArguments().getString("weeklist"), RankingListData.DataBean.UserContributeWeekListBean.class);
        }

        initView();


    }

    @SuppressLint("WrongConstant")
    private void initView() {

        // A fresh adapter on every call drops any previous one; rows are bound from weeklist as it
        // stands at this moment.
        weekAda = new RecyclerAdapter<RankingListData.DataBean.UserContributeWeekListBean>(_mActivity,
                weeklist, R.layout.weekfsgxb_item) {
            @SuppressLint("WrongConstant")
            @Override
            public void convert(RecycleHolder holder, RankingListData.DataBean.UserContributeWeekListBean data, int position) {
                // Positions 0 to 2 use the podium layouts with their own badge and frame colour;
                // positions 1 and 2 share the second layout and differ only in badge. From
                // position 3 on, the plain layout shows the rank as position+1, e.g. position 3
                // shows "No.4".
                if (position == 0) {
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge0));
                    holder.findView(R.id.fsrelayout0).setVisibility(View.VISIBLE);
                    holder.findView(R.id.fsrelayout1).setVisibility(View.GONE);
                    holder.findView(R.id.fsrelayout2).setVisibility(View.GONE);
                    ((ShapeImageView) holder.findView(R.id.iamge)).setmFrameColor(0xFFF9CB76);
                    holder.findView(R.id.fsbbhtv11).setBackgroundResource(R.mipmap.guanjun);
                } else if (position == 1) {
                    ((ShapeImageView) holder.findView(R.id.iamge)).setmFrameColor(0xFFCDCDCD);
                    holder.findView(R.id.fsrelayout0).setVisibility(View.GONE);
                    holder.findView(R.id.fsrelayout1).setVisibility(View.VISIBLE);
                    holder.findView(R.id.fsrelayout2).setVisibility(View.GONE);
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge1));
                    holder.findView(R.id.fsbbhtv1).setBackgroundResource(R.mipmap.yajun);
                } else if (position == 2) {
                    ((ShapeImageView) holder.findView(R.id.iamge)).setmFrameColor(0xFFD5C3A9);
                    holder.findView(R.id.fsrelayout0).setVisibility(View.GONE);
                    holder.findView(R.id.fsrelayout1).setVisibility(View.VISIBLE);
                    holder.findView(R.id.fsrelayout2).setVisibility(View.GONE);
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge1));
                    holder.findView(R.id.fsbbhtv1).setBackgroundResource(R.mipmap.jijun);

                } else {
                    //前三名特殊显示
                    holder.findView(R.id.fsrelayout0).setVisibility(View.GONE);
                    holder.findView(R.id.fsrelayout1).setVisibility(View.GONE);
                    holder.findView(R.id.fsrelayout2).setVisibility(View.VISIBLE);

                    ((ShapeImageView) holder.findView(R.id.iamge)).setmFrameColor(0);
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge));
                    holder.setText(R.id.fsbbhtv, "No." + (position + 1));//排名

                }


                //这里不可以去掉尝试，防止贡献值报错导致app崩溃
                try {  //贡献值格式化
                    // The fee is scaled by ten and truncated to an int; its first digit is shown
                    // as is and the rest goes through Utils.xHzh. E.g. fee 12.34 gives 123, so the
                    // text is "1" followed by xHzh("23"). Fee 0.5 gives 5, so xHzh receives an
                    // empty string.
                    holder.setText(R.id.gxztv0, "贡献值：" + (((int) (data.getFee() * 10.0)) + "").substring(0, 1) + Utils.xHzh((((int) (data.getFee() * 10.0)) + "").substring(1, (((int) (data.getFee() * 10.0)) + "").length())));
                    holder.setText(R.id.gxztv1, "贡献值：" + (((int) (data.getFee() * 10.0)) + "").substring(0, 1) + Utils.xHzh((((int) (data.getFee() * 10.0)) + "").substring(1, (((int) (data.getFee() * 10.0)) + "").length())));
                    // The same text goes into the fields of all three layouts, since which one is
                    // visible depends only on position.
                    holder.setText(R.id.signature, "贡献值：" + (((int) (data.getFee() * 10.0)) + "").substring(0, 1) +
                            Utils.xHzh((((int) (data.getFee() * 10.0)) + "").substring(1, (((int) (data.getFee() * 10.0)) + "").length())));
                } catch (Exception e) {
                    try {
                        // If formatting the rest throws, the row falls back to the first digit
                        // followed by two asterisks; if this also throws, the text stays as it
                        // was.
                        holder.setText(R.id.gxztv0, "贡献值：" + (((int) (data.getFee() * 10.0)) + "").substring(0, 1) + "**");
                        holder.setText(R.id.gxztv1, "贡献值：" + (((int) (data.getFee() * 10.0)) + "").substring(0, 1) + "**");
                        holder.setText(R.id.signature, "贡献值：" + (((int) (data.getFee() * 10.0)) + "").substring(0, 1) + "**");
                    } catch (Exception e2) {


                    }

                }

                // Sex 0 picks the girl image loaders and any other value the boy ones. They are
                // applied to all three avatar views, whatever layout is visible, after the plain
                // loads above.
                if (data.getSex() == 0) {
                    GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge));
                    GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge0));
                    GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge1));
                } else {
                    GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge));
                    GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge0));
                    GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(), (ShapeImageView) holder.findView(R.id.iamge1));

                }
                // The same sex rule picks the icon in each of the three layouts.
                if (data.getSex() == 0) {
                    ((ImageView) holder.findView(R.id.sex)).setImageResource(R.drawable.chat_woman);
                    ((ImageView) holder.findView(R.id.sex1)).setImageResource(R.drawable.chat_woman);
                    ((ImageView) holder.findView(R.id.sex0)).setImageResource(R.drawable.chat_woman);
                } else {
                    ((ImageView) holder.findView(R.id.sex)).setImageResource(R.drawable.chat_man);
                    ((ImageView) holder.findView(R.id.sex1)).setImageResource(R.drawable.chat_man);
                    ((ImageView) holder.findView(R.id.sex0)).setImageResource(R.drawable.chat_man);
                }
                // The name is written into all three layouts for the same reason as the fee text.
                holder.setText(R.id.userName, data.getUserName());
                holder.setText(R.id.userName0, data.getUserName());
                holder.setText(R.id.userName1, data.getUserName());

                //点击头像打开好友信息
                holder.findView(R.id.fx_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The row's fields are copied into a UserInfo, with id and sex turned into
                        // strings, for the profile page. The parent must be RankingListFragment2,
                        // which forwards the opening to its own parent.
                        UserInfo userInfo = new UserInfo();
                        userInfo.setIcon(data.getIcon());
                        userInfo.setId(data.getId() + "");
                        userInfo.setSex(data.getSex() + "");
                        userInfo.setSignature(data.getSignature());
                        userInfo.setUsername(data.getUserName());

                        ((RankingListFragment2) getParentFragment()).startBrotherFragment(HyInfoFragment.newInstance(userInfo));


                    }
                });

            }
        };
        recyclerview.setAdapter(weekAda);

        // The empty-state picture shows exactly when the adapter has no rows, e.g. before the
        // ranking reply, while the list is still the initial empty one.
        if (weekAda.getItemCount() > 0) {

            ima_nolist.setVisibility(View.GONE);
        } else {


            ima_nolist.setVisibility(View.VISIBLE);
        }
    }

}
