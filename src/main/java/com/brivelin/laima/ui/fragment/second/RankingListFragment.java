/*
 * Shows three ranking lists for one shop in a single RecyclerView, switched by a three-segment tab
 * strip. initView wires the tab listener and sends one POST request with the shop id. The response
 * arrives in onSucceed under request code 112, which stores the three lists and calls initAdapter.
 * initAdapter builds one adapter per list and attaches the one for the current tab, and later tab
 * selections swap adapters in place. Tab position 0 pairs with weekAda, 1 with contributeAda and 2
 * with fsAda in both places, and ima_nolist is shown when the attached adapter is empty.
 */
package com.brivelin.laima.ui.fragment.second;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brivelin.laima.R;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.RankingListData;
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.third.HyInfoFragment;
import com.brivelin.laima.ui.view.MyFullyLinearLayoutManager;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.brivelin.laima.utils.Utils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own HttpListener, so the ranking response comes back to onSucceed or onFailed with
 * the request code passed in getUserConsume.
 */
public class RankingListFragment extends BaseFragment implements HttpListener<JSONObject> {
    /**
     * Empty-state image, shown only when the adapter for the selected tab exists and holds zero
     * items.
     */
    @BindView(R.id.ima_nolist)
    ImageView ima_nolist;
    /**
     * Tab strip whose positions 0, 1 and 2 select weekAda, contributeAda and fsAda.
     */
    @BindView(R.id.segmenttablayout)
    SegmentTabLayout segmenttablayout;
    /**
     * One list view shared by all three tabs; only its adapter changes.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles in the order of the adapter mapping in onTabSelect and initAdapter; reordering them
     * means changing both mappings.
     */
    private String[] mTitles = {"消费周榜", "贡献榜", "粉丝榜"};
    /**
     * Shop whose ranking is requested; set by newInstance and read back from the arguments in
     * onCreate.
     */
    private int shopid;
    private static final int UPDATAFSLIST = 100100;
    /**
     * One adapter per ranking list. Each stays null until the first successful response, which is
     * why onTabSelect checks for null.
     */
    private RecyclerAdapter<RankingListData.DataBean.NoticeUserListBean> fsAda;
    private RecyclerAdapter<RankingListData.DataBean.UserContributeListBean> contributeAda;
    private RecyclerAdapter<RankingListData.DataBean.UserContributeWeekListBean> weekAda;
    /**
     * Lists from the last successful response, handed to the adapters by initAdapter and replaced
     * on each success.
     */
    List<RankingListData.DataBean.UserContributeListBean> userContributeList;
    List<RankingListData.DataBean.NoticeUserListBean> noticeUserList;
    List<RankingListData.DataBean.UserContributeWeekListBean> userContributeWeekList;

    /**
     * shopid is kept in the field and in the arguments Bundle, so an instance re-created by the
     * framework through the no-arg constructor reads it back in onCreate.
     */
    public static RankingListFragment newInstance(int shopid) {
        Bundle args = new Bundle();
        args.putInt("shopid", shopid);
        RankingListFragment fragment = new RankingListFragment();
        fragment.shopid = shopid;
        fragment.setArguments(args);
        return fragment;
    }

    private int userContributeListPage = 0;//贡献榜
    private int noticeUserListPage = 0;//粉丝榜
    private int userContributeWeekListPage = 0;//消费周
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking_list, container, false);
        // Views are bound here, so the ButterKnife fields can be used from onViewCreated onward.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default argument is the value already in the field, so a Bundle without the key
            // leaves shopid unchanged.
            shopid = getArguments().getInt("shopid", shopid);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is set before initView, because the RecyclerView needs one to show
        // any adapter that onSucceed attaches later.
        recyclerview.setLayoutManager(new MyFullyLinearLayoutManager(getActivity()));
        initView();
    }

    private void initView() {
        // Fills the strip with the three titles; the position given to onTabSelect is the index
        // into mTitles.
        segmenttablayout.setTabData(mTitles);

        segmenttablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onTabSelect(int position) {
                // Hidden first so an empty-state image from the previous tab does not stay over a
                // non-empty list.
                ima_nolist.setVisibility(View.GONE);
                // Before the first response all adapters are null. setAdapter(null) then empties
                // the list, and the null checks keep the empty image hidden.
                switch (position) {
                    case 0://消费周榜
                        recyclerview.setAdapter(weekAda);
                        if (weekAda != null && weekAda.getItemCount() == 0) {
                            ima_nolist.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1://贡献榜
                        recyclerview.setAdapter(contributeAda);
                        if (contributeAda != null && contributeAda.getItemCount() == 0) {
                            ima_nolist.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2://粉丝榜
                        recyclerview.setAdapter(fsAda);
                        if (fsAda != null && fsAda.getItemCount() == 0) {
                            ima_nolist.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The request is sent each time the view is built, so a rebuilt view reloads the rankings.
        getUserConsume(shopid);
    }

    /**
     * The id sent is this argument, not the field; initView passes shopid.
     */
    public void getUserConsume(int shopId) {
        // POST to the ranking endpoint with the shop id as the only parameter.
        Request<JSONObject> request = new FastJsonRequest("https://www.service.example/laima/user/getUserConsume", RequestMethod.POST);
        request.add("shopId", shopId);
        // Code 112 is the what value that onSucceed switches on. The host activity must be a
        // BaseAppCompatActivity, or the cast throws ClassCastException.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(),112, request, this, false, true);
    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // The body is first read as MyBaseModel only to check its state. State 1 counts as
        // success; any other state shows the model's data as a toast.
        MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
        if (info.getState() == 1) {
            // Only code 112 is handled; a success with any other code does nothing.
            switch (what) {
                case 112:
                    // The same body is parsed a second time, into RankingListData, to get the
                    // three lists.
                    RankingListData data = JSON.parseObject(response.get().toString(), RankingListData.class);
                    userContributeList = data.getData().getUserContributeList();
                    noticeUserList = data.getData().getNoticeUserList();
                    userContributeWeekList = data.getData().getUserContributeWeekList();
                    // The adapters are rebuilt rather than updated, so each successful response
                    // fully replaces what is shown.
                    initAdapter();
                    break;
            }
        } else {
            ToastUtils.show(info.getData());
        }
    }

    /**
     * Failures are ignored. The list keeps its previous adapter, or none if no response has
     * succeeded yet.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {
    }

    /**
     * Builds all three adapters from the stored lists and attaches the one for the current tab.
     * weekAda and contributeAda share the weekfsgxb_item layout and the same binding steps; fsAda
     * uses fs_item.
     */
    @SuppressLint("WrongConstant")
    private void initAdapter() {
        // Weekly list rows: positions 0 to 2 get the podium layouts and every later position a
        // numbered row.
        weekAda = new RecyclerAdapter<RankingListData.DataBean.UserContributeWeekListBean>(getActivity(), userContributeWeekList, R.layout.weekfsgxb_item) {
            @SuppressLint("WrongConstant")
            @Override
            public void convert(RecycleHolder holder, final RankingListData.DataBean.UserContributeWeekListBean
                    data, int position) {
                // Each branch sets all three fsrelayout visibilities because holders are recycled.
                // For example, a holder that showed position 0 must hide fsrelayout0 again when it
                // is reused for position 5.
                if (position == 0) {
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge0));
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
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge1));
                    // Positions 1 and 2 share fsrelayout1 and iamge1 and differ only in frame
                    // color and the fsbbhtv1 background.
                    holder.findView(R.id.fsbbhtv1).setBackgroundResource(R.mipmap.yajun);

                } else if (position == 2) {
                    ((ShapeImageView) holder.findView(R.id.iamge)).setmFrameColor(0xFFD5C3A9);
                    holder.findView(R.id.fsrelayout0).setVisibility(View.GONE);
                    holder.findView(R.id.fsrelayout1).setVisibility(View.VISIBLE);
                    holder.findView(R.id.fsrelayout2).setVisibility(View.GONE);
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge1));
                    holder.findView(R.id.fsbbhtv1).setBackgroundResource(R.mipmap.jijun);
                } else {
                    holder.findView(R.id.fsrelayout0).setVisibility(View.GONE);
                    holder.findView(R.id.fsrelayout1).setVisibility(View.GONE);
                    holder.findView(R.id.fsrelayout2).setVisibility(View.VISIBLE);
                    ((ShapeImageView) holder.findView(R.id.iamge)).setmFrameColor(0x00000000);
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge));
                    // Rows from position 3 on show a one-based rank; position 3 gives "No.4".
                    holder.setText(R.id.fsbbhtv, "No." + (position + 1));
                }
                try {
                    // The value is fee times ten, truncated to int and turned into a string. The
                    // first character is kept as is and the rest goes through Utils.xHzh. For fee
                    // 12.34, 123.4 becomes 123, and "123" splits into "1" and "23", giving "1" +
                    // Utils.xHzh("23"). A single-digit value passes an empty string to Utils.xHzh.
                    // The same text goes to gxztv0, gxztv1 and signature, whatever the position.
                    holder.setText(R.id.gxztv0, "贡献值：" + ("" + (int) (data.getFee() * 10.0)).substring(0, 1) + Utils.xHzh(("" + (int) (data.getFee() * 10.0)).substring(1, ("" + (int) (data.getFee() * 10.0)).length())));
                    holder.setText(R.id.gxztv1, "贡献值：" + ("" + (int) (data.getFee() * 10.0)).substring(0, 1) + Utils.xHzh(("" + (int) (data.getFee() * 10.0)).substring(1, ("" + (int) (data.getFee() * 10.0)).length())));
                    holder.setText(R.id.signature, "贡献值：" + ("" + (int) (data.getFee() * 10.0)).substring(0, 1) + Utils.xHzh(("" + (int) (data.getFee() * 10.0)).substring(1, ("" + (int) (data.getFee() * 10.0)).length())));
                } catch (Exception e) {
                    // If the first attempt throws, the text falls back to the first character
                    // followed by "**", so fee 12.34 shows "1**". Any exception from this fallback
                    // is swallowed, so binding still goes on to the avatar, sex icon and name.
                    try {
                        holder.setText(R.id.gxztv0, "贡献值：" + ("" + (int) (data.getFee() * 10.0)).substring(0, 1) + "**");
                        holder.setText(R.id.gxztv1, "贡献值：" + ("" + (int) (data.getFee() * 10.0)).substring(0, 1) + "**");
                        holder.setText(R.id.signature, "贡献值：" + ("" + (int) (data.getFee() * 10.0)).substring(0, 1) + "**");
                    } catch (Exception e2) {
                    }
                }

                // Avatars are then loaded into all three image views, whatever the position. Sex 0
                // picks loadImagegirl and any other value loadImageboy.
                if (data.getSex() == 0) {//头像
                    GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge));
                    GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge0));
                    GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge1));
                } else {
                    GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge));
                    GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge0));
                    GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge1));
                }

                // Sex icons follow the same rule: 0 gives chat_woman and every other value gives
                // chat_man, set on all three icon views.
                if (data.getSex() == 0) {//性别
                    holder.<ImageView>findView(R.id.sex).setImageResource(R.drawable.chat_woman);
                    holder.<ImageView>findView(R.id.sex1).setImageResource(R.drawable.chat_woman);
                    holder.<ImageView>findView(R.id.sex0).setImageResource(R.drawable.chat_woman);
                } else {
                    holder.<ImageView>findView(R.id.sex).setImageResource(R.drawable.chat_man);
                    holder.<ImageView>findView(R.id.sex1).setImageResource(R.drawable.chat_man);
                    holder.<ImageView>findView(R.id.sex0).setImageResource(R.drawable.chat_man);
                }
                // The name is written to all three name views, independent of which layout the
                // position branch made visible.
                holder.setText(R.id.userName, data.getUserName());
                holder.setText(R.id.userName0, data.getUserName());
                holder.setText(R.id.userName1, data.getUserName());

                // Tapping a row builds a UserInfo from its data, with id and sex turned into
                // strings, and opens HyInfoFragment through the parent fragment. The parent must
                // be a DpHomePageFragment, or the cast throws ClassCastException.
                holder.findView(R.id.fx_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setIcon(data.getIcon());
                        userInfo.setId(data.getId() + "");
                        userInfo.setSex(data.getSex() + "");
                        userInfo.setSignature(data.getSignature());
                        userInfo.setUsername(data.getUserName());
                        ((DpHomePageFragment) getParentFragment()).startBrotherFragment(HyInfoFragment.newInstance(userInfo));
                    }
                });
            }
        };
        // Fans list: plain rows with no rank styling, showing avatar, sex icon, name and
        // signature.
        fsAda = new RecyclerAdapter<RankingListData.DataBean.NoticeUserListBean>(getActivity(), noticeUserList, R.layout.fs_item) {
            @Override
            public void convert(RecycleHolder holder, final RankingListData.DataBean.NoticeUserListBean data, int position) {
                // Same sex rule as the other adapters: 0 selects the girl variant and every other
                // value the boy variant.
                if (data.getSex() == 0) {//头像
                    GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge));
                } else {
                    GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge));
                }

                if (data.getSex() == 0) {//性别
                    holder.<ImageView>findView(R.id.sex).setImageResource(R.drawable.chat_woman);
                } else {
                    holder.<ImageView>findView(R.id.sex).setImageResource(R.drawable.chat_man);
                }

                holder.setText(R.id.userName, data.getUserName());
                // In this layout signature holds the user's own signature, whereas the other two
                // adapters write the contribution text into a view with that id.
                holder.setText(R.id.signature, data.getSignature());

                // Same navigation to HyInfoFragment as the weekly rows, with the same
                // DpHomePageFragment parent requirement.
                holder.findView(R.id.fx_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setIcon(data.getIcon());
                        userInfo.setId(data.getId() + "");
                        userInfo.setSex(data.getSex() + "");
                        userInfo.setSignature(data.getSignature());
                        userInfo.setUsername(data.getUserName());
                        ((DpHomePageFragment) getParentFragment()).startBrotherFragment(HyInfoFragment.newInstance(userInfo));
                    }
                });
            }
        };
        // Contribution list: binding mirrors weekAda step for step, on UserContributeListBean, so
        // the two tabs render rows alike.
        contributeAda = new RecyclerAdapter<RankingListData.DataBean.UserContributeListBean>(_mActivity, userContributeList, R.layout.weekfsgxb_item) {
            @SuppressLint("WrongConstant")
            @Override
            public void convert(RecycleHolder holder, final RankingListData.DataBean.UserContributeListBean data, int position) {
                // Same podium rule: positions 0, 1 and 2 get the podium layouts, and position 3
                // and above the "No." row.
                if (position == 0) {
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge0));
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
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge1));
                    holder.findView(R.id.fsbbhtv1).setBackgroundResource(R.mipmap.yajun);

                } else if (position == 2) {
                    ((ShapeImageView) holder.findView(R.id.iamge)).setmFrameColor(0xFFD5C3A9);
                    holder.findView(R.id.fsrelayout0).setVisibility(View.GONE);
                    holder.findView(R.id.fsrelayout1).setVisibility(View.VISIBLE);
                    holder.findView(R.id.fsrelayout2).setVisibility(View.GONE);
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge1));
                    holder.findView(R.id.fsbbhtv1).setBackgroundResource(R.mipmap.jijun);
                } else {
                    holder.findView(R.id.fsrelayout0).setVisibility(View.GONE);
                    holder.findView(R.id.fsrelayout1).setVisibility(View.GONE);
                    holder.findView(R.id.fsrelayout2).setVisibility(View.VISIBLE);
                    ((ShapeImageView) holder.findView(R.id.iamge)).setmFrameColor(0x00000000);
                    GlideImgManager.loadImage(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge));
                    holder.setText(R.id.fsbbhtv, "No." + (position + 1));
                }

                // Same fee text and "**" fallback as in weekAda. For fee 0.5, 5.0 truncates to 5,
                // giving "5" + Utils.xHzh("").
                try {
                    holder.setText(R.id.gxztv0, "贡献值：" + ("" + (int) (data.getFee() * 10.0)).substring(0, 1) + Utils.xHzh(("" + (int) (data.getFee() * 10.0)).substring(1, ("" + (int) (data.getFee() * 10.0)).length())));
                    holder.setText(R.id.gxztv1, "贡献值：" + ("" + (int) (data.getFee() * 10.0)).substring(0, 1) + Utils.xHzh(("" + (int) (data.getFee() * 10.0)).substring(1, ("" + (int) (data.getFee() * 10.0)).length())));
                    holder.setText(R.id.signature, "贡献值：" + ("" + (int) (data.getFee() * 10.0)).substring(0, 1) + Utils.xHzh(("" + (int) (data.getFee() * 10.0)).substring(1, ("" + (int) (data.getFee() * 10.0)).length())));
                } catch (Exception e) {
                    try {
                        holder.setText(R.id.gxztv0, "贡献值：" + ("" + (int) (data.getFee() * 10.0)).substring(0, 1) + "**");
                        holder.setText(R.id.gxztv1, "贡献值：" + ("" + (int) (data.getFee() * 10.0)).substring(0, 1) + "**");
                        holder.setText(R.id.signature, "贡献值：" + ("" + (int) (data.getFee() * 10.0)).substring(0, 1) + "**");
                    } catch (Exception e2) {
                    }
                }

                if (data.getSex() == 0) {//头像
                    GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge));
                    GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge0));
                    GlideImgManager.loadImagegirl(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge1));
                } else {
                    GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge));
                    GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge0));
                    GlideImgManager.loadImageboy(_mActivity, data.getUserIconUrl(), holder.<ShapeImageView>findView(R.id.iamge1));
                }
                if (data.getSex() == 0) {//性别
                    holder.<ImageView>findView(R.id.sex).setImageResource(R.drawable.chat_woman);
                    holder.<ImageView>findView(R.id.sex1).setImageResource(R.drawable.chat_woman);
                    holder.<ImageView>findView(R.id.sex0).setImageResource(R.drawable.chat_woman);
                } else {
                    holder.<ImageView>findView(R.id.sex).setImageResource(R.drawable.chat_man);
                    holder.<ImageView>findView(R.id.sex1).setImageResource(R.drawable.chat_man);
                    holder.<ImageView>findView(R.id.sex0).setImageResource(R.drawable.chat_man);
                }

                holder.setText(R.id.userName, data.getUserName());
                holder.setText(R.id.userName0, data.getUserName());
                holder.setText(R.id.userName1, data.getUserName());

                // Same click handling as the other two adapters, casting the parent to
                // DpHomePageFragment.
                holder.findView(R.id.fx_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setIcon(data.getIcon());
                        userInfo.setId(data.getId() + "");
                        userInfo.setSex(data.getSex() + "");
                        userInfo.setSignature(data.getSignature());
                        userInfo.setUsername(data.getUserName());
                        ((DpHomePageFragment) getParentFragment()).startBrotherFragment(HyInfoFragment.newInstance(userInfo));
                    }
                });

            }
        };


        // This shows the list of the tab currently selected in the tab strip, using the same
        // positions as onTabSelect.
        int tab = segmenttablayout.getCurrentTab();
        RecyclerView.Adapter shown = tab == 1 ? contributeAda : (tab == 2 ? fsAda : weekAda);
        recyclerview.setAdapter(shown);
        // All adapters were just assigned above, so shown is not null here, unlike in onTabSelect.
        if (shown.getItemCount() == 0) {
            // The else branch matters because ima_nolist may still be visible from an earlier
            // empty tab or an earlier response.
            ima_nolist.setVisibility(View.VISIBLE);
        } else {
            ima_nolist.setVisibility(View.GONE);
        }
    }

}
