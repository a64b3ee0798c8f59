/*
 * Binds the layout_channel_tab_title_view layout, whose content is inflated directly into a
 * caller-supplied parent. The binding's root is that parent. The focus image and title text are
 * resolved by searching it. The parent is required, since the views are added straight into it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;

public final class LayoutChannelTabTitleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView focusImage;

  @NonNull
  public final TextView titleTextView;

  private LayoutChannelTabTitleViewBinding(@NonNull View rootView,
      @NonNull ImageView focusImage, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.focusImage = focusImage;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChannelTabTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checking here reports the missing parent as "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the layout's content to it, so the
    // parent is what bind receives and searches.
    inflater.inflate(AppResources.LayoutIds.layout_channel_tab_title_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutChannelTabTitleViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.focus_image;
      ImageView focusImage = rootView.findViewById(id);
      if (focusImage == null) {
        break missingId;
      }

      id = AppResources.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is kept as a plain View without a cast, so the parent may be any ViewGroup.
      return new LayoutChannelTabTitleViewBinding(rootView, focusImage, titleTextView);
    }
    // id names the first missing view; for example, if focus_image is absent, title_text_view is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
