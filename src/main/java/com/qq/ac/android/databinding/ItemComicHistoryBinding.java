/*
 * Holds typed references to the views of one history row from item_comic_history: cover image,
 * mask overlay, title, subtitle, description and two icon images. Callers get an instance through
 * either inflate overload, or through bind on a view they inflated themselves. Every path ends in
 * bind, which requires all seven children to be present and throws a NullPointerException naming
 * the first one missing. The fields are final and set once, so an instance stays tied to the view
 * tree it was built from.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class ItemComicHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final TextView desc;

  /**
   * Declared as plain View, so bind accepts any view type under the mask ID.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final ImageView vipTag;

  private ItemComicHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView cover, @NonNull TextView desc, @NonNull View mask,
      @NonNull TextView subTitle, @NonNull TextView title, @NonNull ImageView videoIcon,
      @NonNull ImageView vipTag) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.mask = mask;
    this.subTitle = subTitle;
    this.title = title;
    this.videoIcon = videoIcon;
    this.vipTag = vipTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_comic_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order cover, desc, mask, sub_title, title, video_icon, vip_tag; for
    // example, if both mask and vip_tag are missing, id is ViewIds.mask at the break and only mask
    // is named.
    missingId: {
      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = ViewIds.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      id = ViewIds.vip_tag;
      ImageView vipTag = ViewBindings.findChildViewById(rootView, id);
      if (vipTag == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so none of the constructor's arguments is null.
      return new ItemComicHistoryBinding((ConstraintLayout) rootView, cover, desc, mask, subTitle,
          title, videoIcon, vipTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
