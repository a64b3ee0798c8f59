/*
 * Gives typed access to a LinearLayout-rooted layout holding a ThemeButton2, a TextView and an
 * ImageView. Inflating and direct binding both lead into bind, which resolves the three children
 * by id in a fixed order and either builds the holder or throws for the first child it cannot
 * find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeButton2;

public final class ViewTopicAdLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeButton2 linkActionBtn;

  @NonNull
  public final TextView linkContent;

  @NonNull
  public final ImageView linkCover;

  /**
   * Only bind calls this, so all four arguments are already known to be non-null.
   */
  private ViewTopicAdLinkBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeButton2 linkActionBtn, @NonNull TextView linkContent,
      @NonNull ImageView linkCover) {
    this.rootView = rootView;
    this.linkActionBtn = linkActionBtn;
    this.linkContent = linkContent;
    this.linkCover = linkCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopicAdLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached, then added to parent only when asked; bind therefore always
   * receives the inflated layout root, never parent.
   */
  @NonNull
  public static ViewTopicAdLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.view_topic_ad_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicAdLinkBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = ViewIds.link_action_btn;
      // findChildViewById searches only the root's children and their subtrees, so the root itself
      // never matches one of these ids.
      ThemeButton2 linkActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (linkActionBtn == null) {
        break missingId;
      }

      id = ViewIds.link_content;
      TextView linkContent = ViewBindings.findChildViewById(rootView, id);
      if (linkContent == null) {
        break missingId;
      }

      id = ViewIds.link_cover;
      ImageView linkCover = ViewBindings.findChildViewById(rootView, id);
      if (linkCover == null) {
        break missingId;
      }

      // All three found; casting the root to LinearLayout throws ClassCastException if the
      // layout's top view is of another type.
      return new ViewTopicAdLinkBinding((LinearLayout) rootView, linkActionBtn, linkContent,
          linkCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
