/*
 * Lets a vertical drag resize the top panel rel_top, reading touches in dispatchTouchEvent before
 * any child view sees them. Pulling down while the scroll view is at its top grows the panel and
 * slides rel_menu into view within a narrow height window. Pushing up shrinks the panel and slides
 * the menu away. On release the panel snaps to 0 or to HEIGHT. firstY, height, isPullDown and
 * isAnimation carry state from one event of a gesture to the next, so the down, move and up events
 * must arrive in that order.
 */
package com.brivelin.laima.ui.fragment.five;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.brivelin.laima.R;
import com.brivelin.laima.utils.Utils;

public class TakeOutTestActivity extends AppCompatActivity {
    ScrollView scrollView;
    RelativeLayout rel_top;
    RelativeLayout rel_menu;
    /**
     * Screen density, multiplied into the damped drag distance.
     */
    float scale;
    float firstY;
    float lastY;
    /**
     * Set true once a downward drag has resized the panel; the release step reads it to pick the
     * snap direction.
     */
    boolean isPullDown = false;
    /**
     * Keeps the hide animation from restarting on every move of one upward drag; cleared on
     * release.
     */
    boolean isAnimation = false;
    /**
     * Replaced in onCreate by 76dp in pixels, so 180 only applies before onCreate runs.
     */
    int HEIGHT = 180;
    final int HEIGHT_DOT = 120;
    /**
     * Panel height computed by the latest move, read again on release.
     */
    int height;
    private ImageView imageview;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_out_test);

        // Fully open panel height in pixels, used by every comparison below.
        HEIGHT = Utils.dp2px(this, 76);
        scale = getResources().getDisplayMetrics().density;
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        rel_top = (RelativeLayout) findViewById(R.id.rel_top);
        rel_menu = (RelativeLayout) findViewById(R.id.rel_menu);

        imageview = (ImageView) findViewById(R.id.imageview);


        // Glide loads the drawable into imageview asynchronously.
        Glide.with(this)
                .load(R.drawable.jiantou)
                .into(imageview);

    }

    /**
     * Returning true for a handled move keeps the event from the child views, so the scroll view
     * does not also scroll while the panel is dragged. All other events go on to super.
     */
    @SuppressLint("WrongConstant")
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Anchor for the whole gesture: each move is measured from here, not from the
                // previous move.
                firstY = event.getY();
                break;
            case MotionEvent.ACTION_UP:// 抬手
                isAnimation = false;
                if (isPullDown) {// 下拉状态

                    if (height < HEIGHT) {// 下拉没有达到最大高度
                        isPullDown = false;
                        rel_menu.setVisibility(View.GONE);
                        setHeight(0);// 下拉到0
                    } else if (height >= HEIGHT) {// 下拉到最大高度
                        setHeight(HEIGHT);// 下拉停止在最大高度处
                    }
                } else {// 上拉状态
                    if (rel_top.getHeight() > 0) {// 上拉没到最小高度
                        setHeight(0);
                        rel_menu.setVisibility(View.GONE);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();
                // Damped distance, e.g. a 200px drag at density 3 gives 200 / 5 * 3 + 0.5 = 120.5,
                // truncated to 120.
                height = (int) (Math.abs(lastY - firstY) / 5 * scale + 0.5f);
                // Opening needs a downward drag longer than 25px, a panel not already at HEIGHT,
                // and the scroll view scrolled to its top.
                if (lastY - firstY > 0 && Math.abs(lastY - firstY) > 25 && rel_top.getHeight() != HEIGHT && scrollView.getScrollY() == 0) {
                    isPullDown = true;
                    setHeight(height);
                    // Together these terms hold only for heights 125 to 134; at density 3 that
                    // matches a drag of roughly 208 to 224px.
                    if (height >= HEIGHT_DOT && height >= 120 && height >=125&& height <135) {
                        // Slides the menu from one of its own heights above down to its place over
                        // 500ms.
                        setAnimation(0,0, -1,0  , 500, rel_menu);
                        rel_menu.setVisibility(View.VISIBLE);
                    }
                    return true;
                } else if (lastY - firstY < 0 && rel_top.getHeight() > 0
                        && height <= HEIGHT) {
                    isPullDown = false;
                    // Shrinks from full height by the damped distance; the height <= HEIGHT test
                    // keeps the result from going negative.
                    setHeight(HEIGHT - height);
                    if (!isAnimation) {
                        isAnimation = true;
                        // Slides the menu up by its own height over 1000ms.
                        setAnimation(0, 0, 0, -1, 1000, rel_menu);
                        rel_menu.setVisibility(View.GONE);
                    }
                    return true;
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Offsets are fractions of the view's own size; setFillAfter keeps the view drawn at its end
     * position.
     */
    private void setAnimation(float fromX, float toX, float fromY, float toY, long time, View view) {
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        translate.setDuration(time);
        translate.setFillAfter(true);
        view.startAnimation(translate);
    }

    /**
     * Builds fresh params of full width and the given pixel height, so any layout rules or margins
     * previously on rel_top are replaced.
     */
    private void setHeight(int height) {
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
        rel_top.setLayoutParams(lineParams);
    }
}
