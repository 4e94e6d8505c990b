/*
 * Wires the views of an inflated layout into the fields of a JdkDetailFragment and later clears
 * them. The constructor looks up each view by id in source and assigns it to the matching field of
 * target. unbind nulls all those fields and then the stored target. Because of that order, unbind
 * works once after construction, and any later call throws IllegalStateException.
 */
package com.brivelin.laima.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laima.R;
import com.recker.flyshapeimageview.ShapeImageView;

public class JdkDetailFragment_ViewBinding<T extends JdkDetailFragment> implements Unbinder {
  /**
   * The bound fragment. It stays set until unbind, and null is how unbind knows the bindings were
   * already cleared.
   */
  protected T target;

  @UiThread
  public JdkDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error, so a layout mismatch fails here
    // and not later as a NullPointerException.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.text_right = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'text_right'", TextView.class);
    // lineView is bound as a plain View, so only its presence is checked, not its class.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.jdhinfoRecyclerview = Utils.findRequiredViewAsType(source, R.id.jdhinfo_recyclerview, "field 'jdhinfoRecyclerview'", RecyclerView.class);
    target.dpiamge = Utils.findRequiredViewAsType(source, R.id.dpiamge, "field 'dpiamge'", ShapeImageView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.couponNum = Utils.findRequiredViewAsType(source, R.id.couponNum, "field 'couponNum'", TextView.class);
    target.jdtime = Utils.findRequiredViewAsType(source, R.id.jdtime, "field 'jdtime'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.shopname = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'shopname'", TextView.class);
    target.ygq_img = Utils.findRequiredViewAsType(source, R.id.ygq_img, "field 'ygq_img'", ImageView.class);
    target.jdhinfo_relay = Utils.findRequiredViewAsType(source, R.id.jdhinfo_relay, "field 'jdhinfo_relay'", RelativeLayout.class);
    target.jdkdhjprecyclerview = Utils.findRequiredViewAsType(source, R.id.jdkdhjprecyclerview, "field 'jdkdhjprecyclerview'", RecyclerView.class);
    target.fkbtn = Utils.findRequiredViewAsType(source, R.id.fkbtn, "field 'fkbtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails loudly here instead of silently nulling fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.idToolBar = null;
    target.text_right = null;
    target.lineView = null;
    target.jdhinfoRecyclerview = null;
    target.dpiamge = null;
    target.money = null;
    target.couponNum = null;
    target.jdtime = null;
    target.content = null;
    target.shopname = null;
    target.ygq_img = null;
    target.jdhinfo_relay = null;
    target.jdkdhjprecyclerview = null;
    target.fkbtn = null;

    // The target is cleared last so the guard above catches every later call.
    this.target = null;
  }
}
