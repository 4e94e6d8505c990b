/*
 * Connects WdEwMFragment to its inflated layout. The constructor looks up each annotated view by
 * id in source and assigns it to the matching field on target. unbind sets all of those fields
 * back to null and drops target, so each binder can be used only once.
 */
package com.brivelin.laima.ui.fragment;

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

public class WdEwMFragment_ViewBinding<T extends WdEwMFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as spent.
   */
  protected T target;

  @UiThread
  public WdEwMFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.ivEnglishLogo = Utils.findRequiredViewAsType(source, R.id.iv_english_logo, "field 'ivEnglishLogo'", ImageView.class);
    target.imageTx = Utils.findRequiredViewAsType(source, R.id.image_tx, "field 'imageTx'", ImageView.class);
    target.shopname = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'shopname'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", TextView.class);
    target.signatureRelay = Utils.findRequiredViewAsType(source, R.id.signature_relay, "field 'signatureRelay'", RelativeLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.sbgimg = Utils.findRequiredViewAsType(source, R.id.sbgimg, "field 'sbgimg'", ImageView.class);
    target.seximage = Utils.findRequiredViewAsType(source, R.id.sex, "field 'seximage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivEnglishLogo = null;
    target.imageTx = null;
    target.shopname = null;
    target.textTitle = null;
    target.idToolBar = null;
    target.signature = null;
    target.signatureRelay = null;
    target.username = null;
    target.sbgimg = null;
    target.seximage = null;

    this.target = null;
  }
}
