/*
 * Shows the paged comment list for one activity id and lets the user like a comment, reply to a
 * commenter or post a new comment. Every network call goes through CallServer with this fragment
 * as listener, tagged 21 for the list, 22 for posting and 23 for liking, and onSucceed dispatches
 * on that tag. The first load waits until the enter animation ends. Pull-to-refresh resets pageNum
 * to 1 and load-more increments it, and showList reads pageNum to decide whether to replace the
 * data, append to it or end paging. The reply target held in toPersonType and toUserid is shared
 * by the row reply button, addComment, the publish click and the layout listener, which clears it
 * when the soft keyboard closes.
 */
package com.brivelin.laima.ui.fragment.first;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.ddmeng.preferencesprovider.provider.PreferencesStorageModule;
import com.brivelin.laima.R;
import com.brivelin.laima.model.CommentList;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.Product;
import com.brivelin.laima.model.UserInfo;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.second.DpHomePageFragment;
import com.brivelin.laima.ui.fragment.third.HyInfoFragment;
import com.brivelin.laima.utils.GlideImgManager;
import com.brivelin.laima.utils.ToastUtils;
import com.recker.flyshapeimageview.ShapeImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * One instance serves as HTTP, load-more, refresh and layout-change listener, so the paging and
 * reply state below is shared by all four callbacks.
 */
public class PlListFragment extends BaseFragment implements HttpListener<JSONObject>, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnLayoutChangeListener {
    @BindView(R.id.pl_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerAdapter recyclerAdapter;
    /**
     * Activity id sent with list and post requests; it is set only by newInstance and kept in this
     * field, not in the arguments Bundle.
     */
    private int actid;
    /**
     * 1-based page to request; showList reads it when the response arrives, so it must still hold
     * the page that was asked for.
     */
    private int pageNum = 1;
    private List<Product> productList;
    List<CommentList.DataBean.ListBean> commentlist;
    @BindView(R.id.input_comment)
    EditText inputComment;
    @BindView(R.id.btn_publish_comment)
    TextView btnPublishComment;


    /**
     * Reply target; empty strings mean a top-level comment. A row's reply button sets it,
     * addComment sends it, and publishing or closing the keyboard clears it.
     */
    private String toPersonType = "";
    private String toUserid = "";

    BaseQuickAdapter baseQuickAdapter;
    private PreferencesStorageModule myModule;

    @BindView(R.id.layout_pldetail)
    LinearLayout layoutPldetail;

    /**
     * Assigns the activity id straight to the new instance; the Bundle given to setArguments
     * carries no values.
     */
    public static PlListFragment newInstance(int actid){
        Bundle args = new Bundle();
        PlListFragment fragment = new PlListFragment();
        fragment.actid=actid;
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable  ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.pllistfragment, container, false);
        // Supplies user_id for posting and the icon preference used when choosing avatars in rows.
        myModule = new PreferencesStorageModule(getActivity(), "HelloModule1");
        // Binding must happen before initToolbarNav and setText, which use the bound views.
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText("全部种草");
        return view;
    }
    @Override
    public void onViewCreated( View view,  @Nullable  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 创建一个线性布局管理器
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        layoutPldetail.addOnLayoutChangeListener(this);
        // Screen height in pixels; keyHeight is a third of it, so a 1920 px screen gives a 640 px
        // threshold for onLayoutChange.
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight/3;//弹起高度为屏幕高度的1/3
        initAdapter();

    }

    /**
     * Builds the row adapter over commentlist, fills each row in convert and registers this
     * fragment for load-more.
     */
    private void initAdapter() {
        baseQuickAdapter = new BaseQuickAdapter<CommentList.DataBean.ListBean, BaseViewHolder>(R.layout.pl_item, commentlist) {
            @Override
            protected void convert(BaseViewHolder holder, final CommentList.DataBean.ListBean commdate) {
                // A non-empty toUserName marks a reply, which gets an @name prefix and picks its
                // avatar by sender type; otherwise the row is a top-level comment.
                if (!commdate.getToUserName().equals("")) {
                    //回复的回复
                    if (commdate.getFromPersonType().equals("boss"))
                        GlideImgManager.loadTxImage(getActivity(), commdate.getUserImgUrl(), (ShapeImageView) holder.getView(R.id.iamge));
                    else if (commdate.getFromPersonType().equals("employee")) {

                        // For employees, a userImg containing http is loaded with loadImage;
                        // otherwise userImgUrl is loaded with loadTxImage.
                        if (commdate.getUserImg().contains("http")) {
                            GlideImgManager.loadImage(getActivity(), commdate.getUserImg(), (ShapeImageView) holder.getView(R.id.iamge));

                        } else {
                            GlideImgManager.loadTxImage(getActivity(), commdate.getUserImgUrl(), (ShapeImageView) holder.getView(R.id.iamge));

                        }

                    } else {

                        // For other sender types the choice depends on the logged-in user's stored
                        // icon preference rather than on this row's image field.
                        if (myModule.getString("icon", "").contains("http")) {
                            GlideImgManager.loadTxImage(getActivity(), commdate.getUserImg(), (ShapeImageView) holder.getView(R.id.iamge));
                        } else
                            GlideImgManager.loadTxImage(getActivity(), commdate.getUserImgUrl(), (ShapeImageView) holder.getView(R.id.iamge));

                    }
                    // Html.fromHtml turns the font tags into two colour spans: blue for the reply
                    // prefix and dark grey for the comment text.
                    String str = "<font color='#6281b1'>回复@" + commdate.getToUserName() + ":</font><font color='#3b3b3b'>" + commdate.getInfo() + "</font>";
                    holder.setText(R.id.dppltv, Html.fromHtml(str));
                } else {
                    //评论一级
                    String str = "<font color='#3b3b3b'>" + commdate.getInfo() + "</font>";
                    holder.setText(R.id.dppltv, Html.fromHtml(str));

                    if (commdate.getUserImg().contains("http"))
                        GlideImgManager.loadTxImage(getActivity(), commdate.getUserImg(), (ShapeImageView) holder.getView(R.id.iamge));
                    else
                        GlideImgManager.loadTxImage(getActivity(), commdate.getUserImgUrl(), (ShapeImageView) holder.getView(R.id.iamge));

                }

                holder.setText(R.id.tv_time, commdate.getCreateTime());
                holder.setText(R.id.praiseNum, commdate.getPraiseNum() + "");
                holder.setText(R.id.tv_dpname, commdate.getFromUserName() + "");

                // praiseStatus 0 shows the unliked icon; any other value shows the liked one.
                if (commdate.getPraiseStatus() == 0)

                    ((ImageView) holder.getView(R.id.praisImg)).setImageResource(R.drawable.pinglun_zan);
                else ((ImageView) holder.getView(R.id.praisImg)).setImageResource(R.drawable.pinglun_zan_click);
                // Liking sends request 23, and on success the list is reloaded with the current
                // pageNum so the count and icon refresh.
                holder.getView(R.id.dz_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        praiseComment(commdate.getCommentId());
                    }
                });
                // Records the commenter as reply target, shows @name as hint and toggles the soft
                // keyboard for the focused input.
                holder.getView(R.id.fx_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toPersonType = commdate.getFromPersonType();
                        toUserid = commdate.getFromUserid();
                        inputComment.setHint("@" + commdate.getFromUserName());

                        inputComment.setFocusable(true);
                        inputComment.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) inputComment.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                });
                holder.getView(R.id.iamge).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Members open their profile page; any other sender type opens the shop
                        // home page for shopid.
                        if (commdate.getFromPersonType().equals("member")) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setId(commdate.getFromUserid());
                            start(HyInfoFragment.newInstance(userInfo));
                        } else {

                            start(DpHomePageFragment.newInstance(commdate.getShopid()));
                        }

                    }
                });
                // sex 0 shows the female icon, 1 the male icon, and any other value hides it;
                // every branch sets visibility because row views are recycled.
                if(commdate.getSex()==0){
                    (( ImageView)holder.getView(R.id.plsex)).setVisibility(View.VISIBLE);
                    ((ImageView)holder.getView(R.id.plsex) ).setImageResource(R.drawable.chat_woman);
                }else  if(commdate.getSex()==1) {
                    (( ImageView)holder.getView(R.id.plsex)).setVisibility(View.VISIBLE);
                    ((ImageView)holder.getView(R.id.plsex) ).setImageResource(R.drawable.chat_man);
                }else{
                    (( ImageView)holder.getView(R.id.plsex)).setVisibility(View.GONE);
                }
            }
        };
        recyclerview.setAdapter(baseQuickAdapter);
        // The adapter calls onLoadMoreRequested when the user scrolls to the end of the list.
        baseQuickAdapter.setOnLoadMoreListener(this);


    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first load happens only here, once the transition finishes; onLazyInitView does
        // nothing.
        findCommentList();
    }

    /**
     * @desc 请求服务器数据
     */
    public void findCommentList() {
        Request<JSONObject> request = new FastJsonRequest("https://www.app-host.example/app/comment/findCommentList", RequestMethod.POST);
        request.add("activityId", actid);
        request.add("pageNum", pageNum);
        // Tag 21 routes the response to the list branch of onSucceed.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 21, request, this, false, false);
    }

    public void praiseComment(int commentId) {
        Request<JSONObject> request = new FastJsonRequest("https://www.app-host.example/app/comment/praiseComment", RequestMethod.POST);
        request.add("commentId", commentId);
        // The liker is always sent as a member.
        request.add("userType", "member");
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 23, request, this, false, false);
    }

    /**
     *@desc 展示评论list
     */
    private void showList(List<CommentList.DataBean.ListBean> comlist) {

        // An empty page beyond the first ends paging with a toast; page 1 replaces all data, even
        // when empty, and stops the refresh spinner; later pages append. For example, pageNum 3
        // with 0 items calls loadMoreEnd, and pageNum 1 with 0 items shows an empty list.
        if (comlist.size() == 0 && pageNum > 1) {
            ToastUtils.show(R.string.sjjzw);
            baseQuickAdapter.loadMoreEnd();
        } else if (pageNum == 1) {
            baseQuickAdapter.setNewData(comlist);
            baseQuickAdapter.removeAllFooterView();
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            baseQuickAdapter.addData(comlist);
            baseQuickAdapter.loadMoreComplete();

        }
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            // Dispatches on the request tag given when the request was queued.
            if (what == 21) {
                //评论类表
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
                // The same body is parsed twice: once for state and message, once as the typed
                // comment list.
                CommentList commentlist = JSON.parseObject(response.get().toString(), CommentList.class);

                // State 1 means success; otherwise data holds a message that is shown as a toast.
                if (info.getState() == 1) {
                    showList(commentlist.getData().getList());
                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 22) {
                //评论主贴
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);

                // A successful post reloads the list; addComment has already reset pageNum to 1,
                // so the reload replaces the data.
                if (info.getState() == 1) {
                    ToastUtils.show(info.getData());
                    findCommentList();
                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 23) {
                //点赞
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);

                // After a like, the same page is requested again and passed to showList.
                if (info.getState() == 1) {
                    ToastUtils.show(info.getData());
                    //刷新当前请求
                    findCommentList();
                } else {
                    ToastUtils.show(info.getData());
                }
            } else if (what == 22) {
                //回复主贴
                MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);

                if (info.getState() == 1) {
                    ToastUtils.show(info.getData());
                    findCommentList();
                } else
                    ToastUtils.show(info.getData());
            }


        } catch (Exception e) {
            // Any exception from parsing or display ends here, and the refresh spinner is stopped
            // so it does not keep spinning.
            ToastUtils.show("服务器端异常！");
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {
        // Failure only stops the spinner and leaves pageNum as it was set before the request.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {

        // Page 1 makes showList replace the whole list and stop the spinner.
        pageNum = 1;
        findCommentList();

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request so that showList sees pageNum above 1 and
        // appends.
        pageNum += 1;
        findCommentList();
    }

    @OnClick(R.id.btn_publish_comment)
    public void onClick() {
        // Input that is empty or only whitespace is rejected with a toast, and the reply target is
        // kept.
        if (inputComment.getText().toString().trim().isEmpty()) {
            ToastUtils.show("来点种草呀！");
        } else {
            // addComment reads the reply target and the input text, so it must run before they are
            // cleared below.
            addComment();
            toPersonType = "";
            toUserid = "";
            inputComment.setHint("添加种草");
            inputComment.setText("");
            imm.hideSoftInputFromWindow(btnPublishComment.getWindowToken(), 0);

        }
    }

    public void addComment() {
        // Page 1 makes the reload after a successful post (tag 22) replace the list.
        pageNum = 1;
        Request<JSONObject> request = new FastJsonRequest("https://www.app-host.example/app/comment/addComment", RequestMethod.POST);
        request.add("activityId", actid);
        request.add("fromPersonType", "member");
        // Sends an empty string if no user_id has been stored.
        request.add("fromUserid", myModule.getString("user_id", ""));
        request.add("toPersonType", toPersonType);
        request.add("toUserid", toUserid);
        request.add("info", inputComment.getText().toString());
        // Tag 22 routes the response to the post branch of onSucceed.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 22, request, this, false, true);
    }
    private int keyHeight = 0;//软件盘弹起后所占高度阀值

    private int screenHeight = 0;//屏幕高度

    /**
     * Only a bottom edge moving down by more than keyHeight counts as the keyboard closing. For
     * example, bottom going from 1200 to 1900 with keyHeight 640 clears the reply target; smaller
     * moves, upward moves and zero bottoms change nothing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值

        //布局底部下移超过1/3屏幕高时，认为软键盘收起，重置回复对象
        if ((oldBottom != 0 && bottom != 0 && (oldBottom - bottom) <= keyHeight)) {
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            toPersonType = "";
            toUserid = "";
            inputComment.setHint("添加种草");
        }
    }
}
