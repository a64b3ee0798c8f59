/*
 * Binds the W40 lite scroller variant, a ConstraintLayout root with an item RecyclerView and a
 * title TextView. inflate builds the tree and ends in bind. bind checks item_recycler and then
 * title, and it returns the holder or throws NullPointerException naming the first id not found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class CustomScrollW40LiteHasBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemRecycler;

  @NonNull
  public final TextView title;

  private CustomScrollW40LiteHasBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemRecycler, @NonNull TextView title) {
    this.rootView = rootView;
    this.itemRecycler = itemRecycler;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomScrollW40LiteHasBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomScrollW40LiteHasBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachment, so the returned view is the layout root that
    // bind expects. Any requested attachment goes through addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.custom_scroll_w40_lite_has_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomScrollW40LiteHasBgBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = ViewIds.item_recycler;
      RecyclerView itemRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemRecycler == null) {
        break missingId;
      }

      // Reached only after item_recycler was found, so a missing title is reported only when the
      // recycler exists.
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CustomScrollW40LiteHasBgBinding((ConstraintLayout) rootView, itemRecycler, title);
    }
    // getResourceName can itself throw Resources.NotFoundException if the id has no name in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
