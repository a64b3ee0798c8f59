/*
 * Binds a filter list item built on a LinearLayout root. The item holds a RoundImageView, a name
 * TextView, a ThemeRelativeLayout and a RelativeLayout. inflate builds the tree from
 * LayoutRes2.filter_item and passes the root to bind. bind resolves the four children in a fixed
 * order and either returns a holder with final fields or throws a NullPointerException naming the
 * first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class FilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Both containers are required, just like the icon and the name; binding fails if either id is
   * absent from the layout.
   */
  @NonNull
  public final ThemeRelativeLayout videoFilterIcon;

  @NonNull
  public final RelativeLayout videoFilterSelectBackground;

  private FilterItemBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView icon,
      @NonNull TextView name, @NonNull ThemeRelativeLayout videoFilterIcon,
      @NonNull RelativeLayout videoFilterSelectBackground) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.videoFilterIcon = videoFilterIcon;
    this.videoFilterSelectBackground = videoFilterSelectBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent is used for layout params only. Attachment happens
    // through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes2.filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = ViewIds.icon;
      // findChildViewById searches under rootView and returns null for an unknown id; the generic
      // return takes the declared type of this variable.
      RoundImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.video_filter_icon;
      ThemeRelativeLayout videoFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoFilterIcon == null) {
        break missingId;
      }

      id = ViewIds.video_filter_select_background;
      RelativeLayout videoFilterSelectBackground = ViewBindings.findChildViewById(rootView, id);
      if (videoFilterSelectBackground == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new FilterItemBinding((LinearLayout) rootView, icon, name, videoFilterIcon,
          videoFilterSelectBackground);
    }
    // For example, if name is absent but icon is present, id was last set to ViewIds.name, and
    // that is the resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
