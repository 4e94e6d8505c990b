/*
 * Binds the views of JdkDpDetailFragment and its claim button click, and undoes both. The
 * constructor assigns each required view to the fragment's fields and gives btn_lqjdk a debouncing
 * listener that calls onViewClicked. unbind nulls the fields, removes that listener and drops the
 * target. A second unbind throws IllegalStateException.
 */
package com.brivelin.laima.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;
import com.recker.flyshapeimageview.ShapeImageView;

public class JdkDpDetailFragment_ViewBinding<T extends JdkDpDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the claim button so unbind can remove its listener, since the button is not stored in a
   * fragment field.
   */
  private View view2131690414;

  @UiThread
  public JdkDpDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.dpiamge = Utils.findRequiredViewAsType(source, R.id.dpiamge, "field 'dpiamge'", ShapeImageView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.xfm = Utils.findRequiredViewAsType(source, R.id.xfm, "field 'xfm'", TextView.class);
    target.xfcsm = Utils.findRequiredViewAsType(source, R.id.xfcsm, "field 'xfcsm'", TextView.class);
    target.xjq = Utils.findRequiredViewAsType(source, R.id.xjq, "field 'xjq'", TextView.class);
    target.kssj = Utils.findRequiredViewAsType(source, R.id.kssj, "field 'kssj'", TextView.class);
    target.jjsj = Utils.findRequiredViewAsType(source, R.id.jjsj, "field 'jjsj'", TextView.class);
    target.xhjd = Utils.findRequiredViewAsType(source, R.id.xhjd, "field 'xhjd'", TextView.class);
    target.line_view = Utils.findRequiredView(source, R.id.line_view, "field 'line_view'");
    target.rel2 = Utils.findRequiredViewAsType(source, R.id.rel2, "field 'rel2'", LinearLayout.class);
    // The quoted text names the click method in the error thrown if btn_lqjdk is missing from the
    // layout.
    View view = Utils.findRequiredView(source, R.id.btn_lqjdk, "method 'onViewClicked'");
    view2131690414 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which reduces
    // duplicate claim requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit a null button below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.idToolBar = null;
    target.dpiamge = null;
    target.money = null;
    target.xfm = null;
    target.xfcsm = null;
    target.xjq = null;
    target.kssj = null;
    target.jjsj = null;
    target.xhjd = null;
    target.line_view = null;
    target.rel2 = null;

    // Removes the listener so the button no longer holds a reference to the fragment through the
    // captured target.
    view2131690414.setOnClickListener(null);
    view2131690414 = null;

    this.target = null;
  }
}
