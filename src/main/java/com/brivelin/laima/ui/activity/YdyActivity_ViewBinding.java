/*
 * Binds the guide activity's pager and skip text by id, and connects the skip text's click to the
 * activity's onClick through a debouncing listener. unbind clears both fields and the click
 * listener, and it can run only once.
 */
package com.brivelin.laima.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.brivelin.laima.R;

public class YdyActivity_ViewBinding<T extends YdyActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view so that unbind can remove its listener after the target's field has
   * been nulled.
   */
  private View view2131690680;

  @UiThread
  public YdyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRollViewPager = Utils.findRequiredViewAsType(source, R.id.rollpagerview, "field 'mRollViewPager'", RollPagerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tiaoguo_tv, "field 'tiaoguo_tv' and method 'onClick'");
    target.tiaoguo_tv = Utils.castView(view, R.id.tiaoguo_tv, "field 'tiaoguo_tv'", TextView.class);
    view2131690680 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so rapid taps do not start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRollViewPager = null;
    target.tiaoguo_tv = null;

    // Removing the listener releases the anonymous class, which holds the final target reference.
    view2131690680.setOnClickListener(null);
    view2131690680 = null;

    this.target = null;
  }
}
