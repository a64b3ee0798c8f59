/*
 * Gives typed, non-null access to the views of one gift item layout whose root is a
 * ThemeRelativeLayoutClick. The one-argument inflate delegates to the three-argument one, which
 * inflates the layout and passes its root to bind. bind looks up ten children in a fixed order and
 * reuses the root as itemContainer. It builds the binding only when all of them are found, and
 * otherwise throws a NullPointerException that names the missing resource, so a caller gets either
 * a complete binding or none.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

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
 * Instances come only from bind, because the constructor is private; every field is final and set
 * once there.
 */
public final class ItemGiftSpecialBinding implements ViewBinding {
  /**
   * Private, and read through getRoot, which returns it with its concrete layout type.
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
  public final T11TextView expiredTime;

  @NonNull
  public final T13TextView giftCount;

  @NonNull
  public final T11TextView giftDesc;

  /**
   * Refers to the same object as rootView, because bind takes it from the root instead of
   * searching for it.
   */
  @NonNull
  public final ThemeRelativeLayoutClick itemContainer;

  @NonNull
  public final RoundImageView maskImg;

  @NonNull
  public final T15TextView title;

  @NonNull
  public final ThemeImageView waitHead;

  private ItemGiftSpecialBinding(@NonNull ThemeRelativeLayoutClick rootView,
      @NonNull ThemeButton2 btnGet, @NonNull RelativeLayout containerGet,
      @NonNull FrameLayout coverContainer, @NonNull RoundImageView coverUrl,
      @NonNull T11TextView expiredTime, @NonNull T13TextView giftCount,
      @NonNull T11TextView giftDesc, @NonNull ThemeRelativeLayoutClick itemContainer,
      @NonNull RoundImageView maskImg, @NonNull T15TextView title,
      @NonNull ThemeImageView waitHead) {
    this.rootView = rootView;
    this.btnGet = btnGet;
    this.containerGet = containerGet;
    this.coverContainer = coverContainer;
    this.coverUrl = coverUrl;
    this.expiredTime = expiredTime;
    this.giftCount = giftCount;
    this.giftDesc = giftDesc;
    this.itemContainer = itemContainer;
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
  public static ItemGiftSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent, and the call returns the root rather than the parent.
    View root = inflater.inflate(LayoutRes2.item_gift_special, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftSpecialBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child can be reported by resource name.
    int id;
    // Each failed lookup jumps past the return. For example, if btn_get and container_get resolve
    // but cover_container does not, id holds ViewIds.cover_container when the block exits, and the
    // message names that resource.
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

      id = ViewIds.expired_time;
      T11TextView expiredTime = ViewBindings.findChildViewById(rootView, id);
      if (expiredTime == null) {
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

      // No search here: the item container is the root itself, so it can't be missing and id is
      // left unchanged. The cast throws ClassCastException if the root is another type.
      ThemeRelativeLayoutClick itemContainer = (ThemeRelativeLayoutClick) rootView;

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

      // The root appears twice in this call, once as rootView and once as itemContainer.
      return new ItemGiftSpecialBinding((ThemeRelativeLayoutClick) rootView, btnGet, containerGet,
          coverContainer, coverUrl, expiredTime, giftCount, giftDesc, itemContainer, maskImg, title,
          waitHead);
    }
    // Runs only after a break. getResourceName expands the failed id into its package, type and
    // entry name, and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
