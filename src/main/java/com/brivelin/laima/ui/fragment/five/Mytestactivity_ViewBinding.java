/*
 * Binds views from an inflated layout into the fields of a Mytestactivity target and sends clicks
 * on two of them, text_goto_jiesuan and image_gouwuche, to the target's onClick. The constructor
 * looks up each view by resource id. It keeps the two clickable views in its own fields so that
 * unbind can later detach their listeners. unbind nulls every target field the constructor set,
 * clears both listeners, then drops the target, so it can succeed only once.
 */
package com.brivelin.laima.ui.fragment.five;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

/**
 * The type parameter lets a subclass of Mytestactivity reuse this binder; the target fields are
 * written directly, so they must not be private.
 */
public class Mytestactivity_ViewBinding<T extends Mytestactivity> implements Unbinder {
    /**
     * Bound activity. unbind sets it to null, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Held only so unbind can remove the click listener that the constructor attached; the next
     * field serves the same purpose for the second clickable view.
     */
    private View view2131690252;

    private View view2131690251;

    /**
     * Must run on the UI thread. ButterKnife's lookup throws if an id is missing or the view has
     * the wrong type, and the quoted description becomes part of that exception message.
     */
    @UiThread
    public Mytestactivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Temporary view that is reused for each view needing both a field and a click listener.
        View view;
        target.ima_head = Utils.findRequiredViewAsType(source, R.id.ima_head, "field 'ima_head'", ImageView.class);
        target.shopname = Utils.findRequiredViewAsType(source, R.id.text_shop_name, "field 'shopname'", TextView.class);
        target.layout_address = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layout_address'", LinearLayout.class);
        target.text_shop_address = Utils.findRequiredViewAsType(source, R.id.text_shop_address, "field 'text_shop_address'", TextView.class);
        target.text_shop_address2 = Utils.findRequiredViewAsType(source, R.id.text_shop_address2, "field 'text_shop_address2'", TextView.class);
        target.gouwuchenum = Utils.findRequiredViewAsType(source, R.id.gouwuchenum, "field 'gouwuchenum'", TextView.class);
        target.paymony = Utils.findRequiredViewAsType(source, R.id.paymony, "field 'paymony'", TextView.class);
        // Looked up untyped first so the same View can be cast for the field and also be given a
        // listener.
        view = Utils.findRequiredView(source, R.id.text_goto_jiesuan, "field 'text_goto_jiesuan' and method 'onClick'");
        target.text_goto_jiesuan = Utils.castView(view, R.id.text_goto_jiesuan, "field 'text_goto_jiesuan'", TextView.class);
        view2131690252 = view;
        // ButterKnife's debouncing listener ignores further clicks until the main loop's next
        // pass, so a quick double tap produces a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both clickable views share this one handler, so the target's onClick must tell
                // them apart by the view it receives, for example by its id.
                target.onClick(p0);
            }
        });
        target.type_nogoods = Utils.findRequiredViewAsType(source, R.id.type_nogoods, "field 'type_nogoods'", TextView.class);
        target.rec_type = Utils.findRequiredViewAsType(source, R.id.rec_type, "field 'rec_type'", RecyclerView.class);
        target.rec_goods = Utils.findRequiredViewAsType(source, R.id.rec_goods, "field 'rec_goods'", RecyclerView.class);
        target.relayout_gwc = Utils.findRequiredViewAsType(source, R.id.relayout_gwc, "field 'relayout_gwc'", RelativeLayout.class);
        target.relayout_takeout = Utils.findRequiredViewAsType(source, R.id.relayout_takeout, "field 'relayout_takeout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.image_gouwuche, "field 'image_gouwuche' and method 'onClick'");
        target.image_gouwuche = Utils.castView(view, R.id.image_gouwuche, "field 'image_gouwuche'", ImageView.class);
        view2131690251 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a plain View, so no type check is made.
        target.viewline = Utils.findRequiredView(source, R.id.viewline, "field 'viewline'");
        target.gifview = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'gifview'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
        target.relayout_top = Utils.findRequiredViewAsType(source, R.id.relayout_top, "field 'relayout_top'", RecyclerView.class);
        target.range_in = Utils.findRequiredViewAsType(source, R.id.range_in, "field 'range_in'", TextView.class);
        target.range_out = Utils.findRequiredViewAsType(source, R.id.range_out, "field 'range_out'", TextView.class);
        target.range_layout = Utils.findRequiredViewAsType(source, R.id.range_layout, "field 'range_layout'", LinearLayout.class);
        target.layout_shop = Utils.findRequiredViewAsType(source, R.id.layout_shop, "field 'layout_shop'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ima_head = null;
        target.shopname = null;
        target.layout_address = null;
        target.text_shop_address = null;
        target.text_shop_address2 = null;
        target.gouwuchenum = null;
        target.paymony = null;
        target.text_goto_jiesuan = null;
        target.type_nogoods = null;
        target.rec_type = null;
        target.rec_goods = null;
        target.relayout_gwc = null;
        target.relayout_takeout = null;
        target.image_gouwuche = null;
        target.viewline = null;
        target.gifview = null;
        target.textTitle = null;
        target.idToolBar = null;
        target.relayout_top = null;
        target.range_in = null;
        target.range_out = null;
        target.range_layout = null;
        target.layout_shop = null;

        // Listeners are cleared before the saved references are dropped, since after nulling there
        // is no handle left to clear them with.
        view2131690252.setOnClickListener(null);
        view2131690252 = null;
        view2131690251.setOnClickListener(null);
        view2131690251 = null;

        // Nulling last marks this binder as spent; any later unbind fails the check above.
        this.target = null;
    }
}
