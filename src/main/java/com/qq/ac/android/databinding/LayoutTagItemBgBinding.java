/*
 * Binds the tag item background layout: a RelativeLayout root with a rounded tag picture, an icon
 * and three TextViews for title, user count and history text. inflate produces the root, then bind
 * resolves the five children in history_text, icon, tag_pic, title, user_count order. The first
 * missing child stops the lookups, and its resource name goes into the NullPointerException
 * message. Otherwise the private constructor stores every reference once for reuse.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutTagItemBgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView historyText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RoundImageView tagPic;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userCount;

  /**
   * All fields are final and set only here, so each binding stays tied to the views found when
   * bind ran.
   */
  private LayoutTagItemBgBinding(@NonNull RelativeLayout rootView, @NonNull TextView historyText,
      @NonNull ImageView icon, @NonNull RoundImageView tagPic, @NonNull TextView title,
      @NonNull TextView userCount) {
    this.rootView = rootView;
    this.historyText = historyText;
    this.icon = icon;
    this.tagPic = tagPic;
    this.title = title;
    this.userCount = userCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagItemBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagItemBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below, so a null parent is only allowed when
    // attachToParent is false.
    View root = inflater.inflate(LayoutRes2.layout_tag_item_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagItemBgBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      // Order matters for the error: with every view present except user_count, four lookups
      // succeed and id is left at user_count when the block is exited.
      id = ViewIds.history_text;
      TextView historyText = ViewBindings.findChildViewById(rootView, id);
      if (historyText == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.tag_pic;
      RoundImageView tagPic = ViewBindings.findChildViewById(rootView, id);
      if (tagPic == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.user_count;
      TextView userCount = ViewBindings.findChildViewById(rootView, id);
      if (userCount == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; other root types throw ClassCastException.
      return new LayoutTagItemBgBinding((RelativeLayout) rootView, historyText, icon, tagPic, title,
          userCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
