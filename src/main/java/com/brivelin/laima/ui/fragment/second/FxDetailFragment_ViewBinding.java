/*
 * Binds views from a FxDetailFragment layout into the fragment's fields, sends clicks on twelve of
 * those views to the fragment's onClick, and later undoes all of this in unbind. The constructor
 * finds each view in source by id and casts it to the field's declared type. For each clickable
 * view it also keeps the View in a private field so unbind can detach its listener later. The
 * bindings are meant to be cleared once: unbind nulls every bound field on the target, removes the
 * twelve listeners and drops the target reference, and a second call throws IllegalStateException.
 */
package com.brivelin.laima.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.view.BubbleView;

/**
 * T is bounded by FxDetailFragment, so the same binding also serves subclasses of that fragment,
 * which inherit the bound fields and onClick.
 */
public class FxDetailFragment_ViewBinding<T extends FxDetailFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is how unbind detects
   * that the bindings were already cleared.
   */
  protected T target;

  /**
   * Each of the twelve private View fields holds one click-wired view. Each is set once in the
   * constructor so unbind can call setOnClickListener(null) on the same object before dropping it.
   */
  private View view2131690290;

  private View view2131689981;

  private View view2131690281;

  private View view2131690283;

  private View view2131690295;

  private View view2131690292;

  private View view2131690297;

  private View view2131690299;

  private View view2131690301;

  private View view2131690324;

  private View view2131690333;

  private View view2131690326;

  /**
   * Must run on the UI thread. Every lookup uses a findRequired method, so if an id is missing
   * from source the call throws and the quoted field description appears in the error. The
   * fragment then stays partly bound, because fields are assigned in order.
   */
  @UiThread
  public FxDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.dzRecyclerview = Utils.findRequiredViewAsType(source, R.id.dz_recyclerview, "field 'dzRecyclerview'", RecyclerView.class);
    target.plRecyclerview = Utils.findRequiredViewAsType(source, R.id.pl_recyclerview, "field 'plRecyclerview'", RecyclerView.class);
    target.inputComment = Utils.findRequiredViewAsType(source, R.id.input_comment, "field 'inputComment'", EditText.class);
    // The view is first found as a plain View so one object can be cast into the field, stored for
    // unbind and given the listener. The description names both the field and onClick because both
    // depend on the view being present.
    View view = Utils.findRequiredView(source, R.id.btn_publish_comment, "field 'btnPublishComment' and method 'onClick'");
    target.btnPublishComment = Utils.castView(view, R.id.btn_publish_comment, "field 'btnPublishComment'", TextView.class);
    view2131690290 = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click until the main thread has
    // handled the first, and the flag is shared by all its instances. Two wired views tapped in
    // the same frame therefore produce only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same target.onClick, so the fragment has to tell the views
        // apart by the id of p0.
        target.onClick(p0);
      }
    });
    target.inputCommentPl = Utils.findRequiredViewAsType(source, R.id.input_comment_pl, "field 'inputCommentPl'", LinearLayout.class);
    target.inputCommentDfx = Utils.findRequiredViewAsType(source, R.id.input_comment_dfx, "field 'inputCommentDfx'", LinearLayout.class);
    target.layoutPldetail = Utils.findRequiredViewAsType(source, R.id.layout_pldetail, "field 'layoutPldetail'", RelativeLayout.class);
    target.mtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mtitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // The local variable view is reused for each clickable lookup. The field assignment and the
    // private-field copy must come before the next reassignment, or the earlier view would be lost
    // for unbind.
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onClick'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    view2131689981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.praiseNum, "field 'praiseNum' and method 'onClick'");
    target.praiseNum = Utils.castView(view, R.id.praiseNum, "field 'praiseNum'", TextView.class);
    view2131690281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopCoupon, "field 'shopCoupon' and method 'onClick'");
    target.shopCoupon = Utils.castView(view, R.id.shopCoupon, "field 'shopCoupon'", ImageView.class);
    view2131690283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.leftCouponNum = Utils.findRequiredViewAsType(source, R.id.leftCouponNum, "field 'leftCouponNum'", TextView.class);
    target.layout_dzlist = Utils.findRequiredViewAsType(source, R.id.layout_dzlist, "field 'layout_dzlist'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.relay_zpd, "field 'relay_zpd' and method 'onClick'");
    target.relay_zpd = Utils.castView(view, R.id.relay_zpd, "field 'relay_zpd'", RelativeLayout.class);
    view2131690295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dz_relayout, "field 'dzRelayout' and method 'onClick'");
    target.dzRelayout = Utils.castView(view, R.id.dz_relayout, "field 'dzRelayout'", LinearLayout.class);
    view2131690292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dp_relayout, "field 'dpRelayout' and method 'onClick'");
    target.dpRelayout = Utils.castView(view, R.id.dp_relayout, "field 'dpRelayout'", RelativeLayout.class);
    view2131690297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_baidp, "field 'relay_baidp' and method 'onClick'");
    target.relay_baidp = Utils.castView(view, R.id.relay_baidp, "field 'relay_baidp'", RelativeLayout.class);
    view2131690299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kgsp_relayout, "field 'kgsp_relayout' and method 'onClick'");
    target.kgsp_relayout = Utils.castView(view, R.id.kgsp_relayout, "field 'kgsp_relayout'", RelativeLayout.class);
    view2131690301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.guanzhuZanClick = Utils.findRequiredViewAsType(source, R.id.guanzhu_zan_click, "field 'guanzhuZanClick'", TextView.class);
    target.shopCoupon_rlayout = Utils.findRequiredViewAsType(source, R.id.shopCoupon_rlayout, "field 'shopCoupon_rlayout'", RelativeLayout.class);
    // praise_anim is cast to the app's BubbleView, so the layout must declare that class at this
    // id or castView throws.
    target.praise_anim = Utils.findRequiredViewAsType(source, R.id.praise_anim, "field 'praise_anim'", BubbleView.class);
    // The scroll container is bound as NestedScrollView; a plain ScrollView at this id would fail
    // the cast.
    target.layout_scrollview = Utils.findRequiredViewAsType(source, R.id.layout_scrollview, "field 'layout_scrollview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.hbimageviewbtn, "field 'hbimageviewbtn' and method 'onClick'");
    target.hbimageviewbtn = Utils.castView(view, R.id.hbimageviewbtn, "field 'hbimageviewbtn'", ImageView.class);
    view2131690324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hbjimoere, "field 'hbjimoere' and method 'onClick'");
    target.hbjimoere = Utils.castView(view, R.id.hbjimoere, "field 'hbjimoere'", ImageButton.class);
    view2131690333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fspsqhbrelayout = Utils.findRequiredViewAsType(source, R.id.fspsqhbrelayout, "field 'fspsqhbrelayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.hbxsrelayout, "field 'hbxsrelayout' and method 'onClick'");
    target.hbxsrelayout = Utils.castView(view, R.id.hbxsrelayout, "field 'hbxsrelayout'", RelativeLayout.class);
    view2131690326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yhjhb_layout = Utils.findRequiredViewAsType(source, R.id.yhjhb_layout, "field 'yhjhb_layout'", LinearLayout.class);
    target.hbimageView = Utils.findRequiredViewAsType(source, R.id.hbimageView, "field 'hbimageView'", ImageView.class);
    target.leftNumNum = Utils.findRequiredViewAsType(source, R.id.leftNumNum, "field 'leftNumNum'", TextView.class);
    target.hb_recyclerview = Utils.findRequiredViewAsType(source, R.id.hb_recyclerview, "field 'hb_recyclerview'", RecyclerView.class);
    target.yuantv = Utils.findRequiredViewAsType(source, R.id.yuantv, "field 'yuantv'", TextView.class);
    target.hbtv = Utils.findRequiredViewAsType(source, R.id.hbtv, "field 'hbtv'", TextView.class);
    target.qdhbtv = Utils.findRequiredViewAsType(source, R.id.qdhbtv, "field 'qdhbtv'", TextView.class);
    // emply_view is bound as a plain View with no cast, so any widget type at that id is accepted.
    target.emply_view = Utils.findRequiredView(source, R.id.emply_view, "field 'emply_view'");
    target.layout_image = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layout_image'", LinearLayout.class);
    target.layout_viewflipper = Utils.findRequiredViewAsType(source, R.id.layout_viewflipper, "field 'layout_viewflipper'", LinearLayout.class);
    // vf_notice_scroll is the last lookup. An exception from any earlier required lookup means
    // this field and the rest are never set.
    target.vf_notice_scroll = Utils.findRequiredViewAsType(source, R.id.vf_notice_scroll, "field 'vf_notice_scroll'", ViewFlipper.class);
  }

  /**
   * CallSuper means a subclass overriding unbind must call this version, or the fields and
   * listeners below are not released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so the null check and all the clearing steps below work on
    // one reference.
    T target = this.target;
    // A second unbind, or one after construction failed to set target, stops here before anything
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the fragment holds no views from this layout. Any fragment code that
    // reads these fields after unbind sees null.
    target.textTitle = null;
    target.idToolBar = null;
    target.textRight = null;
    target.textTime = null;
    target.dzRecyclerview = null;
    target.plRecyclerview = null;
    target.inputComment = null;
    target.btnPublishComment = null;
    target.inputCommentPl = null;
    target.inputCommentDfx = null;
    target.layoutPldetail = null;
    target.mtitle = null;
    target.content = null;
    target.address = null;
    target.praiseNum = null;
    target.shopCoupon = null;
    target.leftCouponNum = null;
    target.layout_dzlist = null;
    target.relay_zpd = null;
    target.dzRelayout = null;
    target.dpRelayout = null;
    target.relay_baidp = null;
    target.kgsp_relayout = null;
    target.image1 = null;
    target.guanzhuZanClick = null;
    target.shopCoupon_rlayout = null;
    target.praise_anim = null;
    target.layout_scrollview = null;
    target.hbimageviewbtn = null;
    target.hbjimoere = null;
    target.fspsqhbrelayout = null;
    target.hbxsrelayout = null;
    target.yhjhb_layout = null;
    target.hbimageView = null;
    target.leftNumNum = null;
    target.hb_recyclerview = null;
    target.yuantv = null;
    target.hbtv = null;
    target.qdhbtv = null;
    target.emply_view = null;
    target.layout_image = null;
    target.layout_viewflipper = null;
    target.vf_notice_scroll = null;

    // The anonymous listeners capture the final target parameter, so clearing them removes the
    // reference from each view back to the fragment. Nulling the private field alone would leave
    // the listener in place.
    view2131690290.setOnClickListener(null);
    view2131690290 = null;
    view2131689981.setOnClickListener(null);
    view2131689981 = null;
    view2131690281.setOnClickListener(null);
    view2131690281 = null;
    view2131690283.setOnClickListener(null);
    view2131690283 = null;
    view2131690295.setOnClickListener(null);
    view2131690295 = null;
    view2131690292.setOnClickListener(null);
    view2131690292 = null;
    view2131690297.setOnClickListener(null);
    view2131690297 = null;
    view2131690299.setOnClickListener(null);
    view2131690299 = null;
    view2131690301.setOnClickListener(null);
    view2131690301 = null;
    view2131690324.setOnClickListener(null);
    view2131690324 = null;
    view2131690333.setOnClickListener(null);
    view2131690333 = null;
    view2131690326.setOnClickListener(null);
    view2131690326 = null;

    // Cleared last, so a repeated call reaches the guard above instead of clearing the fields
    // again.
    this.target = null;
  }
}
