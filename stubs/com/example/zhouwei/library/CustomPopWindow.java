// Replacement of CustomPopWindow (not served by Maven Central): a builder of a PopupWindow that may dim the
// window behind it while it shows.
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Unlike the library's builder, which dims the activity window to bgDarkAlpha when background dark
 * is enabled, this stub stores backgroundDark and bgDarkAlpha in the builder but never reads
 * either, so create never dims anything; dissmiss and the dismiss listener still reset the window
 * alpha to 1.
 */
public class CustomPopWindow {

    private final Context context;
    private PopupWindow popupWindow;
    private View view;
    private int width;
    private int height;
    private boolean backgroundDark;
    private float bgDarkAlpha = 0.7f;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    public void dissmiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow window;

        public PopupWindowBuilder(Context context) {
            window = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            window.view = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            window.width = width;
            window.height = height;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            window.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            window.bgDarkAlpha = alpha;
            return this;
        }

        public CustomPopWindow create() {
            window.popupWindow = new PopupWindow(window.view, window.width, window.height, true);
            window.popupWindow.setOutsideTouchable(true);
            window.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    window.setWindowAlpha(1f);
                }
            });
            return window;
        }
    }
}
