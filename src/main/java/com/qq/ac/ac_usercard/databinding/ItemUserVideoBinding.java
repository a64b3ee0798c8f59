/*
 * Holds typed references to the avatar, cover, nickname and title views of one layout whose root
 * is a ConstraintLayout. Callers either inflate through one of the two inflate methods, which
 * build the view tree and pass its root to bind, or call bind on an existing root. bind resolves
 * the four ids in a fixed order before building the holder, whose fields are final.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.RoundImageView;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

public final class ItemUserVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvTitle;

  private ItemUserVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivAvatar, @NonNull RoundImageView ivCover,
      @NonNull TextView tvNick, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.tvNick = tvNick;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id always holds the lookup in progress, so only the first absent view in this order is
    // reported; a layout lacking both tv_nick and tv_title yields a message naming tv_nick.
    missingId: {
      id = ViewIds.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ViewIds.iv_cover;
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = ViewIds.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast is reached only after all four lookups succeed, and throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemUserVideoBinding((ConstraintLayout) rootView, ivAvatar, ivCover, tvNick,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemUserVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets LayoutParams from it; attaching happens separately
    // below, so attachToParent set to true needs a non-null parent or addView throws.
    View root = inflater.inflate(LayoutIds.item_user_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
