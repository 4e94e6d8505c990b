// Replacement of the highlight guide library's RectLightShape (not served by Maven Central): the view's
// whole rect is lit.
package zhy.com.highlight.shape;

import android.graphics.Path;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public class RectLightShape implements HighLight.LightShape {

    @Override
    public void addShape(Path path, RectF rect) {
        path.addRect(rect, Path.Direction.CW);
    }
}
