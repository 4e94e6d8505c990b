/*
 * Looks up the five views WdzjFragment uses by id and stores them in its fields, and each lookup
 * throws if the view is absent or of another type. unbind nulls those fields and then the target,
 * so the views are no longer held by the fragment.
 */
package com.brivelin.laima.ui.fragment.four;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

public class WdzjFragment_ViewBinding<T extends WdzjFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WdzjFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.fblyb = Utils.findRequiredViewAsType(source, R.id.fblyb, "field 'fblyb'", RelativeLayout.class);
    target.lybRecyclerview = Utils.findRequiredViewAsType(source, R.id.lyb_recyclerview, "field 'lybRecyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so any later call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.idToolBar = null;
    target.fblyb = null;
    target.lybRecyclerview = null;
    target.swipeLayout = null;

    this.target = null;
  }
}
