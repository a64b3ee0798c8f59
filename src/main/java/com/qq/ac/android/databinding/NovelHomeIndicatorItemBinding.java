/*
 * Binds the views of the novel_home_indicator_item layout to final typed fields: the tab
 * container, its icon, red point and title. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each required child by id, casts the root and hands everything to
 * the private constructor, which sets each field once. If a child is missing, bind throws a
 * NullPointerException naming that id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRedPoint;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class NovelHomeIndicatorItemBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RelativeLayout novelHomeTabs;

  @NonNull
  public final ThemeImageView novelHomeTabsIcon;

  @NonNull
  public final ThemeRedPoint novelHomeTabsRed;

  @NonNull
  public final T13TextView novelHomeTabsTitle;

  private NovelHomeIndicatorItemBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RelativeLayout novelHomeTabs, @NonNull ThemeImageView novelHomeTabsIcon,
      @NonNull ThemeRedPoint novelHomeTabsRed, @NonNull T13TextView novelHomeTabsTitle) {
    this.rootView = rootView;
    this.novelHomeTabs = novelHomeTabs;
    this.novelHomeTabsIcon = novelHomeTabsIcon;
    this.novelHomeTabsRed = novelHomeTabsRed;
    this.novelHomeTabsTitle = novelHomeTabsTitle;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NovelHomeIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NovelHomeIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout params, and the view is then added
    // by hand so the item's root is returned. A true attachToParent needs a non-null parent, or
    // addView is called on null.
    View root = inflater.inflate(R.layout.novel_home_indicator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NovelHomeIndicatorItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id on the first view not found.
    // For example, if the icon is absent, the title is never looked up and the message names
    // novel_home_tabs_icon.
    missingId: {
      id = R.id.novel_home_tabs;
      RelativeLayout novelHomeTabs = rootView.findViewById(id);
      if (novelHomeTabs == null) {
        break missingId;
      }

      id = R.id.novel_home_tabs_icon;
      ThemeImageView novelHomeTabsIcon = rootView.findViewById(id);
      if (novelHomeTabsIcon == null) {
        break missingId;
      }

      id = R.id.novel_home_tabs_red;
      ThemeRedPoint novelHomeTabsRed = rootView.findViewById(id);
      if (novelHomeTabsRed == null) {
        break missingId;
      }

      id = R.id.novel_home_tabs_title;
      T13TextView novelHomeTabsTitle = rootView.findViewById(id);
      if (novelHomeTabsTitle == null) {
        break missingId;
      }

      // The root must be a ThemeRelativeLayout; any other root type fails here with a
      // ClassCastException.
      return new NovelHomeIndicatorItemBinding((ThemeRelativeLayout) rootView, novelHomeTabs,
          novelHomeTabsIcon, novelHomeTabsRed, novelHomeTabsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
