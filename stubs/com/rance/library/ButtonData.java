// Replacement of sectormenu's ButtonData (not served by Maven Central): the icon and background of one button.
package com.rance.library;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ButtonData {

    int iconResId;
    int iconPaddingPx;
    int backgroundColor;

    public static ButtonData buildIconButton(Context context, int iconResId, float iconPaddingDp) {
        ButtonData data = new ButtonData();
        data.iconResId = iconResId;
        data.iconPaddingPx = (int) (iconPaddingDp * context.getResources().getDisplayMetrics().density);
        return data;
    }

    public void setBackgroundColorId(Context context, int colorResId) {
        backgroundColor = ContextCompat.getColor(context, colorResId);
    }
}
