/*
 * Binds five views of a TakeTestActivity layout into its fields by resource id, with no click
 * listeners. unbind nulls those fields and drops the target; a second call throws because target
 * is then null.
 */
package com.brivelin.laima.ui.fragment.five;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

public class TakeTestActivity_ViewBinding<T extends TakeTestActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TakeTestActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The field rel_top is filled from the id relayout_top. A missing view or the wrong type
        // makes the lookup throw.
        target.rel_top = Utils.findRequiredViewAsType(source, R.id.relayout_top, "field 'rel_top'", RelativeLayout.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", LinearLayout.class);
        // The di views are bound as plain Views, so no type check is made.
        target.di3 = Utils.findRequiredView(source, R.id.di3, "field 'di3'");
        target.di2 = Utils.findRequiredView(source, R.id.di2, "field 'di2'");
        target.di1 = Utils.findRequiredView(source, R.id.di1, "field 'di1'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Any repeated unbind lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rel_top = null;
        target.scroll_view = null;
        target.di3 = null;
        target.di2 = null;
        target.di1 = null;

        this.target = null;
    }
}
