// Replacement of the highlight guide library's OnBottomPosCallback (not served by Maven Central): the tip
// goes under the lit view, offset pixels below it, from the view's left edge.
package zhy.com.highlight.position;

import android.graphics.PointF;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public class OnBottomPosCallback implements HighLight.OnPosCallback {

    private final float offset;

    public OnBottomPosCallback(float offset) {
        this.offset = offset;
    }

    @Override
    public void getPos(RectF lit, int tipWidth, int tipHeight, PointF out) {
        out.set(lit.left, lit.bottom + offset);
    }
}
