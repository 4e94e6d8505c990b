/*
 * Manages two lists of category labels: a four-column grid backed by recyclerAdapter0 and
 * listall0, and a vertical list backed by recyclerAdapter and listall. onLazyInitView fills both
 * with fixed labels through showList0 and showList, which create an adapter on first call and
 * append on later calls. Tapping an item in the vertical list snapshots its view into an ImageView
 * and appends its label to the grid. After 50 ms it animates the snapshot from the tapped label's
 * window position toward the grid's first child, inside a temporary full-screen LinearLayout added
 * to the window decor view. That layout is removed when the animation ends.
 */
package com.brivelin.laima.ui.fragment.first;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.adapter.RecycleHolder;
import com.brivelin.laima.ui.adapter.RecyclerAdapter;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DyFragment extends BaseFragment {

    @BindView(R.id.dyrecyclerview)
    RecyclerView dyrecyclerview;
    @BindView(R.id.qbflrecyclerview)
    RecyclerView qbflrecyclerview;

    /**
     * Each adapter pairs with a list: recyclerAdapter0 and listall0 drive the grid, and
     * recyclerAdapter and listall drive the vertical list.
     */
    RecyclerAdapter recyclerAdapter;
    RecyclerAdapter recyclerAdapter0;
    List<String> listall;
    List<String> listall0;

    public static DyFragment newInstance() {
        Bundle args = new Bundle();
        DyFragment fragment = new DyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dyfragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid shows four items per row, so the initial two labels fill half of the first row.
        GridLayoutManager girdLayoutManager = new GridLayoutManager(getActivity(), 4);
        dyrecyclerview.setLayoutManager(girdLayoutManager);
        qbflrecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The grid starts with two labels, and the vertical list starts with eight whose first two
        // match the grid's.
        List<String> tlist0 = new ArrayList();
        tlist0.add(0, "面包甜点");
        tlist0.add(1, "俱乐部");
        showList0(tlist0);
        List<String> tlist = new ArrayList();
        tlist.add(0, "面包甜点");
        tlist.add(1, "俱乐部");
        tlist.add(2, "洗车");
        tlist.add(3, "咖啡馆");
        tlist.add(4, "美食");
        tlist.add(5, "中饭");
        tlist.add(6, "西餐");
        tlist.add(7, "小日本");
        showList(tlist);
    }

    private void showList0(List<String> tlist) {

        // On the first call the adapter is built over tlist itself and listall0 is set to that
        // same list object, so later appends also change the list the caller passed in.
        if (recyclerAdapter0 == null) {
            listall0 = tlist;
            recyclerAdapter0 = new RecyclerAdapter<String>(getActivity(), tlist, R.layout.first_item) {
                @Override
                public void convert(RecycleHolder holder, String data, int position) {
                    holder.setText(R.id.text_sytype, data);
                    ImageView zw = (ImageView) holder.findView(R.id.img_type);
                    zw.setImageResource(R.drawable.testbg);
                }
            };
            dyrecyclerview.setAdapter(recyclerAdapter0);

        } else {
            // Later calls append every entry of tlist, with no check for duplicates; e.g. a grid
            // holding 2 labels grows to 3 after one tap, and to 4 if the same item is tapped
            // again. A null or empty listall0 is replaced by tlist instead.
            if (listall0 != null && listall0.size() != 0) {
                for (int i = 0; i < tlist.size(); i++) {
                    listall0.add(tlist.get(i));
                }
            } else {
                listall0 = tlist;
            }
            recyclerAdapter0.onDateChange(listall0);
        }
        // The click listener is replaced on every call, not only when the adapter is created.
        recyclerAdapter0.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                ToastUtils.show("recyclerAdapter0");
            }
        });
    }

    private void showList(List<String> tlist) {

        // This follows the same create-then-append pattern as showList0, but for the vertical list
        // and listall.
        if (recyclerAdapter == null) {
            listall = tlist;
            recyclerAdapter = new RecyclerAdapter<String>(getActivity(), tlist, R.layout.first_item) {
                @Override
                public void convert(RecycleHolder holder, String data, int position) {
                    holder.setText(R.id.text_sytype, data);
                    ImageView zw = (ImageView) holder.findView(R.id.img_type);
                    zw.setImageResource(R.drawable.testbg);
                }
            };
            qbflrecyclerview.setAdapter(recyclerAdapter);

        } else {
            if (listall != null && listall.size() != 0) {
                for (int i = 0; i < tlist.size(); i++) {
                    listall.add(tlist.get(i));
                }
            } else {
                listall = tlist;
            }
            recyclerAdapter.onDateChange(listall);
        }
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                ToastUtils.show("recyclerAdapter");
                // The snapshot is taken before the grid changes, so it shows the tapped row as it
                // looks at that moment.
                final ImageView moveImageView = getView(view);
                if (moveImageView != null) {
                    TextView newTextView = (TextView) view.findViewById(R.id.text_sytype);
                    final int[] startLocation = new int[2];
                    // The start point is the label's top-left corner in window coordinates, not
                    // the whole row's.
                    newTextView.getLocationInWindow(startLocation);

                    // A one-item list makes showList0 append only the tapped label to the grid.
                    final ArrayList<String> aa = new ArrayList<>();
                    aa.add(listall.get(position).toString());
                    showList0(aa);
                    // The end position is read 50 ms later rather than at once; any exception, for
                    // example when the grid has no child at index 0, is caught and the animation
                    // is skipped.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {


                                int[] endLocation = new int[2];
                                // getChildAt(0) is the first child currently attached to the grid,
                                // not necessarily the first item of listall0.
                                dyrecyclerview.getChildAt(0).getLocationInWindow(endLocation);
                                // Passing false makes the animation end refresh recyclerAdapter0,
                                // the grid that received the label.
                                MoveAnim(moveImageView, startLocation, endLocation, listall.get(position).toString(), qbflrecyclerview, false);
                            } catch (Exception e) {

                            }
                        }
                    }, 50);
                }
            }


        });
    }

    //创建移动的ITEM对应的ITEM镜像
    private ImageView getView(View view) {
        // The old cache is discarded first so the snapshot reflects the current drawing.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        // The bitmap is copied because turning the drawing cache off on the next line destroys the
        // cached bitmap.
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(getActivity());
        iv.setImageBitmap(cache);
        return iv;
    }

    //移动动画
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final String
            moveChannel, final RecyclerView clickGridView, final boolean isUser) {
        int[] initLocation = new int[2];
        //获取传递过来的VIEW的坐标
        moveView.getLocationInWindow(initLocation);
        //得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        // The snapshot is attached to the overlay with margins set from initLocation; the
        // translation below is then applied on top of that position.
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        //创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        moveAnimation.setDuration(300L);//动画时间
        //动画配置
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);//动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveViewGroup.removeView(mMoveView);//动画结束后删除之前添加的VIEW
                // The overlay's parent is the decor view it was added to in getMoveViewGroup.
                final ViewGroup decorView = (ViewGroup) moveViewGroup.getParent();
                if (decorView != null) {
                    // Removing the overlay is posted so it happens after this callback returns
                    // rather than during the animation pass.
                    decorView.post(new Runnable() {
                        @Override
                        public void run() {
                            decorView.removeView(moveViewGroup);
                        }
                    });
                }
                // isUser picks which adapter is refreshed: true refreshes the vertical list, false
                // refreshes the grid.
                if (isUser) {
                    recyclerAdapter.notifyDataSetChanged();
                } else {
                    recyclerAdapter0.notifyDataSetChanged();
                }

            }
        });
    }

    //将移动的VIEW添加到自定义的容器中
    private ViewGroup getMoveViewGroup() {
        // Each call adds a new full-screen LinearLayout on top of the window content; only the
        // animation-end listener removes it again.
        ViewGroup moveViewGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(getActivity());
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    //得到要移动的View
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        int x = initLocation[0];
        int y = initLocation[1];
        // The view is added first, then given wrap-content params whose margins put its top-left
        // corner at x, y inside the overlay.
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }
}
