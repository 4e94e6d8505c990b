/*
 * Shows three ranking lists for one shop (weekly spending, contribution, fans) under a segmented
 * tab bar, each list in its own child fragment stacked in one frame. A tab click becomes a Handler
 * message whose code is the tab position. The handler hides every existing child, then shows or
 * creates the chosen one and commits at once. One POST fetches all three lists together. The
 * weekly child is built immediately from an empty list and refreshed when data arrives, while the
 * other two are built only once their list is present. Setup runs onCreate (restores shopid), then
 * onViewCreated (tabs and request), then the first-visible callback that selects tab 0.
 */
package com.brivelin.laima.ui.fragment.second;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brivelin.laima.R;
import com.brivelin.laima.model.MyBaseModel;
import com.brivelin.laima.model.RankingListData;
import com.brivelin.laima.nohttp.CallServer;
import com.brivelin.laima.nohttp.FastJsonRequest;
import com.brivelin.laima.nohttp.HttpListener;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class RankingListFragment2 extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.segmenttablayout)
    SegmentTabLayout segmenttablayout;
    @BindView(R.id.layout_raking_framelayout)
    FrameLayout framelayout;
    /**
     * Child fragments are created on first selection and then kept; null means that tab has not
     * yet been added to the frame.
     */
    private RankingWeekFragment tab01;
    private RankingContributeFragment tab02;
    private RankingFSListFragment tab03;
    /**
     * The order of these titles fixes the message codes 0, 1 and 2 used by setSelect and the
     * handler.
     */
    private String[] mTitles = {"消费周榜", "贡献榜", "粉丝榜"};
    private static final int UPDATAFSLIST = 100100;//更新粉丝列表消息
    /**
     * Filled by onSucceed; the fan and contribution lists stay null until then, which is how the
     * handler knows to postpone building those tabs.
     */
    public List<RankingListData.DataBean.NoticeUserListBean> myfslist;
    public List<RankingListData.DataBean.UserContributeListBean> mycontributelist;
    /**
     * Starts as an empty list rather than null so the weekly tab can be built on first show,
     * before any data has arrived.
     */
    public List<RankingListData.DataBean.UserContributeWeekListBean> myweeklist = new ArrayList<>();

    private int shopid;



    //实例化
    public static RankingListFragment2 newInstance(int shopid) {
        // The shop id goes both into the field and into the arguments bundle, so it survives the
        // fragment being recreated from its arguments.
        Bundle args = new Bundle();
        RankingListFragment2 fragment = new RankingListFragment2();
        fragment.shopid = shopid;
        args.putInt("shopid", shopid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking_list2, container, false);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to the current field value when the key is missing, so an instance from
            // newInstance keeps its id either way.
            shopid = getArguments().getInt("shopid", shopid);
        }


    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();


    }


    private void initView() {
        //初始化切换栏
        segmenttablayout.setTabData(mTitles);
        // Each tab index maps straight to the same message code; reselecting a tab does nothing.
        segmenttablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onTabSelect(int position) {


                switch (position) {
                    case 0:
                        setSelect(0);
                        break;
                    case 1:
                        setSelect(1);
                        break;
                    case 2:
                        setSelect(2);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The ranking request is sent on every view creation, whichever tab is visible.
        getUserConsume(shopid);

    }

    @SuppressLint("WrongConstant")
    private void setSelect(int select) {
        // Routing through the handler runs the fragment transaction on a later pass of the looper
        // instead of inside the tab or network callback; codes other than 0 to 2 are dropped.
        Message msg = new Message();
        switch (select) {
            case 0:
                msg.what = 0;
                mhandler.sendMessage(msg);
                break;
            case 1:
                msg.what = 1;
                mhandler.sendMessage(msg);
                break;
            case 2:
                msg.what = 2;
                mhandler.sendMessage(msg);
                break;

            default:
                break;
        }
    }

    /**
     * The Handler binds to the looper of the thread that constructs the fragment, so handleMessage
     * runs there, normally the main thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FragmentManager fm = getChildFragmentManager();

            /**
             * 得到FragmentTransaction
             */
            FragmentTransaction transaction = fm.beginTransaction();
            // Everything is hidden first so that only the selected child is visible after the
            // commit; e.g. switching from tab 0 to tab 2 hides tab01 and adds or shows tab03 in
            // one transaction.
            hideFragment(transaction);
            switch (msg.what) {
                case 0:  //消费周榜
                    //U+应用内自定义点击事件
                    MobclickAgent.onEvent(_mActivity, "homepage_xiaofei");
                    if (tab01 == null) {
                        tab01 = RankingWeekFragment.newInstance(myweeklist);
                        transaction.add(R.id.layout_raking_framelayout, tab01);
                    } else {
                        transaction.show(tab01);


                    }
                    // commitNow applies the transaction synchronously instead of queueing it, so
                    // the new child is added before this handler returns.
                    transaction.commitNow();
                    break;

                case 1: //贡献榜
                    //U+应用内自定义点击事件
                    MobclickAgent.onEvent(_mActivity, "homepage_gongxian");
                    if (tab02 == null) {
                        // When the contribution list has not arrived, the switch is left without
                        // committing, so the hides queued above are never applied and the
                        // previously shown child stays on screen.
                        if (mycontributelist == null) {
                            break; // built when the ranking comes: onSucceed selects the tab again
                        }
                        tab02 = RankingContributeFragment.newInstance(mycontributelist);
                        transaction.add(R.id.layout_raking_framelayout, tab02);
                    } else {
                        transaction.show(tab02);
                    }
                    transaction.commitNow();
                    break;
                case 2:  //粉丝榜
                    //U+应用内自定义点击事件
                    MobclickAgent.onEvent(_mActivity, "homepage_fensi");
                    if (tab03 == null) {
                        if (myfslist == null) {
                            break; // built when the ranking comes: onSucceed selects the tab again
                        }
                        tab03 = RankingFSListFragment.newInstance(myfslist);
                        transaction.add(R.id.layout_raking_framelayout, tab03);
                    } else {
                        transaction.show(tab03);
                    }
                    transaction.commitNow();
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Hides only children that already exist; a null one has never been added and needs nothing.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (tab01 != null) {
            transaction.hide(tab01);
        }
        if (tab02 != null) {
            transaction.hide(tab02);

        }
        if (tab03 != null) {
            transaction.hide(tab03);

        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Selecting tab 0 on first visibility makes the weekly list the initial content.
        setSelect(0);
    }

    /**
     * 获取用户贡献值接口
     */
    public void getUserConsume(int shopId) {
        // The id is sent as the shopId form field; the response carries all three ranking lists.
        Request<JSONObject> request = new FastJsonRequest("https://www.api-host.example/laima/user/getUserConsume", RequestMethod.POST);
        request.add("shopId", shopId);
        // 112 is the request code that onSucceed checks to recognise this response.
        CallServer.getRequestInstance().add((BaseAppCompatActivity) getActivity(), 112
                , request, this, false, true);

    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // The body is parsed twice: first into the common envelope to read state, then, on state
        // 1, into the full ranking model.
        MyBaseModel info = JSON.parseObject(response.get().toString(), MyBaseModel.class);
        if (info.getState() == 1) {

            if (what == 112) {
                RankingListData data = JSON.parseObject(response.get().toString(), RankingListData.class);

                myfslist = data.getData().getNoticeUserList();
                mycontributelist = data.getData().getUserContributeList();
                myweeklist = data.getData().getUserContributeWeekList();
                // tab01 may not exist yet; it is created later from myweeklist
                if (myweeklist.size() > 0 && tab01 != null) {
                    tab01.setWeeklist(myweeklist);
                }
                // Tab 0 was built earlier and is refreshed above. For tab 1 or 2, the earlier
                // selection may have stopped for lack of data, so selecting again now builds it.
                // E.g. if the user is on tab 2 before the reply, tab03 is null and myfslist is now
                // set, so the handler adds it.
                if (segmenttablayout.getCurrentTab() != 0) {
                    setSelect(segmenttablayout.getCurrentTab());
                }
            }

        } else {

            // Any state other than 1 shows the server's data field as a message and leaves the
            // lists unchanged.
            ToastUtils.show(info.getData());
        }
    }

    @Override
    public void onFailed(int what, Response<JSONObject> response) {

    }

    /**
     * Used by child rows to open a page as a sibling; the parent fragment must be a
     * DpHomePageFragment or the cast throws.
     */
    public void startBrotherFragment(SupportFragment targetFragment) {
        ((DpHomePageFragment) getParentFragment()).startBrotherFragment(targetFragment);
    }
}
