/*
 * Binds a season view whose root is a ThemeRelativeLayout, holding an animated icon, an icon frame
 * and a title as typed fields. Inflating and binding an existing view both end in bind. bind
 * requires all three children and throws on the first one it cannot find.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeLottieAnimationView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class VideoSeasonViewBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeLottieAnimationView icon;

  @NonNull
  public final RelativeLayout iconFrame;

  @NonNull
  public final T17TextView title;

  private VideoSeasonViewBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeLottieAnimationView icon, @NonNull RelativeLayout iconFrame,
      @NonNull T17TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconFrame = iconFrame;
    this.title = title;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSeasonViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so layout params declared on the layout's root
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSeasonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout's root. addView runs only
    // when asked and needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.video_season_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSeasonViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // A missing child leaves its local null and breaks out, and the children after it are then not
    // looked up at all.
    missingId: {
      id = ViewIds.icon;
      ThemeLottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.icon_frame;
      RelativeLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = ViewIds.title;
      T17TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ThemeRelativeLayout, even when all
      // children were found.
      return new VideoSeasonViewBinding((ThemeRelativeLayout) rootView, icon, iconFrame, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
