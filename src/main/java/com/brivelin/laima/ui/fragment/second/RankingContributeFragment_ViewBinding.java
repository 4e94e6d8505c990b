/*
 * Links RankingContributeFragment's fields to its inflated layout. The constructor finds the list
 * view and the empty-list image by id and stores them in the fragment, and unbind sets both fields
 * back to null.
 */
package com.brivelin.laima.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

public class RankingContributeFragment_ViewBinding<T extends RankingContributeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RankingContributeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or has another type, and names the field in
    // its message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.fs_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ima_nolist = Utils.findRequiredViewAsType(source, R.id.ima_nolist, "field 'ima_nolist'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.ima_nolist = null;

    this.target = null;
  }
}
