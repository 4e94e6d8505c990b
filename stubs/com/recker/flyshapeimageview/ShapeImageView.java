// Replacement of the FlyShapeImageView library's ShapeImageView (not served by Maven Central): an
// ImageView drawn inside a circle, with a frame of mFrameColor around it.
package com.recker.flyshapeimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShapeImageView extends ImageView {

    private final Path clip = new Path();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mFrameColor = Color.TRANSPARENT;

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setmFrameColor(int frameColor) {
        mFrameColor = frameColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (mFrameColor != Color.TRANSPARENT) {
            framePaint.setColor(mFrameColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - framePaint.getStrokeWidth() / 2, framePaint);
        }
    }
}
