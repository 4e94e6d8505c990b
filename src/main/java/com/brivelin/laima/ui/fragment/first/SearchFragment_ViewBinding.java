/*
 * Connects SearchFragment's annotated fields to the views of its inflated layout and sends taps on
 * the back button to its onClick, then undoes all of it in unbind. The constructor looks each view
 * up once and fails if a required id is missing or has the wrong type. unbind nulls the same
 * fields, removes the stored click listener and throws if called again.
 */
package com.brivelin.laima.ui.fragment.first;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.view.FlowLayout;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the back button so unbind can detach its click listener.
   */
  private View view2131689663;

  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imagebtn_fh, "field 'imagebtnFh' and method 'onClick'");
    target.imagebtnFh = Utils.castView(view, R.id.imagebtn_fh, "field 'imagebtnFh'", ImageView.class);
    view2131689663 = view;
    // ButterKnife's debouncing listener ignores repeated clicks that arrive together, so a double
    // tap goes back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.searchRecyclerview = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'searchRecyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.layout_record = Utils.findRequiredViewAsType(source, R.id.layout_record, "field 'layout_record'", LinearLayout.class);
    target.layout_dptj = Utils.findRequiredViewAsType(source, R.id.layout_dptj, "field 'layout_dptj'", LinearLayout.class);
    target.flowlayout_record = Utils.findRequiredViewAsType(source, R.id.flowlayout_record, "field 'flowlayout_record'", FlowLayout.class);
    target.flowlayout_dptj = Utils.findRequiredViewAsType(source, R.id.flowlayout_dptj, "field 'flowlayout_dptj'", FlowLayout.class);
    target.layout_zong = Utils.findRequiredViewAsType(source, R.id.layout_zong, "field 'layout_zong'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagebtnFh = null;
    target.etSearch = null;
    target.searchRecyclerview = null;
    target.swipeLayout = null;
    target.layout = null;
    target.layout_record = null;
    target.layout_dptj = null;
    target.flowlayout_record = null;
    target.flowlayout_dptj = null;
    target.layout_zong = null;

    // Detaching the listener stops the button from keeping a reference to the fragment after
    // unbinding.
    view2131689663.setOnClickListener(null);
    view2131689663 = null;

    this.target = null;
  }
}
