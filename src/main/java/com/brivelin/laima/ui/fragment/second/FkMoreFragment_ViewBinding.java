/*
 * Binds FkMoreFragment's views to its fields and sends clicks on six of them to the fragment. It
 * uses the same find, cast, store and listen sequence and the matching teardown as
 * FkFragment_ViewBinding. Compared with that binding it binds fewer fields, with no radio button,
 * switch, discount or edtp fields, and dpiamge gets no click listener here. Every required id must
 * exist in the given view with the declared class, or construction throws; unbind clears fields
 * and listeners and may be called only once.
 */
package com.brivelin.laima.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;
import com.recker.flyshapeimageview.ShapeImageView;

public class FkMoreFragment_ViewBinding<T extends FkMoreFragment> implements Unbinder {
  /**
   * The bound fragment; null after unbind, which makes a repeated unbind throw.
   */
  protected T target;

  /**
   * Each of these views is kept only so unbind can remove its click listener after the target's
   * own fields are already null.
   */
  private View wxLayoutView;

  private View zfbLayoutView;

  private View laimaLayoutView;

  private View btFkView;

  private View yhjRelayoutView;

  private View jdkdelImgView;

  /**
   * Must be called on the UI thread with the inflated layout; a missing id or a mismatched view
   * class throws immediately, naming the field.
   */
  @UiThread
  public FkMoreFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    // Reused for each clickable view between lookup, cast, storing and attaching the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.wx_layout, "field 'wxLayout' and method 'onClick'");
    target.wxLayout = Utils.castView(view, R.id.wx_layout, "field 'wxLayout'", RelativeLayout.class);
    wxLayoutView = view;
    // The listener captures target, so the view keeps the fragment reachable until unbind detaches
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners that pass the clicked view share one onClick(View), which receives
        // the view that was tapped.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zfb_layout, "field 'zfbLayout' and method 'onClick'");
    target.zfbLayout = Utils.castView(view, R.id.zfb_layout, "field 'zfbLayout'", RelativeLayout.class);
    zfbLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fields wximg and zfbimg take views whose ids are spelled differently from the field
    // names.
    target.wximg = Utils.findRequiredViewAsType(source, R.id.wxxzimg, "field 'wximg'", ImageView.class);
    target.zfbimg = Utils.findRequiredViewAsType(source, R.id.zfxzbimg, "field 'zfbimg'", ImageView.class);
    target.laimaxzimg = Utils.findRequiredViewAsType(source, R.id.laimaxzimg, "field 'laimaxzimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.laima_layout, "field 'laimaLayout' and method 'onClick'");
    target.laimaLayout = Utils.castView(view, R.id.laima_layout, "field 'laimaLayout'", RelativeLayout.class);
    laimaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editSz = Utils.findRequiredViewAsType(source, R.id.edit_sz, "field 'editSz'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_fk, "field 'bt_fk' and method 'onClick'");
    target.bt_fk = Utils.castView(view, R.id.bt_fk, "field 'bt_fk'", Button.class);
    btFkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The bt_fk button uses the no-argument onClick() instead of onClick(View).
        target.onClick();
      }
    });
    // dpiamge is bound by type only, so tapping it does nothing through this binding.
    target.dpiamge = Utils.findRequiredViewAsType(source, R.id.dpiamge, "field 'dpiamge'", ShapeImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.yhjxx = Utils.findRequiredViewAsType(source, R.id.yhjxx, "field 'yhjxx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yhj_relayout, "field 'yhjRelayout' and method 'onClick'");
    target.yhjRelayout = Utils.castView(view, R.id.yhj_relayout, "field 'yhjRelayout'", RelativeLayout.class);
    yhjRelayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jdkcz_relayout = Utils.findRequiredViewAsType(source, R.id.jdkcz_relayout, "field 'jdkcz_relayout'", RelativeLayout.class);
    target.tv_dpjdk = Utils.findRequiredViewAsType(source, R.id.tv_dpjdk, "field 'tv_dpjdk'", TextView.class);
    target.tv_dpzsxjj = Utils.findRequiredViewAsType(source, R.id.tv_dpzsxjj, "field 'tv_dpzsxjj'", TextView.class);
    target.tv_dpstatus = Utils.findRequiredViewAsType(source, R.id.tv_dpstatus, "field 'tv_dpstatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jdkdel_img, "field 'jdkdel_img' and method 'onClick'");
    target.jdkdel_img = Utils.castView(view, R.id.jdkdel_img, "field 'jdkdel_img'", ImageView.class);
    jdkdelImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fk_fragment = Utils.findRequiredViewAsType(source, R.id.fk_fragment, "field 'fk_fragment'", FrameLayout.class);
    // cztv is bound last here, whereas FkFragment_ViewBinding binds it right after the button; the
    // order of lookups has no effect on the result.
    target.cztv = Utils.findRequiredViewAsType(source, R.id.cztv, "field 'cztv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the view tree from the fragment and turns any late access into a
    // NullPointerException.
    target.textTitle = null;
    target.idToolBar = null;
    target.wxLayout = null;
    target.zfbLayout = null;
    target.wximg = null;
    target.zfbimg = null;
    target.laimaxzimg = null;
    target.laimaLayout = null;
    target.editSz = null;
    target.bt_fk = null;
    target.dpiamge = null;
    target.name = null;
    target.balance = null;
    target.yhjxx = null;
    target.yhjRelayout = null;
    target.jdkcz_relayout = null;
    target.tv_dpjdk = null;
    target.tv_dpzsxjj = null;
    target.tv_dpstatus = null;
    target.jdkdel_img = null;
    target.fk_fragment = null;
    target.cztv = null;

    // Each listener is removed before its reference is dropped, breaking the view-to-fragment link
    // held by the captured target.
    wxLayoutView.setOnClickListener(null);
    wxLayoutView = null;
    zfbLayoutView.setOnClickListener(null);
    zfbLayoutView = null;
    laimaLayoutView.setOnClickListener(null);
    laimaLayoutView = null;
    btFkView.setOnClickListener(null);
    btFkView = null;
    yhjRelayoutView.setOnClickListener(null);
    yhjRelayoutView = null;
    jdkdelImgView.setOnClickListener(null);
    jdkdelImgView = null;

    // Done last so any later unbind call fails the null check.
    this.target = null;
  }
}
