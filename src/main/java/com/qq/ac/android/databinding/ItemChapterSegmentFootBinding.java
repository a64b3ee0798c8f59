/*
 * Binds the item_chapter_segment_foot layout, a RelativeLayout root with one required ImageView
 * child, collapse. Both inflate overloads end in bind. bind either returns the root and that child
 * or throws a NullPointerException naming the collapse id when it is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ItemChapterSegmentFootBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView collapse;

  private ItemChapterSegmentFootBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView collapse) {
    this.rootView = rootView;
    this.collapse = collapse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterSegmentFootBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the result unattached; callers that need layout params from a parent use the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterSegmentFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; the addView below is the only way this method
    // attaches the view.
    View root = inflater.inflate(LayoutRes2.item_chapter_segment_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterSegmentFootBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.collapse;
      ImageView collapse = ViewBindings.findChildViewById(rootView, id);
      if (collapse == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the bound view is of
      // another type.
      return new ItemChapterSegmentFootBinding((RelativeLayout) rootView, collapse);
    }
    // With a single lookup, id here can only be ViewIds.collapse.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
