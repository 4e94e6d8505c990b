/*
 * Wires the views of a SecondFragment layout into the fragment's fields and clears them again. The
 * constructor looks up each view by its ID in the given root and casts it. unbind nulls the same
 * fields and then drops the target, so it can be called only once.
 */
package com.brivelin.laima.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

public class SecondFragment_ViewBinding<T extends SecondFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SecondFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is absent from source or the view
    // has another type, so the layout must contain all five views.
    target.fxRecyclerview = Utils.findRequiredViewAsType(source, R.id.fx_recyclerview, "field 'fxRecyclerview'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.text_right = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'text_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fxRecyclerview = null;
    target.mSwipeRefreshLayout = null;
    target.textTitle = null;
    target.idToolBar = null;
    target.text_right = null;

    this.target = null;
  }
}
