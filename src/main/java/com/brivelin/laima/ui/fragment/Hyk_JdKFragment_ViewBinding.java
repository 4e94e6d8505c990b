/*
 * ButterKnife view binding for Hyk_JdKFragment. The constructor writes each looked-up view into
 * the fragment's fields, and unbind nulls them again. A binding can be cleared once; a second
 * unbind throws.
 */
package com.brivelin.laima.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

public class Hyk_JdKFragment_ViewBinding<T extends Hyk_JdKFragment> implements Unbinder {
  protected T target;

  @UiThread
  public Hyk_JdKFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent from the
    // layout or has another view type.
    target.jdkRecyclerview = Utils.findRequiredViewAsType(source, R.id.jdk_recyclerview, "field 'jdkRecyclerview'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.jdktj_cardview = Utils.findRequiredViewAsType(source, R.id.jdktj_cardview, "field 'jdktj_cardview'", LinearLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.text_right = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'text_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a repeated call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jdkRecyclerview = null;
    target.mSwipeRefreshLayout = null;
    target.jdktj_cardview = null;
    target.textTitle = null;
    target.idToolBar = null;
    target.text_right = null;

    this.target = null;
  }
}
