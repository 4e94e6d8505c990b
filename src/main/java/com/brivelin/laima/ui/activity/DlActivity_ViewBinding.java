/*
 * Connects DlActivity's fields to the views in its layout and sends clicks from nine of those
 * views to the activity's onClick(View). Each view is looked up by id and checked against the
 * field's type, and a missing view fails at once with a message naming the field. References to
 * the clickable views are kept so that unbind() can detach their listeners. unbind() must be
 * called at most once; it clears every bound field and the stored target.
 */
package com.brivelin.laima.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.view.CleanableEditText;

public class DlActivity_ViewBinding<T extends DlActivity> implements Unbinder {
    /**
     * Becomes null after unbind(), and that null is what detects a second unbind call.
     */
    protected T target;

    /**
     * Only views that have click handlers are stored here, because unbind() needs them to remove
     * the listeners.
     */
    private View imageBtnView;
    private View dlBtnView;
    private View forgetpswView;
    private View zczhTvView;
    private View laimaFwtkView;
    private View wxdlImgView;
    private View yzmdlView;
    private View zhdlView;
    private View hqyzmView;


    @UiThread
    public DlActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and uses the description string in that
        // error message.
        view = Utils.findRequiredView(source, R.id.image_btn, "field 'imageBtn' and method 'onClick'");
        // castView checks that the found view is an ImageButton before assigning it, so a layout
        // type mismatch fails here rather than at first use.
        target.imageBtn = Utils.castView(view, R.id.image_btn, "field 'imageBtn'", ImageButton.class);
        imageBtnView = view;
        // The debouncing listener drops a second click that arrives before the previous one
        // finishes, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handlers are found and type-checked in one call and are not kept for
        // unbind.
        target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.userNameEditText, "field 'userNameEditText'", CleanableEditText.class);
        target.userNameYzmEditText = Utils.findRequiredViewAsType(source, R.id.userNameYzmEditText, "field 'userNameYzmEditText'", CleanableEditText.class);
        target.imageMima = Utils.findRequiredViewAsType(source, R.id.image_mima, "field 'imageMima'", ImageView.class);
        target.dlpaswkk = Utils.findRequiredViewAsType(source, R.id.dlpaswkk, "field 'dlpaswkk'", CheckBox.class);
        // The login button goes to the same onClick(View) as every other clickable view here; the
        // activity tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.dl_btn, "field 'dlBtn' and method 'onClick'");
        target.dlBtn = Utils.castView(view, R.id.dl_btn, "field 'dlBtn'", Button.class);
        dlBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.dlpsw = Utils.findRequiredViewAsType(source, R.id.dlpsw, "field 'dlpsw'", EditText.class);
        target.yzmsr = Utils.findRequiredViewAsType(source, R.id.yzmsr, "field 'yzmsr'", EditText.class);
        view = Utils.findRequiredView(source, R.id.forgetpsw, "field 'forgetpsw' and method 'onClick'");
        target.forgetpsw = Utils.castView(view, R.id.forgetpsw, "field 'forgetpsw'", TextView.class);
        forgetpswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zczh_tv, "field 'zczh_tv' and method 'onClick'");
        target.zczh_tv = Utils.castView(view, R.id.zczh_tv, "field 'zczh_tv'", TextView.class);
        zczhTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.laima_fwtk, "field 'laima_fwtk' and method 'onClick'");
        target.laima_fwtk = Utils.castView(view, R.id.laima_fwtk, "field 'laima_fwtk'", TextView.class);
        laimaFwtkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wxdl_img, "field 'wxdl_img' and method 'onClick'");
        target.wxdl_img = Utils.castView(view, R.id.wxdl_img, "field 'wxdl_img'", ImageButton.class);
        wxdlImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.yzmdl, "field 'yzmdl' and method 'onClick'");
        target.yzmdl = Utils.castView(view, R.id.yzmdl, "field 'yzmdl'", Button.class);
        yzmdlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhdl, "field 'zhdl' and method 'onClick'");
        target.zhdl = Utils.castView(view, R.id.zhdl, "field 'zhdl'", Button.class);
        zhdlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two layouts are bound as plain fields with no listener.
        target.yzmdellayout = Utils.findRequiredViewAsType(source, R.id.yzmdellayout, "field 'yzmdellayout'", LinearLayout.class);
        target.zhdellayout = Utils.findRequiredViewAsType(source, R.id.zhdellayout, "field 'zhdellayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.hqyzm, "field 'hqyzm' and method 'onClick'");
        target.hqyzm = Utils.castView(view, R.id.hqyzm, "field 'hqyzm'", TextView.class);
        hqyzmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call is rejected here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the activity from holding on to views after its layout is
        // gone.
        target.imageBtn = null;
        target.userNameEditText = null;
        target.userNameYzmEditText = null;
        target.imageMima = null;
        target.dlpaswkk = null;
        target.dlBtn = null;
        target.dlpsw = null;
        target.yzmsr = null;
        target.forgetpsw = null;
        target.zczh_tv = null;
        target.laima_fwtk = null;
        target.wxdl_img = null;
        target.yzmdl = null;
        target.zhdl = null;
        target.yzmdellayout = null;
        target.zhdellayout = null;
        target.hqyzm = null;

        // Each listener holds a reference to the target, so it is removed before the stored view
        // reference is dropped.
        imageBtnView.setOnClickListener(null);
        imageBtnView = null;
        dlBtnView.setOnClickListener(null);
        dlBtnView = null;
        forgetpswView.setOnClickListener(null);
        forgetpswView = null;
        zczhTvView.setOnClickListener(null);
        zczhTvView = null;
        laimaFwtkView.setOnClickListener(null);
        laimaFwtkView = null;
        wxdlImgView.setOnClickListener(null);
        wxdlImgView = null;
        yzmdlView.setOnClickListener(null);
        yzmdlView = null;
        zhdlView.setOnClickListener(null);
        zhdlView = null;
        hqyzmView.setOnClickListener(null);
        hqyzmView = null;

        // Cleared last; this marks the binding as released.
        this.target = null;
    }
}
