/*
 * Wraps the layout_novel_search_result layout, whose only required child is the VerticalList with
 * id item. Both inflate overloads build the tree and delegate to bind, which finds that child and
 * casts the root to ThemeRelativeLayout.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.covergrid.VerticalList;

public final class LayoutNovelSearchResultBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final VerticalList item;

  private LayoutNovelSearchResultBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull VerticalList item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNovelSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNovelSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.layout_novel_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNovelSearchResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup, any break from this block reports item as the missing view.
    missingId: {
      id = R.id.item;
      VerticalList item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ThemeRelativeLayout.
      return new LayoutNovelSearchResultBinding((ThemeRelativeLayout) rootView, item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
