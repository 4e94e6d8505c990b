/*
 * Shows one point-collecting card: the shop's icon, name, spending rule and date range, a grid
 * with one slot per point, and a list of the reward tiers. The card arrives through newInstance,
 * and the tier thresholds are copied from it into jddh1..jddh3. Both adapters in showList read
 * those values, together with mduinfo and jdkdhlist. Tapping a reached tier slot opens a
 * confirmation dialog. Confirming sends convertGift, whose reply comes back through onSucceed
 * under request code 102. On success the fragment returns a result and closes itself.
 */
package com.brivelin.laima.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dou361.dialogui.DialogUIUtils;
import com.brivelin.laima.R;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.model.FkYhjFk;
import com.brivelin.laima.model.MemberCardList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.activity.WebActivity;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.ui.fragment.second.FkMoreFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JdkDetailFragment extends BaseFragment implements HttpListener<JSONObject> {

    /**
     * The card is stored straight into a field and also as JSON in the arguments bundle, so
     * onViewCreated can restore the field when the fragment is rebuilt.
     */
    public static JdkDetailFragment newInstance(MemberCardList.DataBean.UserJihuankaListBean mdu) {
        Bundle args = new Bundle();
        args.putString("mduinfo", JSON.toJSONString(mdu));
        JdkDetailFragment fragment = new JdkDetailFragment();
        fragment.mduinfo = mdu;
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.couponNum)
    TextView couponNum;
    @BindView(R.id.dpiamge)
    ShapeImageView dpiamge;
    @BindView(R.id.shopname)
    TextView shopname;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.jdtime)
    TextView jdtime;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.fkbtn)
    Button fkbtn;
    /**
     * Holds the most recently shown dialog. The button listeners inside showDialog read this field
     * when they are clicked, so each call replaces it.
     */
    private Dialog dialog;
    /**
     * Set directly by newInstance, or rebuilt from the arguments bundle in onViewCreated. Nearly
     * every step in onViewCreated dereferences it, so one of those two sources must supply it.
     */
    MemberCardList.DataBean.UserJihuankaListBean mduinfo;
    @BindView(R.id.jdhinfo_recyclerview)
    RecyclerView jdhinfoRecyclerview;
    RecyclerAdapter recyclerAdapter;
    RecyclerAdapter recyclerAdapter2;
    @BindView(R.id.jdkdhjprecyclerview)
    RecyclerView jdkdhjprecyclerview;
    List<Integer> jdkdh;
    /**
     * Point thresholds of the first three tiers. Each stays 0 when the card has fewer tiers. Grid
     * positions are compared as position + 1, which is never below 1, so a 0 never matches any
     * slot.
     */
    int jddh1, jddh2, jddh3;

    @BindView(R.id.ygq_img)
    ImageView ygq_img;
    @BindView(R.id.jdhinfo_relay)
    RelativeLayout jdhinfo_relay;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.text_right)
    TextView text_right;

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.jdkdetailfragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNavDp(idToolBar);
        // onViewCreated runs after this method, so for a card with state 0 this colour is replaced
        // there with the grey one.
        idToolBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.chattype));
        lineView.setVisibility(View.GONE);

        // The right-hand toolbar item shows only its drawable, with no text. Its click handler,
        // set in onViewCreated, opens the rules web page.
        text_right.setBackgroundResource(R.drawable.mabishuomin);
        text_right.setVisibility(View.VISIBLE);
        text_right.setText("");
        return view;
    }

    /**
     * The same list object as mduinfo.getList(). Indexes 0, 1 and 2 match jddh1, jddh2 and jddh3,
     * and the click handler in showList reads tier ids and amounts from it by those indexes.
     */
    List<MemberCardList.DataBean.UserJihuankaListBean.ListBean> jdkdhlist;

    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the case where the framework rebuilt the fragment from its arguments without
        // going through newInstance, so the field is empty but the JSON copy survives.
        if (mduinfo == null && getArguments() != null) {
            mduinfo = JSON.parseObject(getArguments().getString("mduinfo"),
                    MemberCardList.DataBean.UserJihuankaListBean.class);
        }
        // Five columns, so the slots wrap five per row; for example, 12 slots give rows of 5, 5
        // and 2.
        GridLayoutManager girdLayoutManager = new GridLayoutManager(_mActivity, 5);
        jdhinfoRecyclerview.setLayoutManager(girdLayoutManager);
        jdkdhjprecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        // State 0 turns the header and toolbar grey, shows the ygq_img overlay and gives the pay
        // button its alternate background. The fkbtn click handler below also checks state 0 and
        // then does not navigate.
        if (mduinfo.getState() == 0) {
            jdhinfo_relay.setBackgroundColor(getResources().getColor((R.color.texta8)));
            idToolBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.texta8));
            ygq_img.setVisibility(View.VISIBLE);
            fkbtn.setBackgroundResource(R.color.zc_bg_col_tmd);
        } else {
            ygq_img.setVisibility(View.GONE);
            fkbtn.setBackgroundResource(R.color.zc_bg_col);
        }

        GlideImgManager.loadImage(getActivity(), mduinfo.getShopIconUrl(), dpiamge);
        // The points-per-spend figure is always the literal 1; only the spending amount comes from
        // the card.
        money.setText("消费每满" + mduinfo.getMoney() + "元集" + 1 + "点");
        jdtime.setText(mduinfo.getStartDate() + "--" + mduinfo.getEndDate());
        shopname.setText(mduinfo.getShopName());

        jdkdh = new ArrayList<>();
        // Copies only the first three tier counts. For counts [5, 10, 20] this gives jddh1=5,
        // jddh2=10, jddh3=20. A fourth tier still appears in the tier list, but no grid slot is
        // highlighted for it.
        for (int j = 0; j < mduinfo.getList().size(); j++) {
            if (j == 0) {
                jddh1 = mduinfo.getList().get(j).getCount();
            } else if (j == 1) {
                jddh2 = mduinfo.getList().get(j).getCount();
            } else if (j == 2) {
                jddh3 = mduinfo.getList().get(j).getCount();
            }
        }
        jdkdhlist = mduinfo.getList();
        List<MemberCardList.DataBean.UserJihuankaListBean.ListBean> tlist = new ArrayList<>();

        // The grid size is the count of the last tier, so an empty tier list makes get(-1) throw
        // here. The entries are blank beans: the grid is driven by position, and the beans' own
        // data is used only in the count comparison inside convert.
        for (int i = 0; i < mduinfo.getList().get(mduinfo.getList().size() - 1).getCount(); i++) {
            MemberCardList.DataBean.UserJihuankaListBean.ListBean mdul = new MemberCardList.DataBean.UserJihuankaListBean.ListBean();
            tlist.add(mdul);
        }
        showList(tlist);
        dpiamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a shop home page fragment for this shop's id to whatever subscriber
                // handles StartBrotherEvent, instead of starting it from this fragment.
                EventBus.getDefault().post(new StartBrotherEvent(DpHomePageFragment
                        .newInstance(mduinfo.getShopId())));

            }
        });
        text_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens WebActivity on a fixed rules page, with an empty webtype and a fixed
                // title, passed as intent extras.
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("weburl",
                        "https://www.api-host.example/app/webapp/jidianshuoming/index.html").putExtra("webtype", "").putExtra("title",
                        "更多"));
            }
        });
        fkbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For state 0 the click only re-applies the alternate background. Any other state
                // opens FkMoreFragment with the shop's icon, name and id, a 0, a fixed label and
                // an empty FkYhjFk.
                if (mduinfo.getState() == 0) {
                    fkbtn.setBackgroundResource(R.color.zc_bg_col_tmd);
                } else {
                    fkbtn.setBackgroundResource(R.color.zc_bg_col);
                    start(FkMoreFragment.newInstance(mduinfo.getShopIconUrl(), mduinfo.getShopName(), mduinfo.getShopId(), 0,
                            "付款", new FkYhjFk()));
                }

            }
        });
    }

    /**
     * Each adapter is created only when its field is null, so on a later call the tlist argument
     * is ignored and the existing adapters and data stay in place.
     */
    private void showList(List<MemberCardList.DataBean.UserJihuankaListBean.ListBean> tlist) {

        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter<MemberCardList.DataBean.UserJihuankaListBean.ListBean>(getActivity(), tlist,
                    R.layout.jdkdetail_item) {
                @SuppressLint("WrongConstant")
                @Override
                public void convert(RecycleHolder holder, MemberCardList.DataBean.UserJihuankaListBean.ListBean data, int position) {
                    // Positions are 0-based and points are 1-based. A slot counts as collected
                    // when collectCount is at least position + 1; with collectCount 7, positions 0
                    // to 6 are collected.
                    if (mduinfo.getCollectCount() >= position + 1) {
                        // The collected branch first hides the number label and the gift backdrop
                        // and clears the slot background. The tier case below then turns the
                        // backdrop back on when it needs it.
                        holder.findView(R.id.jdkiamge).setVisibility(View.VISIBLE);
                        holder.findView(R.id.tv_collectCount).setVisibility(View.GONE);
                        holder.findView(R.id.relayoutbg).setBackgroundResource(0);
                        holder.findView(R.id.iamgebg).setVisibility(View.GONE);
                        // A collected tier slot either shows the shop icon, or a gift image with a
                        // highlighted background and an animated, rotating backdrop. The choice
                        // depends on comparing the threshold with the placeholder bean's count.
                        if (jddh1 == position + 1) {
                            if (jddh1 <= data.getCount()) {
                                GlideImgManager.loadImage(getActivity(), mduinfo.getShopIconUrl(),
                                        (ShapeImageView) ((ShapeImageView)
                                                holder.findView(R.id.jdkiamge)));
                            } else {
                                ((ShapeImageView)
                                        holder.findView(R.id.jdkiamge)).setImageResource(R.drawable.gift_click);
                                holder.findView(R.id.relayoutbg).setBackgroundResource(R.drawable.jdkxbj_btn);
                                ((ShapeImageView) holder.findView(R.id.jdkiamge)).setPadding(20, 15, 20, 15);
                                holder.findView(R.id.iamgebg).setVisibility(View.VISIBLE);
                                GlideImgManager.loadmyImageaAimate2(_mActivity, R.drawable.gift_bg,
                                        (ImageView) holder.findView(R.id.iamgebg));
                                Animation rotate = AnimationUtils.loadAnimation(_mActivity, R.anim.tip);
                                ((ImageView) holder.findView(R.id.iamgebg)).startAnimation(rotate);
                            }
                        } else if (jddh2 == position + 1) {
                            if (jddh1 <= data.getCount()) {
                                GlideImgManager.loadImage(getActivity(), mduinfo.getShopIconUrl(),
                                        (ShapeImageView) ((ShapeImageView)
                                                holder.findView(R.id.jdkiamge)));
                            } else {
                                ((ShapeImageView)
                                        holder.findView(R.id.jdkiamge)).setImageResource(R.drawable.gift_click);
                                holder.findView(R.id.relayoutbg).setBackgroundResource(R.drawable.jdkxbj_btn);
                                ((ShapeImageView) holder.findView(R.id.jdkiamge)).setPadding(20, 15, 20, 15);
                                holder.findView(R.id.iamgebg).setVisibility(View.VISIBLE);
                                GlideImgManager.loadmyImageaAimate2(_mActivity, R.drawable.gift_bg,
                                        (ImageView) holder.findView(R.id.iamgebg));
                                Animation rotate = AnimationUtils.loadAnimation(_mActivity, R.anim.tip);
                                ((ImageView) holder.findView(R.id.iamgebg)).startAnimation(rotate);
                            }
                        } else if (jddh3 == position + 1) {
                            if (jddh1 <= data.getCount()) {
                                GlideImgManager.loadImage(getActivity(), mduinfo.getShopIconUrl(),
                                        (ShapeImageView) ((ShapeImageView)
                                                holder.findView(R.id.jdkiamge)));
                            } else {
                                ((ShapeImageView)
                                        holder.findView(R.id.jdkiamge)).setImageResource(R.drawable.gift_click);
                                holder.findView(R.id.relayoutbg).setBackgroundResource(R.drawable.jdkxbj_btn);
                                ((ShapeImageView) holder.findView(R.id.jdkiamge)).setPadding(20, 15, 20, 15);
                                holder.findView(R.id.iamgebg).setVisibility(View.VISIBLE);
                                GlideImgManager.loadmyImageaAimate2(_mActivity, R.drawable.gift_bg,
                                        (ImageView) holder.findView(R.id.iamgebg));
                                Animation rotate = AnimationUtils.loadAnimation(_mActivity, R.anim.tip);
                                ((ImageView) holder.findView(R.id.iamgebg)).startAnimation(rotate);
                            }
                        } else {
                            // An ordinary collected slot simply shows the shop icon.
                            GlideImgManager.loadImage(getActivity(), mduinfo.getShopIconUrl(),
                                    (ShapeImageView) ((ShapeImageView)
                                            holder.findView(R.id.jdkiamge)));
                        }
                    } else {
                        // In an uncollected slot the icon is hidden. Tier slots show the gift_no
                        // image with the label visible. Ordinary slots hide that image and label
                        // the slot with its 1-based number, so position 3 reads "4".
                        holder.findView(R.id.jdkiamge).setVisibility(View.GONE);
                        ((ImageView) holder.findView(R.id.iamgebgno)).setVisibility(View.VISIBLE);
                        if (jddh1 == position + 1) {
                            holder.findView(R.id.tv_collectCount).setVisibility(View.VISIBLE);
                            ((ImageView) holder.findView(R.id.iamgebgno)).setImageResource(R.drawable.gift_no);
                        } else if (jddh2 == position + 1) {
                            holder.findView(R.id.tv_collectCount).setVisibility(View.VISIBLE);
                            ((ImageView) holder.findView(R.id.iamgebgno)).setImageResource(R.drawable.gift_no);
                        } else if (jddh3 == position + 1) {
                            holder.findView(R.id.tv_collectCount).setVisibility(View.VISIBLE);
                            ((ImageView) holder.findView(R.id.iamgebgno)).setImageResource(R.drawable.gift_no);
                        } else {
                            ((ImageView) holder.findView(R.id.iamgebgno)).setVisibility(View.GONE);
                            holder.findView(R.id.tv_collectCount).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_collectCount, "" + (position + 1));
                        }
                    }
                    // The listener is attached on every bind and captures that bind's position, so
                    // a recycled holder always reacts for the slot it currently shows.
                    holder.findView(R.id.layout_shtype).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tier slot whose threshold is reached opens the confirmation
                            // dialog. A type 1 tier names its cash amount and any other type names
                            // its goods; either way the tier's id is passed along. Below the
                            // threshold, a toast gives position + 1, which equals the threshold:
                            // jddh2=10 with collectCount 7 asks for 10 points.
                            if (jddh1 == position + 1) {
                                if (mduinfo.getCollectCount() >= jddh1) {
                                    if (jdkdhlist.get(0).getType() == 1) {
                                        showDialog("确定兑换" + jdkdhlist.get(0).getMoney() + "元吗？",
                                                jdkdhlist.get(0).getId());
                                    } else {
                                        showDialog("确定兑换" + jdkdhlist.get(0).getGoodsName(), jdkdhlist.get(0).getId());
                                    }
                                } else {
                                    ToastUtils.show("集满" + (position + 1) + "点才能兑换哦~~");
                                }
                            } else if (jddh2 == position + 1) {
                                if (mduinfo.getCollectCount() >= jddh2) {
                                    if (jdkdhlist.get(1).getType() == 1) {
                                        showDialog("确定兑换" + jdkdhlist.get(1).getMoney() + "元吗？",
                                                jdkdhlist.get(1).getId());
                                    } else {
                                        showDialog("确定兑换" + jdkdhlist.get(1).getGoodsName(), jdkdhlist.get(1).getId());
                                    }
                                } else {
                                    ToastUtils.show("集满" + (position + 1) + "点才能兑换哦~~");
                                }
                            } else if (jddh3 == position + 1) {
                                if (mduinfo.getCollectCount() >= jddh3) {
                                    if (jdkdhlist.get(2).getType() == 1) {
                                        showDialog("确定兑换" + jdkdhlist.get(2).getMoney() + "元吗？",
                                                jdkdhlist.get(2).getId());
                                    } else {
                                        showDialog("确定兑换" + jdkdhlist.get(2).getGoodsName(), jdkdhlist.get(2).getId());
                                    }
                                } else {
                                    ToastUtils.show("集满" + (position + 1) + "点才能兑换哦~~");
                                }
                            } else {
                                // An ordinary slot gives an encouraging toast only while it is
                                // still uncollected; collected ordinary slots ignore taps.
                                if (mduinfo.getCollectCount() < (position + 1)) {
                                    ToastUtils.show("加油吧，快来把我领走吧！");
                                }
                            }
                        }
                    });
                }
            };
            jdhinfoRecyclerview.setAdapter(recyclerAdapter);
        }


        // Lists every tier in jdkdhlist, one line each, numbered from 1.
        if (recyclerAdapter2 == null) {
            recyclerAdapter2 = new RecyclerAdapter<MemberCardList.DataBean.UserJihuankaListBean.ListBean>(_mActivity,
                    jdkdhlist, R.layout.jdkdhlp) {
                @Override
                public void convert(RecycleHolder holder, MemberCardList.DataBean.UserJihuankaListBean.ListBean data, int position) {
                    // Type 1 means a cash coupon. Position 0 with count 5 and money 20 renders as
                    // "1.集满5点，兑换现金券20元"; other types name the goods instead.
                    if (data.getType() == 1) {
                        holder.setText(R.id.textView7, (position + 1) + ".集满" + data.getCount() + "点，兑换现金券"
                                + data.getMoney() + "元");
                    } else {
                        holder.setText(R.id.textView7, (position + 1) + ".集满" + data.getCount() + "点，可兑换" + data.getGoodsName());
                    }
                }
            };
            jdkdhjprecyclerview.setAdapter(recyclerAdapter2);
        }
    }

    /**
     * Builds the dialog from a custom layout. The confirm button dismisses it and then sends the
     * exchange request for the given id, while the cancel button only dismisses it.
     */
    protected void showDialog(String wpstr, int id) {
        View rootView = View.inflate(getActivity(), R.layout.jdkdh_dialog_layout, null);
        TextView message = (TextView) rootView.findViewById(R.id.message);
        TextView zbtv = (TextView) rootView.findViewById(R.id.zbtv);
        TextView yestv = (TextView) rootView.findViewById(R.id.yestv);
        message.setText(wpstr);
        yestv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                convertGift(id);
            }
        });
        zbtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        // The dialog returned by show() is stored after both listeners are set. That still works,
        // because the listeners read the field only when clicked, by which time it is assigned.
        dialog = DialogUIUtils.showCustomAlert(getActivity(), rootView).show();
    }

    public void convertGift(int id) {
        // Sends the tier id as couponId. Code 102 is how onSucceed recognises this reply. The host
        // activity must be a BaseAppCompatActivity, or the cast throws.
        Request<JSONObject> request = new FastJsonRequest("https://www.api-host.example/app/user/convertGift", RequestMethod.POST);
        request.add("couponId", id);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 102, request, this, false,
                false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            // Only replies tagged 102, the exchange request, are handled; other codes are ignored.
            if (what == 102) {
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                // State 1 means the exchange went through: a toast is shown, an empty bundle is
                // returned with result code -1, and the fragment is popped via back navigation.
                if (info.getState() == 1) {
                    ToastUtils.show("兑换成功！");
                    Bundle bundle = new Bundle();
                    setFragmentResult(-1, bundle);
                    _mActivity.onBackPressed();
                } else {
                    // Any other state shows the server's data field as the message.
                    ToastUtils.show(info.getData());
                }
            }
        } catch (Exception e) {

        }


    }

    /**
     * Failed requests are ignored, so after a network error the dialog is already gone and the
     * user sees nothing further.
     */
    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }
}
