/*
 * Fills CzMmPswActivity's annotated fields from the inflated layout and sends clicks on dl_btn to
 * its onClick, which takes no view argument. Lookups fail during construction if an id is missing
 * or has the wrong type. unbind clears the fields and the one listener, and throws if called
 * again.
 */
package com.brivelin.laima.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

public class CzMmPswActivity_ViewBinding<T extends CzMmPswActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the submit button only so unbind can remove its listener.
   */
  private View view2131689737;

  @UiThread
  public CzMmPswActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.xmm = Utils.findRequiredViewAsType(source, R.id.xmm, "field 'xmm'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.yzzmEdit = Utils.findRequiredViewAsType(source, R.id.yzzm_edit, "field 'yzzmEdit'", EditText.class);
    target.srmm = Utils.findRequiredViewAsType(source, R.id.srmm, "field 'srmm'", EditText.class);
    target.pswedit = Utils.findRequiredViewAsType(source, R.id.pswedit, "field 'pswedit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.dl_btn, "field 'dlBtn' and method 'onClick'");
    target.dlBtn = Utils.castView(view, R.id.dl_btn, "field 'dlBtn'", Button.class);
    view2131689737 = view;
    // Repeat clicks are ignored until the listener re-enables on the next main-thread pass, so one
    // quick double tap produces a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.xmm = null;
    target.idToolBar = null;
    target.yzzmEdit = null;
    target.srmm = null;
    target.pswedit = null;
    target.dlBtn = null;

    view2131689737.setOnClickListener(null);
    view2131689737 = null;

    this.target = null;
  }
}
