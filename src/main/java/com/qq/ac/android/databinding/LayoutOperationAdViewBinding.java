/*
 * Binds a layout made of a close button, an image and a PAGImageView, whose views are inflated
 * straight into a parent the caller supplies. inflate adds the views to that parent and then hands
 * the parent to bind. bind finds the three children beneath it, so the parent itself becomes the
 * binding's root and getRoot returns it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.pag.PAGImageView;

import java.util.Objects;

public final class LayoutOperationAdViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PAGImageView pagImageView;

  private LayoutOperationAdViewBinding(@NonNull View rootView, @NonNull ImageView btnClose,
      @NonNull ImageView imageView, @NonNull PAGImageView pagImageView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imageView = imageView;
    this.pagImageView = pagImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOperationAdViewBinding bind(@NonNull View rootView) {
    // id always holds the ID searched most recently, so when a lookup fails the labeled break
    // leaves it on the first missing view, and the exception names that view by its resource name.
    int id;
    missingId: {
      id = ViewIds.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.pag_image_view;
      PAGImageView pagImageView = ViewBindings.findChildViewById(rootView, id);
      if (pagImageView == null) {
        break missingId;
      }

      return new LayoutOperationAdViewBinding(rootView, btnClose, imageView, pagImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutOperationAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked before inflating because the views are attached to it. The parent, not
    // a newly created view, is what bind receives and keeps as root, so a null parent would leave
    // nothing to bind.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutRes2.layout_operation_ad_view, parent);
    return bind(parent);
  }
}
