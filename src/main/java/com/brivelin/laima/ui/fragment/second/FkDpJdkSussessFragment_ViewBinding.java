/*
 * Wires FkDpJdkSussessFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the matching target field, and routes taps on the confirm button to
 * target.onClick(). unbind reverses this: it clears every field, detaches the click listener and
 * drops the target, so it can run only once.
 */
package com.brivelin.laima.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

public class FkDpJdkSussessFragment_ViewBinding<T extends FkDpJdkSussessFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener after the target's btQr field has been
   * cleared.
   */
  private View btQrView;

  @UiThread
  public FkDpJdkSussessFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    // The view is looked up once and then cast, so the same instance is stored in btQr and
    // receives the listener.
    View view = Utils.findRequiredView(source, R.id.bt_qr, "field 'btQr' and method 'onClick'");
    target.btQr = Utils.castView(view, R.id.bt_qr, "field 'btQr'", Button.class);
    btQrView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tv_je = Utils.findRequiredViewAsType(source, R.id.tv_je, "field 'tv_je'", TextView.class);
    target.img_ptkp = Utils.findRequiredViewAsType(source, R.id.img_ptkp, "field 'img_ptkp'", ImageView.class);
    target.jdkjdttexttv = Utils.findRequiredViewAsType(source, R.id.jdkjdttexttv, "field 'jdkjdttexttv'", ImageView.class);
    target.dflayout = Utils.findRequiredViewAsType(source, R.id.dflayout, "field 'dflayout'", LinearLayout.class);
    target.jdkjdtlayout = Utils.findRequiredViewAsType(source, R.id.jdkjdtlayout, "field 'jdkjdtlayout'", LinearLayout.class);
    target.mjdkjdtlayout = Utils.findRequiredViewAsType(source, R.id.mjdkjdtlayout, "field 'mjdkjdtlayout'", LinearLayout.class);
    target.jdkjdsllayout = Utils.findRequiredViewAsType(source, R.id.jdkjdsllayout, "field 'jdkjdsllayout'", LinearLayout.class);
    target.jdkjdtrecyclerview = Utils.findRequiredViewAsType(source, R.id.jdkjdtrecyclerview, "field 'jdkjdtrecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, after target has been set to null, throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.idToolBar = null;
    target.btQr = null;
    target.tv_je = null;
    target.img_ptkp = null;
    target.jdkjdttexttv = null;
    target.dflayout = null;
    target.jdkjdtlayout = null;
    target.mjdkjdtlayout = null;
    target.jdkjdsllayout = null;
    target.jdkjdtrecyclerview = null;

    // Removing the listener stops the button from keeping a reference to the fragment through the
    // anonymous listener.
    btQrView.setOnClickListener(null);
    btQrView = null;

    this.target = null;
  }
}
