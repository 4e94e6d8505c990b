/*
 * Binds the single nine-photo layout of a ZpFragment view into its field and clears it on unbind.
 * The lookup throws if the ID is missing or the view has another type, and a second unbind call
 * throws because target is already null.
 */
package com.brivelin.laima.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.brivelin.laima.R;

public class ZpFragment_ViewBinding<T extends ZpFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ZpFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.nplItemMomentPhotos2 = Utils.findRequiredViewAsType(source, R.id.npl_item_moment_photos2, "field 'nplItemMomentPhotos2'", BGANinePhotoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nplItemMomentPhotos2 = null;

    this.target = null;
  }
}
