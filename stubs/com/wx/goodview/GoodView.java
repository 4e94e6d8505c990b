package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Replacement of the GoodView library: the "+1" popup shown over a liked view.
 */
public class GoodView extends PopupWindow {

    public GoodView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("+1");
        text.setTextColor(Color.RED);
        setContentView(text);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(false);
    }
}
