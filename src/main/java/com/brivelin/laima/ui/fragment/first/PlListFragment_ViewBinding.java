/*
 * Connects PlListFragment's view fields to views found by id in the inflated layout, and routes
 * publish-button clicks to the fragment's onClick through a debouncing listener. unbind reverses
 * this by nulling those fields and detaching the listener, and it may run only once.
 */
package com.brivelin.laima.ui.fragment.first;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

/**
 * Keeps the target so that unbind can clear its fields; a null target means the bindings were
 * already cleared.
 */
public class PlListFragment_ViewBinding<T extends PlListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept separately so the click listener can still be detached after the target's field has been
   * nulled.
   */
  private View btnPublishCommentView;

  @UiThread
  public PlListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.pl_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.inputComment = Utils.findRequiredViewAsType(source, R.id.input_comment, "field 'inputComment'", EditText.class);
    View view;
    // findRequiredView throws with this field and method description if the id is absent; castView
    // then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_publish_comment, "field 'btnPublishComment' and method 'onClick'");
    target.btnPublishComment = Utils.castView(view, R.id.btn_publish_comment, "field 'btnPublishComment'", TextView.class);
    btnPublishCommentView = view;
    // The debouncing listener drops rapid repeat taps before it forwards a click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    target.layoutPldetail = Utils.findRequiredViewAsType(source, R.id.layout_pldetail, "field 'layoutPldetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.textTitle = null;
    target.idToolBar = null;
    target.mSwipeRefreshLayout = null;
    target.inputComment = null;
    target.btnPublishComment = null;
    target.layoutPldetail = null;

    // Removes the listener so the button no longer references this binding or the fragment.
    btnPublishCommentView.setOnClickListener(null);
    btnPublishCommentView = null;

    this.target = null;
  }
}
