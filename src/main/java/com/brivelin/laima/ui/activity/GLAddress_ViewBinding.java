/*
 * Connects GLAddress's view fields to the views in its layout and later releases them. The
 * constructor looks up each view by id in source, checks its type and assigns it to target; unbind
 * clears the same six fields and the target reference. Because unbind checks that reference first,
 * it can succeed only once.
 */
package com.brivelin.laima.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

public class GLAddress_ViewBinding<T extends GLAddress> implements Unbinder {
  protected T target;

  @UiThread
  public GLAddress_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, naming the
    // field in the error.
    target.recyclayout = Utils.findRequiredViewAsType(source, R.id.recyc_layout, "field 'recyclayout'", RecyclerView.class);
    target.layout_xzdz = Utils.findRequiredViewAsType(source, R.id.layout_xzdz, "field 'layout_xzdz'", LinearLayout.class);
    target.layout_list = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'layout_list'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
    target.noaddress_image = Utils.findRequiredViewAsType(source, R.id.noaddress_image, "field 'noaddress_image'", ImageView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclayout = null;
    target.layout_xzdz = null;
    target.layout_list = null;
    target.title = null;
    target.noaddress_image = null;
    target.idToolBar = null;

    // Clearing target marks these bindings as released.
    this.target = null;
  }
}
