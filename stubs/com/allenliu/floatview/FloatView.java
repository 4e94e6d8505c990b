/*
 * Replacement of floatview's FloatView (the library is not served): a view that floats over a screen. The app
 * only declares a field of this type (FirstFragment), so it holds the constructors a layout would use.
 */
package com.allenliu.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FloatView extends FrameLayout {

    public FloatView(Context context) {
        super(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
