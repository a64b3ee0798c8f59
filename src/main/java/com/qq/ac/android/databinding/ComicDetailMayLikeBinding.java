/*
 * Connects the may-like layout to typed references, either by inflating it or by wrapping an
 * already inflated root. bind looks up left, may_like_title and right in that order, stops at the
 * first absent one and throws with its resource name.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.CyreVikWithCollect;

/**
 * Holds a title and the left and right CyreVikWithCollect views. itemMayLike is the root
 * ConstraintLayout itself, not a child found by ID.
 */
public final class ComicDetailMayLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemMayLike;

  @NonNull
  public final CyreVikWithCollect left;

  @NonNull
  public final TextView mayLikeTitle;

  @NonNull
  public final CyreVikWithCollect right;

  private ComicDetailMayLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemMayLike, @NonNull CyreVikWithCollect left,
      @NonNull TextView mayLikeTitle, @NonNull CyreVikWithCollect right) {
    this.rootView = rootView;
    this.itemMayLike = itemMayLike;
    this.left = left;
    this.mayLikeTitle = mayLikeTitle;
    this.right = right;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicDetailMayLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailMayLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflated ConstraintLayout, not the parent, reaches bind. The parent
    // must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.comic_detail_may_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDetailMayLikeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, so a root that is not a ConstraintLayout fails with ClassCastException before
      // any lookup runs.
      ConstraintLayout itemMayLike = (ConstraintLayout) rootView;

      id = ViewIds.left;
      // A view with ID left that is not a CyreVikWithCollect fails with ClassCastException at this
      // assignment, because the generic result is cast to the declared type.
      CyreVikWithCollect left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = ViewIds.may_like_title;
      TextView mayLikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (mayLikeTitle == null) {
        break missingId;
      }

      id = ViewIds.right;
      CyreVikWithCollect right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // The rootView and itemMayLike arguments are the same object, so the two fields always refer
      // to one view.
      return new ComicDetailMayLikeBinding((ConstraintLayout) rootView, itemMayLike, left,
          mayLikeTitle, right);
    }
    // Reached through a break. For example, when only right is absent, id holds ViewIds.right and
    // its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
