/*
 * Connects RegisterActivity's fields to views found in the source view, and sends clicks on three
 * of them (the code button, the register button and the image button) to target.onClick. Each view
 * is looked up by id in the constructor, and the three clickable views are also kept in fields so
 * their listeners can be removed later. unbind clears the target's fields, removes those listeners
 * and drops the target, so the instance can be unbound only once.
 */
package com.brivelin.laima.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.view.CleanableEditText;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings have already been cleared.
   */
  protected T target;

  /**
   * Each of these three fields keeps one clickable view so unbind can remove its listener.
   */
  private View view2131689733;

  private View view2131689737;

  private View view2131689918;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field, so the error raised for a missing or wrongly typed
    // view says which one it was.
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.userNameEditText, "field 'userNameEditText'", CleanableEditText.class);
    target.yzzmEdit = Utils.findRequiredViewAsType(source, R.id.yzzm_edit, "field 'yzzmEdit'", EditText.class);
    // The view is looked up once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.hqyzm, "field 'hqyzm' and method 'onClick'");
    target.hqyzm = Utils.castView(view, R.id.hqyzm, "field 'hqyzm'", TextView.class);
    view2131689733 = view;
    // Repeated rapid clicks are debounced before being passed to the activity's single onClick,
    // which checks the view id itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.srmm = Utils.findRequiredViewAsType(source, R.id.srmm, "field 'srmm'", EditText.class);
    target.paswkk = Utils.findRequiredViewAsType(source, R.id.paswkk, "field 'paswkk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.dl_btn, "field 'dlBtn' and method 'onClick'");
    target.dlBtn = Utils.castView(view, R.id.dl_btn, "field 'dlBtn'", Button.class);
    view2131689737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_btn, "field 'imageBtn' and method 'onClick'");
    target.imageBtn = Utils.castView(view, R.id.image_btn, "field 'imageBtn'", ImageButton.class);
    view2131689918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
    target.protocol = Utils.findRequiredViewAsType(source, R.id.protocol, "field 'protocol'", TextView.class);
    target.checkbox_agree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkbox_agree'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNameEditText = null;
    target.yzzmEdit = null;
    target.hqyzm = null;
    target.srmm = null;
    target.paswkk = null;
    target.dlBtn = null;
    target.imageBtn = null;
    target.idToolBar = null;
    target.title = null;
    target.protocol = null;
    target.checkbox_agree = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the target.
    view2131689733.setOnClickListener(null);
    view2131689733 = null;
    view2131689737.setOnClickListener(null);
    view2131689737 = null;
    view2131689918.setOnClickListener(null);
    view2131689918 = null;

    this.target = null;
  }
}
