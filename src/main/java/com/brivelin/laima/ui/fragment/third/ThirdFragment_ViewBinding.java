/*
 * Wires a ThirdFragment's view fields to views in an inflated layout, and sends clicks on three
 * RelativeLayouts to the fragment's onClick. The constructor looks up each view by id, casts it to
 * the field's type and stores the three clickable views in its own fields. unbind later uses those
 * stored views to remove the listeners. unbind must run once, after the constructor, on the same
 * instance; it nulls every bound field on the target and then drops the target.
 */
package com.brivelin.laima.ui.fragment.third;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laima.R;

public class ThirdFragment_ViewBinding<T extends ThirdFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept so unbind can clear this view's click listener without looking it up again; the two
   * fields below serve the same purpose for the other clickable views.
   */
  private View view2131690029;

  private View view2131690606;

  private View view2131690610;

  @UiThread
  public ThirdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is absent, and the message names both
    // the field and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.relay_message, "field 'relayMessage' and method 'onClick'");
    target.relayMessage = Utils.castView(view, R.id.relay_message, "field 'relayMessage'", RelativeLayout.class);
    view2131690029 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs, so onClick
    // receives the tapped view at most once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_message2, "field 'relayMessage2' and method 'onClick'");
    target.relayMessage2 = Utils.castView(view, R.id.relay_message2, "field 'relayMessage2'", RelativeLayout.class);
    view2131690606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_message3, "field 'relay_message3' and method 'onClick'");
    target.relay_message3 = Utils.castView(view, R.id.relay_message3, "field 'relay_message3'", RelativeLayout.class);
    view2131690610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound without listeners, so unbind only has to null them.
    target.image_message2 = Utils.findRequiredViewAsType(source, R.id.image_message2, "field 'image_message2'", ImageView.class);
    target.xiaored_img = Utils.findRequiredViewAsType(source, R.id.xiaored_img, "field 'xiaored_img'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.text_right = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'text_right'", TextView.class);
    target.text_left = Utils.findRequiredViewAsType(source, R.id.text_left, "field 'text_left'", TextView.class);
    target.xiaoredplxx_img = Utils.findRequiredViewAsType(source, R.id.xiaoredplxx_img, "field 'xiaoredplxx_img'", ImageView.class);
    target.xiaoredxtxx_img = Utils.findRequiredViewAsType(source, R.id.xiaoredxtxx_img, "field 'xiaoredxtxx_img'", ImageView.class);
    target.xiaoredzftz_img = Utils.findRequiredViewAsType(source, R.id.xiaoredzftz_img, "field 'xiaoredzftz_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null at its end, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relayMessage = null;
    target.relayMessage2 = null;
    target.relay_message3 = null;
    target.image_message2 = null;
    target.xiaored_img = null;
    target.textTitle = null;
    target.idToolBar = null;
    target.text_right = null;
    target.text_left = null;
    target.xiaoredplxx_img = null;
    target.xiaoredxtxx_img = null;
    target.xiaoredzftz_img = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the fragment.
    view2131690029.setOnClickListener(null);
    view2131690029 = null;
    view2131690606.setOnClickListener(null);
    view2131690606 = null;
    view2131690610.setOnClickListener(null);
    view2131690610 = null;

    this.target = null;
  }
}
