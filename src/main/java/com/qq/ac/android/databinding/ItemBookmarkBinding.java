/*
 * Binds the item_bookmark layout: a LinearLayout root with an ImageView bookmark_delete and a
 * TextView bookmark_description. inflate builds the tree and hands it to bind, which finds both
 * children or throws, naming the first one missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;

public final class ItemBookmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookmarkDelete;

  @NonNull
  public final TextView bookmarkDescription;

  private ItemBookmarkBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookmarkDelete,
      @NonNull TextView bookmarkDescription) {
    this.rootView = rootView;
    this.bookmarkDelete = bookmarkDelete;
    this.bookmarkDescription = bookmarkDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams here. Adding the root to parent is done below, and
    // only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // bookmark_delete is checked first. If both views are absent, only bookmark_delete is
    // reported, because the second lookup never runs.
    missingId: {
      id = ViewIds.bookmark_delete;
      ImageView bookmarkDelete = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkDelete == null) {
        break missingId;
      }

      id = ViewIds.bookmark_description;
      TextView bookmarkDescription = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkDescription == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // any ClassCastException.
      return new ItemBookmarkBinding((LinearLayout) rootView, bookmarkDelete, bookmarkDescription);
    }
    // Reached only via a break. id holds the lookup that failed, and getResourceName gives its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
