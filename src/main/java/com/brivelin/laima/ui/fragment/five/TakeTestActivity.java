/*
 * Lets the user drag the top panel rel_top open or shut with vertical gestures read in
 * dispatchTouchEvent. It also plays spring scale "pop" animations: once on scroll_view after its
 * first layout, and on di1, di2 or di3 when one is tapped. hy is the panel height at the start of
 * a drag. It is taken from the first layout, then reset to 0 or HEIGHT each time a gesture ends.
 * Each move sets the height to hy plus the signed drag distance. When the first spring on
 * scroll_view comes to rest, the panel is collapsed to 0.
 */
package com.brivelin.laima.ui.fragment.five;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.brivelin.laima.R;
import com.brivelin.laima.ui.activity.BaseAppCompatActivity;
import com.brivelin.laima.utils.Utils;

public class TakeTestActivity extends BaseAppCompatActivity {
    @BindView(R.id.relayout_top)
    RelativeLayout rel_top;
    @BindView(R.id.scroll_view)
    LinearLayout scroll_view;
    @BindView(R.id.di1)
    View di1;
    @BindView(R.id.di2)
    View di2;
    @BindView(R.id.di3)
    View di3;

    float scale;
    float firstY;
    float lastY;
    /**
     * Signed drag distance of the latest move in pixels, positive when dragging down.
     */
    int height;
    /**
     * Open height, set to 76dp in pixels in onCreate.
     */
    int HEIGHT = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_test;
    }

    /**
     * Panel height at the start of the current drag; every move adds its distance to this base.
     */
    private int hy;
    /**
     * Global layout callbacks fire on every layout pass, so these flags make each callback act
     * only the first time.
     */
    private boolean isfirst = true;
    private boolean isfirst1 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; they are used right below, so this must come first.
        ButterKnife.bind(this);
        scale = getResources().getDisplayMetrics().density;

        HEIGHT = Utils.dp2px(this, 76);
        // The height is only known after layout, so it is read in a layout listener; the listener
        // stays registered but only its first pass stores hy.
        rel_top.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isfirst) {
                    hy = rel_top.getHeight();
                    isfirst = false;
                }
            }
        });


        // Starts the pop on scroll_view once it has been laid out, so it has a size to scale.
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isfirst1) {
                    animateViewDirection(scroll_view);
                    isfirst1 = false;
                }

            }
        });


        // The same spring pop is played on whichever view is tapped.
        di1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateViewDirection1(v);
            }
        });

        di2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateViewDirection1(v);
            }
        });

        di3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateViewDirection1(v);
            }
        });


    }

    /**
     * No event is consumed here; the panel is resized and every event still goes on to super.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY = event.getY();
                break;
            case MotionEvent.ACTION_UP:// 抬手
                // More than two thirds of HEIGHT snaps open, otherwise the panel closes; e.g. with
                // HEIGHT 228 the integer threshold is 228 * 2 / 3 = 152. hy records the snapped
                // height for the next drag.
                if (rel_top.getHeight() > HEIGHT * 2 / 3) {
                    setHeight(HEIGHT);// 下拉停止在最大高度处
                    hy = HEIGHT;
                } else {
                    setHeight(0);// 下拉到0

                    hy = 0;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();
                // Raw pixel distance from the down position, without the damping or density used
                // elsewhere.
                height = (int) (lastY - firstY);
                // E.g. hy 228 and an upward drag of 100 gives 128. A sum of 0 or less is skipped,
                // leaving the last positive height in place. There is no upper bound, so the panel
                // can exceed HEIGHT until release.
                if (hy + height > 0) {
                    setHeight(hy + height);
                }

                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Replaces rel_top's layout params with full width and the given pixel height, dropping any
     * earlier rules or margins.
     */
    private void setHeight(int height) {
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
        rel_top.setLayoutParams(lineParams);
    }

    /**
     * The spring runs from 0 toward 1 with Origami tension 10 and friction 3. Scale is applied
     * only while the value lies strictly between 0.8 and 1.1. Values outside that range leave the
     * view at its last applied scale.
     */
    private void animateViewDirection(final View myView) {
        SpringSystem springSystem = SpringSystem.create();
        final Spring spring = springSystem.createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(10, 3));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                if ((float) spring.getCurrentValue() > 0.8f && (float) spring.getCurrentValue() < 1.1f) {
                    myView.setScaleX((float) spring.getCurrentValue());
                    myView.setScaleY((float) spring.getCurrentValue());
                }
            }
        });
        // Setting the end value starts the spring moving from its initial value of 0.
        spring.setEndValue(1);
        // This second listener has a job only when the spring settles.
        spring.addListener(new SpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {

            }

            @Override
            public void onSpringAtRest(Spring spring) {
                setHeight(0);

            }

            @Override
            public void onSpringActivate(Spring spring) {

            }

            @Override
            public void onSpringEndStateChange(Spring spring) {

            }
        });
    }


    /**
     * The same pop without the collapse step. Each tap creates a new SpringSystem and Spring, so
     * overlapping taps run independent springs on the view.
     */
    private void animateViewDirection1(final View myView) {
        SpringSystem springSystem = SpringSystem.create();
        final Spring spring = springSystem.createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(10, 3));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                if ((float) spring.getCurrentValue() > 0.8f && (float) spring.getCurrentValue() < 1.1f) {
                    myView.setScaleX((float) spring.getCurrentValue());
                    myView.setScaleY((float) spring.getCurrentValue());
                }
            }
        });
        spring.setEndValue(1);
    }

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
}
