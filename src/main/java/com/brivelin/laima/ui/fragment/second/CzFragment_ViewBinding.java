/*
 * Wires CzFragment's view fields to the views inside a given root and sends clicks on five of them
 * to the fragment's onClick handlers; unbind undoes all of it. The constructor looks up each view
 * by id and stores it in the target's field. For clickable views it also keeps the view in a
 * private field, so unbind can later detach the listener. Lookups fail fast: a missing id or a
 * view of the wrong type throws at bind time instead of leaving a null field.
 */
package com.brivelin.laima.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;
import com.recker.flyshapeimageview.ShapeImageView;

public class CzFragment_ViewBinding<T extends CzFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value means the bindings are
   * already gone.
   */
  protected T target;

  /**
   * Each of these five fields holds a view that got a click listener in the constructor, so unbind
   * can remove exactly those listeners.
   */
  private View view2131689825;

  private View view2131689828;

  private View view2131689837;

  private View view2131689831;

  private View view2131689833;

  @UiThread
  public CzFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.czRecyclerview = Utils.findRequiredViewAsType(source, R.id.cz_recyclerview, "field 'czRecyclerview'", RecyclerView.class);
    // Views that also get a listener are found with findRequiredView and cast in a second step,
    // because the plain view is needed both for the field and for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.wx_layout, "field 'wxLayout' and method 'onClick'");
    target.wxLayout = Utils.castView(view, R.id.wx_layout, "field 'wxLayout'", RelativeLayout.class);
    view2131689825 = view;
    // DebouncingOnClickListener passes a click on to doClick, then ignores further clicks until a
    // reset it posts to the main thread has run, so a quick double tap reaches target.onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zfb_layout, "field 'zfbLayout' and method 'onClick'");
    target.zfbLayout = Utils.castView(view, R.id.zfb_layout, "field 'zfbLayout'", RelativeLayout.class);
    view2131689828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wximg = Utils.findRequiredViewAsType(source, R.id.wxxzimg, "field 'wximg'", ImageView.class);
    target.zfbimg = Utils.findRequiredViewAsType(source, R.id.zfxzbimg, "field 'zfbimg'", ImageView.class);
    target.dpiamge = Utils.findRequiredViewAsType(source, R.id.dpiamge, "field 'dpiamge'", ShapeImageView.class);
    target.tvDpname = Utils.findRequiredViewAsType(source, R.id.tv_dpname, "field 'tvDpname'", TextView.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cz, "field 'btCz' and method 'onClick'");
    target.btCz = Utils.castView(view, R.id.bt_cz, "field 'btCz'", Button.class);
    view2131689837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The bt_cz button calls the no-argument onClick, while the other four pass the clicked
        // view.
        target.onClick();
      }
    });
    target.tv_cz_scyl = Utils.findRequiredViewAsType(source, R.id.tv_cz_scyl, "field 'tv_cz_scyl'", TextView.class);
    target.descsctv = Utils.findRequiredViewAsType(source, R.id.descsctv, "field 'descsctv'", TextView.class);
    // viewhh, czttr_line and hytjr_line are looked up without a type, so they may be any View.
    target.viewhh = Utils.findRequiredView(source, R.id.viewhh, "field 'viewhh'");
    target.cztjr_recyclerview = Utils.findRequiredViewAsType(source, R.id.cztjr_recyclerview, "field 'cztjr_recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.czttr_tv, "field 'czttr_tv' and method 'onClick'");
    target.czttr_tv = Utils.castView(view, R.id.czttr_tv, "field 'czttr_tv'", TextView.class);
    view2131689831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.czttr_line = Utils.findRequiredView(source, R.id.czttr_line, "field 'czttr_line'");
    view = Utils.findRequiredView(source, R.id.hyczttr_tv, "field 'hyczttr_tv' and method 'onClick'");
    target.hyczttr_tv = Utils.castView(view, R.id.hyczttr_tv, "field 'hyczttr_tv'", TextView.class);
    view2131689833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hytjr_line = Utils.findRequiredView(source, R.id.hytjr_line, "field 'hytjr_line'");
    target.hytjphoneedit = Utils.findRequiredViewAsType(source, R.id.hytjphoneedit, "field 'hytjphoneedit'", EditText.class);
    target.tv_cz_scyrelayout = Utils.findRequiredViewAsType(source, R.id.tv_cz_scyrelayout, "field 'tv_cz_scyrelayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling these fields releases the fragment's references to the views.
    target.textTitle = null;
    target.idToolBar = null;
    target.czRecyclerview = null;
    target.wxLayout = null;
    target.zfbLayout = null;
    target.wximg = null;
    target.zfbimg = null;
    target.dpiamge = null;
    target.tvDpname = null;
    target.tvAdress = null;
    target.btCz = null;
    target.tv_cz_scyl = null;
    target.descsctv = null;
    target.viewhh = null;
    target.cztjr_recyclerview = null;
    target.czttr_tv = null;
    target.czttr_line = null;
    target.hyczttr_tv = null;
    target.hytjr_line = null;
    target.hytjphoneedit = null;
    target.tv_cz_scyrelayout = null;

    // Removing the listeners breaks the link from each view back to target, which the anonymous
    // listener classes capture.
    view2131689825.setOnClickListener(null);
    view2131689825 = null;
    view2131689828.setOnClickListener(null);
    view2131689828 = null;
    view2131689837.setOnClickListener(null);
    view2131689837 = null;
    view2131689831.setOnClickListener(null);
    view2131689831 = null;
    view2131689833.setOnClickListener(null);
    view2131689833 = null;

    this.target = null;
  }
}
