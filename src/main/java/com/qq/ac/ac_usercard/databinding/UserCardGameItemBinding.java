/*
 * Gives typed fields for one game item layout: four ImageViews (card, frame, star, update_icon)
 * and a title TextView under a ConstraintLayout root. inflate builds the view tree and hands its
 * root to bind, and bind can also be called directly on a view inflated from this layout. Lookups
 * run in the order card, frame, star, title, update_icon. The first one that comes back null stops
 * the search and is named in the thrown exception.
 */
package com.qq.ac.ac_usercard.databinding;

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

import app.resource4.ViewIds;
import app.resource4.LayoutIds;

public final class UserCardGameItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView card;

  @NonNull
  public final ImageView frame;

  @NonNull
  public final ImageView star;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView updateIcon;

  private UserCardGameItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView card,
      @NonNull ImageView frame, @NonNull ImageView star, @NonNull TextView title,
      @NonNull ImageView updateIcon) {
    this.rootView = rootView;
    this.card = card;
    this.frame = frame;
    this.star = star;
    this.title = title;
    this.updateIcon = updateIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCardGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCardGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root itself reaches bind. The parent, when given, only
    // supplies LayoutParams.
    View root = inflater.inflate(LayoutIds.user_card_game_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCardGameItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it holds exactly the id that was not
    // found.
    missingId: {
      id = ViewIds.card;
      ImageView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.frame;
      ImageView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.update_icon;
      ImageView updateIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateIcon == null) {
        break missingId;
      }

      // Runs only after all five children are found. The root must be a ConstraintLayout for the
      // cast to succeed.
      return new UserCardGameItemBinding((ConstraintLayout) rootView, card, frame, star, title,
          updateIcon);
    }
    // Example: a layout with card and frame but no star breaks at the third check. The message
    // names star, and title and update_icon are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
