/*
 * Wraps the top list-item layout, which adds a banner container and banner image to the
 * VerticalList and wait head also seen in the plain list item. bind resolves all five child ids
 * beneath the ThemeRelativeLayout root, in field order. It builds the holder only once each is
 * found, and names the first absent id in a NullPointerException. Both inflate overloads create
 * the root view and then delegate to bind.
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
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.covergrid.VerticalList;

public final class ItemComicMoreListTopBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final ThemeImageView bannerImg;

  @NonNull
  public final VerticalList item;

  /**
   * Unlike in the plain list item, this container is a separate child found by item_container, not
   * the root.
   */
  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final ThemeImageView waitHead;

  private ItemComicMoreListTopBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RelativeLayout bannerContainer, @NonNull ThemeImageView bannerImg,
      @NonNull VerticalList item, @NonNull RelativeLayout itemContainer,
      @NonNull ThemeImageView waitHead) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerImg = bannerImg;
    this.item = item;
    this.itemContainer = itemContainer;
    this.waitHead = waitHead;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicMoreListTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicMoreListTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params that fit that
    // parent. attachToParent true requires a non-null parent for the addView call.
    View root = inflater.inflate(LayoutRes2.item_comic_more_list_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicMoreListTopBinding bind(@NonNull View rootView) {
    // The current id is kept so a missing view can be named in the exception.
    int id;
    // Lookups run banner_container, banner_img, item, item_container, wait_head. If banner_img and
    // wait_head are both missing, only banner_img is reported.
    missingId: {
      id = ViewIds.banner_container;
      RelativeLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = ViewIds.banner_img;
      ThemeImageView bannerImg = ViewBindings.findChildViewById(rootView, id);
      if (bannerImg == null) {
        break missingId;
      }

      id = ViewIds.item;
      VerticalList item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = ViewIds.item_container;
      RelativeLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = ViewIds.wait_head;
      ThemeImageView waitHead = ViewBindings.findChildViewById(rootView, id);
      if (waitHead == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups, so a root of the wrong type surfaces
      // as ClassCastException.
      return new ItemComicMoreListTopBinding((ThemeRelativeLayout) rootView, bannerContainer,
          bannerImg, item, itemContainer, waitHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
