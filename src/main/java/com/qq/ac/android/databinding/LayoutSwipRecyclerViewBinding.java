/*
 * Gives typed access to the three views of the layout_swip_recycler_view layout: a footer frame, a
 * footer image and a RefreshRecyclerview under a RelativeLayout root. Both inflate overloads end
 * in bind. bind looks up each view by ID in a fixed order and builds the binding only when all
 * three are found. Code that already holds an inflated view can call bind directly.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class LayoutSwipRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeRelativeLayout footerFrame;

  @NonNull
  public final ThemeImageView footerImage;

  @NonNull
  public final RefreshRecyclerview recycler;

  private LayoutSwipRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeRelativeLayout footerFrame, @NonNull ThemeImageView footerImage,
      @NonNull RefreshRecyclerview recycler) {
    this.rootView = rootView;
    this.footerFrame = footerFrame;
    this.footerImage = footerImage;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwipRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwipRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes turn into LayoutParams that fit it, but
    // attachToRoot stays false and attaching happens in the next step. The method returns the
    // binding either way. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_swip_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwipRecyclerViewBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block and skips construction. For example, if
    // footer_frame is found but footer_image is absent, id still holds R.id.footer_image, the
    // message names that entry, and recycler is never checked.
    missingId: {
      id = R.id.footer_frame;
      ThemeRelativeLayout footerFrame = rootView.findViewById(id);
      if (footerFrame == null) {
        break missingId;
      }

      id = R.id.footer_image;
      ThemeImageView footerImage = rootView.findViewById(id);
      if (footerImage == null) {
        break missingId;
      }

      id = R.id.recycler;
      RefreshRecyclerview recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout, even after
      // all three lookups succeed.
      return new LayoutSwipRecyclerViewBinding((RelativeLayout) rootView, footerFrame, footerImage,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
