/*
 * Connects AddNewAddress's annotated fields to views in the inflated layout and sends clicks on
 * the two sex labels and the address field to its OnClick method. The constructor does every
 * lookup at once and fails if a required id is missing or has the wrong type. It keeps the three
 * clickable views so unbind can detach their listeners. unbind clears every field and listener and
 * may be called only once.
 */
package com.brivelin.laima.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

public class AddNewAddress_ViewBinding<T extends AddNewAddress> implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields. unbind sets it to null at the end, which is
   * how a second call is detected.
   */
  protected T target;

  /**
   * Each of these three fields keeps one clickable view only so unbind can remove its listener.
   */
  private View view2131689656;

  private View view2131689657;

  private View view2131689659;

  @UiThread
  public AddNewAddress_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
    // The view is looked up uncast first so the same object can serve as both the field value and
    // the click source.
    view = Utils.findRequiredView(source, R.id.text_man, "field 'text_man' and method 'OnClick'");
    target.text_man = Utils.castView(view, R.id.text_man, "field 'text_man'", TextView.class);
    view2131689656 = view;
    // The debouncing listener ignores repeat clicks until it re-enables on the next main-thread
    // pass, then passes the view to OnClick so its id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_woman, "field 'text_woman' and method 'OnClick'");
    target.text_woman = Utils.castView(view, R.id.text_woman, "field 'text_woman'", TextView.class);
    view2131689657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_door_num = Utils.findRequiredViewAsType(source, R.id.ed_door_num, "field 'ed_door_num'", EditText.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ed_address, "field 'ed_address' and method 'OnClick'");
    target.ed_address = Utils.castView(view, R.id.ed_address, "field 'ed_address'", TextView.class);
    view2131689659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bc_button = Utils.findRequiredViewAsType(source, R.id.bc_button, "field 'bc_button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.text_man = null;
    target.text_woman = null;
    target.idToolBar = null;
    target.ed_name = null;
    target.ed_door_num = null;
    target.ed_phone = null;
    target.ed_address = null;
    target.bc_button = null;

    view2131689656.setOnClickListener(null);
    view2131689656 = null;
    view2131689657.setOnClickListener(null);
    view2131689657 = null;
    view2131689659.setOnClickListener(null);
    view2131689659 = null;

    this.target = null;
  }
}
