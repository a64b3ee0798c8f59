/*
 * Binds the flower section item. inflate builds the tree from LayoutRes2.item_video_detail_flower,
 * and bind finds three FlowerItemView slots, a "more" text and a title by id before creating the
 * binding. flowerLayout is the root view itself rather than a found child, so it and getRoot share
 * one object. The first view that is not found aborts binding with a NullPointerException naming
 * its id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.activity.videodetail.component.FlowerItemView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ItemVideoDetailFlowerBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final FlowerItemView flower1;

  @NonNull
  public final FlowerItemView flower2;

  @NonNull
  public final FlowerItemView flower3;

  /**
   * Same object as rootView; bind sets it from the root instead of looking it up.
   */
  @NonNull
  public final ThemeLinearLayout flowerLayout;

  @NonNull
  public final T13TextView flowerMore;

  @NonNull
  public final T17TextView flowerTitle;

  private ItemVideoDetailFlowerBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull FlowerItemView flower1, @NonNull FlowerItemView flower2,
      @NonNull FlowerItemView flower3, @NonNull ThemeLinearLayout flowerLayout,
      @NonNull T13TextView flowerMore, @NonNull T17TextView flowerTitle) {
    this.rootView = rootView;
    this.flower1 = flower1;
    this.flower2 = flower2;
    this.flower3 = flower3;
    this.flowerLayout = flowerLayout;
    this.flowerMore = flowerMore;
    this.flowerTitle = flowerTitle;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailFlowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailFlowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the returned view as the layout root; a parent, if given,
    // only contributes layout params.
    View root = inflater.inflate(LayoutRes2.item_video_detail_flower, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailFlowerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its name.
    int id;
    // Breaking out skips the return below and reaches the throw, with id left at the failed
    // lookup.
    missingId: {
      // The slots are checked in the order 1, 2, 3. If flower2 is missing, flower3 and the
      // remaining views are never searched, and the error names flower2.
      id = ViewIds.flower1;
      FlowerItemView flower1 = ViewBindings.findChildViewById(rootView, id);
      if (flower1 == null) {
        break missingId;
      }

      id = ViewIds.flower2;
      FlowerItemView flower2 = ViewBindings.findChildViewById(rootView, id);
      if (flower2 == null) {
        break missingId;
      }

      id = ViewIds.flower3;
      FlowerItemView flower3 = ViewBindings.findChildViewById(rootView, id);
      if (flower3 == null) {
        break missingId;
      }

      // The root cast comes after the three slot lookups, so a root of the wrong type raises
      // ClassCastException only once those three were found.
      ThemeLinearLayout flowerLayout = (ThemeLinearLayout) rootView;

      id = ViewIds.flower_more;
      T13TextView flowerMore = ViewBindings.findChildViewById(rootView, id);
      if (flowerMore == null) {
        break missingId;
      }

      id = ViewIds.flower_title;
      T17TextView flowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (flowerTitle == null) {
        break missingId;
      }

      return new ItemVideoDetailFlowerBinding((ThemeLinearLayout) rootView, flower1, flower2,
          flower3, flowerLayout, flowerMore, flowerTitle);
    }
    // Converts the id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
