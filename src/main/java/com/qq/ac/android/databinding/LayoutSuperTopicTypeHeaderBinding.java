/*
 * Wraps the inflated super topic type header layout, keeping direct references to its two image
 * views and to a nested item binding so callers skip repeated view lookups. Both inflate overloads
 * build the view tree and hand its root to bind. bind looks up each required child by id and
 * passes the embedded item view to LayoutSuperTopicTypeItemBinding.bind. Any missing child aborts
 * binding with a NullPointerException that names that id.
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
import com.qq.ac.android.view.themeview.ThemeImageView;

public final class LayoutSuperTopicTypeHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeImageView headerIcon;

  @NonNull
  public final ThemeImageView headerPic;

  @NonNull
  public final LayoutSuperTopicTypeItemBinding item;

  /**
   * Private, so instances only come from bind, after every reference has been checked as non-null.
   */
  private LayoutSuperTopicTypeHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeImageView headerIcon, @NonNull ThemeImageView headerPic,
      @NonNull LayoutSuperTopicTypeItemBinding item) {
    this.rootView = rootView;
    this.headerIcon = headerIcon;
    this.headerPic = headerPic;
    this.item = item;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuperTopicTypeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuperTopicTypeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout params. The root is
    // then added by hand when requested, which requires a non-null parent in that case.
    View root = inflater.inflate(LayoutRes2.layout_super_topic_type_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuperTopicTypeHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing the error names the first.
      // For example, with header_icon present but header_pic and item absent, id is left at
      // header_pic.
      id = ViewIds.header_icon;
      ThemeImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = ViewIds.header_pic;
      ThemeImageView headerPic = ViewBindings.findChildViewById(rootView, id);
      if (headerPic == null) {
        break missingId;
      }

      id = ViewIds.item;
      View item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }
      // The nested bind does its own checks on desc, pic and title and throws with its own missing
      // id before this constructor is reached.
      LayoutSuperTopicTypeItemBinding binding_item = LayoutSuperTopicTypeItemBinding.bind(item);

      // The cast requires the root to be a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new LayoutSuperTopicTypeHeaderBinding((RelativeLayout) rootView, headerIcon, headerPic,
          binding_item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
