/*
 * Gives typed, final references to the views of the layout_novel_read_bottom_menu layout, resolved
 * once when the binding is built. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each required child by ID in a fixed order and calls the private constructor
 * only after every lookup succeeds. The root itself also serves as bottomMenu, so getRoot() and
 * that field return the same ThemeRelativeLayout. A missing child stops binding with a
 * NullPointerException naming the first absent ID, so a built instance never holds a null field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;

public final class LayoutNovelReadBottomMenuBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child, so the
   * layout's top-level element must be a ThemeRelativeLayout.
   */
  @NonNull
  public final ThemeRelativeLayout bottomMenu;

  @NonNull
  public final View bottomMenuNight;

  @NonNull
  public final ThemeIcon iconCatalog;

  @NonNull
  public final ThemeIcon iconNightMode;

  @NonNull
  public final ThemeIcon iconProgress;

  @NonNull
  public final ThemeIcon iconSetting;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ThemeRelativeLayout menuCatalog;

  @NonNull
  public final ThemeRelativeLayout menuNightMode;

  @NonNull
  public final ThemeRelativeLayout menuProgress;

  @NonNull
  public final ThemeRelativeLayout menuSetting;

  @NonNull
  public final View navigationHeight;

  @NonNull
  public final T11TextView textNightMode;

  /**
   * Private, so instances come only from bind, after every view has been found and cast.
   */
  private LayoutNovelReadBottomMenuBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeRelativeLayout bottomMenu, @NonNull View bottomMenuNight,
      @NonNull ThemeIcon iconCatalog, @NonNull ThemeIcon iconNightMode,
      @NonNull ThemeIcon iconProgress, @NonNull ThemeIcon iconSetting,
      @NonNull LinearLayout linearLayout, @NonNull ThemeRelativeLayout menuCatalog,
      @NonNull ThemeRelativeLayout menuNightMode, @NonNull ThemeRelativeLayout menuProgress,
      @NonNull ThemeRelativeLayout menuSetting, @NonNull View navigationHeight,
      @NonNull T11TextView textNightMode) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.bottomMenuNight = bottomMenuNight;
    this.iconCatalog = iconCatalog;
    this.iconNightMode = iconNightMode;
    this.iconProgress = iconProgress;
    this.iconSetting = iconSetting;
    this.linearLayout = linearLayout;
    this.menuCatalog = menuCatalog;
    this.menuNightMode = menuNightMode;
    this.menuProgress = menuProgress;
    this.menuSetting = menuSetting;
    this.navigationHeight = navigationHeight;
    this.textNightMode = textNightMode;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNovelReadBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNovelReadBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops LayoutInflater from attaching, so the call returns the layout's own root
    // and not the parent; parent still supplies layout params for the root's attributes. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_novel_read_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNovelReadBottomMenuBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the view that was absent.
    int id;
    // Each lookup breaks out of this labeled block on its first null, which skips the constructor.
    // Lookups run in field order, so if both icon_catalog and menu_setting were absent, the error
    // would name icon_catalog.
    missingId: {
      // Cast without any lookup: a root of another class fails here with ClassCastException,
      // before any ID is checked.
      ThemeRelativeLayout bottomMenu = (ThemeRelativeLayout) rootView;

      id = R.id.bottom_menu_night;
      View bottomMenuNight = rootView.findViewById(id);
      if (bottomMenuNight == null) {
        break missingId;
      }

      id = R.id.icon_catalog;
      // A view that exists under this ID but has a different class fails the cast with
      // ClassCastException, not with the missing-ID error below.
      ThemeIcon iconCatalog = (ThemeIcon) rootView.findViewById(id);
      if (iconCatalog == null) {
        break missingId;
      }

      id = R.id.icon_night_mode;
      ThemeIcon iconNightMode = (ThemeIcon) rootView.findViewById(id);
      if (iconNightMode == null) {
        break missingId;
      }

      id = R.id.icon_progress;
      ThemeIcon iconProgress = (ThemeIcon) rootView.findViewById(id);
      if (iconProgress == null) {
        break missingId;
      }

      id = R.id.icon_setting;
      ThemeIcon iconSetting = (ThemeIcon) rootView.findViewById(id);
      if (iconSetting == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.menu_catalog;
      ThemeRelativeLayout menuCatalog = (ThemeRelativeLayout) rootView.findViewById(id);
      if (menuCatalog == null) {
        break missingId;
      }

      id = R.id.menu_night_mode;
      ThemeRelativeLayout menuNightMode = (ThemeRelativeLayout) rootView.findViewById(id);
      if (menuNightMode == null) {
        break missingId;
      }

      id = R.id.menu_progress;
      ThemeRelativeLayout menuProgress = (ThemeRelativeLayout) rootView.findViewById(id);
      if (menuProgress == null) {
        break missingId;
      }

      id = R.id.menu_setting;
      ThemeRelativeLayout menuSetting = (ThemeRelativeLayout) rootView.findViewById(id);
      if (menuSetting == null) {
        break missingId;
      }

      id = R.id.navigation_height;
      View navigationHeight = rootView.findViewById(id);
      if (navigationHeight == null) {
        break missingId;
      }

      id = R.id.text_night_mode;
      T11TextView textNightMode = (T11TextView) rootView.findViewById(id);
      if (textNightMode == null) {
        break missingId;
      }

      return new LayoutNovelReadBottomMenuBinding((ThemeRelativeLayout) rootView, bottomMenu,
          bottomMenuNight, iconCatalog, iconNightMode, iconProgress, iconSetting, linearLayout,
          menuCatalog, menuNightMode, menuProgress, menuSetting, navigationHeight, textNightMode);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
