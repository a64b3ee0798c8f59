/*
 * Binds the scroll-bar layout, whose only required child is the thumb view. inflate adds the
 * layout's views into a required parent and binds that parent, which then serves as the root.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import java.util.Objects;

public final class LayoutWelroTorScrollBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View thumbView;

  private LayoutWelroTorScrollBarBinding(@NonNull View rootView, @NonNull View thumbView) {
    this.rootView = rootView;
    this.thumbView = thumbView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWelroTorScrollBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws NullPointerException with the message "parent" before inflation.
    Objects.requireNonNull(parent, "parent");
    // A non-null root with the two-argument inflate attaches the views to parent directly.
    inflater.inflate(LayoutRes2.layout_v_club_scroll_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutWelroTorScrollBarBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup. If thumb_view is absent under rootView, the throw below names that
    // id.
    missingId: {
      id = ViewIds.thumb_view;
      View thumbView = ViewBindings.findChildViewById(rootView, id);
      if (thumbView == null) {
        break missingId;
      }

      return new LayoutWelroTorScrollBarBinding(rootView, thumbView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
