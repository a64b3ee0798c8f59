/*
 * Gives typed access to the animation result row of the search list: a ThemeLinearLayout root plus
 * eleven required children. inflate reads LayoutRes2.search_list_animation_item and passes the
 * root to bind, which resolves every child before calling the private constructor. No instance
 * therefore exists with a missing view, and the public final fields never change afterwards.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class SearchListAnimationItemBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final ThemeLine bottomLine;

  /**
   * Typed as plain View, so bind accepts any view class under bottom_space and checks only that it
   * is present.
   */
  @NonNull
  public final View bottomSpace;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final T13TextView desc;

  @NonNull
  public final ThemeRelativeLayout forecastContainer;

  @NonNull
  public final ThemeImageView forecastIcon;

  @NonNull
  public final TextView forecastTitle;

  @NonNull
  public final ThemeRelativeLayout mainContainer;

  @NonNull
  public final T13TextView playCount;

  @NonNull
  public final ThemeImageView playIcon;

  @NonNull
  public final TextView title;

  private SearchListAnimationItemBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull ThemeLine bottomLine, @NonNull View bottomSpace, @NonNull RoundImageView cover,
      @NonNull T13TextView desc, @NonNull ThemeRelativeLayout forecastContainer,
      @NonNull ThemeImageView forecastIcon, @NonNull TextView forecastTitle,
      @NonNull ThemeRelativeLayout mainContainer, @NonNull T13TextView playCount,
      @NonNull ThemeImageView playIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.bottomSpace = bottomSpace;
    this.cover = cover;
    this.desc = desc;
    this.forecastContainer = forecastContainer;
    this.forecastIcon = forecastIcon;
    this.forecastTitle = forecastTitle;
    this.mainContainer = mainContainer;
    this.playCount = playCount;
    this.playIcon = playIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListAnimationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating a detached row with no parent; no layout params come from a
    // container, so the caller must provide them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListAnimationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the parent shape the root's layout params
    // without adding it. addView then attaches only on request, and a true flag with a null parent
    // fails there.
    View root = inflater.inflate(LayoutRes2.search_list_animation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListAnimationItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break at the first null lookup. Because id is set before each
    // search, it names that view when control falls through to the throw.
    missingId: {
      id = ViewIds.bottom_line;
      // findChildViewById returns the view cast to the declared type, so a view that exists under
      // this id but is of another class throws ClassCastException instead of reaching the null
      // check.
      ThemeLine bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = ViewIds.bottom_space;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.desc;
      T13TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.forecast_container;
      ThemeRelativeLayout forecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (forecastContainer == null) {
        break missingId;
      }

      id = ViewIds.forecast_icon;
      ThemeImageView forecastIcon = ViewBindings.findChildViewById(rootView, id);
      if (forecastIcon == null) {
        break missingId;
      }

      id = ViewIds.forecast_title;
      TextView forecastTitle = ViewBindings.findChildViewById(rootView, id);
      if (forecastTitle == null) {
        break missingId;
      }

      id = ViewIds.main_container;
      ThemeRelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = ViewIds.play_count;
      T13TextView playCount = ViewBindings.findChildViewById(rootView, id);
      if (playCount == null) {
        break missingId;
      }

      id = ViewIds.play_icon;
      ThemeImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ThemeLinearLayout. Arguments follow the
      // constructor's order: desc and playCount share T13TextView, and forecastContainer and
      // mainContainer share ThemeRelativeLayout, so the compiler would not catch either pair
      // swapped.
      return new SearchListAnimationItemBinding((ThemeLinearLayout) rootView, bottomLine,
          bottomSpace, cover, desc, forecastContainer, forecastIcon, forecastTitle, mainContainer,
          playCount, playIcon, title);
    }
    // Turns the numeric id into a readable name, such as one ending in id/forecast_title, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
