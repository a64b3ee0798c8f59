/*
 * Binds a layout whose root is a single ImageView. Because the root itself is the ivAlbum view,
 * bind does no child lookup and no missing-view error can occur. The two inflate overloads expand
 * the layout, optionally attach it and then call bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutIds;

/**
 * A view binding class for the {@code R.layout.layout_live_banner_item} view.
 */
public final class LayoutLiveBannerItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivAlbum;

  private LayoutLiveBannerItemBinding(@NonNull ImageView rootView, @NonNull ImageView ivAlbum) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned view is the ImageView itself. When attachToParent is
    // true, it is then added to a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_live_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveBannerItemBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null argument at runtime. This check makes such a call fail
    // at once with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the ivAlbum view, so this field and rootView hold the same ImageView. The cast
    // throws ClassCastException if the layout root is of another type.
    ImageView ivAlbum = (ImageView) rootView;

    return new LayoutLiveBannerItemBinding((ImageView) rootView, ivAlbum);
  }
}
