/*
 * Binds the hybrid fragment layout, whose only required child is a RelativeLayout webview
 * container under a ThemeRelativeLayout root. Either inflate overload inflates
 * hybrid_layout_fragment and calls bind, which throws a NullPointerException naming
 * webview_container if that child is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class HybridLayoutFragmentBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RelativeLayout webviewContainer;

  private HybridLayoutFragmentBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RelativeLayout webviewContainer) {
    this.rootView = rootView;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HybridLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HybridLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.hybrid_layout_fragment, parent, false);
    if (attachToParent) {
      // Attachment happens here rather than in inflate so that bind still gets the layout root.
      // This path requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HybridLayoutFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // With a single lookup, a break can only come from the webview container, so the exception
    // always names webview_container.
    missingId: {
      id = ViewIds.webview_container;
      RelativeLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // The root must be a ThemeRelativeLayout, or this cast throws ClassCastException.
      return new HybridLayoutFragmentBinding((ThemeRelativeLayout) rootView, webviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
