/*
 * Binds the activity_personal_account layout. Its LinearLayoutCompat root holds a ComicToolBar, a
 * TextView under platform_name and a RelativeLayout row under view_item_platform_account. inflate
 * builds the tree and hands its root to bind. bind looks the three up in that order and either
 * returns the binding or throws a NullPointerException naming the first id absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.widget.ComicToolBar;

/**
 * This class contains references to the views in a layout file, allowing for direct access
 * to them without the need to repeatedly call {@code findViewById}.
 */
@SuppressWarnings("UnnecessaryInitCause")
public final class ActivityPersonalAccountBinding implements ViewBinding {
  @NonNull
  public final ComicToolBar comicToolBar;

  @NonNull
  public final TextView platformName;

  @NonNull
  public final RelativeLayout viewItemPlatformAccount;

  @SuppressWarnings("NullableProblems")
  @NonNull
  private final LinearLayoutCompat rootView;

  private ActivityPersonalAccountBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ComicToolBar comicToolBar, @NonNull TextView platformName,
      @NonNull RelativeLayout viewItemPlatformAccount) {
    this.rootView = rootView;
    this.comicToolBar = comicToolBar;
    this.platformName = platformName;
    this.viewItemPlatformAccount = viewItemPlatformAccount;
  }

  @SuppressWarnings("NullableProblems")
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater for layout params only. Adding the root to it happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.activity_personal_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static ActivityPersonalAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out leaves id at the view that failed. With
    // comic_tool_bar and platform_name present but view_item_platform_account absent, id is
    // ViewIds.view_item_platform_account.
    missingId:
    {
      id = ViewIds.comic_tool_bar;
      ComicToolBar comicToolBar = ViewBindings.findChildViewById(rootView, id);
      if (comicToolBar == null) {
        break missingId;
      }

      id = ViewIds.platform_name;
      // Any TextView subtype under this id binds; a view that is not a TextView throws
      // ClassCastException on assignment.
      TextView platformName = ViewBindings.findChildViewById(rootView, id);
      if (platformName == null) {
        break missingId;
      }

      id = ViewIds.view_item_platform_account;
      RelativeLayout viewItemPlatformAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewItemPlatformAccount == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ActivityPersonalAccountBinding((LinearLayoutCompat) rootView, comicToolBar,
          platformName, viewItemPlatformAccount);
    }
    // getResourceName throws Resources.NotFoundException instead if id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
