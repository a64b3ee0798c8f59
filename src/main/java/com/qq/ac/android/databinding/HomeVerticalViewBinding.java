/*
 * Gives typed access to the views of the vertical home item: cover image, icon, two message texts,
 * a text layout and a title. This is the same set as HomeVerticalFullViewBinding without the tag
 * layout. Both inflate paths end in bind on the inflated home_vertical_view root, and bind builds
 * the binding only after all six lookups return a view. A missing view ends the lookups and raises
 * a NullPointerException carrying that view's resource name.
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
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class HomeVerticalViewBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final ThemeImageView icon;

  @NonNull
  public final T11TextView msg1;

  @NonNull
  public final T11TextView msg2;

  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final T17TextView title;

  private HomeVerticalViewBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RoundImageView coverImg, @NonNull ThemeImageView icon, @NonNull T11TextView msg1,
      @NonNull T11TextView msg2, @NonNull RelativeLayout textLayout, @NonNull T17TextView title) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.icon = icon;
    this.msg1 = msg1;
    this.msg2 = msg2;
    this.textLayout = textLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVerticalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeVerticalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, so inflate returns the inflated layout itself,
    // which is what bind must receive.
    View root = inflater.inflate(LayoutRes2.home_vertical_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeVerticalViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // If title is the only missing view, the five earlier lookups succeed, id ends as
    // ViewIds.title, and the break sends control to the throw below.
    missingId: {
      id = ViewIds.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ThemeImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.msg1;
      T11TextView msg1 = ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = ViewIds.msg2;
      T11TextView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = ViewIds.text_layout;
      RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      T17TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ThemeRelativeLayout. This cast, not a lookup, is the only check on the
      // root's type, and it throws ClassCastException on any other type.
      return new HomeVerticalViewBinding((ThemeRelativeLayout) rootView, coverImg, icon, msg1,
          msg2, textLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
