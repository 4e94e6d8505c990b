/*
 * Binds the recycler view and the empty-state image of RankingWeekFragment by id, failing at bind
 * time if either is missing or of another type. unbind clears both fields and the target, and
 * throws if called a second time.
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

public class RankingWeekFragment_ViewBinding<T extends RankingWeekFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RankingWeekFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.fs_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ima_nolist = Utils.findRequiredViewAsType(source, R.id.ima_nolist, "field 'ima_nolist'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.ima_nolist = null;

    this.target = null;
  }
}
