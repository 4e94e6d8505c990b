/*
 * Connects the detail activity to its layout: the constructor finds each view by id under the
 * source view, checks its type and stores it in the matching package-private field, and unbind
 * reverses this. findRequiredViewAsType throws when a view is missing or of the wrong type, and
 * the quoted field description is used in that error message. unbind can run only once, because it
 * clears target at the end.
 */
package com.brivelin.laima.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

public class XfDetailActivity_ViewBinding<T extends XfDetailActivity> implements Unbinder {
  /**
   * Holds the activity between binding and unbind; it is null after unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public XfDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every id in this block must exist in activity_xf_detail with the listed class, because no
    // binding here is optional.
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
    target.shop_image = Utils.findRequiredViewAsType(source, R.id.image_shop_image, "field 'shop_image'", ImageView.class);
    target.image_paytype = Utils.findRequiredViewAsType(source, R.id.image_paytype, "field 'image_paytype'", ImageView.class);
    target.text_paytype = Utils.findRequiredViewAsType(source, R.id.text_paytype, "field 'text_paytype'", TextView.class);
    target.text_money = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'text_money'", TextView.class);
    target.shop_name = Utils.findRequiredViewAsType(source, R.id.text_shop_name, "field 'shop_name'", TextView.class);
    target.text_dikou_money = Utils.findRequiredViewAsType(source, R.id.text_dikou_money, "field 'text_dikou_money'", TextView.class);
    target.text_shifu_money = Utils.findRequiredViewAsType(source, R.id.text_shifu_money, "field 'text_shifu_money'", TextView.class);
    target.text_order_time = Utils.findRequiredViewAsType(source, R.id.text_order_time, "field 'text_order_time'", TextView.class);
    target.text_order_num = Utils.findRequiredViewAsType(source, R.id.text_order_num, "field 'text_order_num'", TextView.class);
    target.text_order_state = Utils.findRequiredViewAsType(source, R.id.text_order_state, "field 'text_order_state'", TextView.class);
    target.text_note = Utils.findRequiredViewAsType(source, R.id.text_note, "field 'text_note'", TextView.class);
    target.text_peisongfei = Utils.findRequiredViewAsType(source, R.id.text_peisongfei, "field 'text_peisongfei'", TextView.class);
    target.text_state = Utils.findRequiredViewAsType(source, R.id.text_state, "field 'text_state'", TextView.class);
    target.text_shop_tel = Utils.findRequiredViewAsType(source, R.id.text_shop_tel, "field 'text_shop_tel'", TextView.class);
    target.layout_dikou = Utils.findRequiredViewAsType(source, R.id.layout_dikou, "field 'layout_dikou'", LinearLayout.class);
    target.layout_psf = Utils.findRequiredViewAsType(source, R.id.layout_psf, "field 'layout_psf'", LinearLayout.class);
    target.recyc_layout = Utils.findRequiredViewAsType(source, R.id.recyc_layout, "field 'recyc_layout'", RecyclerView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the view tree, so the views are
    // not held after unbind.
    target.idToolBar = null;
    target.title = null;
    target.shop_image = null;
    target.image_paytype = null;
    target.text_paytype = null;
    target.text_money = null;
    target.shop_name = null;
    target.text_dikou_money = null;
    target.text_shifu_money = null;
    target.text_order_time = null;
    target.text_order_num = null;
    target.text_order_state = null;
    target.text_note = null;
    target.text_peisongfei = null;
    target.text_state = null;
    target.text_shop_tel = null;
    target.layout_dikou = null;
    target.layout_psf = null;
    target.recyc_layout = null;
    target.scroll_view = null;

    // Cleared last, after the fields are reset, so that the check at the start of unbind catches
    // any later call.
    this.target = null;
  }
}
