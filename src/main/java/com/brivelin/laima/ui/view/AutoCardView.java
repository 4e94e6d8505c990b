/*
 * Adds nothing to CardView: its three constructors pass straight through, so the card can be built
 * in code, inflated from XML, or given a default style attribute.
 */
package com.brivelin.laima.ui.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * The card of an activity in the lists (home_masonry_item).
 */
public class AutoCardView extends CardView {

    public AutoCardView(Context context) {
        super(context);
    }

    public AutoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
