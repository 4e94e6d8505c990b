// Replacement of sectormenu's SectorMenuButton (not served by Maven Central): the first button of the data is
// the main button, which expands the others in a quarter circle above it and collapses them again; a click
// on a sub button reports its index and collapses the menu.
package com.rance.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class SectorMenuButton extends FrameLayout {

    private final List<ImageView> buttons = new ArrayList<>();
    private ButtonEventListener listener;
    private boolean expanded;

    public SectorMenuButton(Context context) {
        this(context, null);
    }

    public SectorMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonDatas(List<ButtonData> datas) {
        removeAllViews();
        buttons.clear();
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        for (int i = datas.size() - 1; i >= 0; i--) {
            ButtonData data = datas.get(i);
            ImageView button = new ImageView(getContext());
            button.setImageResource(data.iconResId);
            button.setPadding(data.iconPaddingPx, data.iconPaddingPx, data.iconPaddingPx, data.iconPaddingPx);
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(data.backgroundColor);
            button.setBackground(background);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clicked(index);
                }
            });
            button.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(button, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT));
            buttons.add(0, button);
        }
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        this.listener = listener;
    }

    private void clicked(int index) {
        if (listener != null) {
            listener.onButtonClicked(index);
        }
        if (index == 0 && !expanded) {
            expand();
        } else {
            collapse();
        }
    }

    /**
     * Sub buttons jump straight to fixed spots 90dp out on a quarter circle, with no animation and
     * no angle or radius read from XML attributes, unlike the sector menu library, which animates
     * them out along configurable angles.
     */
    private void expand() {
        expanded = true;
        int count = buttons.size() - 1;
        float radius = 90 * getResources().getDisplayMetrics().density;
        for (int i = 1; i <= count; i++) {
            double angle = count == 1 ? Math.PI / 4 : (Math.PI / 2) * (i - 1) / (count - 1);
            ImageView button = buttons.get(i);
            button.setTranslationX((float) (-radius * Math.cos(angle)));
            button.setTranslationY((float) (-radius * Math.sin(angle)));
            button.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onExpand();
        }
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        for (int i = 1; i < buttons.size(); i++) {
            buttons.get(i).setVisibility(GONE);
        }
        if (listener != null) {
            listener.onCollapse();
        }
    }
}
