/*
 * Animates floating bubbles. startAnimation appends one float array per bubble to bubbles and
 * drives it with its own ValueAnimator, whose updates move the bubble up, fade it and invalidate
 * the view. onDraw paints every live bubble from the shared drawables, and a bubble is removed
 * once its animation reaches the end.
 */
package com.brivelin.laima.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The bubbles that float up over a like: each startAnimation sends one bubble, of one of the drawables, from the
 * bottom middle to the top, fading out.
 */
public class BubbleView extends View {

    private final List<Drawable> drawables = new ArrayList<>();
    private final List<float[]> bubbles = new ArrayList<>();
    private final Random random = new Random();

    public BubbleView(Context context) {
        super(context);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Bubbles of a few warm colours. */
    public void setDefaultDrawableList() {
        drawables.clear();
        for (int color : new int[]{Color.rgb(255, 87, 34), Color.rgb(233, 30, 99), Color.rgb(255, 193, 7)}) {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setShape(GradientDrawable.OVAL);
            bubble.setColor(color);
            drawables.add(bubble);
        }
    }

    /** Sends one bubble up through an area of this width and height. */
    public void startAnimation(int width, int height) {
        if (drawables.isEmpty()) {
            setDefaultDrawableList();
        }
        // x, y, alpha, drawable index
        final float[] bubble = {width / 2f + (random.nextFloat() - 0.5f) * width / 2, height, 255, random.nextInt(drawables.size())};
        bubbles.add(bubble);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // Each bubble takes 1200 to 1799 ms, so bubbles sent together drift apart.
        animator.setDuration(1200 + random.nextInt(600));
        final int fromHeight = height;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // At f 0.5 with a height of 800, y is 400 and alpha is 127.5, drawn as 127.
                bubble[1] = fromHeight * (1 - f);
                bubble[2] = 255 * (1 - f);
                if (f >= 1) {
                    bubbles.remove(bubble);
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.max(8, getWidth() / 4);
        // Iterates over a copy, so bubbles removed by an animator update cannot disturb the loop.
        // The drawables are shared among bubbles, so alpha and bounds are set again for each one.
        // Each bubble is a square a quarter of the view's width, at least 8 px, with its bottom
        // edge at y.
        for (float[] b : new ArrayList<>(bubbles)) {
            Drawable d = drawables.get((int) b[3]);
            d.setAlpha((int) b[2]);
            d.setBounds((int) b[0] - size / 2, (int) b[1] - size, (int) b[0] + size / 2, (int) b[1]);
            d.draw(canvas);
        }
    }
}
