/*
 * Wraps a ThemeRelativeLayout-rooted layout and gives typed final fields for its ten required
 * children, from the cover image and its frame to the tags and icons. Both inflate overloads
 * inflate the layout resource and then call bind. bind looks up the ten ids in a fixed order and
 * stops at the first absent one. Callers use the fields together with getRoot, and every field is
 * non-null once a binding exists.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TagView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class ViewHorizontalGridLayoutBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final RelativeLayout coverImgFrame;

  @NonNull
  public final TextView coverTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView msg1;

  @NonNull
  public final TextView msg2;

  @NonNull
  public final TextView msg3;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final ImageView tvkVipTag;

  @NonNull
  public final ImageView videoIcon;

  private ViewHorizontalGridLayoutBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RoundImageView coverImg, @NonNull RelativeLayout coverImgFrame,
      @NonNull TextView coverTitle, @NonNull ImageView icon, @NonNull TextView msg1,
      @NonNull TextView msg2, @NonNull TextView msg3, @NonNull TagView tagView,
      @NonNull ImageView tvkVipTag, @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.coverImgFrame = coverImgFrame;
    this.coverTitle = coverTitle;
    this.icon = icon;
    this.msg1 = msg1;
    this.msg2 = msg2;
    this.msg3 = msg3;
    this.tagView = tagView;
    this.tvkVipTag = tvkVipTag;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontalGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent. The caller must add the returned root to a parent
    // and give it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizontalGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params. attachToRoot stays
    // false so the inflated view itself comes back, because inflating with true would return
    // parent instead.
    View root = inflater.inflate(LayoutRes2.view_horizontal_grid_layout, parent, false);
    // This branch needs a non-null parent; with a null one, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHorizontalGridLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookups run in field order, and each one sets id first, so the exception names the
      // earliest missing child. If cover_img and cover_img_frame exist but cover_title does not,
      // the message names cover_title, and the later ids are never checked.
      id = ViewIds.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.cover_img_frame;
      RelativeLayout coverImgFrame = ViewBindings.findChildViewById(rootView, id);
      if (coverImgFrame == null) {
        break missingId;
      }

      id = ViewIds.cover_title;
      TextView coverTitle = ViewBindings.findChildViewById(rootView, id);
      if (coverTitle == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.msg1;
      TextView msg1 = ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = ViewIds.msg2;
      TextView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = ViewIds.msg3;
      TextView msg3 = ViewBindings.findChildViewById(rootView, id);
      if (msg3 == null) {
        break missingId;
      }

      id = ViewIds.tag_view;
      TagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = ViewIds.tvk_vip_tag;
      ImageView tvkVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvkVipTag == null) {
        break missingId;
      }

      // Control reaches the constructor only after this last lookup, video_icon, also succeeds.
      id = ViewIds.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // The cast of the root throws ClassCastException when the inflated root is not a
      // ThemeRelativeLayout.
      return new ViewHorizontalGridLayoutBinding((ThemeRelativeLayout) rootView, coverImg,
          coverImgFrame, coverTitle, icon, msg1, msg2, msg3, tagView, tvkVipTag, videoIcon);
    }
    // This line is reached only by a break. id then holds the failed lookup's id, and
    // getResourceName turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
