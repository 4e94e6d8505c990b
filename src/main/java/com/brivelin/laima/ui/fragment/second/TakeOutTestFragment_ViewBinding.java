/*
 * Binds the views of the TakeOutTestFragment layout to the fragment and routes clicks on four of
 * them to its onClick method. The constructor resolves each view by ID into a fragment field. For
 * the clickable views it also keeps the view in a private field and attaches a debouncing
 * listener. unbind later nulls every fragment field, detaches those four listeners through the
 * kept references and drops the target, so it may run only once.
 */
package com.brivelin.laima.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

public class TakeOutTestFragment_ViewBinding<T extends TakeOutTestFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor; the other three
   * private View fields serve the same purpose.
   */
  private View imaBackView;

  private View textGotoJiesuanView;

  private View imageGouwucheView;

  private View shareimgbtnView;

  @UiThread
  public TakeOutTestFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up as a plain View and then cast for the typed
    // field, because the same object also gets the listener and is kept for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.ima_back, "field 'ima_back' and method 'onClick'");
    target.ima_back = Utils.castView(view, R.id.ima_back, "field 'ima_back'", ImageView.class);
    imaBackView = view;
    // The debouncing base class passes a click to doClick and ignores further clicks until it
    // resets, so rapid taps do not call onClick repeatedly; all four listeners forward the clicked
    // view so onClick can tell them apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ima_head = Utils.findRequiredViewAsType(source, R.id.ima_head, "field 'ima_head'", ImageView.class);
    target.shopname = Utils.findRequiredViewAsType(source, R.id.text_shop_name, "field 'shopname'", TextView.class);
    target.text_shop_address = Utils.findRequiredViewAsType(source, R.id.text_shop_address, "field 'text_shop_address'", TextView.class);
    target.gouwuchenum = Utils.findRequiredViewAsType(source, R.id.gouwuchenum, "field 'gouwuchenum'", TextView.class);
    target.paymony = Utils.findRequiredViewAsType(source, R.id.paymony, "field 'paymony'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_goto_jiesuan, "field 'text_goto_jiesuan' and method 'onClick'");
    target.text_goto_jiesuan = Utils.castView(view, R.id.text_goto_jiesuan, "field 'text_goto_jiesuan'", TextView.class);
    textGotoJiesuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.type_nogoods = Utils.findRequiredViewAsType(source, R.id.type_nogoods, "field 'type_nogoods'", TextView.class);
    target.rec_type = Utils.findRequiredViewAsType(source, R.id.rec_type, "field 'rec_type'", RecyclerView.class);
    target.rec_goods = Utils.findRequiredViewAsType(source, R.id.rec_goods, "field 'rec_goods'", RecyclerView.class);
    target.relayout_gwc = Utils.findRequiredViewAsType(source, R.id.relayout_gwc, "field 'relayout_gwc'", RelativeLayout.class);
    target.relayout_takeout = Utils.findRequiredViewAsType(source, R.id.relayout_takeout, "field 'relayout_takeout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_gouwuche, "field 'image_gouwuche' and method 'onClick'");
    target.image_gouwuche = Utils.castView(view, R.id.image_gouwuche, "field 'image_gouwuche'", ImageView.class);
    imageGouwucheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewline is bound as a plain View without a cast, so any view type in the layout is
    // accepted.
    target.viewline = Utils.findRequiredView(source, R.id.viewline, "field 'viewline'");
    view = Utils.findRequiredView(source, R.id.shareimgbtn, "field 'shareimgbtn' and method 'onClick'");
    target.shareimgbtn = Utils.castView(view, R.id.shareimgbtn, "field 'shareimgbtn'", ImageView.class);
    shareimgbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails this check, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ima_back = null;
    target.ima_head = null;
    target.shopname = null;
    target.text_shop_address = null;
    target.gouwuchenum = null;
    target.paymony = null;
    target.text_goto_jiesuan = null;
    target.type_nogoods = null;
    target.rec_type = null;
    target.rec_goods = null;
    target.relayout_gwc = null;
    target.relayout_takeout = null;
    target.image_gouwuche = null;
    target.viewline = null;
    target.shareimgbtn = null;

    // Listeners are removed before the references are dropped; each anonymous listener holds the
    // fragment, so leaving them on the views would keep it reachable from the view tree.
    imaBackView.setOnClickListener(null);
    imaBackView = null;
    textGotoJiesuanView.setOnClickListener(null);
    textGotoJiesuanView = null;
    imageGouwucheView.setOnClickListener(null);
    imageGouwucheView = null;
    shareimgbtnView.setOnClickListener(null);
    shareimgbtnView = null;

    this.target = null;
  }
}
