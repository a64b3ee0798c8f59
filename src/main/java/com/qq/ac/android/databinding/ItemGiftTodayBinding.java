/*
 * Holds typed references to the views of a daily gift item layout whose root is a
 * ThemeRelativeLayoutClick that also serves as the item container. The one-argument inflate calls
 * the three-argument one, which inflates the layout and hands the root to bind. bind searches for
 * ten children in a fixed order and returns a binding only when every search succeeds. The first
 * child not found stops the search, and its resource name is reported in a NullPointerException.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

/**
 * The constructor is private, so bind is the only way to create an instance, and each final field
 * is set exactly once there.
 */
public final class ItemGiftTodayBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete type rather than as View.
   */
  @NonNull
  private final ThemeRelativeLayoutClick rootView;

  @NonNull
  public final ThemeButton2 btnGet;

  @NonNull
  public final RelativeLayout containerGet;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final RoundImageView coverUrl;

  @NonNull
  public final T13TextView giftCount;

  @NonNull
  public final T11TextView giftDesc;

  /**
   * Refers to the same object as rootView, because bind uses the root here instead of a lookup.
   */
  @NonNull
  public final ThemeRelativeLayoutClick itemContainer;

  /**
   * Typed as a plain TextView, unlike the other text fields in this binding.
   */
  @NonNull
  public final TextView limitCount;

  @NonNull
  public final RoundImageView maskImg;

  @NonNull
  public final T15TextView title;

  @NonNull
  public final ThemeImageView waitHead;

  private ItemGiftTodayBinding(@NonNull ThemeRelativeLayoutClick rootView,
      @NonNull ThemeButton2 btnGet, @NonNull RelativeLayout containerGet,
      @NonNull FrameLayout coverContainer, @NonNull RoundImageView coverUrl,
      @NonNull T13TextView giftCount, @NonNull T11TextView giftDesc,
      @NonNull ThemeRelativeLayoutClick itemContainer, @NonNull TextView limitCount,
      @NonNull RoundImageView maskImg, @NonNull T15TextView title,
      @NonNull ThemeImageView waitHead) {
    this.rootView = rootView;
    this.btnGet = btnGet;
    this.containerGet = containerGet;
    this.coverContainer = coverContainer;
    this.coverUrl = coverUrl;
    this.giftCount = giftCount;
    this.giftDesc = giftDesc;
    this.itemContainer = itemContainer;
    this.limitCount = limitCount;
    this.maskImg = maskImg;
    this.title = title;
    this.waitHead = waitHead;
  }

  @Override
  @NonNull
  public ThemeRelativeLayoutClick getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent but not attaching lets the inflater create parent-appropriate layout params
    // and makes inflate return the root instead of the parent.
    View root = inflater.inflate(LayoutRes2.item_gift_today, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftTodayBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child can be reported by resource name.
    int id;
    // Any null lookup breaks out before the return, with id still holding the id that failed. For
    // example, if the first six children resolve but limit_count does not, the exception names
    // limit_count.
    missingId: {
      id = ViewIds.btn_get;
      ThemeButton2 btnGet = ViewBindings.findChildViewById(rootView, id);
      if (btnGet == null) {
        break missingId;
      }

      id = ViewIds.container_get;
      RelativeLayout containerGet = ViewBindings.findChildViewById(rootView, id);
      if (containerGet == null) {
        break missingId;
      }

      id = ViewIds.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = ViewIds.cover_url;
      RoundImageView coverUrl = ViewBindings.findChildViewById(rootView, id);
      if (coverUrl == null) {
        break missingId;
      }

      id = ViewIds.gift_count;
      T13TextView giftCount = ViewBindings.findChildViewById(rootView, id);
      if (giftCount == null) {
        break missingId;
      }

      id = ViewIds.gift_desc;
      T11TextView giftDesc = ViewBindings.findChildViewById(rootView, id);
      if (giftDesc == null) {
        break missingId;
      }

      // Not searched for: the root is the item container, so this step can't fail a lookup and id
      // keeps its last value. The cast throws ClassCastException if the root has another type.
      ThemeRelativeLayoutClick itemContainer = (ThemeRelativeLayoutClick) rootView;

      id = ViewIds.limit_count;
      TextView limitCount = ViewBindings.findChildViewById(rootView, id);
      if (limitCount == null) {
        break missingId;
      }

      id = ViewIds.mask_img;
      RoundImageView maskImg = ViewBindings.findChildViewById(rootView, id);
      if (maskImg == null) {
        break missingId;
      }

      id = ViewIds.title;
      T15TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.wait_head;
      ThemeImageView waitHead = ViewBindings.findChildViewById(rootView, id);
      if (waitHead == null) {
        break missingId;
      }

      // The root fills two slots here, rootView and itemContainer.
      return new ItemGiftTodayBinding((ThemeRelativeLayoutClick) rootView, btnGet, containerGet,
          coverContainer, coverUrl, giftCount, giftDesc, itemContainer, limitCount, maskImg, title,
          waitHead);
    }
    // Reached only after a break. getResourceName expands the failed numeric id into its resource
    // name for the message, and throws Resources.NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
