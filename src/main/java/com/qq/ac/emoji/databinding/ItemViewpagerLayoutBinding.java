/*
 * Wraps an inflated view-pager item layout whose root is itself a RecyclerView. It has no child
 * views to resolve, so binding is just a cast of the root, and both inflate overloads feed their
 * result into bind.
 */
package com.qq.ac.emoji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.emoji.EmojiLayoutRes;

/**
 * A view binding class for the layout file item_viewpager_layout.
 */
public final class ItemViewpagerLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private ItemViewpagerLayoutBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewpagerLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would dereference a null root, so the check is explicit
    // and names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails here with ClassCastException.
    return new ItemViewpagerLayoutBinding((RecyclerView) rootView);
  }

  @NonNull
  public static ItemViewpagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewpagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(EmojiLayoutRes.item_viewpager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
