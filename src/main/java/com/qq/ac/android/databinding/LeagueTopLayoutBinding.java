/*
 * Binds the league top layout: a ThemeRelativeLayout root containing a text view and an icon
 * image. inflate builds the layout without attaching it, optionally adds it to a parent itself,
 * and passes the result to bind. bind looks up both children by id and throws an exception naming
 * the first one missing, so a binding that exists always holds both views.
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
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LeagueTopLayoutBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T15TextView topContent;

  @NonNull
  public final ThemeImageView topIcon;

  private LeagueTopLayoutBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T15TextView topContent, @NonNull ThemeImageView topIcon) {
    this.rootView = rootView;
    this.topContent = topContent;
    this.topIcon = topIcon;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeagueTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the parent. The parent only provides LayoutParams, and
    // the addView below attaches the view, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutRes2.league_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeagueTopLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // For example, if top_content is found but top_icon is not, id holds ViewIds.top_icon at the
    // break, and that name goes into the exception message.
    missingId: {
      id = ViewIds.top_content;
      T15TextView topContent = ViewBindings.findChildViewById(rootView, id);
      if (topContent == null) {
        break missingId;
      }

      id = ViewIds.top_icon;
      ThemeImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      // This cast requires the root to be a ThemeRelativeLayout. Any other type throws
      // ClassCastException after both lookups succeeded.
      return new LeagueTopLayoutBinding((ThemeRelativeLayout) rootView, topContent, topIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
