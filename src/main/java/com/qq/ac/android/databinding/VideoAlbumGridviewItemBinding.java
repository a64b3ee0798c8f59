/*
 * Binds the video album grid item layout. inflate loads the layout resource and hands its root to
 * bind, which looks up the duration text and the image once and keeps them with the root in final
 * fields. bind also accepts views inflated elsewhere, and stops with a NullPointerException that
 * names the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class VideoAlbumGridviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final T13TextView duration;

  @NonNull
  public final ThemeImageView imageView;

  @NonNull
  public final FrameLayout itemContainer;

  private VideoAlbumGridviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull T13TextView duration, @NonNull ThemeImageView imageView,
      @NonNull FrameLayout itemContainer) {
    this.rootView = rootView;
    this.duration = duration;
    this.imageView = imageView;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoAlbumGridviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoAlbumGridviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies its layout params; attaching happens by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes2.video_album_gridview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoAlbumGridviewItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // id keeps the last id tried, so after a break it names the first view not found, checked in
    // the order duration then imageView.
    missingId: {
      id = ViewIds.duration;
      T13TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ThemeImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // itemContainer is the root itself, taken by cast rather than looked up; the cast throws
      // ClassCastException if the layout root is not a FrameLayout.
      FrameLayout itemContainer = (FrameLayout) rootView;

      return new VideoAlbumGridviewItemBinding((FrameLayout) rootView, duration, imageView,
          itemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
