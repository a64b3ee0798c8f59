/*
 * Binds the three-view layout LayoutRes2.item_rank_title_list, whose root is a FrameLayout.
 * inflate creates the tree, bind finds bgContainer, cover and title under it, and the private
 * constructor stores them with the root. bind throws rather than return a partial binding, so
 * every field is non-null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ItemRankTitleListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bgContainer;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  private ItemRankTitleListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bgContainer, @NonNull ImageView cover, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgContainer = bgContainer;
    this.cover = cover;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankTitleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankTitleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. Attaching happens through addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes2.item_rank_title_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankTitleListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The lookup order bg_container, cover, title decides which ID the error names when more than
    // one is missing.
    missingId: {
      id = ViewIds.bg_container;
      FrameLayout bgContainer = ViewBindings.findChildViewById(rootView, id);
      if (bgContainer == null) {
        break missingId;
      }

      id = ViewIds.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ItemRankTitleListBinding((FrameLayout) rootView, bgContainer, cover, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
