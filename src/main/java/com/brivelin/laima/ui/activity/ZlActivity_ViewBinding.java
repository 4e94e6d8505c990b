/*
 * Looks up each of ZlActivity's eight annotated views in the source view, casts it and assigns it
 * to the matching field. For image_btn, dytv and yhtx it also installs a debouncing click listener
 * that forwards to target.onClick, and keeps those three views so the listeners can be detached
 * later. unbind nulls every field, removes the three listeners and clears target, so a second call
 * throws IllegalStateException.
 */
package com.brivelin.laima.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ZlActivity_ViewBinding<T extends ZlActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View imageBtnView;
  private View dytvView;
  private View yhtxView;

  @UiThread
  public ZlActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the given description if the view is absent from the layout.
    view = Utils.findRequiredView(source, R.id.image_btn, "field 'imageBtn' and method 'onClick'");
    target.imageBtn = Utils.castView(view, R.id.image_btn, "field 'imageBtn'", ImageButton.class);
    imageBtnView = view;
    // The debouncing listener suppresses repeated clicks arriving in quick succession before
    // passing one on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.dytv, "field 'dytv' and method 'onClick'");
    target.dytv = Utils.castView(view, R.id.dytv, "field 'dytv'", TextView.class);
    dytvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yhtx, "field 'yhtx' and method 'onClick'");
    target.yhtx = Utils.castView(view, R.id.yhtx, "field 'yhtx'", ImageButton.class);
    yhtxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radioMan = Utils.findRequiredViewAsType(source, R.id.radio_man, "field 'radioMan'", RadioButton.class);
    target.radioWoman = Utils.findRequiredViewAsType(source, R.id.radio_woman, "field 'radioWoman'", RadioButton.class);
    target.sexradio = Utils.findRequiredViewAsType(source, R.id.sexradio, "field 'sexradio'", RadioGroup.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against calling unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBtn = null;
    target.mFlowLayout = null;
    target.dytv = null;
    target.yhtx = null;
    target.radioMan = null;
    target.radioWoman = null;
    target.sexradio = null;
    target.nickname = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // activity.
    imageBtnView.setOnClickListener(null);
    imageBtnView = null;
    dytvView.setOnClickListener(null);
    dytvView = null;
    yhtxView.setOnClickListener(null);
    yhtxView = null;

    this.target = null;
  }
}
