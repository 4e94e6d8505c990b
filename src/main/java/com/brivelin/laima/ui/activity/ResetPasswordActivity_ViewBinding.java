/*
 * Binds each view in ResetPasswordActivity's layout to its annotated field and sends clicks on the
 * code and submit views to its onClick. The constructor looks every view up with the findRequired
 * helpers, which throw if an id is missing or has the wrong type. The two clickable views are kept
 * in fields so that unbind can detach their listeners before it clears the target's references.
 */
package com.brivelin.laima.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.view.CleanableEditText;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the code button view so unbind can remove its click listener.
   */
  private View view2131689733;

  /**
   * Holds the submit button view for the same reason.
   */
  private View view2131689737;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.userNameEditText, "field 'userNameEditText'", CleanableEditText.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
    target.yzzm_edit = Utils.findRequiredViewAsType(source, R.id.yzzm_edit, "field 'yzzm_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.hqyzm, "field 'hqyzm' and method 'onClick'");
    target.hqyzm = Utils.castView(view, R.id.hqyzm, "field 'hqyzm'", TextView.class);
    view2131689733 = view;
    // A debouncing listener filters repeated clicks that arrive in quick succession before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_mima = Utils.findRequiredViewAsType(source, R.id.layout_mima, "field 'layout_mima'", RelativeLayout.class);
    target.srmm = Utils.findRequiredViewAsType(source, R.id.srmm, "field 'srmm'", EditText.class);
    target.paswkk = Utils.findRequiredViewAsType(source, R.id.paswkk, "field 'paswkk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.dl_btn, "field 'dl_btn' and method 'onClick'");
    target.dl_btn = Utils.castView(view, R.id.dl_btn, "field 'dl_btn'", Button.class);
    view2131689737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNameEditText = null;
    target.idToolBar = null;
    target.title = null;
    target.yzzm_edit = null;
    target.hqyzm = null;
    target.layout_mima = null;
    target.srmm = null;
    target.paswkk = null;
    target.dl_btn = null;

    // Removing the listeners means the views no longer hold the anonymous classes that refer to
    // the target.
    view2131689733.setOnClickListener(null);
    view2131689733 = null;
    view2131689737.setOnClickListener(null);
    view2131689737 = null;

    this.target = null;
  }
}
