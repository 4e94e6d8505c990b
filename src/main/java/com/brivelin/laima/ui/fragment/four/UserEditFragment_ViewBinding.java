/*
 * Looks up the views of the user-edit layout by id, stores them in the fields of a
 * UserEditFragment, and sends taps on the boy and girl rows to its onClick method. Each lookup
 * fails with an error naming the field if the view is absent or of another type. The two clickable
 * rows are also kept here so that unbind can detach their listeners. unbind nulls every bound
 * field, the two listeners and the target, so a second call throws IllegalStateException.
 */
package com.brivelin.laima.ui.fragment.four;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

public class UserEditFragment_ViewBinding<T extends UserEditFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this row; girlLayoutView serves the
   * same purpose.
   */
  private View boyLayoutView;

  private View girlLayoutView;

  @UiThread
  public UserEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The string is used only in the error raised when the id is missing or the view is not a
    // TextView.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.layoutSex = Utils.findRequiredViewAsType(source, R.id.layout_sex, "field 'layoutSex'", LinearLayout.class);
    target.editBj = Utils.findRequiredViewAsType(source, R.id.edit_bj, "field 'editBj'", EditText.class);
    View view;
    // The row is found once as a plain View and then cast, so one reference serves both the field
    // and the listener; its error message names both.
    view = Utils.findRequiredView(source, R.id.boy_layout, "field 'boyLayout' and method 'onClick'");
    target.boyLayout = Utils.castView(view, R.id.boy_layout, "field 'boyLayout'", RelativeLayout.class);
    boyLayoutView = view;
    // The debouncing listener drops taps that arrive in quick succession before passing a click to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows call the same onClick, so the fragment must tell them apart by the id of the
        // view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.girl_layout, "field 'girlLayout' and method 'onClick'");
    target.girlLayout = Utils.castView(view, R.id.girl_layout, "field 'girlLayout'", RelativeLayout.class);
    girlLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.boyxzimg = Utils.findRequiredViewAsType(source, R.id.boyxzimg, "field 'boyxzimg'", ImageView.class);
    target.girlxzbimg = Utils.findRequiredViewAsType(source, R.id.girlxzbimg, "field 'girlxzbimg'", ImageView.class);
    target.qm_relayout = Utils.findRequiredViewAsType(source, R.id.qm_relayout, "field 'qm_relayout'", RelativeLayout.class);
    target.editsignature = Utils.findRequiredViewAsType(source, R.id.edit_signature, "field 'editsignature'", EditText.class);
    target.tvsz= Utils.findRequiredViewAsType(source, R.id.tvsz, "field 'tvsz'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this guard allows exactly one unbind per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.textRight = null;
    target.idToolBar = null;
    target.layoutSex = null;
    target.editBj = null;
    target.boyLayout = null;
    target.girlLayout = null;
    target.boyxzimg = null;
    target.girlxzbimg = null;
    target.qm_relayout = null;
    target.editsignature = null;
    target.tvsz = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // fragment reachable.
    boyLayoutView.setOnClickListener(null);
    boyLayoutView = null;
    girlLayoutView.setOnClickListener(null);
    girlLayoutView = null;

    this.target = null;
  }
}
