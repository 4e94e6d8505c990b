/*
 * Connects the fragment's annotated view fields to the views in its inflated layout and later
 * clears them. ButterKnife.bind in onCreateView creates this object, and its constructor looks up
 * each id in the source view and assigns the field. unbind sets the same fields back to null and
 * drops the fragment reference, so a second unbind throws.
 */
package com.brivelin.laima.ui.fragment.first;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laima.R;
import com.recker.flyshapeimageview.ShapeImageView;

public class ShopJdkListFragment_ViewBinding<T extends ShopJdkListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShopJdkListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.jdkRecyclerview = Utils.findRequiredViewAsType(source, R.id.jdk_recyclerview, "field 'jdkRecyclerview'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.jdktj_cardview = Utils.findRequiredViewAsType(source, R.id.jdktj_cardview, "field 'jdktj_cardview'", CardView.class);
    target.czk_layout = Utils.findRequiredViewAsType(source, R.id.czk_layout, "field 'czk_layout'", LinearLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.dpiamge = Utils.findRequiredViewAsType(source, R.id.dpiamge, "field 'dpiamge'", ShapeImageView.class);
    target.tv_dpname = Utils.findRequiredViewAsType(source, R.id.tv_dpname, "field 'tv_dpname'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared below, so this check rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jdkRecyclerview = null;
    target.mSwipeRefreshLayout = null;
    target.jdktj_cardview = null;
    target.czk_layout = null;
    target.textTitle = null;
    target.idToolBar = null;
    target.dpiamge = null;
    target.tv_dpname = null;
    target.tv_info = null;

    // Clearing the target means the binding keeps no reference to the fragment once unbound.
    this.target = null;
  }
}
