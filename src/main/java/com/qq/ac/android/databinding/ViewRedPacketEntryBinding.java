/*
 * Binds a close image and an icon image inside a FrameLayout root. Inflation builds the root
 * detached and optionally attaches it. bind then requires both children and throws, naming the
 * first missing one, before constructing the binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ViewRedPacketEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Checked before ivRedPacketIcon, so when both are absent the error names iv_close.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRedPacketIcon;

  private ViewRedPacketEntryBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivRedPacketIcon) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivRedPacketIcon = ivRedPacketIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRedPacketEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRedPacketEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params; adding the root is left to the check
    // below.
    View root = inflater.inflate(LayoutRes2.view_red_packet_entry, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRedPacketEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.iv_red_packet_icon;
      ImageView ivRedPacketIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPacketIcon == null) {
        break missingId;
      }

      // Cast last, after both lookups. A root that is not a FrameLayout throws ClassCastException
      // rather than the missing-view exception.
      return new ViewRedPacketEntryBinding((FrameLayout) rootView, ivClose, ivRedPacketIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
