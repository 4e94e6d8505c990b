/*
 * Binds eight view fields of an HbDetailFragment to views looked up by id in a source view, then
 * clears them again. The constructor fills each field with a required view, cast to its declared
 * type where one is given, and keeps the fragment as the target. unbind nulls every field and the
 * stored target, so it can run only once after construction.
 */
package com.brivelin.laima.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

public class HbDetailFragment_ViewBinding<T extends HbDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HbDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.line_view = Utils.findRequiredView(source, R.id.line_view, "field 'line_view'");
    target.hbrecyclerview = Utils.findRequiredViewAsType(source, R.id.hbrecyclerview, "field 'hbrecyclerview'", RecyclerView.class);
    target.shopicon = Utils.findRequiredViewAsType(source, R.id.shopicon, "field 'shopicon'", ImageView.class);
    target.hbshopname = Utils.findRequiredViewAsType(source, R.id.hbshopname, "field 'hbshopname'", TextView.class);
    target.lqsltv = Utils.findRequiredViewAsType(source, R.id.lqsltv, "field 'lqsltv'", TextView.class);
    target.hbgzdpinfo = Utils.findRequiredViewAsType(source, R.id.hbgzdpinfo, "field 'hbgzdpinfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check with a null target and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.idToolBar = null;
    target.line_view = null;
    target.hbrecyclerview = null;
    target.shopicon = null;
    target.hbshopname = null;
    target.lqsltv = null;
    target.hbgzdpinfo = null;

    // Dropping the target reference is what makes any later unbind call fail at the check above.
    this.target = null;
  }
}
