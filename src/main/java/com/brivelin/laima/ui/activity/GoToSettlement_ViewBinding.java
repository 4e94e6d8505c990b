/*
 * Connects the views of a GoToSettlement screen to its fields and its click handler. The
 * constructor looks up each view by id inside source, casts it to the field's type and stores it
 * in target. For the eighteen clickable views it also keeps the view in a private field and
 * attaches a debouncing listener that forwards to target.OnClick. unbind is meant to run once: it
 * clears every target field, detaches those listeners and drops the target, and a second call
 * throws.
 */
package com.brivelin.laima.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

/**
 * The type parameter lets the constructor write straight into the target's fields and call its
 * OnClick without casts.
 */
public class GoToSettlement_ViewBinding<T extends GoToSettlement> implements Unbinder {
  /**
   * Held from construction until unbind, which uses null here to detect that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Each of the eighteen View fields holds one clickable view only so that unbind can remove its
   * listener; nothing else in this class reads them.
   */
  private View rbDjpsView;

  private View rbDdlqView;

  private View rbDpzfView;

  private View rbWxzfView;

  private View rbZfbzfView;

  private View relayoutDjpsView;

  private View relayoutDdlqView;

  private View layoutChooseAddressView;

  private View layoutChoosetimeView;

  private View layoutMorepayView;

  private View layoutNoteView;

  private View layoutDpzfView;

  private View layoutWxzfView;

  private View layoutZfbzfView;

  private View layoutHongbaoView;

  private View layoutChongzhiView;

  private View tjdzButtonView;

  private View textZhifuView;

  /**
   * Every lookup is required. Utils.findRequiredView throws IllegalStateException naming the
   * quoted field when the id is absent from source, and castView throws when the view is not of
   * the given type. So the layout must contain all of these ids with matching types. Marked to run
   * on the UI thread because it touches views.
   */
  @UiThread
  public GoToSettlement_ViewBinding(final T target, View source) {
    this.target = target;

    // Views with no click handler are found and cast in one call and are not kept here, since
    // unbind only needs to null the target field.
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
    target.recyc_layout = Utils.findRequiredViewAsType(source, R.id.recyc_layout, "field 'recyc_layout'", RecyclerView.class);
    // Clickable views are first found as a plain View, so the same reference can be cast into the
    // target field, saved for unbind and given a listener. The local view is reused for each one.
    View view = Utils.findRequiredView(source, R.id.rb_djps, "field 'rb1_djps' and method 'OnClick'");
    target.rb1_djps = Utils.castView(view, R.id.rb_djps, "field 'rb1_djps'", RadioButton.class);
    rbDjpsView = view;
    // The debouncing listener lets one click through and then ignores clicks on any debounced view
    // until the re-enable it posts to the view runs. So a fast double tap reaches OnClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eighteen listeners call the same OnClick with the clicked view, so the target has to
        // tell them apart by the view's id.
        target.OnClick(p0);
      }
    });
    // Each remaining radio button follows the same steps. Field names such as rb2_ddlq differ from
    // id names such as rb_ddlq, and the quoted text only feeds the error message.
    view = Utils.findRequiredView(source, R.id.rb_ddlq, "field 'rb2_ddlq' and method 'OnClick'");
    target.rb2_ddlq = Utils.castView(view, R.id.rb_ddlq, "field 'rb2_ddlq'", RadioButton.class);
    rbDdlqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_dpzf, "field 'rb3_dpzf' and method 'OnClick'");
    target.rb3_dpzf = Utils.castView(view, R.id.rb_dpzf, "field 'rb3_dpzf'", RadioButton.class);
    rbDpzfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wxzf, "field 'rb4_wxzf' and method 'OnClick'");
    target.rb4_wxzf = Utils.castView(view, R.id.rb_wxzf, "field 'rb4_wxzf'", RadioButton.class);
    rbWxzfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_zfbzf, "field 'rb5_zfbzf' and method 'OnClick'");
    target.rb5_zfbzf = Utils.castView(view, R.id.rb_zfbzf, "field 'rb5_zfbzf'", RadioButton.class);
    rbZfbzfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These two RelativeLayouts are also clickable and are routed to the same OnClick as the radio
    // buttons.
    view = Utils.findRequiredView(source, R.id.relayout_djps, "field 'relayout_djps' and method 'OnClick'");
    target.relayout_djps = Utils.castView(view, R.id.relayout_djps, "field 'relayout_djps'", RelativeLayout.class);
    relayoutDjpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relayout_ddlq, "field 'relayout_ddlq' and method 'OnClick'");
    target.relayout_ddlq = Utils.castView(view, R.id.relayout_ddlq, "field 'relayout_ddlq'", RelativeLayout.class);
    relayoutDdlqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // layout_choose_address also reaches OnClick; unlike the radio buttons, its id matches its
    // field name.
    view = Utils.findRequiredView(source, R.id.layout_choose_address, "field 'layout_choose_address' and method 'OnClick'");
    target.layout_choose_address = Utils.castView(view, R.id.layout_choose_address, "field 'layout_choose_address'", LinearLayout.class);
    layoutChooseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These three text views are bound without a listener, so they get no saved View field.
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    target.text_name_phone = Utils.findRequiredViewAsType(source, R.id.text_name_phone, "field 'text_name_phone'", TextView.class);
    target.text_time_text = Utils.findRequiredViewAsType(source, R.id.text_time_text, "field 'text_time_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_choosetime, "field 'layout_choosetime' and method 'OnClick'");
    target.layout_choosetime = Utils.castView(view, R.id.layout_choosetime, "field 'layout_choosetime'", LinearLayout.class);
    layoutChoosetimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_morepay, "field 'layout_morepay' and method 'OnClick'");
    target.layout_morepay = Utils.castView(view, R.id.layout_morepay, "field 'layout_morepay'", LinearLayout.class);
    layoutMorepayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_note, "field 'layout_note' and method 'OnClick'");
    target.layout_note = Utils.castView(view, R.id.layout_note, "field 'layout_note'", LinearLayout.class);
    layoutNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The three layout_*zf containers are clickable alongside rb3_dpzf, rb4_wxzf and rb5_zfbzf and
    // share the same OnClick.
    view = Utils.findRequiredView(source, R.id.layout_dpzf, "field 'layout_dpzf' and method 'OnClick'");
    target.layout_dpzf = Utils.castView(view, R.id.layout_dpzf, "field 'layout_dpzf'", LinearLayout.class);
    layoutDpzfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wxzf, "field 'layout_wxzf' and method 'OnClick'");
    target.layout_wxzf = Utils.castView(view, R.id.layout_wxzf, "field 'layout_wxzf'", LinearLayout.class);
    layoutWxzfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_zfbzf, "field 'layout_zfbzf' and method 'OnClick'");
    target.layout_zfbzf = Utils.castView(view, R.id.layout_zfbzf, "field 'layout_zfbzf'", LinearLayout.class);
    layoutZfbzfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hongbao, "field 'layout_hongbao' and method 'OnClick'");
    target.layout_hongbao = Utils.castView(view, R.id.layout_hongbao, "field 'layout_hongbao'", LinearLayout.class);
    layoutHongbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chongzhi, "field 'layout_chongzhi' and method 'OnClick'");
    target.layout_chongzhi = Utils.castView(view, R.id.layout_chongzhi, "field 'layout_chongzhi'", LinearLayout.class);
    layoutChongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These two containers are bound for the target to use but get no click listener here.
    target.layout_address = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layout_address'", LinearLayout.class);
    target.layout_add_button = Utils.findRequiredViewAsType(source, R.id.layout_add_button, "field 'layout_add_button'", LinearLayout.class);
    // tjdz_button is the only Button bound here; it goes through the same click path as the
    // layouts.
    view = Utils.findRequiredView(source, R.id.tjdz_button, "field 'tjdz_button' and method 'OnClick'");
    target.tjdz_button = Utils.castView(view, R.id.tjdz_button, "field 'tjdz_button'", Button.class);
    tjdzButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.gouwuchenum = Utils.findRequiredViewAsType(source, R.id.gouwuchenum, "field 'gouwuchenum'", TextView.class);
    target.text_hongbao = Utils.findRequiredViewAsType(source, R.id.text_hongbao, "field 'text_hongbao'", TextView.class);
    target.paymony = Utils.findRequiredViewAsType(source, R.id.paymony, "field 'paymony'", TextView.class);
    target.text_yue = Utils.findRequiredViewAsType(source, R.id.text_yue, "field 'text_yue'", TextView.class);
    // text_zhifu is a TextView that still takes clicks, so it follows the clickable pattern and is
    // the last view saved for unbind.
    view = Utils.findRequiredView(source, R.id.text_zhifu, "field 'text_zhifu' and method 'OnClick'");
    target.text_zhifu = Utils.castView(view, R.id.text_zhifu, "field 'text_zhifu'", TextView.class);
    textZhifuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.text_note_text = Utils.findRequiredViewAsType(source, R.id.text_note_text, "field 'text_note_text'", TextView.class);
    target.text_xiaoji = Utils.findRequiredViewAsType(source, R.id.text_xiaoji, "field 'text_xiaoji'", TextView.class);
    target.text_moneyoff = Utils.findRequiredViewAsType(source, R.id.text_moneyoff, "field 'text_moneyoff'", TextView.class);
    target.text_moneyoff_mian = Utils.findRequiredViewAsType(source, R.id.text_moneyoff_mian, "field 'text_moneyoff_mian'", TextView.class);
    // This is the last lookup. If any earlier required view was missing, the constructor has
    // already thrown, leaving target only partly bound.
    target.layout_moneyoff = Utils.findRequiredViewAsType(source, R.id.layout_moneyoff, "field 'layout_moneyoff'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws rather than touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, clickable and display-only alike, so the
    // target keeps no references to these views after unbind.
    target.idToolBar = null;
    target.title = null;
    target.recyc_layout = null;
    target.rb1_djps = null;
    target.rb2_ddlq = null;
    target.rb3_dpzf = null;
    target.rb4_wxzf = null;
    target.rb5_zfbzf = null;
    target.relayout_djps = null;
    target.relayout_ddlq = null;
    target.layout_choose_address = null;
    target.text_address = null;
    target.text_name_phone = null;
    target.text_time_text = null;
    target.layout_choosetime = null;
    target.layout_morepay = null;
    target.layout_note = null;
    target.layout_dpzf = null;
    target.layout_wxzf = null;
    target.layout_zfbzf = null;
    target.layout_hongbao = null;
    target.layout_chongzhi = null;
    target.layout_address = null;
    target.layout_add_button = null;
    target.tjdz_button = null;
    target.gouwuchenum = null;
    target.text_hongbao = null;
    target.paymony = null;
    target.text_yue = null;
    target.text_zhifu = null;
    target.text_note_text = null;
    target.text_xiaoji = null;
    target.text_moneyoff = null;
    target.text_moneyoff_mian = null;
    target.layout_moneyoff = null;

    // Each saved view loses its listener before its reference is dropped. This also releases the
    // anonymous listener's hold on target.
    rbDjpsView.setOnClickListener(null);
    rbDjpsView = null;
    rbDdlqView.setOnClickListener(null);
    rbDdlqView = null;
    rbDpzfView.setOnClickListener(null);
    rbDpzfView = null;
    rbWxzfView.setOnClickListener(null);
    rbWxzfView = null;
    rbZfbzfView.setOnClickListener(null);
    rbZfbzfView = null;
    relayoutDjpsView.setOnClickListener(null);
    relayoutDjpsView = null;
    relayoutDdlqView.setOnClickListener(null);
    relayoutDdlqView = null;
    layoutChooseAddressView.setOnClickListener(null);
    layoutChooseAddressView = null;
    layoutChoosetimeView.setOnClickListener(null);
    layoutChoosetimeView = null;
    layoutMorepayView.setOnClickListener(null);
    layoutMorepayView = null;
    layoutNoteView.setOnClickListener(null);
    layoutNoteView = null;
    layoutDpzfView.setOnClickListener(null);
    layoutDpzfView = null;
    layoutWxzfView.setOnClickListener(null);
    layoutWxzfView = null;
    layoutZfbzfView.setOnClickListener(null);
    layoutZfbzfView = null;
    layoutHongbaoView.setOnClickListener(null);
    layoutHongbaoView = null;
    layoutChongzhiView.setOnClickListener(null);
    layoutChongzhiView = null;
    tjdzButtonView.setOnClickListener(null);
    tjdzButtonView = null;
    textZhifuView.setOnClickListener(null);
    textZhifuView = null;

    // Clearing target last is what makes the null check at the top of unbind fail on any later
    // call.
    this.target = null;
  }
}
