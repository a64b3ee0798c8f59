/*
 * Wraps the layout_novel_read_top_menu layout in typed public fields so callers can use its views
 * without their own findViewById calls. Both inflate overloads build the view tree and hand it to
 * bind. bind looks up each child by id, checking them in a fixed order, and passes them to the
 * private constructor. The binding only keeps references, so it shares its views with the tree it
 * was built from.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class LayoutNovelReadTopMenuBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeIcon actionbarBack;

  @NonNull
  public final ThemeIcon iconBookmark;

  @NonNull
  public final ThemeIcon iconCollect;

  @NonNull
  public final ThemeLinearLayout menuBack;

  @NonNull
  public final ThemeLinearLayout menuBookmark;

  @NonNull
  public final ThemeLinearLayout menuCollect;

  @NonNull
  public final ThemeLinearLayout menuMore;

  @NonNull
  public final View notchHeight;

  /**
   * This is the same object as rootView, because bind takes it from the root itself instead of
   * looking it up by id.
   */
  @NonNull
  public final ThemeRelativeLayout topMenu;

  @NonNull
  public final View topMenuNight;

  private LayoutNovelReadTopMenuBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeIcon actionbarBack, @NonNull ThemeIcon iconBookmark,
      @NonNull ThemeIcon iconCollect, @NonNull ThemeLinearLayout menuBack,
      @NonNull ThemeLinearLayout menuBookmark, @NonNull ThemeLinearLayout menuCollect,
      @NonNull ThemeLinearLayout menuMore, @NonNull View notchHeight,
      @NonNull ThemeRelativeLayout topMenu, @NonNull View topMenuNight) {
    this.rootView = rootView;
    this.actionbarBack = actionbarBack;
    this.iconBookmark = iconBookmark;
    this.iconCollect = iconCollect;
    this.menuBack = menuBack;
    this.menuBookmark = menuBookmark;
    this.menuCollect = menuCollect;
    this.menuMore = menuMore;
    this.notchHeight = notchHeight;
    this.topMenu = topMenu;
    this.topMenuNight = topMenuNight;
  }

  /**
   * Returns the root already typed as ThemeRelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNovelReadTopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNovelReadTopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by the next step. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_novel_read_top_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNovelReadTopMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id. Checks
    // run in field order, so only the first missing view is reported: if both icon_bookmark and
    // menu_more are absent, the message names icon_bookmark.
    missingId: {
      id = R.id.actionbar_back;
      ThemeIcon actionbarBack = rootView.findViewById(id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = R.id.icon_bookmark;
      ThemeIcon iconBookmark = rootView.findViewById(id);
      if (iconBookmark == null) {
        break missingId;
      }

      id = R.id.icon_collect;
      ThemeIcon iconCollect = rootView.findViewById(id);
      if (iconCollect == null) {
        break missingId;
      }

      id = R.id.menu_back;
      ThemeLinearLayout menuBack = rootView.findViewById(id);
      if (menuBack == null) {
        break missingId;
      }

      id = R.id.menu_bookmark;
      ThemeLinearLayout menuBookmark = rootView.findViewById(id);
      if (menuBookmark == null) {
        break missingId;
      }

      id = R.id.menu_collect;
      ThemeLinearLayout menuCollect = rootView.findViewById(id);
      if (menuCollect == null) {
        break missingId;
      }

      id = R.id.menu_more;
      ThemeLinearLayout menuMore = rootView.findViewById(id);
      if (menuMore == null) {
        break missingId;
      }

      id = R.id.notch_height;
      View notchHeight = rootView.findViewById(id);
      if (notchHeight == null) {
        break missingId;
      }

      // The root itself serves as topMenu, so no id is recorded here. The cast throws
      // ClassCastException if the root is not a ThemeRelativeLayout.
      ThemeRelativeLayout topMenu = (ThemeRelativeLayout) rootView;

      id = R.id.top_menu_night;
      View topMenuNight = rootView.findViewById(id);
      if (topMenuNight == null) {
        break missingId;
      }

      return new LayoutNovelReadTopMenuBinding((ThemeRelativeLayout) rootView, actionbarBack,
          iconBookmark, iconCollect, menuBack, menuBookmark, menuCollect, menuMore, notchHeight,
          topMenu, topMenuNight);
    }
    // This line is reached only through a break, and getResourceName turns the numeric id into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
