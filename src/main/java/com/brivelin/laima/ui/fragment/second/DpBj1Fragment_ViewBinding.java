/*
 * Connects DpBj1Fragment's annotated fields to views in the inflated layout and routes debounced
 * taps on tv_chat to the fragment's onClick. unbind clears those references and the listener.
 */
package com.brivelin.laima.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;
import com.recker.flyshapeimageview.ShapeImageView;

public class DpBj1Fragment_ViewBinding<T extends DpBj1Fragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View tvChatView;

  @UiThread
  public DpBj1Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onClick'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    tvChatView = view;
    // DebouncingOnClickListener ignores a tap that follows too closely after the previous one, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.dpbj1Layout = Utils.findRequiredViewAsType(source, R.id.dpbj1_layout, "field 'dpbj1Layout'", RelativeLayout.class);
    target.dpimage = Utils.findRequiredViewAsType(source, R.id.dpimage, "field 'dpimage'", ShapeImageView.class);
    target.dpname = Utils.findRequiredViewAsType(source, R.id.dpname, "field 'dpname'", TextView.class);
    target.tvGz = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'tvGz'", TextView.class);
    target.dpphoneimgbtn = Utils.findRequiredViewAsType(source, R.id.dpphoneimgbtn, "field 'dpphoneimgbtn'", ImageButton.class);
    // Bound as a plain View, since the fragment only changes its background alpha.
    target.viewbg = Utils.findRequiredView(source, R.id.viewbg, "field 'viewbg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvChat = null;
    target.dpbj1Layout = null;
    target.dpimage = null;
    target.dpname = null;
    target.tvGz = null;
    target.dpphoneimgbtn = null;
    target.viewbg = null;

    tvChatView.setOnClickListener(null);
    tvChatView = null;

    this.target = null;
  }
}
