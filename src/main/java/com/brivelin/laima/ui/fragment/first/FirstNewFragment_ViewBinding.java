/*
 * Wires the views of a FirstNewFragment layout into the fragment's fields and sends clicks on
 * eight of them to the fragment's single onViewClicked handler. The constructor finds each view
 * under the source view by resource id and casts it to the field's type. For each clickable view
 * it also keeps the raw view in a private field, so that unbind can detach its listener. unbind
 * must follow construction and may run only once: it nulls the fragment's view fields, clears the
 * listeners, then drops the target, so a second call throws.
 */
package com.brivelin.laima.ui.fragment.first;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.brivelin.laima.R;

/**
 * The type parameter lets a binder for a FirstNewFragment subclass reuse this one; target stays
 * non-null from construction until unbind.
 */
public class FirstNewFragment_ViewBinding<T extends FirstNewFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the other seven View fields below follow
   * the same pattern.
   */
  private View wddpckqb2View;

  private View wddpckqb3View;

  private View wddpckqbView;

  private View smlayoutView;

  private View sslayoutView;

  private View hblayoutView;

  private View xiaoxilayoutView;

  private View nohuiyuanImaView;

  /**
   * Must run on the UI thread because it touches views; if any id is missing, findRequiredView
   * throws an IllegalStateException naming the field from the description string.
   */
  @UiThread
  public FirstNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.syimg1 = Utils.findRequiredViewAsType(source, R.id.syimg1, "field 'syimg1'", ImageView.class);
    target.zhuye_tianjiadianpu = Utils.findRequiredViewAsType(source, R.id.zhuye_tianjiadianpu, "field 'zhuye_tianjiadianpu'", ImageView.class);
    target.text_date = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'text_date'", TextView.class);
    target.wddptv2 = Utils.findRequiredViewAsType(source, R.id.wddptv2, "field 'wddptv2'", TextView.class);
    // For clickable views the lookup and the cast are split, so the raw View can be stored and
    // given a listener; the description names the method too, so a lookup failure reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.wddpckqb2, "field 'wddpckqb2' and method 'onViewClicked'");
    target.wddpckqb2 = Utils.castView(view, R.id.wddpckqb2, "field 'wddpckqb2'", TextView.class);
    wddpckqb2View = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a reset posted
    // after the first click runs, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same handler, which receives the clicked view and must tell
        // the sources apart itself.
        target.onViewClicked(p0);
      }
    });
    target.wddptv3 = Utils.findRequiredViewAsType(source, R.id.wddptv3, "field 'wddptv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wddpckqb3, "field 'wddpckqb3' and method 'onViewClicked'");
    target.wddpckqb3 = Utils.castView(view, R.id.wddpckqb3, "field 'wddpckqb3'", TextView.class);
    wddpckqb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hyzfrelayout = Utils.findRequiredViewAsType(source, R.id.hyzfrelayout, "field 'hyzfrelayout'", RecyclerView.class);
    target.wddptv = Utils.findRequiredViewAsType(source, R.id.wddptv, "field 'wddptv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wddpckqb, "field 'wddpckqb' and method 'onViewClicked'");
    target.wddpckqb = Utils.castView(view, R.id.wddpckqb, "field 'wddpckqb'", TextView.class);
    wddpckqbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xfjlrelayout = Utils.findRequiredViewAsType(source, R.id.xfjlrelayout, "field 'xfjlrelayout'", RecyclerView.class);
    target.ydyLayout = Utils.findRequiredViewAsType(source, R.id.ydy_layout, "field 'ydyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.smlayout, "field 'smlayout' and method 'onViewClicked'");
    target.smlayout = Utils.castView(view, R.id.smlayout, "field 'smlayout'", LinearLayout.class);
    smlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sslayout, "field 'sslayout' and method 'onViewClicked'");
    target.sslayout = Utils.castView(view, R.id.sslayout, "field 'sslayout'", LinearLayout.class);
    sslayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hblayout, "field 'hblayout' and method 'onViewClicked'");
    target.hblayout = Utils.castView(view, R.id.hblayout, "field 'hblayout'", LinearLayout.class);
    hblayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiaoxilayout, "field 'xiaoxilayout' and method 'onViewClicked'");
    target.xiaoxilayout = Utils.castView(view, R.id.xiaoxilayout, "field 'xiaoxilayout'", LinearLayout.class);
    xiaoxilayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rollpagerview = Utils.findRequiredViewAsType(source, R.id.rollpagerview, "field 'rollpagerview'", RollPagerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // Uses findRequiredView with no cast, so the lineview field only needs to accept a plain View.
    target.lineview = Utils.findRequiredView(source, R.id.line_view, "field 'lineview'");
    view = Utils.findRequiredView(source, R.id.nohuiyuan_ima, "field 'nohuiyuan_ima' and method 'onViewClicked'");
    target.nohuiyuan_ima = Utils.castView(view, R.id.nohuiyuan_ima, "field 'nohuiyuan_ima'", ImageView.class);
    nohuiyuanImaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and all field writes use one reference.
    T target = this.target;
    // Rejects a second unbind, because this.target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view fields lets the old view hierarchy be collected once the
    // fragment's view is destroyed, even if the fragment itself lives on.
    target.syimg1 = null;
    target.zhuye_tianjiadianpu = null;
    target.text_date = null;
    target.wddptv2 = null;
    target.wddpckqb2 = null;
    target.wddptv3 = null;
    target.wddpckqb3 = null;
    target.hyzfrelayout = null;
    target.wddptv = null;
    target.wddpckqb = null;
    target.xfjlrelayout = null;
    target.ydyLayout = null;
    target.smlayout = null;
    target.sslayout = null;
    target.hblayout = null;
    target.xiaoxilayout = null;
    target.rollpagerview = null;
    target.swipeLayout = null;
    target.lineview = null;
    target.nohuiyuan_ima = null;

    // Each anonymous listener captures target, so the listener is removed from the view before the
    // reference is dropped; otherwise the view would keep the fragment reachable.
    wddpckqb2View.setOnClickListener(null);
    wddpckqb2View = null;
    wddpckqb3View.setOnClickListener(null);
    wddpckqb3View = null;
    wddpckqbView.setOnClickListener(null);
    wddpckqbView = null;
    smlayoutView.setOnClickListener(null);
    smlayoutView = null;
    sslayoutView.setOnClickListener(null);
    sslayoutView = null;
    hblayoutView.setOnClickListener(null);
    hblayoutView = null;
    xiaoxilayoutView.setOnClickListener(null);
    xiaoxilayoutView = null;
    nohuiyuanImaView.setOnClickListener(null);
    nohuiyuanImaView = null;

    // Done last; this marks the binder as spent for the check above.
    this.target = null;
  }
}
