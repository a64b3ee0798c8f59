/*
 * Binds the views of a gift item layout with a ThemeRelativeLayoutClick root, six looked-up
 * children and the root reused as the item container. inflate inflates the layout and passes the
 * root to bind. bind resolves each child in turn and constructs the binding only after all six are
 * found. If a child is missing, the labeled block is left early and a NullPointerException naming
 * that child's resource is thrown instead of returning.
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
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

/**
 * Built only through bind, because the constructor is private, so every public field refers to a
 * view that was found.
 */
public final class ItemGiftSpecialYdBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayoutClick rootView;

  @NonNull
  public final ThemeButton2 btnGet;

  @NonNull
  public final RelativeLayout containerGet;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final T11TextView expiredTime;

  /**
   * Refers to the same object as rootView; bind takes it from the root instead of searching for
   * it.
   */
  @NonNull
  public final ThemeRelativeLayoutClick itemContainer;

  @NonNull
  public final T13TextView ydCount;

  @NonNull
  public final ThemeImageView ydIcon;

  private ItemGiftSpecialYdBinding(@NonNull ThemeRelativeLayoutClick rootView,
      @NonNull ThemeButton2 btnGet, @NonNull RelativeLayout containerGet,
      @NonNull FrameLayout coverContainer, @NonNull T11TextView expiredTime,
      @NonNull ThemeRelativeLayoutClick itemContainer, @NonNull T13TextView ydCount,
      @NonNull ThemeImageView ydIcon) {
    this.rootView = rootView;
    this.btnGet = btnGet;
    this.containerGet = containerGet;
    this.coverContainer = coverContainer;
    this.expiredTime = expiredTime;
    this.itemContainer = itemContainer;
    this.ydCount = ydCount;
    this.ydIcon = ydIcon;
  }

  @Override
  @NonNull
  public ThemeRelativeLayoutClick getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftSpecialYdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftSpecialYdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only to get matching layout params and attaches separately, so the
    // returned view is the root itself and not the parent.
    View root = inflater.inflate(LayoutRes2.item_gift_special_yd, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftSpecialYdBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child can be reported by resource name.
    int id;
    // If a lookup fails, control breaks out here with id still set. For example, a layout lacking
    // expired_time exits with id equal to ViewIds.expired_time, and the error names it.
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

      id = ViewIds.expired_time;
      T11TextView expiredTime = ViewBindings.findChildViewById(rootView, id);
      if (expiredTime == null) {
        break missingId;
      }

      // Taken from the root instead of found by id, so this step can't fail a lookup and leaves id
      // untouched. It can still throw ClassCastException if the root has another type.
      ThemeRelativeLayoutClick itemContainer = (ThemeRelativeLayoutClick) rootView;

      id = ViewIds.yd_count;
      T13TextView ydCount = ViewBindings.findChildViewById(rootView, id);
      if (ydCount == null) {
        break missingId;
      }

      id = ViewIds.yd_icon;
      ThemeImageView ydIcon = ViewBindings.findChildViewById(rootView, id);
      if (ydIcon == null) {
        break missingId;
      }

      // The root is cast again for rootView and goes in as both rootView and itemContainer.
      return new ItemGiftSpecialYdBinding((ThemeRelativeLayoutClick) rootView, btnGet, containerGet,
          coverContainer, expiredTime, itemContainer, ydCount, ydIcon);
    }
    // Only a break reaches this point. getResourceName turns the last id tried into a readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
