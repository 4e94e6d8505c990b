/*
 * Loads an activity's detail and first page of comments once the enter animation ends, and fills
 * the page from the responses. Every request goes through CallServer with this fragment as the
 * listener, and onSucceed routes each response by its what code. A detail response rebuilds the
 * page and, when the activity has a red packet, requests its takers, so each detail reload also
 * reloads the takers. Three kinds of state are shared between methods. The reply target
 * (toPersonType, toUserid, toUserName) is set by the factory or a comment's reply button and read
 * by addComment. detail holds the last loaded activity and stays null until the first detail
 * response. praiseAdded carries a like count from the tap to its response.
 */
package com.brivelin.laima.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.model.ActivityDetail;
import com.brivelin.laima.model.CommentList;
import com.brivelin.laima.model.FetchCouponList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.first.PlListFragment;
import com.brivelin.laima.ui.fragment.third.HyInfoFragment;
import com.brivelin.laima.ui.view.BubbleView;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.MyPreferencesStorageModule;
import com.brivelin.laima.utils.ToastUtils;
import com.brivelin.laima.utils.Utils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import butterknife.ButterKnife;

/**
 * A shop's activity: its title, text, pictures and shop, its likes and likers, its comments with a box to comment
 * or reply, and its red packet to open. From here go the comments (PlListFragment), the likers (DzListFragment), the
 * red packet's takers (HbDetailFragment), the report (JBFragment) and the shop's page.
 * type 2 opens it replying to the comment of toUserid (a userType), named userName.
 */
public class FxDetailFragment extends BaseFragment implements HttpListener<JSONObject> {

    /**
     * Local aliases for the shared request codes. onSucceed compares against them, so each must
     * differ from the others and from PRAISECOMMENT, or two responses would take the same branch.
     */
    private static final int WHAT_DETAIL = ACTIVITYDETAIL;
    private static final int WHAT_COMMENTS = COMMENTLIST;
    private static final int WHAT_ADD_COMMENT = ADDCOMMENT;
    private static final int WHAT_PRAISE = PRAISEACTIVTY;
    private static final int WHAT_FETCH = FETCHCOUPON;
    private static final int WHAT_TAKERS = FETCHCOUPONLIST;

    TextView textTitle;
    Toolbar idToolBar;
    TextView textRight;
    TextView textTime;
    RecyclerView dzRecyclerview;
    RecyclerView plRecyclerview;
    EditText inputComment;
    TextView btnPublishComment;
    LinearLayout inputCommentPl;
    LinearLayout inputCommentDfx;
    RelativeLayout layoutPldetail;
    TextView mtitle;
    TextView content;
    TextView address;
    TextView praiseNum;
    ImageView shopCoupon;
    TextView leftCouponNum;
    LinearLayout layout_dzlist;
    RelativeLayout relay_zpd;
    LinearLayout dzRelayout;
    RelativeLayout dpRelayout;
    RelativeLayout relay_baidp;
    RelativeLayout kgsp_relayout;
    ImageView image1;
    TextView guanzhuZanClick;
    RelativeLayout shopCoupon_rlayout;
    BubbleView praise_anim;
    NestedScrollView layout_scrollview;
    ImageView hbimageviewbtn;
    ImageButton hbjimoere;
    RelativeLayout fspsqhbrelayout;
    RelativeLayout hbxsrelayout;
    LinearLayout yhjhb_layout;
    ImageView hbimageView;
    TextView leftNumNum;
    RecyclerView hb_recyclerview;
    TextView yuantv;
    TextView hbtv;
    TextView qdhbtv;
    View emply_view;
    LinearLayout layout_image;
    LinearLayout layout_viewflipper;
    ViewFlipper vf_notice_scroll;

    private String activityId;
    /**
     * An empty string means no reply target: addComment then sends empty to* fields, and the input
     * hint reads "添加种草".
     */
    private String toPersonType = "";
    private String toUserid = "";
    private String toUserName = "";
    /**
     * Null until the first detail response reaches showView. Taps that need the shop or red packet
     * check it first.
     */
    private ActivityDetail.DataBean detail;
    /**
     * The count sent in the last activity-like request. The like response adds it to the displayed
     * total.
     */
    private int praiseAdded;

    /**
     * The values are set on the fields and also saved in the arguments. onCreate reads them back
     * from the arguments, so the bundle is what survives recreation. For any type other than 2 the
     * reply keys are left out.
     */
    public static FxDetailFragment newInstance(String activityId, int type, String userType, String toUserid, String userName) {
        Bundle args = new Bundle();
        FxDetailFragment fragment = new FxDetailFragment();
        fragment.activityId = activityId;
        args.putString("activityId", activityId);
        if (type == 2) {
            fragment.toPersonType = userType;
            fragment.toUserid = toUserid;
            fragment.toUserName = userName;
            args.putString("toPersonType", userType);
            args.putString("toUserid", toUserid);
            args.putString("toUserName", userName);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        activityId = args.getString("activityId");
        // getString with a default returns the field's current value ("" unless set by the
        // factory) when the key is absent, so a non-reply page keeps empty targets.
        toPersonType = args.getString("toPersonType", toPersonType);
        toUserid = args.getString("toUserid", toUserid);
        toUserName = args.getString("toUserName", toUserName);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fxdetailfragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText("详情");
        dzRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
        plRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        hb_recyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The hint follows the reply target. For example, toUserid "5" with toUserName "Lee" gives
        // "回复@Lee", and an empty toUserid gives "添加种草".
        inputComment.setHint(toUserid.isEmpty() ? "添加种草" : "回复@" + toUserName);
        praise_anim.setDefaultDrawableList();
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Both requests start together and may answer in either order; each updates its own part
        // of the page.
        getActivityDetail();
        findCommentList();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_publish_comment:
                // Whitespace-only text counts as empty. The text sent is not trimmed; trim is used
                // only for this check.
                if (inputComment.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("来点种草呀！");
                } else {
                    // addComment reads the reply target and the input text while building the
                    // request, so it must run before they are reset below.
                    addComment();
                    toPersonType = "";
                    toUserid = "";
                    inputComment.setHint("添加种草");
                    inputComment.setText("");
                }
                break;
            case R.id.praiseNum:
                // The same random count is sent to the server and used for the animation. For
                // example, a value of 3 sends num=3 and starts three bubble animations.
                praiseAdded = Utils.RandomSj();
                praiseActivty(praiseAdded);
                for (int k = 0; k < praiseAdded; k++) {
                    praise_anim.startAnimation(praise_anim.getWidth(), praise_anim.getHeight());
                }
                break;
            case R.id.shopCoupon:
                // The red packet opens over the page: tap it to take a share.
                if (detail != null && detail.getShopCoupon() != null) {
                    fspsqhbrelayout.setVisibility(View.VISIBLE);
                    // A getFetch() of 1 shows the result panel at once, the same panel a
                    // successful take reveals.
                    hbxsrelayout.setVisibility(detail.getFetch() == 1 ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.hbimageviewbtn:
                // fetchCoupon dereferences detail and its coupon without checking, so this tap
                // relies on both being loaded.
                fetchCoupon();
                break;
            case R.id.hbjimoere:
                fspsqhbrelayout.setVisibility(View.GONE);
                break;
            case R.id.hbxsrelayout:
                if (detail != null && detail.getShopCoupon() != null) {
                    start(HbDetailFragment.newInstance(detail));
                }
                break;
            case R.id.relay_zpd:
                // activityId must be a decimal integer string; anything else makes parseInt throw
                // NumberFormatException.
                start(PlListFragment.newInstance(Integer.parseInt(activityId)));
                break;
            case R.id.dz_relayout:
                start(DzListFragment.newInstance(activityId));
                break;
            case R.id.relay_baidp:
                start(JBFragment.newInstance(activityId));
                break;
            case R.id.address:
            case R.id.dp_relayout:
            case R.id.kgsp_relayout:
                if (detail != null) {
                    // The shop page takes an int id, so the detail's shopId string must parse as
                    // an integer.
                    start(DpHomePageFragment.newInstance(Integer.parseInt(detail.getShopId())));
                }
                break;
        }
    }

    private void showView(ActivityDetail.DataBean data) {
        // Stored first so later taps and the like response see the newest detail.
        detail = data;
        mtitle.setText(data.getTitle());
        content.setText(data.getInfo());
        textTime.setText(data.getCreatetime());
        address.setText(data.getShopName() + "  " + data.getAddress());
        praiseNum.setText("" + data.getPraiseNum());
        guanzhuZanClick.setText("1".equals(data.getPraise()) ? "已赞" : "赞");
        // Cleared because showView runs again after every like and every red-packet take, and the
        // extra pictures would otherwise pile up.
        layout_image.removeAllViews();
        if (data.getPicList() != null && !data.getPicList().isEmpty()) {
            // The first picture goes into the fixed image1 view. Each later one gets a new
            // 400-pixel-high view; for example, three pictures add two views.
            GlideImgManager.loadImage(_mActivity, data.getPicList().get(0), image1);
            for (int i = 1; i < data.getPicList().size(); i++) {
                ImageView picture = new ImageView(_mActivity);
                layout_image.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
                GlideImgManager.loadImage(_mActivity, data.getPicList().get(i), picture);
            }
        }
        // The likers section is hidden when the list is null or empty, but an adapter is still set
        // on the list below.
        layout_dzlist.setVisibility(data.getPraiseList() == null || data.getPraiseList().isEmpty() ? View.GONE : View.VISIBLE);
        dzRecyclerview.setAdapter(new RecyclerAdapter<ActivityDetail.DataBean.PraiseListBean>(_mActivity, data.getPraiseList(), R.layout.fxdetail_item) {
            @Override
            public void convert(RecycleHolder holder, final ActivityDetail.DataBean.PraiseListBean liker, int position) {
                GlideImgManager.loadImage(_mActivity, liker.getUserIconUrl(), (ImageView) holder.findView(R.id.image_icon));
                holder.findView(R.id.image_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfo userInfo = new UserInfo();
                        // Only the user id is filled in before opening the member's page.
                        userInfo.setId(liker.getUserId());
                        start(HyInfoFragment.newInstance(userInfo));
                    }
                });
            }
        });
        ActivityDetail.DataBean.ShopCouponBean packet = data.getShopCoupon();
        shopCoupon_rlayout.setVisibility(packet == null ? View.GONE : View.VISIBLE);
        yhjhb_layout.setVisibility(packet == null ? View.GONE : View.VISIBLE);
        if (packet != null) {
            // The remaining count is the packet total minus the taken count. For example, a total
            // of 10 with 3 taken shows "剩余7个" and "已领取3/10".
            leftCouponNum.setText("剩余" + (packet.getNum() - data.getFetchNum()) + "个");
            leftNumNum.setText("已领取" + data.getFetchNum() + "/" + packet.getNum());
            // The takers list is requested only from here, so it refreshes exactly when a detail
            // with a packet is shown.
            getFetchCouponList(packet.getId());
        }
    }

    private void showComments(List<CommentList.DataBean.ListBean> comments) {
        // The empty-state view shows only for an empty comment list.
        emply_view.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter replaces the old one on every comment reload, so the list always matches
        // the latest response.
        plRecyclerview.setAdapter(new RecyclerAdapter<CommentList.DataBean.ListBean>(_mActivity, comments, R.layout.pl_item) {
            @Override
            public void convert(RecycleHolder holder, final CommentList.DataBean.ListBean comment, int position) {
                GlideImgManager.loadImage(_mActivity, comment.getUserImgUrl(), (ImageView) holder.findView(R.id.iamge));
                holder.setText(R.id.tv_dpname, comment.getFromUserName());
                holder.setText(R.id.tv_time, comment.getCreateTime());
                holder.setText(R.id.praiseNum, "" + comment.getPraiseNum());
                // A non-empty toUserName adds a prefix, as in "回复@Lee:nice"; getToUserName must
                // not be null here.
                holder.setText(R.id.dppltv, comment.getToUserName().isEmpty() ? comment.getInfo()
                        : "回复@" + comment.getToUserName() + ":" + comment.getInfo());
                ((ImageView) holder.findView(R.id.praisImg)).setImageResource(
                        comment.getPraiseStatus() == 0 ? R.drawable.pinglun_zan : R.drawable.pinglun_zan_click);
                holder.findView(R.id.plsex).setVisibility(View.GONE);
                holder.findView(R.id.dz_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A successful comment like reloads the whole comment list in onSucceed
                        // instead of patching this row.
                        praiseComment(comment.getCommentId());
                    }
                });
                holder.findView(R.id.fx_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The next publish replies to this comment's author. The hint changes and
                        // the keyboard focus moves to the input.
                        toPersonType = comment.getFromPersonType();
                        toUserid = comment.getFromUserid();
                        inputComment.setHint("回复@" + comment.getFromUserName());
                        inputComment.requestFocus();
                    }
                });
            }
        });
    }

    private void showTakers(List<FetchCouponList.DataBean> takers) {
        // The flipper is rebuilt from scratch on each reload, one line per taker, for example "Lee
        // 领取了5元".
        vf_notice_scroll.removeAllViews();
        for (FetchCouponList.DataBean taker : takers) {
            TextView notice = new TextView(_mActivity);
            notice.setText(taker.getUserName() + " 领取了" + taker.getCouponNum() + "元");
            vf_notice_scroll.addView(notice);
        }
        // The scrolling notice is hidden when nobody has taken a share yet.
        layout_viewflipper.setVisibility(takers.isEmpty() ? View.GONE : View.VISIBLE);
        hb_recyclerview.setAdapter(new RecyclerAdapter<FetchCouponList.DataBean>(_mActivity, takers, R.layout.hdlqr_item) {
            @Override
            public void convert(RecycleHolder holder, FetchCouponList.DataBean taker, int position) {
                GlideImgManager.loadImage(_mActivity, taker.getUserIconUrl(), (ImageView) holder.findView(R.id.iamge));
                holder.setText(R.id.userName, taker.getUserName());
                holder.setText(R.id.lqtime, taker.getCreatetime());
                holder.setText(R.id.jjyuan, taker.getCouponNum() + "元");
                // This row's highlight image is always hidden on this page.
                holder.findView(R.id.shouqizuijiaimg).setVisibility(View.GONE);
            }
        });
    }

    public void getActivityDetail() {
        Request<JSONObject> request = new FastJsonRequest("https://www.shopapp.example/laima/shop/getActivityDetail", RequestMethod.POST);
        request.add("activityId", activityId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, WHAT_DETAIL, request, this, false, false);
    }

    public void findCommentList() {
        Request<JSONObject> request = new FastJsonRequest("https://www.app-host.example/app/comment/findCommentList", RequestMethod.POST);
        request.add("activityId", activityId);
        request.add("pageNum", 1);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, WHAT_COMMENTS, request, this, false, false);
    }

    public void addComment() {
        Request<JSONObject> request = new FastJsonRequest("https://www.app-host.example/app/comment/addComment", RequestMethod.POST);
        request.add("activityId", activityId);
        request.add("fromPersonType", "member");
        // The sender id comes from stored preferences and falls back to "" when no user id has
        // been saved.
        request.add("fromUserid", MyPreferencesStorageModule.getInstance().getString("user_id", ""));
        request.add("toPersonType", toPersonType);
        request.add("toUserid", toUserid);
        // The raw input text is sent, including any leading or trailing spaces.
        request.add("info", inputComment.getText().toString());
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, WHAT_ADD_COMMENT, request, this, false, true);
    }

    public void praiseComment(int commentId) {
        Request<JSONObject> request = new FastJsonRequest("https://www.app-host.example/app/comment/praiseComment", RequestMethod.POST);
        request.add("commentId", commentId);
        request.add("userType", "member");
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, PRAISECOMMENT, request, this, false, false);
    }

    public void praiseActivty(int num) {
        Request<JSONObject> request = new FastJsonRequest("https://www.shopapp.example/laima/shop/praiseActivty", RequestMethod.POST);
        request.add("activityId", activityId);
        request.add("userType", "member");
        // num is the random count chosen in onClick, so one request can add several likes.
        request.add("num", num);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, WHAT_PRAISE, request, this, false, false);
    }

    public void fetchCoupon() {
        Request<JSONObject> request = new FastJsonRequest("https://www.shopapp.example/laima/user/fetchCoupon", RequestMethod.POST);
        // The coupon id comes from the loaded detail; this throws if detail or its coupon is null.
        request.add("couponId", detail.getShopCoupon().getId());
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, WHAT_FETCH, request, this, false, true);
    }

    public void getFetchCouponList(int couponId) {
        Request<JSONObject> request = new FastJsonRequest("https://api.example/laima/user/getFetchCouponList", RequestMethod.POST);
        request.add("couponId", couponId);
        CallServer.getRequestInstance().add((BaseAppCompatActivity) _mActivity, WHAT_TAKERS, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            // Each response is first read as the base model. A state other than 1 shows its data
            // as a message and stops, whatever the what code.
            MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
            if (info.getState() != 1) {
                ToastUtils.show(info.getData());
                return;
            }
            if (what == WHAT_DETAIL) {
                showView(JSON.parseObject(response.get().toString(), ActivityDetail.class).getData());
            } else if (what == WHAT_COMMENTS) {
                showComments(JSON.parseObject(response.get().toString(), CommentList.class).getData().getList());
            } else if (what == WHAT_TAKERS) {
                showTakers(JSON.parseObject(response.get().toString(), FetchCouponList.class).getData());
            } else if (what == WHAT_ADD_COMMENT || what == PRAISECOMMENT) {
                ToastUtils.show(info.getData());
                findCommentList();
            } else if (what == WHAT_PRAISE) {
                // The new total shows at once as the loaded count plus praiseAdded (for example 10
                // + 3 shows 13). The detail reload that follows replaces it with the server's
                // value.
                praiseNum.setText("" + (detail.getPraiseNum() + praiseAdded));
                getActivityDetail();
            } else if (what == WHAT_FETCH) {
                // The share taken shows in the open red packet.
                yuantv.setText(info.getData());
                // info.getData() is shown as the amount taken, followed by the unit.
                hbtv.setText("元");
                qdhbtv.setText("已存入卡包，付款时可抵用");
                hbxsrelayout.setVisibility(View.VISIBLE);
                // Reloading the detail updates the remaining count, and through showView the
                // takers list.
                getActivityDetail();
            }
        } catch (Exception e) {
            ToastUtils.show("服务器端异常！");
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
    }
}
