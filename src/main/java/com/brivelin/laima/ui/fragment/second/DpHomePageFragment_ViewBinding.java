/*
 * Binds the views of a DpHomePageFragment layout into the fragment's fields and routes clicks on
 * nine of them to the fragment's onClick(View). The constructor looks each view up in the source
 * view by id, casting it when the field has a specific type. For each clickable view it also keeps
 * its own reference, so unbind can detach the listener later. unbind reverses the work: it nulls
 * every field it set on the target, clears the listener on each stored view, and drops the target,
 * so a second unbind throws.
 */
package com.brivelin.laima.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.view.ObservableScrollView;

public class DpHomePageFragment_ViewBinding<T extends DpHomePageFragment> implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each private View field below holds one clickable view so unbind can remove its listener after
   * the matching target field has been nulled.
   */
  private View view2131689667;

  private View view2131690226;

  private View view2131690225;

  private View view2131690213;

  private View view2131690224;

  private View view2131690217;

  private View view2131690220;

  private View view2131690212;

  private View view2131689964;

  /**
   * Each findRequired call fails with an exception naming the field or method when the id is
   * absent from source, so the layout must contain every id listed here.
   */
  @UiThread
  public DpHomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    // The untyped view is fetched first and then cast, because the same object is needed three
    // times: for the target field, for this binding's own field, and for attaching the listener.
    View view = Utils.findRequiredView(source, R.id.text_address, "field 'text_address' and method 'onClick'");
    target.text_address = Utils.castView(view, R.id.text_address, "field 'text_address'", TextView.class);
    view2131689667 = view;
    // Every listener passes the clicked view to onClick, so the fragment tells the nine views
    // apart by the view it receives; the debouncing base class drops a second click that arrives
    // before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_fk, "field 'text_fk' and method 'onClick'");
    target.text_fk = Utils.castView(view, R.id.text_fk, "field 'text_fk'", TextView.class);
    view2131690226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_waimai, "field 'text_waimai' and method 'onClick'");
    target.text_waimai = Utils.castView(view, R.id.text_waimai, "field 'text_waimai'", TextView.class);
    view2131690225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_shopname = Utils.findRequiredViewAsType(source, R.id.text_shopname, "field 'text_shopname'", TextView.class);
    target.text_bangdan = Utils.findRequiredViewAsType(source, R.id.text_bangdan, "field 'text_bangdan'", TextView.class);
    target.text_dongtai = Utils.findRequiredViewAsType(source, R.id.text_dongtai, "field 'text_dongtai'", TextView.class);
    // These two are plain View fields, so no cast or type check is applied.
    target.view_dongtai = Utils.findRequiredView(source, R.id.view_dongtai, "field 'view_dongtai'");
    target.view_bangdan = Utils.findRequiredView(source, R.id.view_bangdan, "field 'view_bangdan'");
    target.image_guanzhu = Utils.findRequiredViewAsType(source, R.id.image_guanzhu, "field 'image_guanzhu'", ImageView.class);
    target.image_head = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'image_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_phone, "field 'image_phone' and method 'onClick'");
    target.image_phone = Utils.castView(view, R.id.image_phone, "field 'image_phone'", ImageView.class);
    view2131690213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_dpxq = Utils.findRequiredViewAsType(source, R.id.layout_dpxq, "field 'layout_dpxq'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_hycz, "field 'layout_hycz' and method 'onClick'");
    target.layout_hycz = Utils.castView(view, R.id.layout_hycz, "field 'layout_hycz'", LinearLayout.class);
    view2131690224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bangdan, "field 'layout_bangdan' and method 'onClick'");
    target.layout_bangdan = Utils.castView(view, R.id.layout_bangdan, "field 'layout_bangdan'", LinearLayout.class);
    view2131690217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dongtai, "field 'layout_dongtai' and method 'onClick'");
    target.layout_dongtai = Utils.castView(view, R.id.layout_dongtai, "field 'layout_dongtai'", LinearLayout.class);
    view2131690220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_goto_address, "field 'layout_goto_address' and method 'onClick'");
    target.layout_goto_address = Utils.castView(view, R.id.layout_goto_address, "field 'layout_goto_address'", LinearLayout.class);
    view2131690212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_frame = Utils.findRequiredViewAsType(source, R.id.layout_frame, "field 'layout_frame'", FrameLayout.class);
    target.obscrollview = Utils.findRequiredViewAsType(source, R.id.obscrollview, "field 'obscrollview'", ObservableScrollView.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.image_top = Utils.findRequiredViewAsType(source, R.id.image_top, "field 'image_top'", ImageView.class);
    // shareimgbtn is bound only for its click: the target has no field for it, and unbind only
    // clears its listener.
    view = Utils.findRequiredView(source, R.id.shareimgbtn, "method 'onClick'");
    view2131689964 = view;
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
    // The local copy is checked before any field is touched, so calling unbind twice throws
    // instead of failing partway through.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields lets the old view hierarchy be released while the
    // fragment itself lives on.
    target.idToolBar = null;
    target.textTitle = null;
    target.text_address = null;
    target.text_fk = null;
    target.text_waimai = null;
    target.text_shopname = null;
    target.text_bangdan = null;
    target.text_dongtai = null;
    target.view_dongtai = null;
    target.view_bangdan = null;
    target.image_guanzhu = null;
    target.image_head = null;
    target.image_phone = null;
    target.layout_dpxq = null;
    target.layout_hycz = null;
    target.layout_bangdan = null;
    target.layout_dongtai = null;
    target.layout_goto_address = null;
    target.layout_frame = null;
    target.obscrollview = null;
    target.lineView = null;
    target.image_top = null;

    // Listeners are removed through the stored views because the target fields are already null at
    // this point; each anonymous listener captures the target, so a view that kept its listener
    // would keep the fragment reachable.
    view2131689667.setOnClickListener(null);
    view2131689667 = null;
    view2131690226.setOnClickListener(null);
    view2131690226 = null;
    view2131690225.setOnClickListener(null);
    view2131690225 = null;
    view2131690213.setOnClickListener(null);
    view2131690213 = null;
    view2131690224.setOnClickListener(null);
    view2131690224 = null;
    view2131690217.setOnClickListener(null);
    view2131690217 = null;
    view2131690220.setOnClickListener(null);
    view2131690220 = null;
    view2131690212.setOnClickListener(null);
    view2131690212 = null;
    view2131689964.setOnClickListener(null);
    view2131689964 = null;

    // Cleared last so the null check above only trips after a complete unbind.
    this.target = null;
  }
}
