/*
 * Binds DyjFragment's title, toolbar, coupon list, marker image and yhj_relayout fields from the
 * source view, and sends clicks on yhj_relayout to the fragment's no-argument onClick(). unbind
 * nulls those fields, clears the one listener it attached, and drops the target, so a second call
 * throws.
 */
package com.brivelin.laima.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

public class DyjFragment_ViewBinding<T extends DyjFragment> implements Unbinder {
  protected T target;

  /**
   * Holds yhj_relayout so unbind can remove its listener after the target's field is nulled.
   */
  private View view2131690002;

  @UiThread
  public DyjFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.quanRecyclerview = Utils.findRequiredViewAsType(source, R.id.quan_recyclerview, "field 'quanRecyclerview'", RecyclerView.class);
    target.bsyyhjrbjt = Utils.findRequiredViewAsType(source, R.id.bsyyhjrbjt, "field 'bsyyhjrbjt'", ImageView.class);
    // Fetched untyped first because the same view is cast for the field, stored above and given
    // the listener.
    View view = Utils.findRequiredView(source, R.id.yhj_relayout, "field 'yhjRelayout' and method 'onClick'");
    target.yhjRelayout = Utils.castView(view, R.id.yhj_relayout, "field 'yhjRelayout'", RelativeLayout.class);
    view2131690002 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.idToolBar = null;
    target.quanRecyclerview = null;
    target.bsyyhjrbjt = null;
    target.yhjRelayout = null;

    // The stored reference is needed because target.yhjRelayout is already null; the listener
    // captures the fragment, so clearing it drops that reference.
    view2131690002.setOnClickListener(null);
    view2131690002 = null;

    this.target = null;
  }
}
