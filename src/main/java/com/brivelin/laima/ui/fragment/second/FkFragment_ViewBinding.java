/*
 * Connects each view that FkFragment uses to its fields and routes clicks on seven of those views
 * to the fragment's onClick methods, then undoes all of it in unbind. The constructor looks up
 * every view in source by id and casts it to the field's declared type. For each clickable view it
 * also keeps its own reference, so that unbind can later remove the listener. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeat clicks. The constructor must run before the
 * fragment touches any bound field, and unbind may run only once; after it, every bound field on
 * the fragment is null.
 */
package com.brivelin.laima.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;
import com.recker.flyshapeimageview.ShapeImageView;

public class FkFragment_ViewBinding<T extends FkFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Kept apart from target.wxLayout because unbind clears the target's fields first and still
   * needs this view to detach its listener; the other view fields below serve the same purpose.
   */
  private View wxLayoutView;

  private View zfbLayoutView;

  private View laimaLayoutView;

  private View btFkView;

  /**
   * The dpiamge image is clickable in this binding, so it needs a reference for unbind, unlike in
   * FkMoreFragment_ViewBinding where the same id is bound without a listener.
   */
  private View dpiamgeView;

  private View yhjRelayoutView;

  private View jdkdelImgView;

  /**
   * Runs on the UI thread with the fragment's inflated view. If any id is missing from source, or
   * a view has the wrong class, Utils throws at once with the quoted field name in its message, so
   * a layout that drops one of these ids fails here rather than later with a null field.
   */
  @UiThread
  public FkFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    // One temporary serves every clickable view: it is found as a plain View, cast into the field,
    // stored for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.wx_layout, "field 'wxLayout' and method 'onClick'");
    target.wxLayout = Utils.castView(view, R.id.wx_layout, "field 'wxLayout'", RelativeLayout.class);
    wxLayoutView = view;
    // The anonymous listener captures target, so the view holds a reference back to the fragment
    // until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so a single onClick(View) serves all six views that call
        // it and must tell them apart by the view it receives.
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
    // The ids wxxzimg and zfxzbimg bind to fields whose names differ from the ids; this line is
    // the only link between them.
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
        // Unlike the other listeners, the bt_fk button calls the no-argument onClick(), so its
        // clicks never reach onClick(View).
        target.onClick();
      }
    });
    target.cztv = Utils.findRequiredViewAsType(source, R.id.cztv, "field 'cztv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dpiamge, "field 'dpiamge' and method 'onClick'");
    target.dpiamge = Utils.castView(view, R.id.dpiamge, "field 'dpiamge'", ShapeImageView.class);
    dpiamgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // From here to the end, the remaining fields are bound without listeners, so unbind only has
    // to null them.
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
    target.radiobutton = Utils.findRequiredViewAsType(source, R.id.radiobutton, "field 'radiobutton'", AppCompatRadioButton.class);
    target.reayout_czsz = Utils.findRequiredViewAsType(source, R.id.reayout_czsz, "field 'reayout_czsz'", RelativeLayout.class);
    target.reayout_jm = Utils.findRequiredViewAsType(source, R.id.reayout_jm, "field 'reayout_jm'", RelativeLayout.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.edtp = Utils.findRequiredViewAsType(source, R.id.edtp, "field 'edtp'", EditText.class);
    target.jmjg = Utils.findRequiredViewAsType(source, R.id.jmjg, "field 'jmjg'", TextView.class);
    target.fk_containter = Utils.findRequiredViewAsType(source, R.id.fk_containter, "field 'fk_containter'", LinearLayout.class);
    target.sqdjswc = Utils.findRequiredViewAsType(source, R.id.sqdjswc, "field 'sqdjswc'", SwitchCompat.class);
    target.sqdpimg = Utils.findRequiredViewAsType(source, R.id.sqdpimg, "field 'sqdpimg'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field stops the fragment from holding on to a destroyed view tree, and makes
    // any stale access fail with a NullPointerException instead of touching old views.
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
    target.cztv = null;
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
    target.radiobutton = null;
    target.reayout_czsz = null;
    target.reayout_jm = null;
    target.discount = null;
    target.edtp = null;
    target.jmjg = null;
    target.fk_containter = null;
    target.sqdjswc = null;
    target.sqdpimg = null;

    // Listeners are detached before the references are dropped; once they are gone, the views no
    // longer point back at the fragment through the captured target.
    wxLayoutView.setOnClickListener(null);
    wxLayoutView = null;
    zfbLayoutView.setOnClickListener(null);
    zfbLayoutView = null;
    laimaLayoutView.setOnClickListener(null);
    laimaLayoutView = null;
    btFkView.setOnClickListener(null);
    btFkView = null;
    dpiamgeView.setOnClickListener(null);
    dpiamgeView = null;
    yhjRelayoutView.setOnClickListener(null);
    yhjRelayoutView = null;
    jdkdelImgView.setOnClickListener(null);
    jdkdelImgView = null;

    // Cleared last, so the null check at the top catches any later call.
    this.target = null;
  }
}
