/*
 * Wraps a list-item layout whose RelativeLayout root holds a VerticalList and a header image. bind
 * finds item and wait_head under the root, reuses the root itself for itemContainer, and throws
 * naming the first missing id. Both inflate methods produce the root and end in bind.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.covergrid.VerticalList;

public final class ItemComicMoreListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalList item;

  /**
   * Refers to the same object as the root, so changes made through either field act on one view.
   */
  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final ThemeImageView waitHead;

  private ItemComicMoreListBinding(@NonNull RelativeLayout rootView, @NonNull VerticalList item,
      @NonNull RelativeLayout itemContainer, @NonNull ThemeImageView waitHead) {
    this.rootView = rootView;
    this.item = item;
    this.itemContainer = itemContainer;
    this.waitHead = waitHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicMoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_comic_more_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicMoreListBinding bind(@NonNull View rootView) {
    // The current id is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants and never matches the root itself. It
      // returns null when the root is not a ViewGroup, so a leaf root fails here on item.
      id = ViewIds.item;
      VerticalList item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      // The root layout doubles as the item container.
      RelativeLayout itemContainer = (RelativeLayout) rootView;

      // The itemContainer cast sits between the two lookups. A root that is not a RelativeLayout
      // therefore throws ClassCastException before wait_head is checked.
      id = ViewIds.wait_head;
      ThemeImageView waitHead = ViewBindings.findChildViewById(rootView, id);
      if (waitHead == null) {
        break missingId;
      }

      return new ItemComicMoreListBinding((RelativeLayout) rootView, item, itemContainer, waitHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
