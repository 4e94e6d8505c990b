/*
 * Acts as a PtrUIHandler: the frame calls its hooks as a pull goes through reset, prepare, refresh
 * and complete, and each hook sets the label's text. onUIPositionChange shifts the label and,
 * during a finger pull, switches the prompt.
 */
package com.brivelin.laima.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The pull-to-refresh header of the older home screen: a label that follows the pull (its text
 * says whether letting go refreshes) and moves at half the pull's speed.
 */
public class ParallaxHeader extends FrameLayout implements PtrUIHandler {

    private final TextView label;

    public ParallaxHeader(Context context) {
        this(context, null);
    }

    public ParallaxHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // 16 dp in pixels: a density of 2 gives 32 px above and below.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        label.setPadding(0, padding, 0, padding);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Called with null, which onUIReset never reads, to set the starting text and offset.
        onUIReset(null);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        label.setText("下拉刷新");
        label.setTranslationY(0);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        label.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        label.setText("正在刷新…");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        label.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Shifts the label up by half the part of the header not yet revealed: a header of 200
        // pulled 100 gives -50, and a full pull gives 0.
        label.setTranslationY(-(indicator.getHeaderHeight() - indicator.getCurrentPosY()) / 2f);
        // The prompt switches only while the finger is down in the prepare state; once the pull
        // passes offsetToRefresh it asks the user to release.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            label.setText(indicator.getCurrentPosY() >= indicator.getOffsetToRefresh() ? "释放刷新" : "下拉刷新");
        }
    }
}
