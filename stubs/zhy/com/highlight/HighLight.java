// Replacement of the highlight guide library's HighLight (not served by Maven Central): a dimmed layer
// over the activity's content, lit over each marked view, with a tip layout placed beside it.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;

public class HighLight {

    /**
     * Sets out to the top-left corner of a tip, from the lit view's rect (in the layer) and the tip's size.
     */
    public interface OnPosCallback {
        /**
         * This callback takes the lit rect and the tip's size and fills in a point. The library's
         * own callback takes right and bottom margins plus a MarginInfo instead.
         */
        void getPos(RectF lit, int tipWidth, int tipHeight, PointF out);
    }

    /**
     * Adds the lit outline around the view's rect to the path; the layer is dimmed outside it.
     */
    public interface LightShape {
        void addShape(Path path, RectF rect);
    }

    private static class Item {
        View view;
        int layoutId;
        OnPosCallback pos;
        LightShape shape;
        View tip;
        final RectF rect = new RectF();
    }

    private final Context mContext;
    private final List<Item> mItems = new ArrayList<>();
    private boolean mAutoRemove = true;
    private boolean mNext;
    private int mIndex;
    private HighLightInterface.OnClickCallback mClickCallback;
    private Layer mLayer;

    public HighLight(Context context) {
        mContext = context;
    }

    public HighLight addHighLight(View view, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        Item item = new Item();
        item.view = view;
        item.layoutId = decorLayoutId;
        item.pos = onPosCallback;
        item.shape = lightShape;
        mItems.add(item);
        return this;
    }

    /**
     * Whether a click on the layer takes it off (default true).
     */
    public HighLight autoRemove(boolean autoRemove) {
        mAutoRemove = autoRemove;
        return this;
    }

    /**
     * Shows the highlights one at a time; next() moves on.
     */
    public HighLight enableNext() {
        mNext = true;
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback clickCallback) {
        mClickCallback = clickCallback;
        return this;
    }

    public void show() {
        if (mLayer != null) {
            return;
        }
        mLayer = new Layer(mContext);
        for (Item item : mItems) {
            item.tip = LayoutInflater.from(mContext).inflate(item.layoutId, mLayer, false);
            mLayer.addView(item.tip);
        }
        mLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickCallback != null) {
                    mClickCallback.onClick();
                }
                if (mAutoRemove) {
                    remove();
                }
            }
        });
        ViewGroup content = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
        content.addView(mLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndex = 0;
        showCurrent();
    }

    /**
     * Moves on to the next highlight; after the last one the layer is taken off.
     */
    public void next() {
        if (mLayer == null) {
            return;
        }
        mIndex++;
        if (mIndex >= mItems.size()) {
            remove();
        } else {
            showCurrent();
        }
    }

    public void remove() {
        if (mLayer != null && mLayer.getParent() != null) {
            ((ViewGroup) mLayer.getParent()).removeView(mLayer);
        }
        mLayer = null;
    }

    private boolean isLit(int i) {
        return !mNext || i == mIndex;
    }

    private void showCurrent() {
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).tip.setVisibility(isLit(i) ? View.VISIBLE : View.GONE);
        }
        mLayer.requestLayout();
        mLayer.invalidate();
    }

    private class Layer extends FrameLayout {

        private final Paint dim = new Paint();
        private final Path path = new Path();
        private final PointF pos = new PointF();

        Layer(Context context) {
            super(context);
            dim.setColor(0xCC000000);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            int[] self = new int[2];
            int[] target = new int[2];
            getLocationInWindow(self);
            for (int i = 0; i < mItems.size(); i++) {
                Item item = mItems.get(i);
                item.view.getLocationInWindow(target);
                float x = target[0] - self[0];
                float y = target[1] - self[1];
                item.rect.set(x, y, x + item.view.getWidth(), y + item.view.getHeight());
                View tip = item.tip;
                item.pos.getPos(item.rect, tip.getMeasuredWidth(), tip.getMeasuredHeight(), pos);
                int tipLeft = (int) Math.max(0, Math.min(pos.x, getWidth() - tip.getMeasuredWidth()));
                int tipTop = (int) pos.y;
                tip.layout(tipLeft, tipTop, tipLeft + tip.getMeasuredWidth(), tipTop + tip.getMeasuredHeight());
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (int i = 0; i < mItems.size(); i++) {
                if (isLit(i)) {
                    mItems.get(i).shape.addShape(path, mItems.get(i).rect);
                }
            }
            canvas.drawPath(path, dim);
            super.dispatchDraw(canvas);
        }
    }
}
