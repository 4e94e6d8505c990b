/*
 * Connects HyInfoFragment's view fields to the views in an inflated layout and undoes that link
 * later. The constructor looks up each view by id in source and casts it to the field's type. For
 * six of those views it also keeps the view in a private field and installs a debouncing click
 * listener that forwards to target.onClick. unbind nulls every bound field on the target, detaches
 * the six listeners and clears target, so a second unbind throws IllegalStateException. The
 * constructor is marked to run on the UI thread, before the fragment reads any of these fields.
 */
package com.brivelin.laima.ui.fragment.third;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGANineUserSpPhotoLayout;

import com.brivelin.laima.R;
import com.recker.flyshapeimageview.ShapeImageView;

public class HyInfoFragment_ViewBinding<T extends HyInfoFragment> implements Unbinder {
  /**
   * The fragment that receives the bound views. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are held here only so that unbind can detach their listeners after the
   * target's fields are cleared.
   */
  private View backImagebtnView;

  private View savaBtnView;

  private View dpimageView;

  private View relayGzdpView;

  private View btnSendmessageView;

  private View relayTdzjView;

  @UiThread
  public HyInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, so every id used here must exist
    // in the layout.
    view = Utils.findRequiredView(source, R.id.back_imagebtn, "field 'backImagebtn' and method 'onClick'");
    target.back_imagebtn = Utils.castView(view, R.id.back_imagebtn, "field 'backImagebtn'", ImageButton.class);
    backImagebtnView = view;
    // Every listener routes to the same target.onClick, so the fragment has to tell the views
    // apart by id. DebouncingOnClickListener ignores a second click that arrives in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sava_btn, "field 'savaBtn' and method 'onClick'");
    target.sava_btn = Utils.castView(view, R.id.sava_btn, "field 'savaBtn'", ImageButton.class);
    savaBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound through findRequiredViewAsType get no listener, so they are not tracked for
    // unbind.
    target.relay_dz = Utils.findRequiredViewAsType(source, R.id.relay_dz, "field 'relayDz'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.dpimage, "field 'dpimage' and method 'onClick'");
    target.dpimage = Utils.castView(view, R.id.dpimage, "field 'dpimage'", ShapeImageView.class);
    dpimageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.usersex = Utils.findRequiredViewAsType(source, R.id.usersex, "field 'usersex'", ImageView.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relay_gzdp, "field 'relayGzdp' and method 'onClick'");
    target.relay_gzdp = Utils.castView(view, R.id.relay_gzdp, "field 'relayGzdp'", RelativeLayout.class);
    relayGzdpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sendmessage, "field 'btnSendmessage' and method 'onClick'");
    target.btn_sendmessage = Utils.castView(view, R.id.btn_sendmessage, "field 'btnSendmessage'", Button.class);
    btnSendmessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.signature_relayout = Utils.findRequiredViewAsType(source, R.id.signature_relayout, "field 'signatureRelayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.relay_tdzj, "field 'relay_tdzj' and method 'onClick'");
    target.relay_tdzj = Utils.castView(view, R.id.relay_tdzj, "field 'relay_tdzj'", RelativeLayout.class);
    relayTdzjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yhimage = Utils.findRequiredViewAsType(source, R.id.yhimage, "field 'yhimage'", ImageView.class);
    // juview is bound as a plain View, with no cast.
    target.juview = Utils.findRequiredView(source, R.id.juview, "field 'juview'");
    target.nplItemMomentPhotos2 = Utils.findRequiredViewAsType(source, R.id.npl_item_moment_photos2, "field 'nplItemMomentPhotos2'", BGANineUserSpPhotoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and calling it again is an error rather than a
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_imagebtn = null;
    target.sava_btn = null;
    target.relay_dz = null;
    target.dpimage = null;
    target.username = null;
    target.usersex = null;
    target.signature = null;
    target.relay_gzdp = null;
    target.address = null;
    target.btn_sendmessage = null;
    target.signature_relayout = null;
    target.relay_tdzj = null;
    target.yhimage = null;
    target.juview = null;
    target.nplItemMomentPhotos2 = null;

    // Detaching the listeners drops the anonymous listeners, which captured the fragment as
    // target.
    backImagebtnView.setOnClickListener(null);
    backImagebtnView = null;
    savaBtnView.setOnClickListener(null);
    savaBtnView = null;
    dpimageView.setOnClickListener(null);
    dpimageView = null;
    relayGzdpView.setOnClickListener(null);
    relayGzdpView = null;
    btnSendmessageView.setOnClickListener(null);
    btnSendmessageView = null;
    relayTdzjView.setOnClickListener(null);
    relayTdzjView = null;

    // target is cleared last, which arms the check at the top for any later call.
    this.target = null;
  }
}
