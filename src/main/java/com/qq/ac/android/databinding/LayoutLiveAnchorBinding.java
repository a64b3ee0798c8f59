/*
 * Binds the live anchor card layout: under a ConstraintLayout root it exposes two RoundImageViews,
 * a nested ConstraintLayout, five TextViews and two ImageViews. bind resolves the ten children one
 * by one in declaration order. id tracks the lookup in progress, so a failure can name the missing
 * child in its NullPointerException. The inflate overloads create the view without attaching it,
 * add it to a parent only on request, and pass it to bind; getRoot returns the cast root.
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

import com.qq.ac.android.R;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutLiveAnchorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView album;

  @NonNull
  public final RoundImageView albumCover;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView decoration;

  @NonNull
  public final ImageView ivBattle;

  @NonNull
  public final ImageView ivVisitor;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvVisitorCount;

  private LayoutLiveAnchorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView album, @NonNull RoundImageView albumCover,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView decoration,
      @NonNull ImageView ivBattle, @NonNull ImageView ivVisitor, @NonNull TextView title,
      @NonNull TextView tvLabel, @NonNull TextView tvNickName,
      @NonNull TextView tvVisitorCount) {
    this.rootView = rootView;
    this.album = album;
    this.albumCover = albumCover;
    this.bottomLayout = bottomLayout;
    this.decoration = decoration;
    this.ivBattle = ivBattle;
    this.ivVisitor = ivVisitor;
    this.title = title;
    this.tvLabel = tvLabel;
    this.tvNickName = tvNickName;
    this.tvVisitorCount = tvVisitorCount;
  }

  @NonNull
  public static LayoutLiveAnchorBinding bind(@NonNull View view) {
    // Example: if album through iv_battle are found and iv_visitor is missing, id equals
    // R.id.iv_visitor when the block is exited.
    int id;
    missingId:
    {
      id = R.id.album;
      RoundImageView album = view.findViewById(id);
      if (album == null) {
        break missingId;
      }

      id = R.id.album_cover;
      RoundImageView albumCover = view.findViewById(id);
      if (albumCover == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      // Every lookup searches from the root, so whether a child sits inside bottomLayout or
      // elsewhere does not affect whether it is found.
      ConstraintLayout bottomLayout = view.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.decoration;
      // Declared as TextView, so any TextView subclass under this id is accepted, while other view
      // types fail the assignment with ClassCastException.
      TextView decoration = view.findViewById(id);
      if (decoration == null) {
        break missingId;
      }

      id = R.id.iv_battle;
      ImageView ivBattle = view.findViewById(id);
      if (ivBattle == null) {
        break missingId;
      }

      id = R.id.iv_visitor;
      ImageView ivVisitor = view.findViewById(id);
      if (ivVisitor == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = view.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = view.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = view.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_visitor_count;
      TextView tvVisitorCount = view.findViewById(id);
      if (tvVisitorCount == null) {
        break missingId;
      }

      // Reached only when all ten lookups are non-null; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new LayoutLiveAnchorBinding((ConstraintLayout) view, album, albumCover, bottomLayout,
          decoration, ivBattle, ivVisitor, title, tvLabel, tvNickName, tvVisitorCount);
    }
    // Converts the numeric id into its readable resource name for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutLiveAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false always yields the inflated root rather than parent, and that root is what
    // bind expects.
    View view = inflater.inflate(R.layout.layout_live_anchor, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; a null parent then makes this call throw
      // NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
