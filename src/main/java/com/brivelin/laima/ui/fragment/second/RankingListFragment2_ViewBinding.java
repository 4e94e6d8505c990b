/*
 * Binds the tab bar and the frame of RankingListFragment2 to their layout views by id, and clears
 * them again on unbind. The constructor fails if either view is missing or of the wrong type.
 * unbind may be called only once: a second call throws because the target has already been
 * released.
 */
package com.brivelin.laima.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.brivelin.laima.R;

public class RankingListFragment2_ViewBinding<T extends RankingListFragment2> implements Unbinder {
  protected T target;

  @UiThread
  public RankingListFragment2_ViewBinding(T target, View source) {
    this.target = target;

    target.segmenttablayout = Utils.findRequiredViewAsType(source, R.id.segmenttablayout, "field 'segmenttablayout'", SegmentTabLayout.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.layout_raking_framelayout, "field 'framelayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.segmenttablayout = null;
    target.framelayout = null;

    this.target = null;
  }
}
