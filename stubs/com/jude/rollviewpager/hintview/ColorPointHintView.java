// Replacement of rollviewpager's ColorPointHintView (not served by Maven Central): one dot a page, the
// current page's dot in the focus colour, the others in the normal colour.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ColorPointHintView extends View implements HintView {

    private final int focusColor;
    private final int normalColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private int count;
    private int current;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        dot = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setPageCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    @Override
    public void setCurrent(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots one dot apart.
        int width = count <= 0 ? 0 : (int) (dot * (2 * count - 1));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) dot, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = dot / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? focusColor : normalColor);
            canvas.drawCircle(r + 2 * dot * i, getHeight() / 2f, r, paint);
        }
    }
}
