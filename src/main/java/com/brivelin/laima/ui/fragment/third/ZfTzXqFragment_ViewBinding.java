/*
 * Fills the twelve view fields of a ZfTzXqFragment from an inflated layout, and clears them again.
 * The constructor looks up each id as a required view of the stated type, so a missing or
 * mismatched view fails with an exception naming the field. No listeners are set, so unbind only
 * nulls the fields and then drops the target. Calling unbind a second time throws.
 */
package com.brivelin.laima.ui.fragment.third;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laima.R;
import com.recker.flyshapeimageview.ShapeImageView;

public class ZfTzXqFragment_ViewBinding<T extends ZfTzXqFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  @UiThread
  public ZfTzXqFragment_ViewBinding(T target, View source) {
    // Stored so unbind can reach the same fragment and detect a repeated call.
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.imageZffs = Utils.findRequiredViewAsType(source, R.id.image_zffs, "field 'imageZffs'", ImageView.class);
    target.imageTx = Utils.findRequiredViewAsType(source, R.id.image_tx, "field 'imageTx'", ShapeImageView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.createtime = Utils.findRequiredViewAsType(source, R.id.createtime, "field 'createtime'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.orderId, "field 'orderId'", TextView.class);
    target.zhifutv = Utils.findRequiredViewAsType(source, R.id.zhifutv, "field 'zhifutv'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.gkrelayout = Utils.findRequiredViewAsType(source, R.id.gkrelayout, "field 'gkrelayout'", RelativeLayout.class);
    target.bztjgkmstv = Utils.findRequiredViewAsType(source, R.id.bztjgkmstv, "field 'bztjgkmstv'", TextView.class);
    target.gkbeicon = Utils.findRequiredViewAsType(source, R.id.gkbeicon, "field 'gkbeicon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means an earlier unbind already cleared everything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment outlive its view hierarchy without keeping those views.
    target.textTitle = null;
    target.idToolBar = null;
    target.imageZffs = null;
    target.imageTx = null;
    target.num = null;
    target.createtime = null;
    target.orderId = null;
    target.zhifutv = null;
    target.name = null;
    target.gkrelayout = null;
    target.bztjgkmstv = null;
    target.gkbeicon = null;

    // Clearing the target last marks the binding as used; any later unbind fails on the check
    // above.
    this.target = null;
  }
}
