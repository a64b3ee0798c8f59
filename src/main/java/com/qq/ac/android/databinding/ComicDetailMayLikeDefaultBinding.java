/*
 * Binds the default may-like layout: a LinearLayout root holding a title and three VerticalGrid
 * views named first, second and third. inflate routes into bind, which looks up the four child IDs
 * in order and throws a NullPointerException naming the first one that is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid;

public final class ComicDetailMayLikeDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticalGrid first;

  /**
   * Same object as rootView, taken from the root cast in bind rather than from an ID lookup.
   */
  @NonNull
  public final LinearLayout itemMayLike;

  @NonNull
  public final TextView mayLikeTitle;

  @NonNull
  public final VerticalGrid second;

  @NonNull
  public final VerticalGrid third;

  private ComicDetailMayLikeDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull VerticalGrid first, @NonNull LinearLayout itemMayLike,
      @NonNull TextView mayLikeTitle, @NonNull VerticalGrid second,
      @NonNull VerticalGrid third) {
    this.rootView = rootView;
    this.first = first;
    this.itemMayLike = itemMayLike;
    this.mayLikeTitle = mayLikeTitle;
    this.second = second;
    this.third = third;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicDetailMayLikeDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailMayLikeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so bind gets this layout's LinearLayout root, not the parent. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(LayoutRes2.comic_detail_may_like_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDetailMayLikeDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the other bindings here, the first lookup runs before the root cast. A missing
      // first view is therefore reported as a NullPointerException even when the root is not a
      // LinearLayout.
      id = ViewIds.first;
      VerticalGrid first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, but only after first has
      // been found.
      LinearLayout itemMayLike = (LinearLayout) rootView;

      id = ViewIds.may_like_title;
      TextView mayLikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (mayLikeTitle == null) {
        break missingId;
      }

      id = ViewIds.second;
      VerticalGrid second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = ViewIds.third;
      VerticalGrid third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      return new ComicDetailMayLikeDefaultBinding((LinearLayout) rootView, first, itemMayLike,
          mayLikeTitle, second, third);
    }
    // Reached only via a break. For example, a layout missing second leaves id at ViewIds.second,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
