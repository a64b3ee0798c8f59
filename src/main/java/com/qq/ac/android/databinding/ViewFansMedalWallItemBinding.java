/*
 * Wraps the view_fans_medal_wall_item layout, whose root is a ConstraintLayout holding ten
 * required child views such as the cover image, the title and the reward row. Both inflate
 * overloads build a detached view tree and add it to a parent only when asked, and then call bind.
 * bind checks the children in field order and throws for the first one that is missing. If the
 * root view is not a ConstraintLayout, bind fails with a ClassCastException instead.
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

public final class ViewFansMedalWallItemBinding implements ViewBinding {
  /**
   * The layout root, typed narrowly so that callers of getRoot get the ConstraintLayout without a
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView coverIv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView medalIconIv;

  @NonNull
  public final TextView medalIconTv;

  @NonNull
  public final TextView readTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView upRewardIv;

  /**
   * A nested container that holds the reward icon and reward text as its own children.
   */
  @NonNull
  public final ConstraintLayout upRewardLy;

  @NonNull
  public final TextView upRewardTv;

  @NonNull
  public final TextView voteTicketTv;

  private ViewFansMedalWallItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView coverIv, @NonNull TextView descTv, @NonNull ImageView medalIconIv,
      @NonNull TextView medalIconTv, @NonNull TextView readTv, @NonNull TextView titleTv,
      @NonNull ImageView upRewardIv, @NonNull ConstraintLayout upRewardLy,
      @NonNull TextView upRewardTv, @NonNull TextView voteTicketTv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.descTv = descTv;
    this.medalIconIv = medalIconIv;
    this.medalIconTv = medalIconTv;
    this.readTv = readTv;
    this.titleTv = titleTv;
    this.upRewardIv = upRewardIv;
    this.upRewardLy = upRewardLy;
    this.upRewardTv = upRewardTv;
    this.voteTicketTv = voteTicketTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFansMedalWallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a view that is not yet placed in any parent, for example one that an adapter or
    // dialog adds later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFansMedalWallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so parent only supplies layout params and the
    // returned view is the layout root, not parent.
    View root = inflater.inflate(LayoutRes2.view_fans_medal_wall_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFansMedalWallItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the error path can name the view that was not found.
    int id;
    missingId: {
      id = ViewIds.cover_iv;
      RoundImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = ViewIds.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = ViewIds.medal_icon_iv;
      ImageView medalIconIv = ViewBindings.findChildViewById(rootView, id);
      if (medalIconIv == null) {
        break missingId;
      }

      id = ViewIds.medal_icon_tv;
      TextView medalIconTv = ViewBindings.findChildViewById(rootView, id);
      if (medalIconTv == null) {
        break missingId;
      }

      id = ViewIds.read_tv;
      TextView readTv = ViewBindings.findChildViewById(rootView, id);
      if (readTv == null) {
        break missingId;
      }

      id = ViewIds.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = ViewIds.up_reward_iv;
      ImageView upRewardIv = ViewBindings.findChildViewById(rootView, id);
      if (upRewardIv == null) {
        break missingId;
      }

      id = ViewIds.up_reward_ly;
      ConstraintLayout upRewardLy = ViewBindings.findChildViewById(rootView, id);
      if (upRewardLy == null) {
        break missingId;
      }

      id = ViewIds.up_reward_tv;
      TextView upRewardTv = ViewBindings.findChildViewById(rootView, id);
      if (upRewardTv == null) {
        break missingId;
      }

      id = ViewIds.vote_ticket_tv;
      TextView voteTicketTv = ViewBindings.findChildViewById(rootView, id);
      if (voteTicketTv == null) {
        break missingId;
      }

      // Only after all ten lookups succeed is the root cast and the binding built, so a partly
      // bound instance never exists.
      return new ViewFansMedalWallItemBinding((ConstraintLayout) rootView, coverIv, descTv,
          medalIconIv, medalIconTv, readTv, titleTv, upRewardIv, upRewardLy, upRewardTv,
          voteTicketTv);
    }
    // Example: if up_reward_ly is missing, the first seven lookups pass and the exception names
    // up_reward_ly's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
