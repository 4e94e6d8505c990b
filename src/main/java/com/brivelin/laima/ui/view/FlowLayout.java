package com.brivelin.laima.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search screen's rows of tags (history and recommended shops): the tag library's FlowLayout.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
