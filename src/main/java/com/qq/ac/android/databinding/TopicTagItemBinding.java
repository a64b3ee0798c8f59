/*
 * Binds the topic_tag_item layout, whose root is a ThemeRelativeLayout, to typed references for
 * two ThemeImageView icons and a T13TextView title. The inflate overloads funnel into bind, which
 * looks up each child in order. bind builds the binding only when all three children are found;
 * otherwise it throws naming the first missing id.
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
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class TopicTagItemBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeImageView tagLeftIcon;

  @NonNull
  public final ThemeImageView tagRightIcon;

  @NonNull
  public final T13TextView tagTitle;

  private TopicTagItemBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeImageView tagLeftIcon, @NonNull ThemeImageView tagRightIcon,
      @NonNull T13TextView tagTitle) {
    this.rootView = rootView;
    this.tagLeftIcon = tagLeftIcon;
    this.tagRightIcon = tagRightIcon;
    this.tagTitle = tagTitle;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent generate the root's layout params.
    // When attachToParent is true, the root is then added with addView, which needs parent to be
    // non-null.
    View root = inflater.inflate(LayoutRes2.topic_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicTagItemBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in field order. If both icons are missing, id still holds tag_left_icon when
      // the block is left, so only that one is reported.
      id = ViewIds.tag_left_icon;
      ThemeImageView tagLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagLeftIcon == null) {
        break missingId;
      }

      id = ViewIds.tag_right_icon;
      ThemeImageView tagRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagRightIcon == null) {
        break missingId;
      }

      id = ViewIds.tag_title;
      T13TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      // Casting rootView to ThemeRelativeLayout throws ClassCastException if bind is given a root
      // view of another type.
      return new TopicTagItemBinding((ThemeRelativeLayout) rootView, tagLeftIcon, tagRightIcon,
          tagTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
