/*
 * Binds the views of a DpInfoDetailFragment layout into the fragment's fields and routes clicks on
 * six views to the fragment's onClick(View). The constructor resolves each id against the source
 * view, casting when a field has a specific type such as RollPagerView or SectorMenuButton. For
 * each clickable view it keeps a private reference so unbind can detach the listener. unbind nulls
 * every target field it set, clears the stored listeners, and then drops the target, so any later
 * unbind throws.
 */
package com.brivelin.laima.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.brivelin.laima.R;
import com.brivelin.laima.ui.view.ObservableScrollView;
import com.rance.library.SectorMenuButton;

public class DpInfoDetailFragment_ViewBinding<T extends DpInfoDetailFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings have already been cleared.
   */
  protected T target;

  /**
   * One field per clickable view, kept so unbind can clear its listener after the matching target
   * field is gone; tq_layout and shareimgbtn appear only here, not on the target.
   */
  private View view2131689986;

  private View view2131689983;

  private View view2131689989;

  private View view2131689992;

  private View view2131689995;

  private View view2131689964;

  /**
   * All ids must exist in source, because each findRequired call throws when a view is missing,
   * using the quoted description in its message.
   */
  @UiThread
  public DpInfoDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The typed lookup also checks the view's class, so changing a widget's type in the layout
    // without changing the field type fails at bind time.
    target.mRollViewPager = Utils.findRequiredViewAsType(source, R.id.rollpagerview, "field 'mRollViewPager'", RollPagerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", RelativeLayout.class);
    // lineView and the four ...Line fields are plain View, so they get no cast or type check.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.dpcjfkRecyclerview = Utils.findRequiredViewAsType(source, R.id.dpcjfk_recyclerview, "field 'dpcjfkRecyclerview'", RecyclerView.class);
    // Clickable views are fetched untyped first because the same object is cast for the target
    // field, stored for unbind and given the listener.
    View view = Utils.findRequiredView(source, R.id.zp_layout, "field 'zpLayout' and method 'onClick'");
    target.zpLayout = Utils.castView(view, R.id.zp_layout, "field 'zpLayout'", LinearLayout.class);
    view2131689986 = view;
    // All six listeners forward the clicked view to one onClick, which must distinguish them by
    // that view; the debouncing listener suppresses a repeat click that arrives before the first
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dpzpLine = Utils.findRequiredView(source, R.id.dpzp_line, "field 'dpzpLine'");
    view = Utils.findRequiredView(source, R.id.hd_layout, "field 'hdLayout' and method 'onClick'");
    target.hdLayout = Utils.castView(view, R.id.hd_layout, "field 'hdLayout'", LinearLayout.class);
    view2131689983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hddpLine = Utils.findRequiredView(source, R.id.hddp_line, "field 'hddpLine'");
    target.fsdpLine = Utils.findRequiredView(source, R.id.fsdp_line, "field 'fsdpLine'");
    target.fsqdpLine = Utils.findRequiredView(source, R.id.fsqdp_line, "field 'fsqdpLine'");
    target.bjtpimg = Utils.findRequiredViewAsType(source, R.id.bjtpimg, "field 'bjtpimg'", ImageView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.idContent = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'idContent'", FrameLayout.class);
    target.sectorMenuButton = Utils.findRequiredViewAsType(source, R.id.top_sector_menu, "field 'sectorMenuButton'", SectorMenuButton.class);
    target.dpmainLayout = Utils.findRequiredViewAsType(source, R.id.dpmain_layout, "field 'dpmainLayout'", LinearLayout.class);
    target.dpmainReayout = Utils.findRequiredViewAsType(source, R.id.dpmain_reayout, "field 'dpmainReayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fs_layout, "field 'fsLayout' and method 'onClick'");
    target.fsLayout = Utils.castView(view, R.id.fs_layout, "field 'fsLayout'", LinearLayout.class);
    view2131689989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fsq_layout, "field 'fsqLayout' and method 'onClick'");
    target.fsqLayout = Utils.castView(view, R.id.fsq_layout, "field 'fsqLayout'", LinearLayout.class);
    view2131689992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zpnum = Utils.findRequiredViewAsType(source, R.id.zpnum, "field 'zpnum'", TextView.class);
    target.activityCount = Utils.findRequiredViewAsType(source, R.id.activityCount, "field 'activityCount'", TextView.class);
    target.noticeUserCount = Utils.findRequiredViewAsType(source, R.id.noticeUserCount, "field 'noticeUserCount'", TextView.class);
    target.leaveMessageCount = Utils.findRequiredViewAsType(source, R.id.leaveMessageCount, "field 'leaveMessageCount'", TextView.class);
    target.dwimgbtn = Utils.findRequiredViewAsType(source, R.id.dwimgbtn, "field 'dwimgbtn'", ImageButton.class);
    // tq_layout and shareimgbtn are bound only for clicks, so the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.tq_layout, "method 'onClick'");
    view2131689995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // Checked through a local copy before anything is cleared, so a repeated call throws before
    // touching the views.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields releases the fragment's hold on the old view hierarchy.
    target.mRollViewPager = null;
    target.scrollview = null;
    target.textTitle = null;
    target.idToolBar = null;
    target.toolbarLayout = null;
    target.lineView = null;
    target.dpcjfkRecyclerview = null;
    target.zpLayout = null;
    target.dpzpLine = null;
    target.hdLayout = null;
    target.hddpLine = null;
    target.fsdpLine = null;
    target.fsqdpLine = null;
    target.bjtpimg = null;
    target.activityMain = null;
    target.idContent = null;
    target.sectorMenuButton = null;
    target.dpmainLayout = null;
    target.dpmainReayout = null;
    target.fsLayout = null;
    target.fsqLayout = null;
    target.zpnum = null;
    target.activityCount = null;
    target.noticeUserCount = null;
    target.leaveMessageCount = null;
    target.dwimgbtn = null;

    // The stored views are needed here because the target fields were nulled above; each listener
    // captures the target, so clearing them stops the views from keeping the fragment alive.
    view2131689986.setOnClickListener(null);
    view2131689986 = null;
    view2131689983.setOnClickListener(null);
    view2131689983 = null;
    view2131689989.setOnClickListener(null);
    view2131689989 = null;
    view2131689992.setOnClickListener(null);
    view2131689992 = null;
    view2131689995.setOnClickListener(null);
    view2131689995 = null;
    view2131689964.setOnClickListener(null);
    view2131689964 = null;

    // Done last, which arms the already-cleared check for any further call.
    this.target = null;
  }
}
