/*
 * Binds the big-picture custom layout to final typed fields: a `ConstraintLayout` root with a
 * `RoundImageView`, a nested `ConstraintLayout` and four text views. `inflate` creates the tree
 * from its resource and calls `bind`. `bind` looks up all six children by ID and builds the
 * binding through the private constructor, or throws a `NullPointerException` naming the first
 * missing ID.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class ViewBgCustomBigPicLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final TextView des;

  /**
   * `infoLayout` is a `ConstraintLayout` child found by its own ID, separate from the root.
   */
  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView updateTime;

  /**
   * Reached only from `bind` once all six lookups returned non-null, so every field of an instance
   * is set and never null.
   */
  private ViewBgCustomBigPicLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView coverImg, @NonNull TextView des,
      @NonNull ConstraintLayout infoLayout, @NonNull TextView tagView, @NonNull TextView title,
      @NonNull TextView updateTime) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.des = des;
    this.infoLayout = infoLayout;
    this.tagView = tagView;
    this.title = title;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBgCustomBigPicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBgCustomBigPicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with `attachToParent` false and adding afterwards gives the view `parent`'s layout
    // params while attaching it once. `parent` must be non-null when `attachToParent` is true.
    View root = inflater.inflate(LayoutRes2.view_bg_custom_big_pic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBgCustomBigPicLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Breaking out leaves `id` on the child that was missing. Lookups run `cover_img`, `des`,
    // `info_layout`, `tag_view`, `title`, `update_time`, so with `des` and `title` both absent the
    // message names `des`.
    missingId: {
      id = ViewIds.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = ViewIds.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.tag_view;
      TextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.update_time;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      return new ViewBgCustomBigPicLayoutBinding((ConstraintLayout) rootView, coverImg, des,
          infoLayout, tagView, title, updateTime);
    }
    // `getResourceName` turns the int ID into its package:type/entry name for the message, e.g.
    // one ending in `id/update_time`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
