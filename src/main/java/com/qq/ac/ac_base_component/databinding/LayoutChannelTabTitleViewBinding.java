/*
 * Inflates the layout_channel_tab_title_view layout directly into the caller's parent and binds
 * against that parent, so the parent itself becomes the root. bind looks up an ImageView and then
 * a TextView under the root and throws, naming the first id it cannot find.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

import java.util.Objects;

public final class LayoutChannelTabTitleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView focusImage;

  @NonNull
  public final TextView titleTextView;

  private LayoutChannelTabTitleViewBinding(@NonNull View rootView, @NonNull ImageView focusImage,
      @NonNull TextView titleTextView) {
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
    // A null parent is rejected here with the message "parent", since inflation attaches into it
    // and bind searches it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutRes2.layout_channel_tab_title_view, parent);
    // Binding parent rather than a separately inflated view means getRoot() returns this same
    // parent.
    return bind(parent);
  }

  @NonNull
  public static LayoutChannelTabTitleViewBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    // If focus_image is found but title_text_view is not, id holds IdResources.title_text_view
    // when the block exits, and that resource name goes into the message.
    missingId: {
      id = IdResources.focus_image;
      ImageView focusImage = ViewBindings.findChildViewById(rootView, id);
      if (focusImage == null) {
        break missingId;
      }

      id = IdResources.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView is kept uncast, so any root view type is accepted.
      return new LayoutChannelTabTitleViewBinding(rootView, focusImage, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
