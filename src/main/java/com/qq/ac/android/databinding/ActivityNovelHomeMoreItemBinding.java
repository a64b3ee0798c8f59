/*
 * Binds a layout with a ThemeRelativeLayout root around one VerticalListWithType. inflate passes
 * the new tree to bind, which requires that single view before it builds the binding.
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
import com.qq.ac.android.view.themeview.VerticalListWithType;

public final class ActivityNovelHomeMoreItemBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final VerticalListWithType novelHomeMoreItem;

  private ActivityNovelHomeMoreItemBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull VerticalListWithType novelHomeMoreItem) {
    this.rootView = rootView;
    // The only child reference, resolved once by bind and fixed afterwards.
    this.novelHomeMoreItem = novelHomeMoreItem;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelHomeMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelHomeMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root below only on request, so bind gets the layout root
    // either way.
    View root = inflater.inflate(R.layout.activity_novel_home_more_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelHomeMoreItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The only lookup, so failure here always reports novel_home_more_item.
    missingId: {
      id = R.id.novel_home_more_item;
      VerticalListWithType novelHomeMoreItem = rootView.findViewById(R.id.novel_home_more_item);
      if (novelHomeMoreItem == null) {
        break missingId;
      }

      // Also fails, with ClassCastException, when the root is not a ThemeRelativeLayout.
      return new ActivityNovelHomeMoreItemBinding((ThemeRelativeLayout) rootView, novelHomeMoreItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
