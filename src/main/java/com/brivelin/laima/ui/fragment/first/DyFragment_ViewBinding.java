/*
 * Connects DyFragment to its layout by looking up its two RecyclerViews by id and assigning them
 * to the fragment's fields. unbind clears both fields and target, and a second unbind throws.
 */
package com.brivelin.laima.ui.fragment.first;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

public class DyFragment_ViewBinding<T extends DyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view that is not a RecyclerView makes this lookup throw, with the quoted
    // field name in the error message.
    target.dyrecyclerview = Utils.findRequiredViewAsType(source, R.id.dyrecyclerview, "field 'dyrecyclerview'", RecyclerView.class);
    target.qbflrecyclerview = Utils.findRequiredViewAsType(source, R.id.qbflrecyclerview, "field 'qbflrecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dyrecyclerview = null;
    target.qbflrecyclerview = null;

    this.target = null;
  }
}
