/*
 * Connects WqGdDpFragment to its inflated layout. The constructor finds each of the five views by
 * id and stores it in the matching fragment field, and unbind sets those fields and its own target
 * back to null.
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

public class WqGdDpFragment_ViewBinding<T extends WqGdDpFragment> implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses it to detect a second call.
   */
  protected T target;

  @UiThread
  public WqGdDpFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.wqgddp_recy = Utils.findRequiredViewAsType(source, R.id.wqgddp_recy, "field 'wqgddp_recy'", RecyclerView.class);
    target.woquguodedian_relayout = Utils.findRequiredViewAsType(source, R.id.woquguodedian_relayout, "field 'woquguodedian_relayout'", RelativeLayout.class);
    target.wqgddp_swipeLayout = Utils.findRequiredViewAsType(source, R.id.wqgddp_swipeLayout, "field 'wqgddp_swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.idToolBar = null;
    target.wqgddp_recy = null;
    target.woquguodedian_relayout = null;
    target.wqgddp_swipeLayout = null;

    this.target = null;
  }
}
